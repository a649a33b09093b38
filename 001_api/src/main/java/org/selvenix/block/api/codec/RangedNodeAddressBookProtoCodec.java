/*
 * Converts RangedNodeAddressBook records to and from protobuf bytes. The record is a nested
 * address book as field 1, plus start and end block numbers as uint64 fields 2 and 3. Parsing
 * reads tags in a loop and decodes the three known fields into temporaries. Any other tag goes to
 * defaultCase, which rejects, keeps or skips it depending on strictMode and parseUnknownFields.
 * Writing emits the same three fields and then replays any kept unknown fields, either to a stream
 * or to a byte array. measure and fastEquals both run a full parse, so both consume the input.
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

import org.selvenix.block.api.RangedNodeAddressBook;
import org.selvenix.block.api.schema.RangedNodeAddressBookSchema;

public final class RangedNodeAddressBookProtoCodec implements Codec<RangedNodeAddressBook> {

    /**
     * Starting capacity for new unknown-field lists. It is static, so every instance of the codec
     * shares it, and it only grows, to the largest unknown-field count any parse has kept.
     */
    private static int initialSizeOfUnknownFieldsArray = 1;

    @Override
    @NonNull
    public RangedNodeAddressBook parse(
            @NonNull final ReadableSequentialData input,
            final boolean strictMode,
            final boolean parseUnknownFields,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // Each nested message parse passes maxDepth - 1, so a negative value means nesting went
        // deeper than the caller allowed.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            NodeAddressBook temp_address_book;
            long temp_start_block;
            long temp_end_block;
            // Stays null until the first unknown field is kept, so records without unknown fields
            // allocate no list. Fields missing from the input keep these defaults: a null address
            // book and zero block numbers.
            List<UnknownField> unknownFields = null;
            temp_address_book = null;
            temp_start_block = 0L;
            temp_end_block = 0L;
            while (input.hasRemaining()) {
                int tag;
                try {
                    // Running out of bytes while reading a tag ends the message normally instead
                    // of failing.
                    tag = input.readVarInt(false);
                } catch (final EOFException e) {
                    break;
                }
                final int field = tag >>> 3;
                final FieldDefinition f = RangedNodeAddressBookSchema.getField(field);
                // The switch is on the full tag, which is the field number shifted left three bits
                // plus the wire type. 10 is field 1 length-delimited, and 16 and 24 are fields 2
                // and 3 as varints. A field that appears more than once keeps its last value.
                switch (tag) {
                    case 10 -> { /* address_book type=com.hedera.hapi.node.base.NodeAddressBook field=RangedNodeAddressBookSchema.ADDRESS_BOOK*/
                        final NodeAddressBook value;
                        final int messageLength = input.readVarInt(false);
                        // A zero-length nested message is taken as the default address book
                        // without calling the nested parser.
                        if (messageLength == 0) {
                            value = NodeAddressBook.DEFAULT;
                        } else {
                            if (messageLength > maxSize) {
                                throw new ParseException(
                                        "address_book size " + messageLength + " is greater than max " + maxSize);
                            }
                            final long limitBefore = input.limit();
                            final long startPos = input.position();
                            try {
                                // The input limit is narrowed to the end of the nested message so
                                // the nested parser cannot read past it. For example, position 20
                                // and length 50 give a limit of 70. A declared length that runs
                                // past the current limit fails before anything is read.
                                if (startPos + messageLength > limitBefore) {
                                    throw new BufferUnderflowException();
                                }
                                input.limit(startPos + messageLength);
                                value = NodeAddressBook.PROTOBUF.parse(
                                        input,
                                        strictMode,
                                        parseUnknownFields,
                                        maxDepth - 1,
                                        maxSize);
                                // The nested parser must consume exactly the declared length;
                                // stopping short means the bytes did not match the declared size.
                                if ((startPos + messageLength) != input.position()) {
                                    throw new BufferOverflowException();
                                }
                            } finally {
                                // Restoring the outer limit in finally keeps the input usable for
                                // the remaining fields, even when the nested parse throws.
                                input.limit(limitBefore);
                            }
                        }
                        temp_address_book = value;
                    }
                    case 16 -> { /* start_block type=uint64 field=RangedNodeAddressBookSchema.START_BLOCK*/
                        final long value = ProtoParserTools.readUint64(input);
                        temp_start_block = value;
                    }
                    case 24 -> { /* end_block type=uint64 field=RangedNodeAddressBookSchema.END_BLOCK*/
                        final long value = ProtoParserTools.readUint64(input);
                        temp_end_block = value;
                    }
                    default -> unknownFields = defaultCase(
                            tag,
                            field,
                            f,
                            strictMode,
                            parseUnknownFields,
                            unknownFields,
                            input,
                            maxSize);
                }
            }
            // sort unknown fields so they have a consistent order
            if (unknownFields != null) {
                Collections.sort(unknownFields);
                initialSizeOfUnknownFieldsArray = Math.max(initialSizeOfUnknownFieldsArray, unknownFields.size());
            }
            return new RangedNodeAddressBook(temp_address_book, temp_start_block, temp_end_block, unknownFields);
        } catch (Exception anyException) {
            // A ParseException passes through unchanged. Any other failure, such as an IOException
            // from defaultCase or a buffer exception from the length checks, is wrapped in a
            // ParseException.
            if (anyException instanceof ParseException parseException) {
                throw parseException;
            }
            throw new ParseException(anyException);
        }
    }

    /**
     * Handles a tag that no known case matched. It returns the unknown-field list, which may be
     * newly allocated, so the caller must store the result back.
     */
    private List<UnknownField> defaultCase(
            int tag,
            int field,
            FieldDefinition f,
            boolean strictMode,
            boolean parseUnknownFields,
            List<UnknownField> unknownFields,
            ReadableSequentialData input,
            int maxSize)
            throws ParseException, IOException {
        // The low three bits of the tag are the wire type, and the rest is the field number; tag
        // 40 is field 5 with wire type 0. Field 0 and wire types above 5 are rejected as invalid
        // encodings.
        final int wireType = tag & 7;
        if (field == 0) throw new IOException("Bad protobuf encoding. We read a field value of " + field);
        if (wireType > 5) throw new IOException("Cannot understand wire_type of " + wireType);
        if (f == null) {
            if (strictMode) {
                throw new UnknownFieldException(field);
            }
            if (parseUnknownFields) {
                if (unknownFields == null) {
                    unknownFields = new ArrayList<>(initialSizeOfUnknownFieldsArray);
                }
                unknownFields.add(new UnknownField(
                        field,
                        ProtoConstants.get(wireType),
                        ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
            } else {
                ProtoParserTools.skipField(input, ProtoConstants.get(wireType), maxSize);
            }
        } else {
            // Reached when the schema knows the field number but the tag did not match its case,
            // so the wire type differs. If field 1 is defined, tag 8 (field 1 as a varint) lands
            // here. This is an error even outside strict mode.
            throw new IOException("Bad tag [" + tag + "], field [" + field + "] wireType [" + wireType + "]");
        }
        return unknownFields;
    }

    @Override
    public void write(@NonNull final RangedNodeAddressBook data, @NonNull final WritableSequentialData out)
            throws IOException {
        // Known fields are written in field-number order, followed by the kept unknown fields in
        // the order stored on the record.
        ProtoWriterTools.writeMessage(
                out,
                RangedNodeAddressBookSchema.ADDRESS_BOOK,
                data.addressBook(),
                NodeAddressBook.PROTOBUF);
        ProtoWriterTools.writeLong(out, RangedNodeAddressBookSchema.START_BLOCK, data.startBlock(), true);
        ProtoWriterTools.writeLong(out, RangedNodeAddressBookSchema.END_BLOCK, data.endBlock(), true);
        if (!data.getUnknownFields().isEmpty()) {
            data.getUnknownFields().forEach(uf -> {
                // The tag is rebuilt from the stored field number and the wire type's ordinal,
                // mirroring ProtoConstants.get(wireType) in parsing; field 5 with ordinal 0 gives
                // 40. The raw bytes kept during parsing follow unchanged.
                int tag = uf.field() << 3 | uf.wireType().ordinal();
                out.writeVarInt(tag, false);
                uf.bytes().writeTo(out);
            });
        }
    }

    @Override
    public int write(@NonNull final RangedNodeAddressBook data, @NonNull final byte[] output, final int startOffset) {
        // Uses the same layout as the stream writer. Each writer call returns the number of bytes
        // it wrote, and that count advances offset.
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeMessage(
                output,
                offset,
                RangedNodeAddressBookSchema.ADDRESS_BOOK,
                data.addressBook(),
                NodeAddressBook.PROTOBUF);
        offset += ProtoArrayWriterTools.writeInt64(
                output, offset, RangedNodeAddressBookSchema.START_BLOCK, data.startBlock(), true);
        offset += ProtoArrayWriterTools.writeInt64(
                output, offset, RangedNodeAddressBookSchema.END_BLOCK, data.endBlock(), true);
        for (UnknownField uf : data.getUnknownFields()) {
            int tag = uf.field() << 3 | uf.wireType().ordinal();
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, tag);
            offset += uf.bytes().writeTo(output, offset);
        }
        // Returns the number of bytes written, not the final offset.
        return offset - startOffset;
    }

    /**
     * Measures by parsing fully from the current position and returning how far the position
     * moved. The input is consumed and the parsed record is discarded.
     */
    public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
        final long start = input.position();
        parse(input);
        final long end = input.position();
        return (int) (end - start);
    }

    @Override
    public int measureRecord(RangedNodeAddressBook data) {
        // Delegates to the record's own size computation instead of encoding it.
        return data.protobufSize();
    }

    @Override
    public boolean fastEquals(@NonNull final RangedNodeAddressBook item, @NonNull final ReadableSequentialData input)
            throws ParseException {

        // Compares by parsing the input fully and using record equality, so the input position
        // advances.
        return item.equals(parse(input));
    }

    @Override
    public RangedNodeAddressBook getDefaultInstance() {
        return RangedNodeAddressBook.DEFAULT;
    }
}
