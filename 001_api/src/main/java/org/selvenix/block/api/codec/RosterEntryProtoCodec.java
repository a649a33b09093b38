/*
 * Reads and writes RosterEntry in protobuf wire format. parse loops over tags, decoding node id,
 * weight and the key bytes, and hands anything else to defaultCase. defaultCase rejects bad tags,
 * keeps or skips unknown fields, and returns the list it grew. Both write methods emit the three
 * fields and then any retained unknown fields unchanged. measure and fastEquals each do a full
 * parse, and a static counter shared by every parse sizes new unknown-field lists.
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
import com.hedera.pbj.runtime.io.ReadableSequentialData;
import com.hedera.pbj.runtime.io.WritableSequentialData;
import com.hedera.pbj.runtime.io.buffer.Bytes;
import com.hedera.pbj.runtime.io.stream.EOFException;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.RosterEntry;
import org.selvenix.block.api.schema.RosterEntrySchema;

/**
 * Protobuf codec for RosterEntry: fields 1 and 2 are uint64, field 3 is bytes.
 */
public final class RosterEntryProtoCodec implements Codec<RosterEntry> {
    /**
     * Holds the largest number of unknown fields kept by any one parse so far and is used as the
     * starting capacity of the next list. It only grows, and every parse in the process updates
     * it.
     */
    private static int $initialSizeOfUnknownFieldsArray = 1;

    @Override
    @NonNull
    public RosterEntry parse(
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
            long temp_node_id = 0L;
            long temp_weight = 0L;
            Bytes temp_schnorr_public_key = Bytes.EMPTY;
            List<UnknownField> $unknownFields = null;
            // Fields may arrive in any order, and a repeated field overwrites the earlier value.
            // Input that runs out while a tag is being read ends the loop instead of failing.
            while (input.hasRemaining()) {
                final int tag;
                try {
                    tag = input.readVarInt(false);
                } catch (EOFException e) {
                    break;
                }
                // A tag packs field number and wire type as field << 3 | wireType. Tag 26 is field
                // 3 with wire type 2 (length-delimited), and tag 8 is field 1 with wire type 0
                // (varint).
                final int field = tag >>> 3;
                final FieldDefinition f = RosterEntrySchema.getField(field);
                // Because the switch is on the whole tag, a known field number with an unexpected
                // wire type falls through to defaultCase.
                switch (tag) {
                    case 8 -> /* node_id type=uint64 */ temp_node_id = ProtoParserTools.readUint64(input);
                    case 16 -> /* weight type=uint64 */ temp_weight = ProtoParserTools.readUint64(input);
                    case 26 -> /* schnorr_public_key type=bytes */
                        temp_schnorr_public_key = ProtoParserTools.readBytes(input, maxSize);
                    default -> $unknownFields = defaultCase(
                            tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                }
            }
            if ($unknownFields != null) {
                Collections.sort($unknownFields);
                // Sorting puts the retained fields in UnknownField's natural order, and the list's
                // size may raise the shared capacity hint.
                $initialSizeOfUnknownFieldsArray = Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
            }
            return new RosterEntry(temp_node_id, temp_weight, temp_schnorr_public_key, $unknownFields);
        } catch (Exception anyException) {
            // A ParseException is rethrown as it is so its message is kept. Any other exception,
            // such as an IOException from defaultCase, is wrapped.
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
        // Field number 0 is never valid and wire types 6 and 7 are undefined, so both fail before
        // the schema lookup result is checked.
        if (field == 0) throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        if (wireType > 5) throw new IOException("Cannot understand wire_type of " + wireType);
        // A non-null definition means the field number is known but its wire type did not match.
        // For example, tag 10 is field 1 with wire type 2, while node_id expects tag 8.
        if (f != null) {
            throw new IOException("Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
        }
        if (strictMode) {
            throw new UnknownFieldException(field);
        }
        // The list is created on the first unknown field only, so a message without any keeps null
        // and allocates nothing.
        if (parseUnknownFields) {
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
            }
            $unknownFields.add(new UnknownField(
                    field,
                    ProtoConstants.get(wireType),
                    ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
        } else {
            // Skipping still moves input past the value, so the next tag is read from the right
            // place.
            ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
        }
        return $unknownFields;
    }

    @Override
    public void write(@NonNull final RosterEntry data, @NonNull final WritableSequentialData out) throws IOException {
        ProtoWriterTools.writeLong(out, RosterEntrySchema.NODE_ID, data.nodeId(), true);
        ProtoWriterTools.writeLong(out, RosterEntrySchema.WEIGHT, data.weight(), true);
        ProtoWriterTools.writeBytes(out, RosterEntrySchema.SCHNORR_PUBLIC_KEY, data.schnorrPublicKey(), true);
        // Retained unknown fields are written after the known ones. Each tag is rebuilt from the
        // field number and the wire type's ordinal, so field 7 with wire type 2 gives 58, followed
        // by the bytes captured at parse time.
        for (UnknownField uf : data.getUnknownFields()) {
            out.writeVarInt((uf.field() << 3) | uf.wireType().ordinal(), false);
            uf.bytes().writeTo(out);
        }
    }

    @Override
    public int write(@NonNull final RosterEntry data, @NonNull final byte[] output, final int startOffset) {
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeInt64(output, offset, RosterEntrySchema.NODE_ID, data.nodeId(), true);
        offset += ProtoArrayWriterTools.writeInt64(output, offset, RosterEntrySchema.WEIGHT, data.weight(), true);
        offset += ProtoArrayWriterTools.writeBytes(
                output, offset, RosterEntrySchema.SCHNORR_PUBLIC_KEY, data.schnorrPublicKey(), true);
        for (UnknownField uf : data.getUnknownFields()) {
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, (uf.field() << 3) | uf.wireType().ordinal());
            offset += uf.bytes().writeTo(output, offset);
        }
        // Returns the count of bytes written, not the end offset: starting at 10 and ending at 25
        // returns 15.
        return offset - startOffset;
    }

    @Override
    public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
        // Measures by parsing, so input is consumed and left just past the message. A malformed
        // message throws instead of returning a size.
        final long start = input.position();
        parse(input);
        return (int) (input.position() - start);
    }

    @Override
    public int measureRecord(RosterEntry data) {
        // The size comes from the record itself rather than from encoding it.
        return data.protobufSize();
    }

    @Override
    public boolean fastEquals(@NonNull final RosterEntry item, @NonNull final ReadableSequentialData input)
            throws ParseException {
        // This is not a byte comparison. It decodes the input fully, consuming it, and compares
        // the records with equals.
        return item.equals(parse(input));
    }

    @Override
    public RosterEntry getDefaultInstance() {
        return RosterEntry.DEFAULT;
    }
}
