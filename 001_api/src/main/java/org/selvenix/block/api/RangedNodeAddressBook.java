package org.selvenix.block.api;

import com.hedera.hapi.node.base.NodeAddressBook;
import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.selvenix.block.api.codec.RangedNodeAddressBookJsonCodec;
import org.selvenix.block.api.codec.RangedNodeAddressBookProtoCodec;
import org.selvenix.block.api.schema.RangedNodeAddressBookSchema;

/**
 * The server’s node address book for a block range.
 * <p>
 * This message defines a server’s node address book, which describes the
 * the network nodes to which the server may submit transactions and
 * may receive transaction receipts and query responses from.
 */
public final class RangedNodeAddressBook {

    /**
     * Protobuf codec for reading and writing a {@link RangedNodeAddressBook} object.
     */
    public static final Codec<RangedNodeAddressBook> PROTOBUF = new RangedNodeAddressBookProtoCodec();

    /**
     * JSON codec for reading and writing a {@link RangedNodeAddressBook} object.
     */
    public static final JsonCodec<RangedNodeAddressBook> JSON = new RangedNodeAddressBookJsonCodec();

    /**
     * Default instance of an {@link RangedNodeAddressBook}; all fields have their default value.
     */
    public static final RangedNodeAddressBook DEFAULT = newBuilder().build();

    /**
     * Null means the message field is absent, which is distinct from an empty NodeAddressBook.
     * hasAddressBook and hashCode rely on this difference.
     */
    @Nullable
    private final NodeAddressBook addressBook;
    /**
     * Both ends are stored exactly as given. No ordering between startBlock and endBlock is
     * checked here.
     */
    private final long startBlock;
    private final long endBlock;

    /**
     * Override the default hashcode generator. We cache the hashcode value in a non-final field so that we don't
     * need to recompute it ever again once calculated the first time.
     */
    private int $hashCode = -1;

    /**
     * The cached value of the protobuf encoded size of this POJO data model. Only set when calling
     * {@link #protobufSize}. This value is cached to avoid recalculation.
     */
    private int $protobufEncodedSize = -1;

    /**
     * Unknown fields for round tripping unknown fields on wire
     */
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for an {@link RangedNodeAddressBook} without unknown fields.
     * @param addressBook             <p>
     * @param startBlock             <p>
     * @param endBlock             <p>
     */
    public RangedNodeAddressBook(NodeAddressBook addressBook, long startBlock, long endBlock) {
        // Without unknown fields, the list is stored as null. Readers treat null the same as
        // empty.
        $unknownFields = null;
        this.addressBook = addressBook;
        this.startBlock = startBlock;
        this.endBlock = endBlock;
    }

    /**
     * Canonical constructor for an {@link RangedNodeAddressBook}.
     * @param addressBook             <p>
     * @param startBlock             <p>
     * @param endBlock             <p>
     * @param $unknownFields              <p>
     */
    public RangedNodeAddressBook(NodeAddressBook addressBook, long startBlock, long endBlock, List<UnknownField> $unknownFields) {
        // The caller's list is wrapped, not copied, so later changes made through the caller's
        // reference would still show here and could make the cached size and hash stale. Null is
        // kept as null rather than turned into an empty list.
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.addressBook = addressBook;
        this.startBlock = startBlock;
        this.endBlock = endBlock;
    }

    /**
     * Returns an unmodifiable view of the unknown fields.
     * <p>
     * If the unknown fields are not present, an empty list is returned.
     *
     * <p>This exists in order that we may write unknown fields to the wire
     * in the correct order and location in relation to their message fields.
     *
     * <p>Unknown fields are fields discovered during a parse operation that
     * are not defined in the message definition. This can occur when a message
     * from a future version of the .proto file is parsed by code generated
     * from a previous version of the .proto file.
     *
     * @return an unmodifiable view of the unknown fields
     */
    @NonNull
    public List<UnknownField> getUnknownFields() {
        // Null is exposed as an empty list, so callers never need to check for null.
        return $unknownFields == null? Collections.emptyList(): $unknownFields;
    }

    /**
     * Getter for the field {@code address_book}.
     *
     * @return the value of the {@code address_book} field.
     */
    @Nullable
    public NodeAddressBook addressBook() {
        return addressBook;
    }

    /**
     * Getter for the field {@code start_block}.
     *
     * @return the value of the {@code start_block} field.
     */
    public long startBlock() {
        return startBlock;
    }

    /**
     * Getter for the field {@code end_block}.
     *
     * @return the value of the {@code end_block} field.
     */
    public long endBlock() {
        return endBlock;
    }

    /**
     * Computes the exact number of bytes for this object if it were serialized to
     * protobuf bytes. The size is cached for efficiency when writing to the
     * output formats, since the size is needed first to write the size varint and
     * then to write the content itself.
     *
     * @return the number of bytes for this message when serialized to protobuf
     * bytes. The size is cached for efficiency.
     */
    public int protobufSize() {
        // -1 marks the size as not computed. Caching is valid only because every field is final
        // and the unknown-field list is unmodifiable.
        if ($protobufEncodedSize == -1) {
            int _size = 0;
            // Known fields are sized first, in schema order; unknown fields are added after them.
            _size += ProtoWriterTools.sizeOfMessage(RangedNodeAddressBookSchema.ADDRESS_BOOK, addressBook, NodeAddressBook.PROTOBUF);
            _size += ProtoWriterTools.sizeOfLong(RangedNodeAddressBookSchema.START_BLOCK, startBlock, true);
            _size += ProtoWriterTools.sizeOfLong(RangedNodeAddressBookSchema.END_BLOCK, endBlock, true);
            if ($unknownFields != null) {
                for (int _i = 0;_i  < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // Each unknown field is sized as its tag varint, (field number << 3) | wire
                    // type ordinal, plus its raw bytes. For example, field 5 with wire type
                    // ordinal 0 gives tag 40, which is 1 byte. Math.toIntExact throws if a payload
                    // length does not fit in an int instead of wrapping the total.
                    _size += ProtoWriterTools.sizeOfVarInt32((uf.field() << 3) | uf.wireType().ordinal());
                    _size += Math.toIntExact(uf.bytes().length());
                }
            }
            $protobufEncodedSize = _size;
        }
        return $protobufEncodedSize;
    }

    /**
     * Compute the hash code of this object. We use a standard hashing
     * function that matches the algorithm documented in java's
     * {@link List#hashCode()}.
     * <p>
     * This object is immutable, so we compute the hash code once only,
     * and then cache the value for future use.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        if ($hashCode == -1) {
            int result = 1;
            // A field equal to its DEFAULT value contributes nothing. An all-default instance
            // therefore hashes from result 1, and leaving fields unset or setting them to 0/null
            // gives the same hash. This matches equals, which treats null and empty unknown-field
            // lists alike.
            if (addressBook != null && !addressBook.equals(DEFAULT.addressBook)) result = 31 * result + addressBook.hashCode();
            if (startBlock != DEFAULT.startBlock) result = 31 * result + Long.hashCode(startBlock);
            if (endBlock != DEFAULT.endBlock) result = 31 * result + Long.hashCode(endBlock);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    result = 31 * result + $unknownFields.get(_i).hashCode();
                }
            }
            // The loop result is widened to long and passed through shift-add and xor-shift rounds
            // to spread its bits, then truncated back to int. If the final int happens to be -1,
            // it matches the "not cached" marker and is recomputed on every call. The result is
            // the same each time, only slower.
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
            $hashCode = (int)hashCode;
        }
        return $hashCode;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        } else {
            RangedNodeAddressBook thatObj = (RangedNodeAddressBook)that;
            // Hash codes are compared only when both are already cached; -1 means "not yet
            // computed", so an uncached side always falls through to the field-by-field
            // comparison. Two equal objects always produce the same hash, so differing cached
            // hashes can return false without comparing fields.
            if (this.$hashCode == -1 || thatObj.$hashCode == -1 || this.$hashCode == thatObj.$hashCode) {
                // A null addressBook equals only another null addressBook. A non-null one
                // delegates to NodeAddressBook.equals, which receives thatObj's value even when
                // that value is null.
                if (this.addressBook == null && thatObj.addressBook != null) {
                    return false;
                } else if (this.addressBook != null && !this.addressBook.equals(thatObj.addressBook)) {
                    return false;
                } else if (this.startBlock != thatObj.startBlock) {
                    return false;
                } else if (this.endBlock != thatObj.endBlock) {
                    return false;
                } else if (this.$unknownFields != null && !this.$unknownFields.isEmpty()) {
                    if (thatObj.$unknownFields != null && this.$unknownFields.size() == thatObj.$unknownFields.size()) {
                        return this.$unknownFields.equals(thatObj.$unknownFields);
                    } else {
                        return false;
                    }
                } else {
                    return thatObj.$unknownFields == null || thatObj.$unknownFields.isEmpty();
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public String toString() {
        String $ufstr = null;
        if ($unknownFields != null && !$unknownFields.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < $unknownFields.size(); i++) {
                if (i > 0) sb.append(", ");
                $unknownFields.get(i).printToString(sb);
            }
            $ufstr = sb.toString();
        }
        // Unknown fields are appended after the known fields only when the list is non-empty, so
        // an instance without them prints only the three named fields.
        return "RangedNodeAddressBook[" +
                "addressBook=" + addressBook + 
                ", startBlock=" + startBlock + 
                ", endBlock=" + endBlock + 
                ($ufstr == null? "" : (", " + $ufstr)) + ']';
    }

    /**
     * @return {@code true} if the field {@code address_book} has been set on this object.
     */
    public boolean hasAddressBook() {
        return addressBook != null;
    }

    /**
     * Getter for the field {@code address_book}.
     *
     * @param defaultValue default value to return, if this field has not been set.
     * @return the value of the {@code address_book} field, if set;
     *         or the {@code defaultValue} if not set.
     */
    public NodeAddressBook addressBookOrElse(@NonNull NodeAddressBook defaultValue) {
        // Only a null field counts as unset. A present address book is returned even if it equals
        // its own default.
        return hasAddressBook() ? addressBook : defaultValue;
    }

    /**
     * Getter for the field {@code address_book}.
     *
     * @return the value of the {@code address_book} field.
     * @throws NullPointerException if the field is unset or if the value is {@code null}
     */
    @NonNull
    public NodeAddressBook addressBookOrThrow() {
        // Throws NullPointerException with this message when addressBook is null.
        return Objects.requireNonNull(addressBook, "Field addressBook is null");
    }

    /**
     * Handle the given {@link Consumer} with the field {@code address_book}.
     *
     * @param ifPresent The consumer to handle the value of the
     *     field, if it is set
     */
    public void ifAddressBook(@NonNull Consumer<NodeAddressBook> ifPresent) {
        // The consumer is not called at all when addressBook is null.
        if (this.hasAddressBook()) {
            ifPresent.accept(addressBook);
        }
    }

    /**
     * Creates a new builder to build a new immutable {@link RangedNodeAddressBook} based on the values
     * stored in this instance.
     *
     * @return a {@link RangedNodeAddressBook.Builder}.
     */
    @NonNull
    public Builder copyBuilder() {
        // The builder receives this instance's unknown-field list, which it wraps again as
        // unmodifiable.
        return new Builder(addressBook, startBlock, endBlock, $unknownFields);
    }

    /**
     * Creates a new builder for building an immutable {@link RangedNodeAddressBook}.
     *
     * @return a {@link Builder}.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A builder used to build an instance of an immutable {@link RangedNodeAddressBook}. Using this builder
     * can be beneficial when building an {@link RangedNodeAddressBook}
     * incrementally, or when copying an already existing {@link RangedNodeAddressBook}.
     */
    public static final class Builder {
        /**
         * The local field cache before we build the immutable {@link RangedNodeAddressBook}.
         */
        @Nullable private NodeAddressBook addressBook = null;
        /**
         * Zero matches the protobuf default for the block fields. DEFAULT therefore has startBlock
         * and endBlock both 0 and addressBook null.
         */
        private long startBlock = 0L;
        private long endBlock = 0L;
        private final List<UnknownField> $unknownFields;

        /**
         * The default constructor for a builder for an {@link RangedNodeAddressBook}.
         */
        public Builder() {$unknownFields = null;}

        /**
         * A constructor for a builder for an {@link RangedNodeAddressBook} pre-populated with the given field values.
         */
        public Builder(NodeAddressBook addressBook, long startBlock, long endBlock) {$unknownFields = null;
            this.addressBook = addressBook;
            this.startBlock = startBlock;
            this.endBlock = endBlock;
        }

        /**
         * A constructor for a builder for an {@link RangedNodeAddressBook} based on the values in the given
         * {@link RangedNodeAddressBook}.
         */
        public Builder(NodeAddressBook addressBook, long startBlock, long endBlock, List<UnknownField> $unknownFields) {this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
            this.addressBook = addressBook;
            this.startBlock = startBlock;
            this.endBlock = endBlock;
        }

        /**
         * Builds the immutable {@link RangedNodeAddressBook}.
         * This builder is unchanged by calling this method, this means you can keep using it to build further instances.
         *
         * @return the immutable {@link RangedNodeAddressBook}.
         */
        @NonNull
        public RangedNodeAddressBook build() {
            // The unknown fields are passed on with addressBook, startBlock and endBlock. Because
            // a new instance is created on each call, the builder stays usable afterwards.
            return new RangedNodeAddressBook(addressBook, startBlock, endBlock, $unknownFields);
        }


        /**
         * Sets the value of the {@code address_book} field.
         *
         * @param addressBook the field value to set.
         * @return a {@link Builder}.
         */
        @NonNull
        public Builder addressBook(@Nullable NodeAddressBook addressBook) {
            this.addressBook = addressBook;
            return this;
        }

        /**
         * Sets the value of the {@code address_book} field.
         *
         * @param addressBook the field value to set.
         * @return a {@link Builder}.
         */
        @NonNull
        public Builder addressBook(@NonNull NodeAddressBook.Builder addressBook) {
            // The nested builder is built right away, so changes made to it after this call do not
            // reach this builder.
            this.addressBook = addressBook.build();
            return this;
        }

        /**
         * Sets the value of the {@code start_block} field.
         *
         * @param startBlock the field value to set.
         * @return a {@link Builder}.
         */
        @NonNull
        public Builder startBlock(long startBlock) {
            this.startBlock = startBlock;
            return this;
        }
        /**
         * Sets the value of the {@code end_block} field.
         *
         * @param endBlock the field value to set.
         * @return a {@link Builder}.
         */
        @NonNull
        public Builder endBlock(long endBlock) {
            this.endBlock = endBlock;
            return this;
        }
        /**
         * Getter for the field {@code address_book}.
         *
         * @return the value of the {@code address_book} field.
         */
        public NodeAddressBook addressBook() {
            return this.addressBook;
        }

        /**
         * Getter for the field {@code start_block}.
         *
         * @return the value of the {@code start_block} field.
         */
        public long startBlock() {
            return this.startBlock;
        }

        /**
         * Getter for the field {@code end_block}.
         *
         * @return the value of the {@code end_block} field.
         */
        public long endBlock() {
            return this.endBlock;
        }

    }
}
