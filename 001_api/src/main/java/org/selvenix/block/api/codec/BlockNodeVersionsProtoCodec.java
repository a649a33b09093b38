/*
 * Reads and writes BlockNodeVersions and its PluginVersion entries in protobuf wire format. Each
 * parse loops over tags and dispatches on the whole tag, so a field is taken only under its
 * expected wire type. Nested messages are parsed by narrowing the input's limit to their declared
 * length and passing one less depth. Any other tag goes to defaultCase, which rejects, keeps or
 * skips it. The writers emit the known fields in field order and then any kept unknown fields, to
 * a stream or into a byte array, and each codec class keeps a static size hint for its
 * unknown-field lists that grows across all parse calls.
 */
package org.selvenix.block.api.codec;

import com.hedera.hapi.node.base.SemanticVersion;
import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.ProtoArrayWriterTools;
import com.hedera.pbj.runtime.ProtoConstants;
import com.hedera.pbj.runtime.ProtoParserTools;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;
import com.hedera.pbj.runtime.UnknownFieldException;
import com.hedera.pbj.runtime.UnmodifiableArrayList;
import com.hedera.pbj.runtime.io.ReadableSequentialData;
import com.hedera.pbj.runtime.io.WritableSequentialData;
import com.hedera.pbj.runtime.io.stream.EOFException;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.BlockNodeVersions;
import org.selvenix.block.api.BlockNodeVersions.PluginVersion;
import org.selvenix.block.api.schema.BlockNodeVersionsSchema;
import org.selvenix.block.api.schema.BlockNodeVersionsSchema.PluginVersionSchema;

/**
 * Protobuf codec for BlockNodeVersions: fields 1 and 2 are length-delimited SemanticVersions,
 * field 3 a repeated PluginVersion.
 */
public final class BlockNodeVersionsProtoCodec implements Codec<BlockNodeVersions> {
    /**
     * Protobuf codec for PluginVersion: field 1 is a string, field 2 a length-delimited
     * SemanticVersion, field 3 a repeated string.
     */
    public static final class PluginVersionProtoCodec implements Codec<PluginVersion> {
        /**
         * Starting capacity for new unknown-field lists in this nested codec. It is static, so
         * every parse through this class shares it, and it only grows, to the largest count of
         * unknown fields one message has had; after a message with 3 unknown fields, later lists
         * start with capacity 3.
         */
        private static int $initialSizeOfUnknownFieldsArray = 1;

        /**
         * Reads fields until the input's limit or an end of data at a tag, then builds the record.
         * A repeated plugin_id or plugin_software_version keeps its last value, and each
         * plugin_feature_names occurrence appends one entry. Fields never seen keep the starting
         * values below: an empty id, a null version and an empty name list. The depth check comes
         * first, so a chain of nested messages stops once maxDepth drops below zero.
         */
        @Override
        @NonNull
        public PluginVersion parse(
                @NonNull final ReadableSequentialData input,
                final boolean strictMode,
                final boolean parseUnknownFields,
                final int maxDepth,
                final int maxSize)
                throws ParseException {
            if (maxDepth < 0) {
                throw new ParseException("Reached maximum allowed depth of nested messages");
            }
            try {
                String temp_plugin_id = "";
                SemanticVersion temp_plugin_software_version = null;
                List<String> temp_plugin_feature_names = Collections.emptyList();
                List<UnknownField> $unknownFields = null;
                while (input.hasRemaining()) {
                    final int tag;
                    try {
                        tag = input.readVarInt(false);
                    } catch (EOFException e) {
                        // Running out of data while reading a tag ends the message instead of
                        // failing, and what was read so far is returned.
                        break;
                    }
                    // A tag packs the field number and wire type as field << 3 | wireType, so tag
                    // 18 is field 2 with wire type 2 (length-delimited). f is looked up only so
                    // that defaultCase can tell an unknown field from a known one sent with
                    // another wire type.
                    final int field = tag >>> 3;
                    final FieldDefinition f = PluginVersionSchema.getField(field);
                    switch (tag) {
                        // Tag 10 is field 1 as a length-delimited string, read with maxSize passed
                        // on as its size bound.
                        case 10 -> /* plugin_id type=string */ temp_plugin_id = ProtoParserTools.readString(input, maxSize);
                        case 18 -> { /* plugin_software_version type=SemanticVersion */
                            final SemanticVersion value;
                            final int messageLength = input.readVarInt(false);
                            // A zero-length payload gives SemanticVersion.DEFAULT without calling
                            // the nested parser, so an empty nested version is accepted even when
                            // no depth is left.
                            if (messageLength == 0) {
                                value = SemanticVersion.DEFAULT;
                            } else {
                                // The declared length is checked against maxSize before any of its
                                // bytes are read.
                                if (messageLength > maxSize) {
                                    throw new ParseException("plugin_software_version size " + messageLength
                                            + " is greater than max " + maxSize);
                                }
                                final long limitBefore = input.limit();
                                final long startPos = input.position();
                                try {
                                    // Rejects a length that runs past the current limit: at
                                    // position 5 with length 10 and limit 12, the field would need
                                    // bytes up to 15.
                                    if (startPos + messageLength > limitBefore) {
                                        throw new BufferUnderflowException();
                                    }
                                    // Narrowing the limit to the field's end makes the nested
                                    // parser stop exactly there. At position 5 with length 3, the
                                    // limit becomes 8.
                                    input.limit(startPos + messageLength);
                                    // maxDepth - 1 makes each nesting level use up one unit, so
                                    // with maxDepth 0 any non-empty nested version fails the depth
                                    // check.
                                    value = SemanticVersion.PROTOBUF.parse(
                                            input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                    // The nested parse must consume exactly the declared bytes.
                                    // Stopping at 7 when the field ends at 8 throws.
                                    if (startPos + messageLength != input.position()) {
                                        throw new BufferOverflowException();
                                    }
                                } finally {
                                    // The caller's limit is restored whether or not the nested
                                    // parse threw, so after a good field the loop goes on reading
                                    // the rest of the message.
                                    input.limit(limitBefore);
                                }
                            }
                            temp_plugin_software_version = value;
                        }
                        case 26 -> { /* plugin_feature_names type=repeated string */
                            final String value = ProtoParserTools.readString(input, maxSize);
                            // The count is checked before the add, so at most maxSize names are
                            // kept: with maxSize 2, the third name throws while the list holds 2.
                            // That string has already been read by then.
                            if (temp_plugin_feature_names.size() >= maxSize) {
                                throw new ParseException("plugin_feature_names size %d is greater than max %d"
                                        .formatted(temp_plugin_feature_names.size(), maxSize));
                            }
                            temp_plugin_feature_names = ProtoParserTools.addToList(temp_plugin_feature_names, value);
                        }
                        // Any tag without its own case ends up here, including a known field
                        // number sent with a different wire type.
                        default -> $unknownFields = defaultCase(
                                tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                    }
                }
                // When the accumulated list is an UnmodifiableArrayList, it is switched to
                // read-only once parsing ends, so the record's list can no longer be changed. The
                // starting empty list is left as it is.
                if (temp_plugin_feature_names instanceof UnmodifiableArrayList ual) {
                    ual.makeReadOnly();
                }
                if ($unknownFields != null) {
                    // Kept unknown fields are sorted by UnknownField's natural order before they
                    // are stored, and their count may raise the shared capacity hint.
                    Collections.sort($unknownFields);
                    $initialSizeOfUnknownFieldsArray = Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
                }
                return new PluginVersion(
                        temp_plugin_id, temp_plugin_software_version, temp_plugin_feature_names, $unknownFields);
            } catch (Exception anyException) {
                // A ParseException passes through unchanged. Every other failure, such as the
                // buffer exceptions above or an IOException from defaultCase, is wrapped in a
                // ParseException, so callers see a single type.
                if (anyException instanceof ParseException parseException) {
                    throw parseException;
                }
                throw new ParseException(anyException);
            }
        }

        /**
         * Decides the fate of a tag that parse did not match. The list is created only when the
         * first unknown field is kept, so it may come back null, and parse must reassign its
         * variable from the return value.
         */
        private List<UnknownField> defaultCase(
                int tag,
                int field,
                FieldDefinition f,
                boolean strictMode,
                boolean parseUnknownFields,
                List<UnknownField> $unknownFields,
                ReadableSequentialData input,
                int maxSize)
                throws ParseException, IOException {
            // The low three bits are the wire type: tag 58 gives wire type 2 and field 7.
            final int wireType = tag & 7;
            // Field number 0 is not valid in protobuf, so such a tag means the bytes are corrupt.
            if (field == 0) throw new IOException("Bad protobuf encoding. We read a field value of " + field);
            // Wire types 6 and 7 are undefined, and without a known wire type the field's length
            // cannot be found to skip it.
            if (wireType > 5) throw new IOException("Cannot understand wire_type of " + wireType);
            // A known field that reaches this point arrived with the wrong wire type. Tag 8, for
            // example, is field 1 as a varint, while plugin_id is only accepted as tag 10.
            if (f != null) {
                throw new IOException("Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
            }
            if (strictMode) {
                throw new UnknownFieldException(field);
            }
            if (parseUnknownFields) {
                if ($unknownFields == null) {
                    // The list is sized by the static hint shared across parses.
                    $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
                }
                // The field's raw payload is kept together with its number and wire type, so the
                // writers can put it back unchanged.
                $unknownFields.add(new UnknownField(
                        field,
                        ProtoConstants.get(wireType),
                        ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
            } else {
                // Skipping still moves the input past the payload, so the next tag is read from
                // the right place.
                ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
            }
            return $unknownFields;
        }

        /**
         * Writes plugin_id, plugin_software_version and plugin_feature_names in field order, then
         * each kept unknown field as its rebuilt tag followed by its stored bytes.
         */
        @Override
        public void write(@NonNull final PluginVersion data, @NonNull final WritableSequentialData out)
                throws IOException {
            ProtoWriterTools.writeString(out, PluginVersionSchema.PLUGIN_ID, data.pluginId(), true);
            ProtoWriterTools.writeMessage(
                    out, PluginVersionSchema.PLUGIN_SOFTWARE_VERSION, data.pluginSoftwareVersion(), SemanticVersion.PROTOBUF);
            ProtoWriterTools.writeStringList(out, PluginVersionSchema.PLUGIN_FEATURE_NAMES, data.pluginFeatureNames());
            for (UnknownField uf : data.getUnknownFields()) {
                // The tag is rebuilt as field << 3 | ordinal, which relies on each wire type
                // constant's ordinal matching the wire number that ProtoConstants.get mapped it
                // from in parse. Field 7 with wire type 2 gives 58.
                out.writeVarInt((uf.field() << 3) | uf.wireType().ordinal(), false);
                uf.bytes().writeTo(out);
            }
        }

        /**
         * Produces the same bytes as the stream writer, placed in output from startOffset. Each
         * helper returns the number of bytes it wrote, which advances offset, and the method
         * returns the total: starting at 10 and ending at 25 returns 15.
         */
        @Override
        public int write(@NonNull final PluginVersion data, @NonNull final byte[] output, final int startOffset) {
            int offset = startOffset;
            offset += ProtoArrayWriterTools.writeString(output, offset, PluginVersionSchema.PLUGIN_ID, data.pluginId(), true);
            offset += ProtoArrayWriterTools.writeMessage(output, offset,
                    PluginVersionSchema.PLUGIN_SOFTWARE_VERSION, data.pluginSoftwareVersion(), SemanticVersion.PROTOBUF);
            offset += ProtoArrayWriterTools.writeStringList(
                    output, offset, PluginVersionSchema.PLUGIN_FEATURE_NAMES, data.pluginFeatureNames());
            for (UnknownField uf : data.getUnknownFields()) {
                offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, (uf.field() << 3) | uf.wireType().ordinal());
                offset += uf.bytes().writeTo(output, offset);
            }
            return offset - startOffset;
        }

        /**
         * Finds the encoded length by parsing from the current position and counting the bytes
         * consumed. This leaves the input positioned after the message.
         */
        @Override
        public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
            final long start = input.position();
            parse(input);
            return (int) (input.position() - start);
        }

        /**
         * Takes the size from the record's own protobufSize instead of encoding it.
         */
        @Override
        public int measureRecord(PluginVersion data) {
            return data.protobufSize();
        }

        /**
         * Decodes the whole input, which consumes it, and compares the result using the record's
         * equals.
         */
        @Override
        public boolean fastEquals(@NonNull final PluginVersion item, @NonNull final ReadableSequentialData input)
                throws ParseException {
            return item.equals(parse(input));
        }

        @Override
        public PluginVersion getDefaultInstance() {
            return PluginVersion.DEFAULT;
        }
    }

    /**
     * The outer codec's own capacity hint, separate from the nested class's one. It follows the
     * same grow-only rule.
     */
    private static int $initialSizeOfUnknownFieldsArray = 1;

    /**
     * Reads stream_proto_version (tag 10), block_node_version (tag 18) and
     * installed_plugin_versions entries (tag 26), all length-delimited. A later occurrence of a
     * version field replaces the earlier one, absent versions stay null, and each tag 26 appends
     * one plugin entry.
     */
    @Override
    @NonNull
    public BlockNodeVersions parse(
            @NonNull final ReadableSequentialData input,
            final boolean strictMode,
            final boolean parseUnknownFields,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            SemanticVersion temp_stream_proto_version = null;
            SemanticVersion temp_block_node_version = null;
            List<PluginVersion> temp_installed_plugin_versions = Collections.emptyList();
            List<UnknownField> $unknownFields = null;
            while (input.hasRemaining()) {
                final int tag;
                try {
                    tag = input.readVarInt(false);
                } catch (EOFException e) {
                    break;
                }
                final int field = tag >>> 3;
                final FieldDefinition f = BlockNodeVersionsSchema.getField(field);
                switch (tag) {
                    case 10 -> { /* stream_proto_version type=SemanticVersion */
                        final SemanticVersion value;
                        final int messageLength = input.readVarInt(false);
                        // An empty payload becomes SemanticVersion.DEFAULT, which differs from the
                        // null left when the field never appears.
                        if (messageLength == 0) {
                            value = SemanticVersion.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "stream_proto_version size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long limitBefore = input.limit();
                            final long startPos = input.position();
                            // Uses the same narrowing as the nested codec's version field: the
                            // nested parse sees only messageLength bytes, must use all of them,
                            // and the old limit is then restored.
                            try {
                                if (startPos + messageLength > limitBefore) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(startPos + messageLength);
                                value = SemanticVersion.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (startPos + messageLength != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(limitBefore);
                            }
                        }
                        // A second stream_proto_version silently overwrites the first; the two are
                        // not merged.
                        temp_stream_proto_version = value;
                    }
                    case 18 -> { /* block_node_version type=SemanticVersion */
                        final SemanticVersion value;
                        final int messageLength = input.readVarInt(false);
                        if (messageLength == 0) {
                            value = SemanticVersion.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "block_node_version size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long limitBefore = input.limit();
                            final long startPos = input.position();
                            try {
                                if (startPos + messageLength > limitBefore) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(startPos + messageLength);
                                // Decoded one depth level down, exactly like stream_proto_version
                                // above.
                                value = SemanticVersion.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (startPos + messageLength != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(limitBefore);
                            }
                        }
                        temp_block_node_version = value;
                    }
                    case 26 -> { /* installed_plugin_versions type=repeated PluginVersion */
                        final PluginVersion value;
                        final int messageLength = input.readVarInt(false);
                        // An empty entry becomes PluginVersion.DEFAULT and still counts as an
                        // element, so three empty tag 26 fields give a list of three default
                        // plugins.
                        if (messageLength == 0) {
                            value = PluginVersion.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException("installed_plugin_versions size " + messageLength
                                        + " is greater than max " + maxSize);
                            }
                            final long limitBefore = input.limit();
                            final long startPos = input.position();
                            try {
                                if (startPos + messageLength > limitBefore) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(startPos + messageLength);
                                // Each entry is decoded by PluginVersion.PROTOBUF with one less
                                // depth, so a plugin's own nested version sits two levels below
                                // this message.
                                value = PluginVersion.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (startPos + messageLength != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(limitBefore);
                            }
                        }
                        // The limit is on the number of entries, checked before each add; with
                        // maxSize 1, the second plugin throws.
                        if (temp_installed_plugin_versions.size() >= maxSize) {
                            throw new ParseException("installed_plugin_versions size %d is greater than max %d"
                                    .formatted(temp_installed_plugin_versions.size(), maxSize));
                        }
                        temp_installed_plugin_versions = ProtoParserTools.addToList(temp_installed_plugin_versions, value);
                    }
                    default -> $unknownFields = defaultCase(
                            tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                }
            }
            // Freezes the plugin list the same way the nested codec freezes its name list.
            if (temp_installed_plugin_versions instanceof UnmodifiableArrayList ual) {
                ual.makeReadOnly();
            }
            if ($unknownFields != null) {
                Collections.sort($unknownFields);
                // Sorting keeps a fixed order for the stored unknown fields, and the hint only
                // ever rises.
                $initialSizeOfUnknownFieldsArray = Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
            }
            // Any version that never appeared is passed on as null.
            return new BlockNodeVersions(
                    temp_stream_proto_version, temp_block_node_version, temp_installed_plugin_versions, $unknownFields);
        } catch (Exception anyException) {
            if (anyException instanceof ParseException parseException) {
                throw parseException;
            }
            throw new ParseException(anyException);
        }
    }

    /**
     * Handles a tag no case matched: a malformed tag or a known field with the wrong wire type
     * throws; an unknown field fails in strict mode, is kept when asked, and is skipped otherwise.
     */
    private List<UnknownField> defaultCase(
            int tag,
            int field,
            FieldDefinition f,
            boolean strictMode,
            boolean parseUnknownFields,
            List<UnknownField> $unknownFields,
            ReadableSequentialData input,
            int maxSize)
            throws ParseException, IOException {
        final int wireType = tag & 7;
        if (field == 0) throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        if (wireType > 5) throw new IOException("Cannot understand wire_type of " + wireType);
        // Tag 11, for example, is field 1 with wire type 3: a known field in the wrong form, so it
        // throws instead of being skipped.
        if (f != null) {
            throw new IOException("Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
        }
        if (strictMode) {
            throw new UnknownFieldException(field);
        }
        if (parseUnknownFields) {
            if ($unknownFields == null) {
                // Created only for the first kept unknown field, which is why the list is returned
                // to the caller.
                $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
            }
            $unknownFields.add(new UnknownField(
                    field,
                    ProtoConstants.get(wireType),
                    ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
        } else {
            // Skipping still consumes the payload, so the loop stays aligned on the next tag.
            ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
        }
        return $unknownFields;
    }

    /**
     * Writes the two versions and then the plugin list in field order, followed by any kept
     * unknown fields, the same layout parse reads back.
     */
    @Override
    public void write(@NonNull final BlockNodeVersions data, @NonNull final WritableSequentialData out)
            throws IOException {
        ProtoWriterTools.writeMessage(
                out, BlockNodeVersionsSchema.STREAM_PROTO_VERSION, data.streamProtoVersion(), SemanticVersion.PROTOBUF);
        ProtoWriterTools.writeMessage(
                out, BlockNodeVersionsSchema.BLOCK_NODE_VERSION, data.blockNodeVersion(), SemanticVersion.PROTOBUF);
        // Each plugin entry is encoded through PluginVersion.PROTOBUF under field 3.
        ProtoWriterTools.writeMessageList(out, BlockNodeVersionsSchema.INSTALLED_PLUGIN_VERSIONS,
                data.installedPluginVersions(), PluginVersion.PROTOBUF);
        for (UnknownField uf : data.getUnknownFields()) {
            // The tag is rebuilt from the field number and the wire type's ordinal, as in the
            // nested codec.
            out.writeVarInt((uf.field() << 3) | uf.wireType().ordinal(), false);
            uf.bytes().writeTo(out);
        }
    }

    /**
     * Fills output from startOffset and returns the number of bytes written, computed as the final
     * offset minus startOffset.
     */
    @Override
    public int write(@NonNull final BlockNodeVersions data, @NonNull final byte[] output, final int startOffset) {
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeMessage(output, offset,
                BlockNodeVersionsSchema.STREAM_PROTO_VERSION, data.streamProtoVersion(), SemanticVersion.PROTOBUF);
        offset += ProtoArrayWriterTools.writeMessage(output, offset,
                BlockNodeVersionsSchema.BLOCK_NODE_VERSION, data.blockNodeVersion(), SemanticVersion.PROTOBUF);
        offset += ProtoArrayWriterTools.writeMessageList(output, offset,
                BlockNodeVersionsSchema.INSTALLED_PLUGIN_VERSIONS, data.installedPluginVersions(), PluginVersion.PROTOBUF);
        for (UnknownField uf : data.getUnknownFields()) {
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, (uf.field() << 3) | uf.wireType().ordinal());
            offset += uf.bytes().writeTo(output, offset);
        }
        return offset - startOffset;
    }

    /**
     * Parses from the current position to find the length, leaving the input advanced past the
     * message.
     */
    @Override
    public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
        final long start = input.position();
        parse(input);
        return (int) (input.position() - start);
    }

    /**
     * Delegates to the record's protobufSize without encoding.
     */
    @Override
    public int measureRecord(BlockNodeVersions data) {
        return data.protobufSize();
    }

    /**
     * Consumes the input through a full parse before comparing with equals.
     */
    @Override
    public boolean fastEquals(@NonNull final BlockNodeVersions item, @NonNull final ReadableSequentialData input)
            throws ParseException {
        return item.equals(parse(input));
    }

    /**
     * The default instance is the record's DEFAULT constant.
     */
    @Override
    public BlockNodeVersions getDefaultInstance() {
        return BlockNodeVersions.DEFAULT;
    }
}
