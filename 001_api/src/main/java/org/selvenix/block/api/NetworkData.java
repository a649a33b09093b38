package org.selvenix.block.api;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.codec.NetworkDataJsonCodec;
import org.selvenix.block.api.codec.NetworkDataProtoCodec;
import org.selvenix.block.api.schema.NetworkDataSchema;

/**
 * The set of network endpoints that are active for a node.
 */
public final class NetworkData {
    /**
     * Protobuf codec for reading and writing a {@link NetworkData} object.
     */
    public static final Codec<NetworkData> PROTOBUF = new NetworkDataProtoCodec();

    /**
     * JSON codec for reading and writing a {@link NetworkData} object.
     */
    public static final JsonCodec<NetworkData> JSON = new NetworkDataJsonCodec();

    /**
     * Default instance of a {@link NetworkData}: no active endpoints.
     */
    public static final NetworkData DEFAULT = new NetworkData(Collections.emptyList());

    /**
     * Never null: a null list given to a constructor is stored as an immutable empty list.
     */
    @NonNull
    private final List<NetworkConnection> activeEndpoints;

    /**
     * -1 marks an uncomputed hash or size. An object whose hash really is -1 recomputes it on
     * every call.
     */
    private int $hashCode = -1;
    private int $protobufEncodedSize = -1;
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for a {@link NetworkData} without unknown fields.
     *
     * @param activeEndpoints the set of active endpoints
     */
    public NetworkData(List<NetworkConnection> activeEndpoints) {
        $unknownFields = null;
        // The list is kept as passed, not copied. The cached hash and size assume it no longer
        // changes.
        this.activeEndpoints = activeEndpoints == null ? Collections.emptyList() : activeEndpoints;
    }

    /**
     * Canonical constructor for a {@link NetworkData}.
     *
     * @param activeEndpoints the set of active endpoints
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object
     */
    public NetworkData(List<NetworkConnection> activeEndpoints, List<UnknownField> $unknownFields) {
        // This is an unmodifiable view over the caller's list. A null list stays null rather than
        // becoming empty.
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.activeEndpoints = activeEndpoints == null ? Collections.emptyList() : activeEndpoints;
    }

    /**
     * Getter for the field {@code active_endpoints}.
     *
     * @return the value of the {@code active_endpoints} field, never null
     */
    @NonNull
    public List<NetworkConnection> activeEndpoints() {
        return activeEndpoints;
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
            _size += ProtoWriterTools.sizeOfMessageList(NetworkDataSchema.ACTIVE_ENDPOINTS, activeEndpoints, NetworkConnection.PROTOBUF);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // The tag is (field << 3) | wire type ordinal, so field 5 with wire type 2 is
                    // 42, one byte. The stored bytes follow, with no length added here.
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
            // Endpoint order matters. The same endpoints in another order usually hash differently
            // and are never equal, because List.equals compares by position. A null endpoint
            // counts as 0.
            for (NetworkConnection item : activeEndpoints) {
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
        NetworkData thatObj = (NetworkData) that;
        // Differing hashes are trusted only when both are cached, because equal objects always
        // hash alike.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        if (!this.activeEndpoints.equals(thatObj.activeEndpoints)) {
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
        return "NetworkData[" +
                "activeEndpoints=" + activeEndpoints +
                ($ufstr == null ? "" : (", " + $ufstr)) + ']';
    }
}
