/*
 * Encodes NetworkConnection records and their nested ConnectionReference records in protobuf wire
 * format, and decodes them back. Each parse reads tags until the input runs out and switches on
 * the full tag value, so a known field number sent with an unexpected wire type falls through to
 * defaultCase. Depending on the strict and parseUnknownFields flags, defaultCase rejects, stores
 * or skips unknown fields. Nested references are parsed by narrowing the input limit to the
 * declared message length and handing off to ConnectionReference.PROTOBUF with one less level of
 * depth. Writing emits the known fields in a fixed order and then replays any retained unknown
 * fields verbatim, either to a stream or into a byte array.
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
import edu.umd.cs.findbugs.annotations.Nullable;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.NetworkConnection;
import org.selvenix.block.api.schema.NetworkConnectionSchema;

public final class NetworkConnectionProtoCodec implements Codec<NetworkConnection> {
    /**
     * Wire codec for one endpoint reference: address and port are two length-delimited string
     * fields numbered 1 and 2.
     */
    public static final class ConnectionReferenceProtoCodec implements Codec<NetworkConnection.ConnectionReference> {
        /**
         * Initial capacity for unknown-field lists. It is static, so every instance of this nested
         * codec shares it, and it only grows, to the largest count any single parse has collected.
         */
        private static int $initialSizeOfUnknownFieldsArray = 1;
        public ConnectionReferenceProtoCodec() {
        }
        @NonNull
        @Override
        public NetworkConnection.ConnectionReference parse(
                @NonNull final ReadableSequentialData input,
                final boolean strictMode,
                final boolean parseUnknownFields,
                final int maxDepth,
                final int maxSize) throws ParseException {
            // Nested parses are given maxDepth - 1 by the outer codec, so a negative value means
            // the nesting budget is spent.
            if (maxDepth < 0) {
                throw new ParseException("Reached maximum allowed depth of nested messages");
            }
            try {
                String temp_address = "";
                String temp_port = "";
                List<UnknownField> $unknownFields = null;
                // Reads tag/value pairs until nothing is left; for a nested reference the outer
                // codec has already set the limit to the end of the sub-message, so this loop
                // stops at that boundary.
                while (input.hasRemaining()) {
                    int tag;
                    try {
                        // A tag is a varint holding field number << 3 | wire type; the shift below
                        // recovers the field number, so tag 18 >>> 3 gives 2.
                        tag = input.readVarInt(false);
                    } catch (EOFException e) {
                        // we can safely ignore and stop here as we found end of buffer at expected location.
                        break;
                    }
                    final int field = tag >>> 3;
                    @Nullable FieldDefinition f = NetworkConnectionSchema.ConnectionReferenceSchema.getField(field);
                    // The switch compares the whole tag, not just the field number: 10 is field 1
                    // with wire type 2 (1 << 3 | 2) and 18 is field 2 with wire type 2, so a known
                    // field sent with any other wire type reaches defaultCase.
                    switch (tag) {
                        case 10: // FIELD#1
                            {
                                final String value = ProtoParserTools.readString(input, maxSize);
                                // A repeated field overwrites the earlier value, so the last
                                // occurrence wins.
                                temp_address = value;
                                break;
                            }
                        case 18: // FIELD#2
                            {
                                final String value = ProtoParserTools.readString(input, maxSize);
                                temp_port = value;
                                break;
                            }
                        default:
                            $unknownFields = defaultCase(tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                            break;
                    }
                }
                // Retained unknown fields are sorted before they go into the record, so their
                // order no longer follows arrival order; the list stays null when none were kept.
                if ($unknownFields != null) {
                    Collections.sort($unknownFields);
                    $initialSizeOfUnknownFieldsArray = Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
                }
                return new NetworkConnection.ConnectionReference(temp_address, temp_port, $unknownFields);
            } catch (Exception anyException) {
                // A ParseException is rethrown unchanged, while any other failure, such as the
                // IOException from defaultCase or a buffer exception, is wrapped.
                if (anyException instanceof ParseException parseException) {
                    throw parseException;
                }
                throw new ParseException(anyException);
            }
        }
        /**
         * Handles every tag the switch did not match and returns the unknown-field list. The
         * caller must store the result back, because the list is created here on first use.
         */
        private List<UnknownField> defaultCase(int tag, int field, FieldDefinition f, boolean strictMode, boolean parseUnknownFields,
                List<UnknownField> $unknownFields, ReadableSequentialData input, int maxSize) throws ParseException, IOException {
            int wireType = (tag & 7);
            if (field == 0) {
                // Tags should never have a field number of 0. It is invalid.
                throw new IOException("Bad protobuf encoding. We read a field value of "+field);
            } else if (wireType > 5) {
                // Wire types 6 and 7 are invalid, so if we see them, we throw a 'bad encoding' error
                throw new IOException("Cannot understand wire_type of "+wireType);
            }
            // f is null only when the field number is not in the schema; a non-null f at this
            // point means the number is known but arrived with a different wire type than its case
            // tag.
            if (f == null) {
                // this is a field we do not recognize during parsing
                if (strictMode) {
                    throw new UnknownFieldException(field);
                } else if (parseUnknownFields) {
                    if ($unknownFields == null) $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
                    // The captured bytes are kept with the field number and wire type, so write
                    // can later emit them straight after a rebuilt tag.
                    $unknownFields.add(new UnknownField(field, ProtoConstants.get(wireType), ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
                } else {
                    // Skip the field without recording it
                    ProtoParserTools.skipField(input,ProtoConstants.get(wireType), maxSize);
                }
            } else {
                // A known field arrived with a wire type that does not match its definition
                throw new IOException("Bad tag [" + tag + "], field ["+field+"]" +" wireType [" + wireType + "]");
            }
            return $unknownFields;
        }
        @Override
        public void write(@NonNull final NetworkConnection.ConnectionReference data, @NonNull final WritableSequentialData out) throws IOException {
            // Known fields are written first, and retained unknown fields follow in their stored,
            // sorted order.
            ProtoWriterTools.writeString(out, NetworkConnectionSchema.ConnectionReferenceSchema.ADDRESS, data.address(), true);
            ProtoWriterTools.writeString(out, NetworkConnectionSchema.ConnectionReferenceSchema.PORT, data.port(), true);
            if (!data.getUnknownFields().isEmpty()) {
                data.getUnknownFields().forEach(uf -> {
                    // The tag is rebuilt from the stored field number and wire-type ordinal, and
                    // the stored bytes follow it unchanged; for example, field 9 with wire type 2
                    // gives 9 << 3 | 2 = 74.
                    final int tag = (uf.field() << 3) | uf.wireType().ordinal();
                    out.writeVarInt(tag, false);
                    uf.bytes().writeTo(out);
                });
            }
        }
        @Override
        public int write(@NonNull final NetworkConnection.ConnectionReference data, @NonNull final byte[] output, final int startOffset) {
            // Each writer returns the number of bytes it wrote, so offset walks forward through
            // output, and the method returns the total written since startOffset.
            int offset = startOffset;
            offset += ProtoArrayWriterTools.writeString(
                output, offset, NetworkConnectionSchema.ConnectionReferenceSchema.ADDRESS, data.address(),true);
            offset += ProtoArrayWriterTools.writeString(
                output, offset, NetworkConnectionSchema.ConnectionReferenceSchema.PORT, data.port(),true);
            for (final UnknownField uf: data.getUnknownFields()) {
                final int tag = (uf.field() << 3) | uf.wireType().ordinal();
                offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, tag);
                offset += uf.bytes().writeTo(output, offset);
            }
            return offset - startOffset;
        }
        /**
         * Parses a whole record from the current position only to learn how many bytes it spans;
         * the input is left after the record, not rewound.
         */
        public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
            long start = input.position();
            parse(input);
            long end = input.position();
            return (int)(end - start);
        }
        @Override
        public int measureRecord(NetworkConnection.ConnectionReference data) {
            // Takes the size from the record's own protobufSize instead of encoding it.
            return data.protobufSize();
        }
        @Override
        public boolean fastEquals(@NonNull NetworkConnection.ConnectionReference item, @NonNull ReadableSequentialData input) throws ParseException {
            // Parses the input in full and compares the result with equals, so input is consumed
            // just as in a normal parse.
            return item.equals(parse(input));
        }
        @Override public NetworkConnection.ConnectionReference getDefaultInstance() { return NetworkConnection.ConnectionReference.DEFAULT; }
    }
    /**
     * Same grow-only, class-wide capacity hint as in the nested codec, but a separate counter used
     * by outer-record parses.
     */
    private static int $initialSizeOfUnknownFieldsArray = 1;
    public NetworkConnectionProtoCodec() {
    }
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public NetworkConnection parse(
            @NonNull final ReadableSequentialData input,
            final boolean strictMode,
            final boolean parseUnknownFields,
            final int maxDepth,
            final int maxSize) throws ParseException {
        // Each nested reference receives maxDepth - 1, so with maxDepth 0 an outer record still
        // parses, but any non-empty local or remote fails.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            NetworkConnection.ConnectionReference temp_local = null;
            NetworkConnection.ConnectionReference temp_remote = null;
            String temp_category = "";
            String temp_scheme = "";
            // holds the enum value, or the raw ordinal as an Integer when it is not recognized
            Object temp_protocol = NetworkConnection.IpProtocol.fromProtobufOrdinal(0);
            boolean temp_tls_required = false;
            Bytes temp_certificate = Bytes.EMPTY;
            List<UnknownField> $unknownFields = null;
            while (input.hasRemaining()) {
                int tag;
                try {
                    tag = input.readVarInt(false);
                } catch (EOFException e) {
                    // we can safely ignore and stop here as we found end of buffer at expected location.
                    break;
                }
                final int field = tag >>> 3;
                @Nullable FieldDefinition f = NetworkConnectionSchema.getField(field);
                switch (tag) {
                    case 10: // FIELD#1
                        {
                            // The embedded message's length prefix follows the tag. A zero length
                            // yields ConnectionReference.DEFAULT rather than null, so a
                            // present-but-empty local differs from an absent one.
                            final int messageLength = input.readVarInt(false);
                            final NetworkConnection.ConnectionReference value;
                            if (messageLength == 0) {
                                value = NetworkConnection.ConnectionReference.DEFAULT;
                            } else if (messageLength > maxSize) {
                                throw new ParseException("local size " + messageLength + " is greater than max " + maxSize);
                            } else {
                                // The outer limit is saved so the finally block restores it
                                // whether the nested parse returns or throws.
                                final long limitBefore = input.limit();
                                final long startPos = input.position();
                                try {
                                    // A declared length that runs past the current limit is
                                    // rejected; for example, position 20 with length 7 needs a
                                    // limit of at least 27.
                                    if (startPos + messageLength > limitBefore) {
                                        throw new BufferUnderflowException();
                                    }
                                    // Narrowing the limit to startPos + messageLength makes the
                                    // nested loop end exactly at the sub-message boundary; 20 + 7
                                    // gives a limit of 27.
                                    input.limit(startPos + messageLength);
                                    value = NetworkConnection.ConnectionReference.PROTOBUF.parse(input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                    // After the nested parse, the position must sit exactly on the
                                    // boundary; any other position means the sub-message was not
                                    // consumed as declared.
                                    if (startPos + messageLength != input.position()) {
                                        throw new BufferOverflowException();
                                    }
                                } finally {
                                    input.limit(limitBefore);
                                }
                            }
                            temp_local = value;
                            break;
                        }
                    case 18: // FIELD#2
                        {
                            // Same bounded nested parse as for local, storing the result into
                            // remote.
                            final int messageLength = input.readVarInt(false);
                            final NetworkConnection.ConnectionReference value;
                            if (messageLength == 0) {
                                value = NetworkConnection.ConnectionReference.DEFAULT;
                            } else if (messageLength > maxSize) {
                                throw new ParseException("remote size " + messageLength + " is greater than max " + maxSize);
                            } else {
                                final long limitBefore = input.limit();
                                final long startPos = input.position();
                                try {
                                    if (startPos + messageLength > limitBefore) {
                                        throw new BufferUnderflowException();
                                    }
                                    input.limit(startPos + messageLength);
                                    value = NetworkConnection.ConnectionReference.PROTOBUF.parse(input, strictMode, parseUnknownFields, maxDepth - 1, maxSize);
                                    if (startPos + messageLength != input.position()) {
                                        throw new BufferOverflowException();
                                    }
                                } finally {
                                    input.limit(limitBefore);
                                }
                            }
                            temp_remote = value;
                            break;
                        }
                    case 26: // FIELD#3
                        {
                            final String value = ProtoParserTools.readString(input, maxSize);
                            temp_category = value;
                            break;
                        }
                    case 34: // FIELD#4
                        {
                            final String value = ProtoParserTools.readString(input, maxSize);
                            temp_scheme = value;
                            break;
                        }
                    // Tag 40 is field 5 with wire type 0 (5 << 3 | 0), a varint.
                    case 40: {
                            final int enumOrdinal = ProtoParserTools.readEnum(input);
                            // An ordinal the enum does not know maps to UNRECOGNIZED, and in that
                            // case the number itself is kept; an input ordinal of 99 is stored as
                            // Integer 99.
                            final NetworkConnection.IpProtocol value= NetworkConnection.IpProtocol.fromProtobufOrdinal(enumOrdinal);
                            temp_protocol = value != NetworkConnection.IpProtocol.UNRECOGNIZED ?
                                value : Integer.valueOf(enumOrdinal);
                            break;
                        }
                    case 48: // FIELD#6
                        {
                            // Tag 48 is field 6 as a varint.
                            final boolean value = ProtoParserTools.readBool(input);
                            temp_tls_required = value;
                            break;
                        }
                    case 58: // FIELD#7
                        {
                            // Tag 58 is field 7, length-delimited, and readBytes is given maxSize
                            // as its limit.
                            final Bytes value = ProtoParserTools.readBytes(input, maxSize);
                            temp_certificate = value;
                            break;
                        }
                    default:
                        $unknownFields = defaultCase(tag, field, f, strictMode, parseUnknownFields, $unknownFields, input, maxSize);
                        break;
                }
            }
            if ($unknownFields != null) {
                Collections.sort($unknownFields);
                $initialSizeOfUnknownFieldsArray = Math.max($initialSizeOfUnknownFieldsArray, $unknownFields.size());
            }
            // The protocol is passed as either the enum or the Integer ordinal, and local and
            // remote stay null when their tags never appeared.
            return new NetworkConnection(temp_local, temp_remote, temp_category, temp_scheme, temp_protocol, temp_tls_required, temp_certificate, $unknownFields);
        } catch (Exception anyException) {
            if (anyException instanceof ParseException parseException) {
                throw parseException;
            }
            throw new ParseException(anyException);
        }
    }
    /**
     * Same logic as the nested codec's defaultCase, but checked against this record's schema
     * lookup and using this class's capacity counter.
     */
    private List<UnknownField> defaultCase(int tag, int field, FieldDefinition f, boolean strictMode, boolean parseUnknownFields,
            List<UnknownField> $unknownFields, ReadableSequentialData input, int maxSize) throws ParseException, IOException {
        int wireType = (tag & 7);
        if (field == 0) {
            // Tags should never have a field number of 0. It is invalid.
            throw new IOException("Bad protobuf encoding. We read a field value of "+field);
        } else if (wireType > 5) {
            // Wire types 6 and 7 are invalid, so if we see them, we throw a 'bad encoding' error
            throw new IOException("Cannot understand wire_type of "+wireType);
        }
        if (f == null) {
            // this is a field we do not recognize during parsing
            if (strictMode) {
                throw new UnknownFieldException(field);
            } else if (parseUnknownFields) {
                if ($unknownFields == null) $unknownFields = new ArrayList<>($initialSizeOfUnknownFieldsArray);
                $unknownFields.add(new UnknownField(field, ProtoConstants.get(wireType), ProtoParserTools.extractField(input, ProtoConstants.get(wireType), maxSize)));
            } else {
                // Skip the field without recording it
                ProtoParserTools.skipField(input,ProtoConstants.get(wireType), maxSize);
            }
        } else {
            // A known field arrived with a wire type that does not match its definition
            throw new IOException("Bad tag [" + tag + "], field ["+field+"]" +" wireType [" + wireType + "]");
        }
        return $unknownFields;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(@NonNull final NetworkConnection data, @NonNull final WritableSequentialData out)  throws IOException {
        // writeMessage is given the nested codec so it can encode each reference; the fields go
        // out in the same order as the parse cases, followed by the retained unknown fields.
        ProtoWriterTools.writeMessage(out, NetworkConnectionSchema.LOCAL, data.local(), NetworkConnection.ConnectionReference.PROTOBUF);
        ProtoWriterTools.writeMessage(out, NetworkConnectionSchema.REMOTE, data.remote(), NetworkConnection.ConnectionReference.PROTOBUF);
        ProtoWriterTools.writeString(out, NetworkConnectionSchema.CATEGORY, data.category(), true);
        ProtoWriterTools.writeString(out, NetworkConnectionSchema.SCHEME, data.scheme(), true);
        // Writes the numeric ordinal from protocolProtoOrdinal rather than the enum constant.
        ProtoWriterTools.writeEnumProtoOrdinal(out, NetworkConnectionSchema.PROTOCOL, data.protocolProtoOrdinal());
        ProtoWriterTools.writeBoolean(out, NetworkConnectionSchema.TLS_REQUIRED, data.tlsRequired(), true);
        ProtoWriterTools.writeBytes(out, NetworkConnectionSchema.CERTIFICATE, data.certificate(), true);
        if (!data.getUnknownFields().isEmpty()) {
            data.getUnknownFields().forEach(uf -> {
                // Unknown fields are replayed as in the nested codec: the tag is rebuilt from
                // field number and wire-type ordinal, followed by the stored bytes.
                final int tag = (uf.field() << 3) | uf.wireType().ordinal();
                out.writeVarInt(tag, false);
                uf.bytes().writeTo(out);
            });
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int write(@NonNull final NetworkConnection data, @NonNull final byte[] output, final int startOffset) {
        // Offsets advance by each writer's returned byte count, and the return value is the total
        // written since startOffset.
        int offset = startOffset;
        offset += ProtoArrayWriterTools.writeMessage(output, offset, NetworkConnectionSchema.LOCAL, data.local(), NetworkConnection.ConnectionReference.PROTOBUF);
        offset += ProtoArrayWriterTools.writeMessage(output, offset, NetworkConnectionSchema.REMOTE, data.remote(), NetworkConnection.ConnectionReference.PROTOBUF);
        offset += ProtoArrayWriterTools.writeString(
            output, offset, NetworkConnectionSchema.CATEGORY, data.category(),true);
        offset += ProtoArrayWriterTools.writeString(
            output, offset, NetworkConnectionSchema.SCHEME, data.scheme(),true);
        offset += ProtoArrayWriterTools.writeEnumProtoOrdinal(output, offset, NetworkConnectionSchema.PROTOCOL, data.protocolProtoOrdinal());
        offset += ProtoArrayWriterTools.writeBoolean(output, offset, NetworkConnectionSchema.TLS_REQUIRED, data.tlsRequired(), true);
        offset += ProtoArrayWriterTools.writeBytes(output, offset, NetworkConnectionSchema.CERTIFICATE, data.certificate(), true);
        for (final UnknownField uf: data.getUnknownFields()) {
            final int tag = (uf.field() << 3) | uf.wireType().ordinal();
            offset += ProtoArrayWriterTools.writeUnsignedVarInt(output, offset, tag);
            offset += uf.bytes().writeTo(output, offset);
        }
        return offset - startOffset;
    }

    public int measure(@NonNull final ReadableSequentialData input) throws ParseException {
        // Reports the byte span of one parsed record; the input position ends after it.
        long start = input.position();
        parse(input);
        long end = input.position();
        return (int)(end - start);
    }

    @Override
    public int measureRecord(NetworkConnection data) {
        return data.protobufSize();
    }
    @Override
    public boolean fastEquals(@NonNull NetworkConnection item, @NonNull ReadableSequentialData input) throws ParseException {
        // Parses the input in full and compares with equals, so the input is consumed.
        return item.equals(parse(input));
    }
    @Override public NetworkConnection getDefaultInstance() { return NetworkConnection.DEFAULT; }
}
