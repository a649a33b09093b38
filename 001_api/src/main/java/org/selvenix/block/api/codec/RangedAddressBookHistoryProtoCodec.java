/*
 * Reads and writes RangedAddressBookHistory in protobuf binary form through the PBJ runtime. parse
 * reads tags until the input limit, decoding field 1 entries as length-delimited
 * RangedNodeAddressBook messages within a narrowed limit and sending every other tag to
 * defaultCase, which rejects, keeps or skips it. The unknown fields that are kept are sorted and
 * attached to the record. Both write methods then emit them again after the address book list.
 * measure and fastEquals each run a full parse. The static $initialSizeOfUnknownFieldsArray is
 * updated by every parse and read by every later one.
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

import org.selvenix.block.api.RangedAddressBookHistory;
import org.selvenix.block.api.RangedNodeAddressBook;
import org.selvenix.block.api.schema.RangedAddressBookHistorySchema;

/**
 * Protobuf PBJ Codec for RangedAddressBookHistory model object.
 */
public final class RangedAddressBookHistoryProtoCodec implements Codec<RangedAddressBookHistory> {
    /**
     * Dynamic value to ensure that we allocate the unknown fields list to a reasonable size for this message
     */
    private static int $initialSizeOfUnknownFieldsArray = 1;

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public RangedAddressBookHistory parse(
            @NonNull final ReadableSequentialData input,
            final boolean strictMode,
            final boolean parseUnknownFields,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // Each nested message lowers the depth budget by one. With maxDepth 0 only a history with
        // no non-empty address book entries parses.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            // Empty until the first entry arrives, so a message without field 1 produces an empty
            // list. Each addition keeps whatever ProtoParserTools.addToList returns.
            List<RangedNodeAddressBook> temp_address_books = Collections.emptyList(); // non-optional
            // Remains null unless some unknown field is retained.
            List<UnknownField> $unknownFields = null;
            // Stops at the input's current limit. When this message is nested, its parent has
            // narrowed that limit to this message's end, as the loop below does for its own
            // entries.
            while (input.hasRemaining()) {
                final int tag;
                try {
                    // An EOF while reading a tag varint ends the message normally instead of
                    // failing.
                    tag = input.readVarInt(false);
                } catch (EOFException ex) {
                    break;
                }
                // The field number is the tag without its low three wire-type bits. For example,
                // tag 10 shifted right by 3 gives field 1, and tag 10 AND 7 gives wire type 2.
                final int field = tag >>> 3;
                // The definition is passed on to defaultCase, where null marks an unknown field
                // number.
                FieldDefinition f = RangedAddressBookHistorySchema.getField(field);

                // Matching on the full tag means field 1 is accepted here only with the
                // length-delimited wire type.
                switch (tag) {
                    case 10 -> // address_books, type=LIST (non-optional)
                    {
                        final RangedNodeAddressBook value;
                        final int messageLength = input.readVarInt(false);
                        // Zero bytes describe an address book with all defaults, so DEFAULT stands
                        // in without a nested parse.
                        if (messageLength == 0) {
                            value = RangedNodeAddressBook.DEFAULT;
                        } else {
                            // maxSize bounds each entry's byte length here and the entry count
                            // further down.
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "address_books size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long limitBefore = input.limit();
                            final long startPos = input.position();
                            try {
                                // A length reaching past the current limit cannot be satisfied.
                                // For example, position 40 with length 30 needs limit 70 or more.
                                if (startPos + messageLength > limitBefore) {
                                    throw new BufferUnderflowException();
                                }
                                // The nested parser sees only this entry's bytes, so it stops at
                                // the entry's end instead of reading the outer message's next tag.
                                input.limit(startPos + messageLength);
                                value =
                                        RangedNodeAddressBook.PROTOBUF.parse(input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                // Requires the nested parse to end exactly at the entry boundary.
                                // Otherwise the rest of the entry would be misread as outer tags.
                                if (startPos + messageLength != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                // The finally block puts the outer limit back whether or not the
                                // nested parse succeeded.
                                input.limit(limitBefore);
                            }
                        }
                        // Tested before appending, which lets through exactly maxSize entries and
                        // fails on the one after.
                        if (temp_address_books.size() >= maxSize) {
                            throw new ParseException("address_books size %d is greater than max %d"
                                    .formatted(temp_address_books.size(), maxSize));
                        }
                        temp_address_books = ProtoParserTools.addToList(temp_address_books, value);
                    }
                    // All other tags, field 1 with a different wire type among them, are settled
                    // by defaultCase. It hands back the unknown-field list, creating it if needed.
                    default -> $unknownFields =
                        defaultCase(tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                }
            }
            // Make the list read-only
            if (temp_address_books instanceof UnmodifiableArrayList ual) {
                // Reached only after at least one entry was added. Otherwise the list is still the
                // immutable empty list.
                ual.makeReadOnly();
            }
            // Sort the unknown fields so they are serialized in order.
            if ($unknownFields != null) {
                Collections.sort($unknownFields);
                // The shared hint keeps the largest unknown-field count seen so far, so future
                // lists are allocated large enough. It only ever increases.
                $initialSizeOfUnknownFieldsArray =
                        Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
            }
            // $unknownFields is passed as null when nothing was retained.
            return new RangedAddressBookHistory(temp_address_books, $unknownFields);
        } catch (Exception anyException) {
            // A ParseException is rethrown as is. Any other exception, such as an underflow or
            // overflow from the limit checks, is wrapped.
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
        // Splits off the wire type for the checks below. The caller has already derived the field
        // number and its schema definition.
        int wireType = tag & 7;
        // Protobuf has no field 0, so tags 0 through 7 are treated as corrupt input.
        if (field == 0) {
            throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        }
        // Only wire types 0 through 5 exist, so 6 and 7 stop parsing before ProtoConstants.get is
        // called.
        if (wireType > 5) {
            throw new IOException("Cannot understand wire_type of " + wireType);
        }
        // A null definition marks a field number the schema lacks. A defined number that gets here
        // carried the wrong wire type and ends at the Bad tag error instead, for example tag 13
        // (field 1, wire type 5) when field 1 is defined.
        if (f == null) {
            if (strictMode) {
                // In strict mode any undefined field is an error.
                throw new UnknownFieldException(field);
            }
            if (parseUnknownFields) {
                if ($unknownFields == null) {
                    // Sized from the shared hint so that repeated parses of similar messages avoid
                    // regrowing the list.
                    $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
                }
                // Keeps the field number, wire type and value bytes so that write can reproduce
                // the field. maxSize limits how much extractField reads.
                $unknownFields
                        .add(new UnknownField(
                                field,
                                ProtoConstants.get(wireType),
                                ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
            } else {
                // The value is skipped so that the loop's next read lands on a tag.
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
    public void write(
            @NonNull final RangedAddressBookHistory rangedAddressBookHistory,
            @NonNull final WritableSequentialData out)
            throws IOException {
        // The address books are written first. ProtoWriterTools handles each element's tag and
        // encoding under the ADDRESS_BOOKS definition.
        ProtoWriterTools.writeMessageList(
                out,
                RangedAddressBookHistorySchema.ADDRESS_BOOKS,
                rangedAddressBookHistory.addressBooks(),
                RangedNodeAddressBook.PROTOBUF);
        if (!rangedAddressBookHistory.getUnknownFields().isEmpty()) {
            rangedAddressBookHistory.getUnknownFields().forEach(uf -> {
                // The tag is rebuilt as field times 8 plus the wire type ordinal, the reverse of
                // the split in parse. For example, field 3 with ordinal 2 gives 26.
                final int tag = (uf.field() << 3) | (uf.wireType().ordinal());
                out.writeVarInt(tag, false);
                // The retained bytes follow their tag unchanged, in the sorted order set during
                // parse.
                uf.bytes().writeTo(out);
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int write(
            @NonNull final RangedAddressBookHistory rangedAddressBookHistory,
            @NonNull final byte[] output,
            int startOffset) {
        // offset advances by each writer's returned byte count, so the next write starts right
        // after the last.
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeMessageList(
                output,
                offset,
                RangedAddressBookHistorySchema.ADDRESS_BOOKS,
                rangedAddressBookHistory.addressBooks(),
                RangedNodeAddressBook.PROTOBUF);
        for (UnknownField uf : rangedAddressBookHistory.getUnknownFields()) {
            int tag = (uf.field() << 3) | (uf.wireType().ordinal());
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, tag);
            offset += uf.bytes().writeTo(output, offset);
        }
        // Returns the number of bytes written, not the final offset. For example, starting at 0
        // and ending at 42 returns 42, while starting at 8 and ending at 42 returns 34.
        return offset - startOffset;
    }

    /**
     * {@inheritDoc}
     */
    public int measure(@NonNull final ReadableSequentialData input)
            throws ParseException {
        // Computes size as the distance a full parse moves the input, so the bytes are consumed
        // and invalid input throws.
        long start = input.position();
        parse(input);
        long end = input.position();
        // The long position difference is narrowed to int.
        return (int) (end - start);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int measureRecord(RangedAddressBookHistory rangedAddressBookHistory) {
        // Uses the size the record computes itself, with no encoding step.
        return rangedAddressBookHistory.protobufSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean fastEquals(
            @NonNull final RangedAddressBookHistory item,
            @NonNull final ReadableSequentialData input)
            throws ParseException {
        // Decodes the whole input and compares with equals. The input is advanced, and parse
        // errors propagate to the caller.
        return item.equals(parse(input));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RangedAddressBookHistory getDefaultInstance() {
        return RangedAddressBookHistory.DEFAULT;
    }
}
