package org.selvenix.block.api;

import com.hedera.hapi.node.base.SemanticVersion;
import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.selvenix.block.api.codec.BlockNodeVersionsJsonCodec;
import org.selvenix.block.api.codec.BlockNodeVersionsProtoCodec;
import org.selvenix.block.api.schema.BlockNodeVersionsSchema;

/**
 * Version information about the software running on a Block Node: the block stream protocol
 * version, the Block Node version and the versions of its installed plugins.
 */
public final class BlockNodeVersions {
    /**
     * Protobuf codec for reading and writing a {@link BlockNodeVersions} object.
     */
    public static final Codec<BlockNodeVersions> PROTOBUF = new BlockNodeVersionsProtoCodec();

    /**
     * JSON codec for reading and writing a {@link BlockNodeVersions} object.
     */
    public static final JsonCodec<BlockNodeVersions> JSON = new BlockNodeVersionsJsonCodec();

    /**
     * Default instance of a {@link BlockNodeVersions}; all fields have their default value.
     */
    public static final BlockNodeVersions DEFAULT = newBuilder().build();

    /**
     * Null means the message field is absent.
     */
    @Nullable private final SemanticVersion streamProtoVersion;
    @Nullable private final SemanticVersion blockNodeVersion;
    /**
     * Never null: a null list given to a constructor is stored as an immutable empty list.
     */
    @NonNull private final List<PluginVersion> installedPluginVersions;

    /**
     * -1 marks "not computed yet". An object whose mixed hash really is -1 recomputes it on every
     * call and gets the same value each time.
     */
    private int $hashCode = -1;
    /**
     * Uses the same -1 marker as the hash cache. protobufSize fills it.
     */
    private int $protobufEncodedSize = -1;
    /**
     * Null when the object was built without unknown fields. getUnknownFields turns that into an
     * empty list.
     */
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for a {@link BlockNodeVersions} without unknown fields.
     *
     * @param streamProtoVersion the version of the block stream protocol
     * @param blockNodeVersion the version of the Block Node software
     * @param installedPluginVersions the versions of the installed plugins
     */
    public BlockNodeVersions(SemanticVersion streamProtoVersion, SemanticVersion blockNodeVersion,
            List<PluginVersion> installedPluginVersions) {
        // Having no unknown fields is kept as null, not as an empty list, so protobufSize,
        // hashCode and toString can skip them.
        $unknownFields = null;
        this.streamProtoVersion = streamProtoVersion;
        this.blockNodeVersion = blockNodeVersion;
        // The list is kept as passed in, not copied. The cached hash and size assume it no longer
        // changes.
        this.installedPluginVersions = installedPluginVersions == null ? Collections.emptyList() : installedPluginVersions;
    }

    /**
     * Canonical constructor for a {@link BlockNodeVersions}.
     *
     * @param streamProtoVersion the version of the block stream protocol
     * @param blockNodeVersion the version of the Block Node software
     * @param installedPluginVersions the versions of the installed plugins
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object
     */
    public BlockNodeVersions(SemanticVersion streamProtoVersion, SemanticVersion blockNodeVersion,
            List<PluginVersion> installedPluginVersions, List<UnknownField> $unknownFields) {
        // The unmodifiable view stops callers of getUnknownFields from changing it, but it still
        // reads through to the list passed in. An empty list stays non-null here, yet equals
        // treats it like null.
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.streamProtoVersion = streamProtoVersion;
        this.blockNodeVersion = blockNodeVersion;
        this.installedPluginVersions = installedPluginVersions == null ? Collections.emptyList() : installedPluginVersions;
    }

    /**
     * Getter for the field {@code stream_proto_version}.
     *
     * @return the value of the {@code stream_proto_version} field, null when absent
     */
    @Nullable
    public SemanticVersion streamProtoVersion() {
        return streamProtoVersion;
    }

    /**
     * Getter for the field {@code block_node_version}.
     *
     * @return the value of the {@code block_node_version} field, null when absent
     */
    @Nullable
    public SemanticVersion blockNodeVersion() {
        return blockNodeVersion;
    }

    /**
     * Getter for the field {@code installed_plugin_versions}.
     *
     * @return the value of the {@code installed_plugin_versions} field, never null
     */
    @NonNull
    public List<PluginVersion> installedPluginVersions() {
        return installedPluginVersions;
    }

    /**
     * Returns an unmodifiable view of the unknown fields, or an empty list when there are none.
     *
     * @return the unknown fields
     */
    @NonNull
    public List<UnknownField> getUnknownFields() {
        return $unknownFields == null ? Collections.emptyList() : $unknownFields;
    }

    /**
     * Computes the number of bytes of this object in protobuf form, and caches it.
     *
     * @return the number of bytes for this message when serialized to protobuf
     */
    public int protobufSize() {
        if ($protobufEncodedSize == -1) {
            int _size = 0;
            _size += ProtoWriterTools.sizeOfMessage(BlockNodeVersionsSchema.STREAM_PROTO_VERSION, streamProtoVersion, SemanticVersion.PROTOBUF);
            _size += ProtoWriterTools.sizeOfMessage(BlockNodeVersionsSchema.BLOCK_NODE_VERSION, blockNodeVersion, SemanticVersion.PROTOBUF);
            _size += ProtoWriterTools.sizeOfMessageList(BlockNodeVersionsSchema.INSTALLED_PLUGIN_VERSIONS, installedPluginVersions, PluginVersion.PROTOBUF);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // The tag is the field number shifted left three bits, ORed with the wire type
                    // ordinal, which must equal the protobuf wire type number. Field 5 with wire
                    // type 2 gives (5 << 3) | 2 = 42, one varint byte. Field 16 with wire type 0
                    // gives 128, which takes two bytes.
                    _size += ProtoWriterTools.sizeOfVarInt32((uf.field() << 3) | uf.wireType().ordinal());
                    // Only the tag and the stored bytes are counted. toIntExact throws
                    // ArithmeticException when the byte length does not fit in an int.
                    _size += Math.toIntExact(uf.bytes().length());
                }
            }
            // Fields never change after construction, so the size is computed once. Two threads
            // may both fill the cache, but they write the same int.
            $protobufEncodedSize = _size;
        }
        return $protobufEncodedSize;
    }

    @Override
    public int hashCode() {
        if ($hashCode == -1) {
            int result = 1;
            // An absent field adds no term. So an object with only one version set hashes the same
            // whichever field holds it: both give 31 * 1 + h before mixing. Equal objects still
            // get equal hashes.
            if (streamProtoVersion != null) result = 31 * result + streamProtoVersion.hashCode();
            if (blockNodeVersion != null) result = 31 * result + blockNodeVersion.hashCode();
            for (PluginVersion item : installedPluginVersions) {
                // Element order matters, and a null element counts as 0.
                result = 31 * result + (item == null ? 0 : item.hashCode());
            }
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    result = 31 * result + $unknownFields.get(_i).hashCode();
                }
            }
            // Mixing runs in 64-bit arithmetic, so left shifts keep their high bits until the
            // final cast keeps only the low 32. It spreads small differences in result across all
            // bits.
            long hashCode = result;
            hashCode += hashCode << 30;
            hashCode ^= hashCode >>> 27;
            hashCode += hashCode << 16;
            hashCode ^= hashCode >>> 20;
            hashCode += hashCode << 5;
            hashCode ^= hashCode >>> 18;
            hashCode += hashCode << 10;
            hashCode ^= hashCode >>> 24;
            hashCode += hashCode << 30;
            $hashCode = (int) hashCode;
        }
        return $hashCode;
    }

    /**
     * Requires an exact class match. The class is final, so this rules out only null and other
     * types.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        BlockNodeVersions thatObj = (BlockNodeVersions) that;
        // Cached hashes are compared only when both sides already have one. Differing hashes prove
        // inequality because equal objects always hash alike. Neither hash is computed here.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        // installedPluginVersions is never null, so it is compared directly. List equality follows
        // element order.
        if (!Objects.equals(this.streamProtoVersion, thatObj.streamProtoVersion)
                || !Objects.equals(this.blockNodeVersion, thatObj.blockNodeVersion)
                || !this.installedPluginVersions.equals(thatObj.installedPluginVersions)) {
            return false;
        }
        // A null unknown-field list and an empty one count as equal.
        return this.getUnknownFields().equals(thatObj.getUnknownFields());
    }

    @Override
    public String toString() {
        String $ufstr = null;
        // An empty unknown-field list prints the same as none.
        if ($unknownFields != null && !$unknownFields.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < $unknownFields.size(); i++) {
                if (i > 0) sb.append(", ");
                $unknownFields.get(i).printToString(sb);
            }
            $ufstr = sb.toString();
        }
        return "BlockNodeVersions[" +
                "streamProtoVersion=" + streamProtoVersion +
                ", blockNodeVersion=" + blockNodeVersion +
                ", installedPluginVersions=" + installedPluginVersions +
                ($ufstr == null ? "" : (", " + $ufstr)) + ']';
    }

    /**
     * Creates a new builder for building an immutable {@link BlockNodeVersions}.
     *
     * @return a {@link Builder}
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A builder for an immutable {@link BlockNodeVersions}. It starts with the values DEFAULT has.
     */
    public static final class Builder {
        @Nullable private SemanticVersion streamProtoVersion = null;
        @Nullable private SemanticVersion blockNodeVersion = null;
        /**
         * Starts empty to match DEFAULT, so build never passes null.
         */
        @NonNull private List<PluginVersion> installedPluginVersions = Collections.emptyList();

        /**
         * Builds the immutable {@link BlockNodeVersions}; the builder stays usable.
         *
         * @return the immutable {@link BlockNodeVersions}
         */
        @NonNull
        public BlockNodeVersions build() {
            // The builder's list is handed over as is. The builder and every object built from it
            // share that list until the builder is given another.
            return new BlockNodeVersions(streamProtoVersion, blockNodeVersion, installedPluginVersions);
        }

        /**
         * Sets the value of the {@code stream_proto_version} field; null makes it absent.
         *
         * @param streamProtoVersion the field value to set
         * @return this builder
         */
        @NonNull
        public Builder streamProtoVersion(@Nullable SemanticVersion streamProtoVersion) {
            this.streamProtoVersion = streamProtoVersion;
            return this;
        }

        /**
         * Sets the value of the {@code block_node_version} field; null makes it absent.
         *
         * @param blockNodeVersion the field value to set
         * @return this builder
         */
        @NonNull
        public Builder blockNodeVersion(@Nullable SemanticVersion blockNodeVersion) {
            this.blockNodeVersion = blockNodeVersion;
            return this;
        }

        /**
         * Sets the value of the {@code installed_plugin_versions} field; null is stored as an
         * empty list.
         *
         * @param installedPluginVersions the field value to set
         * @return this builder
         */
        @NonNull
        public Builder installedPluginVersions(List<PluginVersion> installedPluginVersions) {
            this.installedPluginVersions = installedPluginVersions == null ? Collections.emptyList() : installedPluginVersions;
            return this;
        }
    }

    /**
     * The version of one plugin installed on the Block Node, with the names of the features it
     * provides.
     */
    public static final class PluginVersion {
        public static final Codec<PluginVersion> PROTOBUF = new BlockNodeVersionsProtoCodec.PluginVersionProtoCodec();

        public static final JsonCodec<PluginVersion> JSON = new BlockNodeVersionsJsonCodec.PluginVersionJsonCodec();

        /**
         * Built with the constructor directly. An empty id, a null version and no feature names
         * are the field defaults.
         */
        public static final PluginVersion DEFAULT = new PluginVersion("", null, Collections.emptyList());

        /**
         * Never null: null is stored as "".
         */
        @NonNull private final String pluginId;
        @Nullable private final SemanticVersion pluginSoftwareVersion;
        /**
         * Never null: a null list is stored as an immutable empty list.
         */
        @NonNull private final List<String> pluginFeatureNames;

        private int $hashCode = -1;
        private int $protobufEncodedSize = -1;
        /**
         * Null when built without unknown fields, as in the outer class.
         */
        private final List<UnknownField> $unknownFields;

        /**
         * A null id becomes "" and a null list becomes an empty one. Non-null lists are kept as
         * passed, not copied.
         */
        public PluginVersion(String pluginId, SemanticVersion pluginSoftwareVersion, List<String> pluginFeatureNames) {
            this.$unknownFields = null;
            // So a null id and an empty id give equal objects with the same hash.
            this.pluginId = pluginId != null ? pluginId : "";
            this.pluginSoftwareVersion = pluginSoftwareVersion;
            this.pluginFeatureNames = pluginFeatureNames == null ? Collections.emptyList() : pluginFeatureNames;
        }

        public PluginVersion(String pluginId, SemanticVersion pluginSoftwareVersion, List<String> pluginFeatureNames,
                List<UnknownField> $unknownFields) {
            // This is an unmodifiable view over the list passed in.
            this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
            this.pluginId = pluginId != null ? pluginId : "";
            this.pluginSoftwareVersion = pluginSoftwareVersion;
            this.pluginFeatureNames = pluginFeatureNames == null ? Collections.emptyList() : pluginFeatureNames;
        }

        @NonNull
        public String pluginId() {
            return pluginId;
        }

        @Nullable
        public SemanticVersion pluginSoftwareVersion() {
            return pluginSoftwareVersion;
        }

        @NonNull
        public List<String> pluginFeatureNames() {
            return pluginFeatureNames;
        }

        @NonNull
        public List<UnknownField> getUnknownFields() {
            return $unknownFields == null ? Collections.emptyList() : $unknownFields;
        }

        /**
         * Computed once and cached, with the same unknown-field sizing as the outer protobufSize.
         */
        public int protobufSize() {
            if ($protobufEncodedSize == -1) {
                int _size = 0;
                _size += ProtoWriterTools.sizeOfString(BlockNodeVersionsSchema.PluginVersionSchema.PLUGIN_ID, pluginId, true);
                _size += ProtoWriterTools.sizeOfMessage(BlockNodeVersionsSchema.PluginVersionSchema.PLUGIN_SOFTWARE_VERSION, pluginSoftwareVersion, SemanticVersion.PROTOBUF);
                _size += ProtoWriterTools.sizeOfStringList(BlockNodeVersionsSchema.PluginVersionSchema.PLUGIN_FEATURE_NAMES, pluginFeatureNames);
                if ($unknownFields != null) {
                    for (int _i = 0; _i < $unknownFields.size(); _i++) {
                        UnknownField uf = $unknownFields.get(_i);
                        _size += ProtoWriterTools.sizeOfVarInt32((uf.field() << 3) | uf.wireType().ordinal());
                        _size += Math.toIntExact(uf.bytes().length());
                    }
                }
                $protobufEncodedSize = _size;
            }
            return $protobufEncodedSize;
        }

        @Override
        public int hashCode() {
            if ($hashCode == -1) {
                int result = 1;
                // An empty id adds nothing to the hash, like a field left at its default.
                if (!pluginId.isEmpty()) result = 31 * result + pluginId.hashCode();
                if (pluginSoftwareVersion != null) result = 31 * result + pluginSoftwareVersion.hashCode();
                for (String item : pluginFeatureNames) {
                    // Order counts, and a null name counts as 0.
                    result = 31 * result + (item == null ? 0 : item.hashCode());
                }
                if ($unknownFields != null) {
                    for (int _i = 0; _i < $unknownFields.size(); _i++) {
                        result = 31 * result + $unknownFields.get(_i).hashCode();
                    }
                }
                long hashCode = result;
                hashCode += hashCode << 30;
                hashCode ^= hashCode >>> 27;
                hashCode += hashCode << 16;
                hashCode ^= hashCode >>> 20;
                hashCode += hashCode << 5;
                hashCode ^= hashCode >>> 18;
                hashCode += hashCode << 10;
                hashCode ^= hashCode >>> 24;
                hashCode += hashCode << 30;
                $hashCode = (int) hashCode;
            }
            return $hashCode;
        }

        @Override
        public boolean equals(Object that) {
            if (that == null || this.getClass() != that.getClass()) {
                return false;
            }
            PluginVersion thatObj = (PluginVersion) that;
            if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
                return false;
            }
            // pluginId is never null, so equals is called on it directly.
            if (!this.pluginId.equals(thatObj.pluginId)
                    || !Objects.equals(this.pluginSoftwareVersion, thatObj.pluginSoftwareVersion)
                    || !this.pluginFeatureNames.equals(thatObj.pluginFeatureNames)) {
                return false;
            }
            // A null unknown-field list and an empty one count as equal.
            return this.getUnknownFields().equals(thatObj.getUnknownFields());
        }

        @Override
        public String toString() {
            String $ufstr = null;
            if ($unknownFields != null && !$unknownFields.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < $unknownFields.size(); i++) {
                    if (i > 0) sb.append(", ");
                    $unknownFields.get(i).printToString(sb);
                }
                $ufstr = sb.toString();
            }
            return "PluginVersion[" +
                    "pluginId=" + pluginId +
                    ", pluginSoftwareVersion=" + pluginSoftwareVersion +
                    ", pluginFeatureNames=" + pluginFeatureNames +
                    ($ufstr == null ? "" : (", " + $ufstr)) + ']';
        }
    }
}
