/*
 * Reads and writes BlockRange in protobuf wire format, where both fields are varints: tag 8 is
 * range_start and tag 16 is range_end. parse loops over the tags, passes any other tag to
 * defaultCase and builds the record with any kept unknown fields. The writers emit both numbers
 * and then those unknown fields. A static hint, shared by all parse calls, sizes new unknown-field
 * lists.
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
import com.hedera.pbj.runtime.io.stream.EOFException;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.BlockRange;
import org.selvenix.block.api.schema.BlockRangeSchema;

/**
 * Protobuf codec for BlockRange: fields 1 and 2 are uint64 block numbers.
 */
public final class BlockRangeProtoCodec implements Codec<BlockRange> {
    /**
     * Shared by every parse in this class, and it only grows, to the largest number of unknown
     * fields seen in one message.
     */
    private static int $initialSizeOfUnknownFieldsArray = 1;

    /**
     * Fields that are not present stay 0, and a repeated field keeps its last value. The depth
     * check only refuses a negative maxDepth, since no nested message is parsed here.
     */
    @Override
    @NonNull
    public BlockRange parse(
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
            long temp_range_start = 0L;
            long temp_range_end = 0L;
            List<UnknownField> $unknownFields = null;
            while (input.hasRemaining()) {
                final int tag;
                try {
                    tag = input.readVarInt(false);
                } catch (EOFException e) {
                    // Running out of data while reading a tag ends the loop and returns the fields
                    // read so far.
                    break;
                }
                final int field = tag >>> 3;
                final FieldDefinition f = BlockRangeSchema.getField(field);
                // Dispatch is on the full tag, so range_start sent with a non-varint wire type,
                // such as tag 10, falls to defaultCase and is rejected there as a known field.
                switch (tag) {
                    // A uint64 is held in a Java long, so values above Long.MAX_VALUE show up as
                    // negative numbers.
                    case 8 -> /* range_start type=uint64 */ temp_range_start = ProtoParserTools.readUint64(input);
                    case 16 -> /* range_end type=uint64 */ temp_range_end = ProtoParserTools.readUint64(input);
                    default -> $unknownFields = defaultCase(
                            tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                }
            }
            if ($unknownFields != null) {
                // Kept unknown fields are sorted by their natural order before they are stored,
                // and their count may raise the shared capacity hint.
                Collections.sort($unknownFields);
                $initialSizeOfUnknownFieldsArray = Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
            }
            return new BlockRange(temp_range_start, temp_range_end, $unknownFields);
        } catch (Exception anyException) {
            // A ParseException is rethrown as it is, and any other failure, such as an IOException
            // from defaultCase, is wrapped in one.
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
        // Field 0 is never valid, so the bytes are corrupt.
        if (field == 0) throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        // Tag 15, for example, is field 1 with wire type 7 and fails here, because wire types 6
        // and 7 are undefined.
        if (wireType > 5) throw new IOException("Cannot understand wire_type of " + wireType);
        // A known field reaching here came with the wrong wire type.
        if (f != null) {
            throw new IOException("Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
        }
        if (strictMode) {
            throw new UnknownFieldException(field);
        }
        if (parseUnknownFields) {
            // The list is created only for the first kept unknown field, so it may be returned as
            // null and the caller must reassign it.
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
            }
            $unknownFields.add(new UnknownField(
                    field,
                    ProtoConstants.get(wireType),
                    ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
        } else {
            // Skipping consumes the field's payload so the next tag lines up.
            ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
        }
        return $unknownFields;
    }

    /**
     * Writes range_start and then range_end, followed by each kept unknown field as a rebuilt tag
     * and its stored bytes.
     */
    @Override
    public void write(@NonNull final BlockRange data, @NonNull final WritableSequentialData out) throws IOException {
        ProtoWriterTools.writeLong(out, BlockRangeSchema.RANGE_START, data.rangeStart(), true);
        ProtoWriterTools.writeLong(out, BlockRangeSchema.RANGE_END, data.rangeEnd(), true);
        for (UnknownField uf : data.getUnknownFields()) {
            // The tag is field << 3 | ordinal of the wire type, so field 5 with wire type 0 gives
            // 40.
            out.writeVarInt((uf.field() << 3) | uf.wireType().ordinal(), false);
            uf.bytes().writeTo(out);
        }
    }

    /**
     * Writes into output from startOffset and returns the number of bytes written; each helper's
     * byte count advances offset.
     */
    @Override
    public int write(@NonNull final BlockRange data, @NonNull final byte[] output, final int startOffset) {
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeInt64(output, offset, BlockRangeSchema.RANGE_START, data.rangeStart(), true);
        offset += ProtoArrayWriterTools.writeInt64(output, offset, BlockRangeSchema.RANGE_END, data.rangeEnd(), true);
        for (UnknownField uf : data.getUnknownFields()) {
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, (uf.field() << 3) | uf.wireType().ordinal());
            offset += uf.bytes().writeTo(output, offset);
        }
        return offset - startOffset;
    }

    /**
     * Measures by parsing from the current position, which leaves the input after the message.
     */
    @Override
    public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
        final long start = input.position();
        parse(input);
        return (int) (input.position() - start);
    }

    @Override
    public int measureRecord(BlockRange data) {
        return data.protobufSize();
    }

    /**
     * Equality is checked by fully parsing the input, which consumes it, and comparing the result
     * with equals.
     */
    @Override
    public boolean fastEquals(@NonNull final BlockRange item, @NonNull final ReadableSequentialData input)
            throws ParseException {
        return item.equals(parse(input));
    }

    @Override
    public BlockRange getDefaultInstance() {
        return BlockRange.DEFAULT;
    }
}
