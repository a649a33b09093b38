/*
 * Reads and writes NetworkData in protobuf binary form through the PBJ runtime. parse loops over
 * tags and decodes field 1 entries as length-delimited NetworkConnection messages inside a
 * temporarily narrowed input limit. Every other tag goes to defaultCase, which rejects, keeps or
 * skips it, and the kept unknown fields are sorted and stored on the record. Both write methods
 * emit the endpoint list and then replay the stored unknown fields with their rebuilt tags, so a
 * parse followed by a write carries them along. measure and fastEquals each run a full parse. The
 * static $initialSizeOfUnknownFieldsArray is shared by every parse on every instance.
 */
package org.selvenix.block.api.codec;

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

import org.selvenix.block.api.NetworkConnection;
import org.selvenix.block.api.NetworkData;
import org.selvenix.block.api.schema.NetworkDataSchema;

/**
 * Protobuf PBJ Codec for NetworkData model object.
 */
public final class NetworkDataProtoCodec implements Codec<NetworkData> {
    /**
     * Dynamic value to ensure that we allocate the unknown fields list to a reasonable size for this message
     */
    private static int $initialSizeOfUnknownFieldsArray = 1;

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public NetworkData parse(
            @NonNull final ReadableSequentialData input,
            final boolean strictMode,
            final boolean parseUnknownFields,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // The depth budget drops by one per nested message. With maxDepth 0 a message without
        // endpoints parses, but the first non-empty endpoint entry is parsed with -1 and fails.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            // Stays empty until the first entry is added, so a message with no field 1 tags yields
            // an empty list. Each add stores whatever ProtoParserTools.addToList returns.
            List<NetworkConnection> temp_active_endpoints = Collections.emptyList(); // non-optional
            // Stays null unless an unknown field is actually kept, so the usual case allocates no
            // list.
            List<UnknownField> $unknownFields = null;
            // Reads until the input's current limit. A parent parse such as the loop below sets
            // that limit to the end of the nested message.
            while (input.hasRemaining()) {
                final int tag;
                try {
                    // Tags are unsigned varints. An EOF while reading one is treated as a normal
                    // end of message, not an error.
                    tag = input.readVarInt(false);
                } catch (EOFException ex) {
                    break;
                }
                // The low three bits are the wire type and the rest is the field number. For
                // example, tag 10 is field 1 with wire type 2 (length-delimited).
                final int field = tag >>> 3;
                // Looked up for defaultCase, which uses it to tell unknown field numbers from
                // known ones that arrive with the wrong wire type.
                FieldDefinition f = NetworkDataSchema.getField(field);

                // Switches on the whole tag, so a field 1 entry matches here only when it is
                // length-delimited.
                switch (tag) {
                    case 10 -> // active_endpoints, type=LIST (non-optional)
                    {
                        final NetworkConnection value;
                        final int messageLength = input.readVarInt(false);
                        // A zero-length entry is a message whose fields all hold their defaults,
                        // so DEFAULT is used without calling the nested parser.
                        if (messageLength == 0) {
                            value = NetworkConnection.DEFAULT;
                        } else {
                            // maxSize caps the byte length of a single entry as well as the number
                            // of entries.
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "active_endpoints size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long limitBefore = input.limit();
                            final long startPos = input.position();
                            try {
                                // Rejects a declared length that runs past the current limit. For
                                // example, startPos 100, length 50 and limit 120 would need bytes
                                // up to 150.
                                if (startPos + messageLength > limitBefore) {
                                    throw new BufferUnderflowException();
                                }
                                // Narrowing the limit stops the nested parser at this entry's end,
                                // so it cannot read on into the next tag of this message.
                                input.limit(startPos + messageLength);
                                value =
                                        NetworkConnection.PROTOBUF.parse(input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                // The nested parser must consume exactly messageLength bytes. If
                                // it stopped early, the leftover bytes would otherwise be read as
                                // tags of this message.
                                if (startPos + messageLength != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                // Restored in finally, so the outer limit is back in place even
                                // when the nested parse throws.
                                input.limit(limitBefore);
                            }
                        }
                        // Checked before adding, so at most maxSize entries are accepted and the
                        // entry that would be number maxSize+1 fails.
                        if (temp_active_endpoints.size() >= maxSize) {
                            throw new ParseException("active_endpoints size %d is greater than max %d"
                                    .formatted(temp_active_endpoints.size(), maxSize));
                        }
                        temp_active_endpoints = ProtoParserTools.addToList(temp_active_endpoints, value);
                    }
                    // Every other tag, including field 1 with another wire type, goes to
                    // defaultCase. It returns the unknown-field list, which may have just been
                    // created.
                    default -> $unknownFields =
                        defaultCase(tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                }
            }
            // Make the list read-only
            if (temp_active_endpoints instanceof UnmodifiableArrayList ual) {
                // Only a list that received entries can be an UnmodifiableArrayList here. With no
                // entries the list is still the immutable Collections.emptyList.
                ual.makeReadOnly();
            }
            // Sort the unknown fields so they are serialized in order.
            if ($unknownFields != null) {
                Collections.sort($unknownFields);
                // Grows the shared size hint to the largest unknown-field count seen, so later
                // parses start with a list that fits. The hint never shrinks.
                $initialSizeOfUnknownFieldsArray =
                        Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
            }
            // $unknownFields is still null here when no unknown field was kept.
            return new NetworkData(temp_active_endpoints, $unknownFields);
        } catch (Exception anyException) {
            // A ParseException passes through unchanged so its message survives. Anything else,
            // such as a buffer or IO error, is wrapped once.
            if (anyException instanceof ParseException parseException) {
                throw parseException;
            } else {
                throw new ParseException(anyException);
            }
        }
    }

    // local method to handle default case for unknown fields in PROTOBUF parsing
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
        // Handles a tag that parse's switch did not match and returns the unknown-field list,
        // allocating the list on first use.
        int wireType = tag & 7;
        // Field number 0 is never valid in protobuf, so a tag below 8 aborts parsing.
        if (field == 0) {
            throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        }
        // Wire types 6 and 7 are not defined, so they are rejected before ProtoConstants.get is
        // asked to map them.
        if (wireType > 5) {
            throw new IOException("Cannot understand wire_type of " + wireType);
        }
        // A null definition means the schema has no such field number. A known number that reaches
        // this method had an unexpected wire type and falls through to the Bad tag error below,
        // for example tag 8 (field 1, wire type 0) when the schema defines field 1.
        if (f == null) {
            if (strictMode) {
                // Strict mode refuses any field the schema does not define.
                throw new UnknownFieldException(field);
            }
            if (parseUnknownFields) {
                if ($unknownFields == null) {
                    // Pre-sized from the shared hint so that repeated parses of similar messages
                    // avoid regrowing the list.
                    $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
                }
                // The field's bytes are kept with its number and wire type so that write can emit
                // them again. maxSize bounds how much extractField reads.
                $unknownFields
                        .add(new UnknownField(
                                field,
                                ProtoConstants.get(wireType),
                                ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
            } else {
                // Skipping advances past the value, so the next loop iteration starts on a tag.
                ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
            }
            return $unknownFields;
        }
        throw new IOException(
                "Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(@NonNull final NetworkData networkData, @NonNull final WritableSequentialData out)
            throws IOException {
        // The endpoint list is written first under its schema definition. ProtoWriterTools handles
        // the list's tags and element encoding.
        ProtoWriterTools.writeMessageList(out, NetworkDataSchema.ACTIVE_ENDPOINTS, networkData.activeEndpoints(), NetworkConnection.PROTOBUF);
        if (!networkData.getUnknownFields().isEmpty()) {
            networkData.getUnknownFields().forEach(uf -> {
                // Rebuilds the tag as the field number shifted left three bits, OR'd with the wire
                // type ordinal, mirroring the split in parse. For example, field 5 with ordinal 0
                // gives tag 40.
                final int tag = (uf.field() << 3) | (uf.wireType().ordinal());
                out.writeVarInt(tag, false);
                // The stored bytes follow their tag unchanged, and unknown fields come out in the
                // sorted order fixed at parse time.
                uf.bytes().writeTo(out);
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int write(
            @NonNull final NetworkData networkData,
            @NonNull final byte[] output,
            int startOffset) {
        // Each writer returns the number of bytes it wrote, so offset always points at the next
        // free byte.
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeMessageList(output, offset, NetworkDataSchema.ACTIVE_ENDPOINTS, networkData.activeEndpoints(), NetworkConnection.PROTOBUF);
        for (UnknownField uf : networkData.getUnknownFields()) {
            int tag = (uf.field() << 3) | (uf.wireType().ordinal());
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, tag);
            offset += uf.bytes().writeTo(output, offset);
        }
        // Returns the count written, not the end offset. For example, starting at 10 and ending at
        // 25 returns 15.
        return offset - startOffset;
    }

    /**
     * {@inheritDoc}
     */
    public int measure(@NonNull final ReadableSequentialData input)
            throws ParseException {
        // Measures by parsing from the current position and taking the distance moved, so it
        // consumes the input and costs a full parse.
        long start = input.position();
        parse(input);
        long end = input.position();
        // Positions are longs, so the distance is narrowed to int.
        return (int) (end - start);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int measureRecord(NetworkData networkData) {
        // Delegates to the record's own size computation instead of encoding the record.
        return networkData.protobufSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean fastEquals(@NonNull final NetworkData item, @NonNull final ReadableSequentialData input)
            throws ParseException {
        // Parses the input fully and compares with equals, so it advances the input and lets any
        // parse error propagate.
        return item.equals(parse(input));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NetworkData getDefaultInstance() {
        return NetworkData.DEFAULT;
    }
}
