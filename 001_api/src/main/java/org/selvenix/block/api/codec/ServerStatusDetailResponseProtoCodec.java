/*
 * Converts ServerStatusDetailResponse records to and from protobuf wire bytes. parse reads tag and
 * value pairs until the input runs out. It sends each known tag to the matching nested codec under
 * a temporarily narrowed input limit, gathers the two repeated range fields into lists, and passes
 * every other tag to defaultCase. The two write methods emit fields 1 through 6 in number order,
 * then any retained unknown fields. measure and fastEquals both reuse parse, and a static capacity
 * hint is shared by every parse call and grows to the largest unknown-field count seen.
 */
package org.selvenix.block.api.codec;

import com.hedera.hapi.node.base.NodeAddressBook;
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
import org.selvenix.block.api.BlockRange;
import org.selvenix.block.api.RangedAddressBookHistory;
import org.selvenix.block.api.ServerStatusDetailResponse;
import org.selvenix.block.api.TssData;
import org.selvenix.block.api.schema.ServerStatusDetailResponseSchema;

/** PBJ generated Protobuf codec for ServerStatusDetailResponse. */
public final class ServerStatusDetailResponseProtoCodec implements Codec<ServerStatusDetailResponse> {


    /**
     * Capacity hint used when defaultCase creates an unknown-field list. It is static, so it is
     * shared by all instances and calls, and it only ever grows. For example, after one message
     * with 3 unknown fields, later lists start with capacity 3.
     */
    private static int initialSizeOfUnknownFieldsArray = 1;

    /**
     * Parse bytes as ServerStatusDetailResponse.
     *
     * @param input The buffer to read bytes out of as ServerStatusDetailResponse
     * @param strictMode if parsing should be done in strict mode. Strict mode fails on unknown fields and is passed
     *                   on to nested messages.
     * @param parseUnknownFields if parsing of unknown fields is enabled or not. If false they are skipped
     * @param maxDepth Maximum levels of nested messages we will parse before giving up. This protects against malicious
     *                 payloads attempting to overflow stack.
     * @param maxSize maximum size of bytes to read for the PBJ object. A ParseException is thrown if input has more bytes
     * @return parsed ServerStatusDetailResponse object
     * @throws ParseException For any parsing problems
     */
    @Override
    @NonNull
    public ServerStatusDetailResponse parse(
            @NonNull final ReadableSequentialData input,
            final boolean strictMode,
            final boolean parseUnknownFields,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // Each nested message is parsed with maxDepth - 1, so the depth check comes before any
        // byte is read. With maxDepth 0 this message still parses, but its first nested message is
        // called with -1 and throws here.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        // Everything below runs inside this try, so buffer exceptions from the length checks and
        // IOExceptions from defaultCase leave as ParseException through the catch at the bottom.
        try {
            // Singular message fields start as null and repeated fields start as empty lists; a
            // field absent from the input reaches the record with that starting value.
            BlockNodeVersions versionInformation = null;
            @NonNull
            List<BlockRange> availableRanges = Collections.emptyList();
            TssData tssData = null;
            NodeAddressBook nodeAddressBook = null;
            @NonNull
            List<BlockRange> storedRanges = Collections.emptyList();
            RangedAddressBookHistory rangedAddressBookHistory = null;
            // Left null until the first unknown field is kept, so a message with no unknown fields
            // allocates no list.
            List<UnknownField> unknownFields = null;
            while (input.hasRemaining()) {
                final int tag;
                try {
                    // Reading false means a plain, non-zigzag varint. An EOFException at a tag
                    // boundary ends the loop normally instead of failing the parse.
                    tag = input.readVarInt(false);
                } catch (EOFException e) {
                    break;
                }
                // the field number sits above the 3 wire type bits
                final int field = tag >>> 3;
                // f is null when the schema has no field with this number. Only defaultCase uses
                // it, to tell an unknown field apart from a known field sent with the wrong wire
                // type.
                final FieldDefinition f = ServerStatusDetailResponseSchema.getField(field);
                // The switch is on the whole tag, not the field number, so a known field with an
                // unexpected wire type matches no case. For example, field 1 sent as a varint
                // gives tag 0x8, goes to default, and fails there because f is non-null.
                switch (tag) {
                    // 0xA is field 1 shifted left by 3 (8) plus wire type 2 (LEN), so only a
                    // length-delimited field 1 lands here.
                    case 0xA /* field 1 LEN */: {
                        // versionInformation
                        final BlockNodeVersions value;
                        final int messageLength = input.readVarInt(false);
                        // A zero-length embedded message becomes the type's DEFAULT without
                        // calling the nested parser or touching the limit.
                        if (messageLength == 0) {
                            value = BlockNodeVersions.DEFAULT;
                        } else {
                            // The declared length is capped by maxSize before any limit
                            // arithmetic, so an oversized length prefix fails early.
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "version_information size " + messageLength + " is greater than max " + maxSize);
                            }
                            // The saved limit may already be a narrowed one set by an enclosing
                            // message, and newLimit marks where this embedded message ends. For
                            // example, position 10 with length 5 gives newLimit 15.
                            final long oldLimit = input.limit();
                            final long newLimit = input.position() + messageLength;
                            try {
                                // A declared length that runs past the current limit means the
                                // input is truncated; the underflow is wrapped as ParseException
                                // by the outer catch.
                                if (newLimit > oldLimit) {
                                    throw new BufferUnderflowException();
                                }
                                // Narrowing the limit makes the nested parser's hasRemaining loop
                                // stop exactly at the end of the embedded message.
                                input.limit(newLimit);
                                value = BlockNodeVersions.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                // If the nested parse did not end exactly on the declared
                                // boundary, the framing is inconsistent and parsing fails.
                                if (newLimit != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                // Restoring the limit in finally keeps the outer loop reading
                                // against the original limit, even when the nested parse throws.
                                input.limit(oldLimit);
                            }
                        }
                        // A repeated occurrence of this singular field replaces the earlier value;
                        // the two values are not merged.
                        versionInformation = value;
                        break;
                    }
                    case 0x12 /* field 2 LEN */: {
                        // availableRanges
                        final BlockRange value;
                        final int messageLength = input.readVarInt(false);
                        if (messageLength == 0) {
                            value = BlockRange.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "available_ranges size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long oldLimit = input.limit();
                            final long newLimit = input.position() + messageLength;
                            try {
                                if (newLimit > oldLimit) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(newLimit);
                                value = BlockRange.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (newLimit != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(oldLimit);
                            }
                        }
                        // The element count is checked before each add, which keeps the list at
                        // most maxSize entries. Note the message text prints the word maxSize
                        // literally rather than its value.
                        if (availableRanges.size() >= maxSize) {
                            throw new ParseException(
                                    "available_ranges size %d is greater than max maxSize".formatted(availableRanges.size()));
                        }
                        // The result is assigned back because the starting value is the immutable
                        // empty list. Elements keep the order they had on the wire.
                        availableRanges = ProtoParserTools.addToList(availableRanges, value);
                        break;
                    }
                    case 0x1A /* field 3 LEN */: {
                        // tssData
                        final TssData value;
                        final int messageLength = input.readVarInt(false);
                        if (messageLength == 0) {
                            value = TssData.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "tss_data size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long oldLimit = input.limit();
                            final long newLimit = input.position() + messageLength;
                            try {
                                if (newLimit > oldLimit) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(newLimit);
                                value = TssData.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (newLimit != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(oldLimit);
                            }
                        }
                        // As with the other singular fields, the last occurrence wins.
                        tssData = value;
                        break;
                    }
                    case 0x22 /* field 4 LEN */: {
                        // nodeAddressBook
                        final NodeAddressBook value;
                        final int messageLength = input.readVarInt(false);
                        if (messageLength == 0) {
                            value = NodeAddressBook.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "node_address_book size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long oldLimit = input.limit();
                            final long newLimit = input.position() + messageLength;
                            try {
                                if (newLimit > oldLimit) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(newLimit);
                                value = NodeAddressBook.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (newLimit != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(oldLimit);
                            }
                        }
                        // The address book is decoded by its own codec from the shared base types;
                        // the framing checks are the same as for the other fields.
                        nodeAddressBook = value;
                        break;
                    }
                    case 0x2A /* field 5 LEN */: {
                        // storedRanges
                        final BlockRange value;
                        final int messageLength = input.readVarInt(false);
                        if (messageLength == 0) {
                            value = BlockRange.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "stored_ranges size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long oldLimit = input.limit();
                            final long newLimit = input.position() + messageLength;
                            try {
                                if (newLimit > oldLimit) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(newLimit);
                                value = BlockRange.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (newLimit != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(oldLimit);
                            }
                        }
                        // Same element-count cap as for available_ranges, applied separately to
                        // this list.
                        if (storedRanges.size() >= maxSize) {
                            throw new ParseException(
                                    "stored_ranges size %d is greater than max maxSize".formatted(storedRanges.size()));
                        }
                        storedRanges = ProtoParserTools.addToList(storedRanges, value);
                        break;
                    }
                    case 0x32 /* field 6 LEN */: {
                        // rangedAddressBookHistory
                        final RangedAddressBookHistory value;
                        final int messageLength = input.readVarInt(false);
                        if (messageLength == 0) {
                            value = RangedAddressBookHistory.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException("ranged_address_book_history size "
                                        + messageLength + " is greater than max " + maxSize);
                            }
                            final long oldLimit = input.limit();
                            final long newLimit = input.position() + messageLength;
                            try {
                                if (newLimit > oldLimit) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(newLimit);
                                value = RangedAddressBookHistory.PROTOBUF.parse(
                                        input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                if (newLimit != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                input.limit(oldLimit);
                            }
                        }
                        // Last occurrence wins, as with the other singular fields.
                        rangedAddressBookHistory = value;
                        break;
                    }
                    default:
                        // defaultCase may create the list on first use, so its return value must
                        // be stored for later calls and for the record.
                        unknownFields = defaultCase(
                                tag, field, f, strictMode, parseUnknownFields, unknownFields, input, maxSize);
                }
            }
            // Lists built during the parse are sealed read-only here. A field that never appeared
            // keeps the empty list, which fails this check and is passed through as it is.
            if (availableRanges instanceof UnmodifiableArrayList availableRangesList) {
                availableRangesList.makeReadOnly();
            }
            if (storedRanges instanceof UnmodifiableArrayList storedRangesList) {
                storedRangesList.makeReadOnly();
            }
            if (unknownFields != null) {
                // Sorting by UnknownField's own ordering means write re-emits unknown fields in
                // that order, not in wire order.
                Collections.sort(unknownFields);
                // This raises the shared capacity hint so later parses of similar messages start
                // with a list large enough.
                initialSizeOfUnknownFieldsArray = Math.max(initialSizeOfUnknownFieldsArray, unknownFields.size());
            }
            // Absent singular fields are passed as null, and unknownFields stays null when none
            // were kept.
            return new ServerStatusDetailResponse(
                    versionInformation,
                    availableRanges,
                    tssData,
                    nodeAddressBook,
                    storedRanges,
                    rangedAddressBookHistory,
                    unknownFields);
        } catch (Exception anyException) {
            // An existing ParseException is rethrown unchanged so its message survives. Any other
            // exception, such as an IOException from defaultCase or a buffer underflow, is
            // wrapped.
            if (anyException instanceof ParseException parseException) {
                throw parseException;
            }
            throw new ParseException(anyException);
        }
    }

    /**
     * Handles every tag that parse did not match: it rejects malformed tags, and for unknown field
     * numbers it throws, stores, or skips according to the mode flags. It returns the list, which
     * may have just been created, so the caller keeps it.
     */
    private List<UnknownField> defaultCase(
            final int tag,
            final int field,
            final FieldDefinition f,
            final boolean strictMode,
            final boolean parseUnknownFields,
            List<UnknownField> unknownFields,
            final ReadableSequentialData input,
            final int maxSize)
            throws ParseException, IOException {
        // the low 3 bits of the tag hold the wire type
        final int wireType = tag & 7;
        // Field number 0 is never valid protobuf. Any tag below 8 decodes to it.
        if (field == 0) {
            throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        }
        // Wire types 6 and 7 have no meaning, so they are rejected before ProtoConstants.get is
        // asked to map them.
        if (wireType > 5) {
            throw new IOException("Cannot understand wire_type of " + wireType);
        }
        if (f == null) {
            // Strict mode refuses any field number the schema does not define.
            if (strictMode) {
                throw new UnknownFieldException(field);
            }
            if (parseUnknownFields) {
                if (unknownFields == null) {
                    // The list is created lazily, sized from the shared hint.
                    unknownFields = new ArrayList<>(initialSizeOfUnknownFieldsArray);
                }
                // extractField reads the value bytes according to the wire type and bounded by
                // maxSize. Keeping the field number and wire type alongside them lets write
                // rebuild the tag later.
                unknownFields.add(new UnknownField(
                        field,
                        ProtoConstants.get(wireType),
                        ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
            } else {
                // Skipping advances the input past the value, so the next loop iteration starts at
                // the next tag.
                ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
            }
        } else {
            // Reached when the field number is known but arrived with a wire type that no case
            // matched.
            throw new IOException("Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
        }
        return unknownFields;
    }

    /**
     * Write the parsed ServerStatusDetailResponse object to WritableSequentialData output stream.
     * The ServerStatusDetailResponse is written as protobuf encoded bytes.
     *
     * @param data The ServerStatusDetailResponse to write out to buffer
     * @param output The buffer to write bytes to
     * @throws IOException For any parsing or IO problems
     */
    @Override
    public void write(@NonNull final ServerStatusDetailResponse data, @NonNull final WritableSequentialData output)
            throws IOException {
        // Each helper takes the schema definition that supplies the field's tag and the nested
        // codec that writes the body. The calls run in field-number order, one through six.
        ProtoWriterTools.writeMessage(
                output, ServerStatusDetailResponseSchema.VERSION_INFORMATION, data.versionInformation(), BlockNodeVersions.PROTOBUF);
        ProtoWriterTools.writeMessageList(output, ServerStatusDetailResponseSchema.AVAILABLE_RANGES, data.availableRanges(), BlockRange.PROTOBUF);
        ProtoWriterTools.writeMessage(
                output, ServerStatusDetailResponseSchema.TSS_DATA, data.tssData(), TssData.PROTOBUF);
        ProtoWriterTools.writeMessage(
                output, ServerStatusDetailResponseSchema.NODE_ADDRESS_BOOK, data.nodeAddressBook(), NodeAddressBook.PROTOBUF);
        ProtoWriterTools.writeMessageList(output, ServerStatusDetailResponseSchema.STORED_RANGES, data.storedRanges(), BlockRange.PROTOBUF);
        ProtoWriterTools.writeMessage(
                output, ServerStatusDetailResponseSchema.RANGED_ADDRESS_BOOK_HISTORY, data.rangedAddressBookHistory(), RangedAddressBookHistory.PROTOBUF);
        // Unknown fields are written after all known fields. Each tag is rebuilt from the field
        // number and the wire type ordinal; for example, field 9 with ordinal 2 gives (9 << 3) | 2
        // = 74, followed by the stored bytes.
        if (!data.getUnknownFields().isEmpty()) {
            data.getUnknownFields()
                    .forEach(uf -> {
                        final int tag = (uf.field() << 3) | uf.wireType().ordinal();
                        output.writeVarInt(tag, false);
                        uf.bytes().writeTo(output);
                    });
        }
    }

    /**
     * Write the parsed ServerStatusDetailResponse object to byte array output stream.
     * The ServerStatusDetailResponse is written as protobuf encoded bytes.
     *
     * @param data The ServerStatusDetailResponse to write out to buffer
     * @param output The array to write bytes to
     * @param offset The position in the array to start writing at
     * @return The number of bytes written as ServerStatusDetailResponse
     */
    @Override
    public int write(@NonNull final ServerStatusDetailResponse data, @NonNull final byte[] output, final int offset) {
        // cursor is an absolute index into output, and each helper returns how many bytes it
        // wrote, which is added to advance it.
        int cursor = offset;
        cursor += ProtoArrayWriterTools.writeMessage(
                output,
                cursor,
                ServerStatusDetailResponseSchema.VERSION_INFORMATION,
                data.versionInformation(),
                BlockNodeVersions.PROTOBUF);
        cursor += ProtoArrayWriterTools.writeMessageList(
                output,
                cursor,
                ServerStatusDetailResponseSchema.AVAILABLE_RANGES,
                data.availableRanges(),
                BlockRange.PROTOBUF);
        cursor += ProtoArrayWriterTools.writeMessage(
                output,
                cursor,
                ServerStatusDetailResponseSchema.TSS_DATA,
                data.tssData(),
                TssData.PROTOBUF);
        cursor += ProtoArrayWriterTools.writeMessage(
                output,
                cursor,
                ServerStatusDetailResponseSchema.NODE_ADDRESS_BOOK,
                data.nodeAddressBook(),
                NodeAddressBook.PROTOBUF);
        cursor += ProtoArrayWriterTools.writeMessageList(
                output,
                cursor,
                ServerStatusDetailResponseSchema.STORED_RANGES,
                data.storedRanges(),
                BlockRange.PROTOBUF);
        cursor += ProtoArrayWriterTools.writeMessage(
                output,
                cursor,
                ServerStatusDetailResponseSchema.RANGED_ADDRESS_BOOK_HISTORY,
                data.rangedAddressBookHistory(),
                RangedAddressBookHistory.PROTOBUF);
        // Same tag rebuild as the stream version. An empty list simply skips the loop, so no
        // emptiness check is needed.
        for (final UnknownField uf : data.getUnknownFields()) {
            final int tag = (uf.field() << 3) | uf.wireType().ordinal();
            cursor += ProtoArrayWriterTools.writeUnsignedVarInt(output, cursor, tag);
            cursor += uf.bytes().writeTo(output, cursor);
        }
        // Returns the count written, not the end index; for example, offset 4 with a final cursor
        // of 30 returns 26.
        return cursor - offset;
    }

    /**
     * Get the number of bytes consumed when parsing a ServerStatusDetailResponse from the input
     * @param input The Bytes of the ServerStatusDetailResponse object to measure
     * @return length if successful
     */
    public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
        // Measures by fully parsing from the current position, so the input is left advanced past
        // the message. The long difference is cast to int.
        final long start = input.position();
        parse(input);
        final long end = input.position();
        return (int) (end - start);
    }

    /**
     * Get the byte length of the parsed ServerStatusDetailResponse object when written as protobuf
     * @param data The parsed ServerStatusDetailResponse object to measure
     * @return length if successful
     */
    @Override
    public int measureRecord(final ServerStatusDetailResponse data) {
        // Delegates to the record's own size computation instead of encoding the record.
        return data.protobufSize();
    }

    /**
     * Compares a parsed ServerStatusDetailResponse object to protobuf bytes by parsing the bytes
     * and calling .equals() on the result.
     * @param item   The parsed ServerStatusDetailResponse object to compare
     * @param input The protobuf bytes to compare with the object
     * @return True if the ServerStatusDetailResponse object and parsed protobuf bytes represent the same data
     * @throws ParseException If the parsing of the protobuf fails
     */
    @Override
    public boolean fastEquals(@NonNull ServerStatusDetailResponse item, @NonNull ReadableSequentialData input)
            throws ParseException {
        // A parse failure propagates as ParseException instead of producing false.
        return item.equals(parse(input));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServerStatusDetailResponse getDefaultInstance() {
        // The record's shared DEFAULT instance is returned; no new object is created.
        return ServerStatusDetailResponse.DEFAULT;
    }
}
