/*
 * Encodes and decodes TssData in protobuf wire format. parse reads tags in a loop and takes the
 * two byte fields and the block number directly. It decodes the roster as a length-delimited
 * sub-message by narrowing the input's limit and calling TssRoster.PROTOBUF with one less depth.
 * Other tags go to defaultCase, which throws on bad tags, keeps or skips unknown fields, and
 * returns the list. Both write methods emit the four fields in field order and then any retained
 * unknown fields, and a static size hint is shared by every parse.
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
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.TssData;
import org.selvenix.block.api.TssRoster;
import org.selvenix.block.api.schema.TssDataSchema;

/**
 * Protobuf codec for TssData: fields 1 and 2 are bytes, field 3 a length-delimited TssRoster,
 * field 4 a uint64 block number.
 */
public final class TssDataProtoCodec implements Codec<TssData> {
    /**
     * Starting capacity for unknown-field lists, raised to the largest count any parse has kept;
     * it never shrinks.
     */
    private static int $initialSizeOfUnknownFieldsArray = 1;

    @Override
    @NonNull
    public TssData parse(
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
            Bytes temp_ledger_id = Bytes.EMPTY;
            Bytes temp_wraps_verification_key = Bytes.EMPTY;
            TssRoster temp_current_roster = null;
            long temp_valid_from_block = 0L;
            List<UnknownField> $unknownFields = null;
            // Input ending while a tag is read ends the loop. A later duplicate of any field
            // overwrites the earlier value.
            while (input.hasRemaining()) {
                final int tag;
                try {
                    tag = input.readVarInt(false);
                } catch (EOFException e) {
                    break;
                }
                // Tag layout is field << 3 | wireType. Tags 10 and 18 are fields 1 and 2 as
                // length-delimited bytes, 26 is field 3 length-delimited, and 32 is field 4 as a
                // varint.
                final int field = tag >>> 3;
                final FieldDefinition f = TssDataSchema.getField(field);
                switch (tag) {
                    case 10 -> /* ledger_id type=bytes */ temp_ledger_id = ProtoParserTools.readBytes(input, maxSize);
                    case 18 -> /* wraps_verification_key type=bytes */
                        temp_wraps_verification_key = ProtoParserTools.readBytes(input, maxSize);
                    // The roster variable stays null if field 3 never appears, which is not the
                    // same as the default instance an empty sub-message produces.
                    case 26 -> { /* current_roster type=TssRoster */
                        final TssRoster value;
                        // The varint length prefix counts only the sub-message bytes that follow
                        // it.
                        final int messageLength = input.readVarInt(false);
                        // A zero-length sub-message is present and becomes the default instance.
                        if (messageLength == 0) {
                            value = TssRoster.DEFAULT;
                        } else {
                            // A length above maxSize is refused before any of its bytes are read.
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "current_roster size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long limitBefore = input.limit();
                            final long startPos = input.position();
                            try {
                                // With limit 100 and position 20, a length of 30 narrows the limit
                                // to 50, and the nested parse must stop exactly at 50. A length of
                                // 90 would reach 110, past the limit, and is rejected.
                                if (startPos + messageLength > limitBefore) {
                                    throw new BufferUnderflowException();
                                }
                                // Narrowing the limit keeps the nested parser from reading into
                                // the fields that follow the roster.
                                input.limit(startPos + messageLength);
                                value = TssRoster.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                // If the nested parse stops before the declared end, the length
                                // and the content disagree, and this is treated as an error.
                                if (startPos + messageLength != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                // The limit is restored in finally so the outer loop sees the
                                // original limit even when the nested parse throws.
                                input.limit(limitBefore);
                            }
                        }
                        temp_current_roster = value;
                    }
                    case 32 -> /* valid_from_block type=uint64 */
                        temp_valid_from_block = ProtoParserTools.readUint64(input);
                    default -> $unknownFields = defaultCase(
                            tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                }
            }
            if ($unknownFields != null) {
                // Retained fields are put in UnknownField's natural order before they are stored.
                Collections.sort($unknownFields);
                $initialSizeOfUnknownFieldsArray = Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
            }
            return new TssData(
                    temp_ledger_id, temp_wraps_verification_key, temp_current_roster, temp_valid_from_block, $unknownFields);
        } catch (Exception anyException) {
            // A ParseException passes through unchanged. The buffer exceptions from the roster
            // checks and IOExceptions from defaultCase are wrapped.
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
        // Field 0 and wire types 6 or 7 cannot form valid tags, so they fail first.
        if (field == 0) throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        if (wireType > 5) throw new IOException("Cannot understand wire_type of " + wireType);
        // A known field number that reaches here has the wrong wire type. For example, tag 34 is
        // field 4 with wire type 2, while valid_from_block uses tag 32.
        if (f != null) {
            throw new IOException("Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
        }
        if (strictMode) {
            throw new UnknownFieldException(field);
        }
        if (parseUnknownFields) {
            // The list is created only on the first unknown field, so a message without any keeps
            // a null list.
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
            }
            $unknownFields.add(new UnknownField(
                    field,
                    ProtoConstants.get(wireType),
                    ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
        } else {
            // Skipping still moves input past the value so the next tag lines up.
            ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
        }
        return $unknownFields;
    }

    @Override
    public void write(@NonNull final TssData data, @NonNull final WritableSequentialData out) throws IOException {
        ProtoWriterTools.writeBytes(out, TssDataSchema.LEDGER_ID, data.ledgerId(), true);
        ProtoWriterTools.writeBytes(out, TssDataSchema.WRAPS_VERIFICATION_KEY, data.wrapsVerificationKey(), true);
        // The roster is written as a length-delimited sub-message encoded by TssRoster.PROTOBUF.
        ProtoWriterTools.writeMessage(out, TssDataSchema.CURRENT_ROSTER, data.currentRoster(), TssRoster.PROTOBUF);
        ProtoWriterTools.writeLong(out, TssDataSchema.VALID_FROM_BLOCK, data.validFromBlock(), true);
        // Unknown fields follow the known ones. Each gets a tag rebuilt as field << 3 combined
        // with the wire type's ordinal, then the raw bytes kept at parse time.
        for (UnknownField uf : data.getUnknownFields()) {
            out.writeVarInt((uf.field() << 3) | uf.wireType().ordinal(), false);
            uf.bytes().writeTo(out);
        }
    }

    @Override
    public int write(@NonNull final TssData data, @NonNull final byte[] output, final int startOffset) {
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeBytes(output, offset, TssDataSchema.LEDGER_ID, data.ledgerId(), true);
        offset += ProtoArrayWriterTools.writeBytes(
                output, offset, TssDataSchema.WRAPS_VERIFICATION_KEY, data.wrapsVerificationKey(), true);
        offset += ProtoArrayWriterTools.writeMessage(
                output, offset, TssDataSchema.CURRENT_ROSTER, data.currentRoster(), TssRoster.PROTOBUF);
        offset += ProtoArrayWriterTools.writeInt64(
                output, offset, TssDataSchema.VALID_FROM_BLOCK, data.validFromBlock(), true);
        for (UnknownField uf : data.getUnknownFields()) {
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, (uf.field() << 3) | uf.wireType().ordinal());
            offset += uf.bytes().writeTo(output, offset);
        }
        // The return value is the number of bytes written from startOffset, not the new offset.
        return offset - startOffset;
    }

    @Override
    public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
        // The size is found by a full parse that consumes input, so it fails on malformed data and
        // leaves the position after the message.
        final long start = input.position();
        parse(input);
        return (int) (input.position() - start);
    }

    @Override
    public int measureRecord(TssData data) {
        return data.protobufSize();
    }

    @Override
    public boolean fastEquals(@NonNull final TssData item, @NonNull final ReadableSequentialData input)
            throws ParseException {
        // Equality is decided by decoding the input and comparing records, not by comparing bytes.
        return item.equals(parse(input));
    }

    @Override
    public TssData getDefaultInstance() {
        return TssData.DEFAULT;
    }
}
