package org.selvenix.block.api;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.codec.RangedAddressBookHistoryJsonCodec;
import org.selvenix.block.api.codec.RangedAddressBookHistoryProtoCodec;
import org.selvenix.block.api.schema.RangedAddressBookHistorySchema;

/**
 * A history of node address books, each one valid for a range of blocks.
 */
public final class RangedAddressBookHistory {
    /**
     * Protobuf codec for reading and writing a {@link RangedAddressBookHistory} object.
     */
    public static final Codec<RangedAddressBookHistory> PROTOBUF = new RangedAddressBookHistoryProtoCodec();

    /**
     * JSON codec for reading and writing a {@link RangedAddressBookHistory} object.
     */
    public static final JsonCodec<RangedAddressBookHistory> JSON = new RangedAddressBookHistoryJsonCodec();

    /**
     * Default instance of a {@link RangedAddressBookHistory}: no address books.
     */
    public static final RangedAddressBookHistory DEFAULT = newBuilder().build();

    /**
     * Never null: a null list given to a constructor is stored as an immutable empty list.
     */
    @NonNull
    private final List<RangedNodeAddressBook> addressBooks;

    /**
     * -1 marks an uncomputed hash or size. A history whose hash really is -1 recomputes it on
     * every call.
     */
    private int $hashCode = -1;
    private int $protobufEncodedSize = -1;
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for a {@link RangedAddressBookHistory} without unknown fields.
     *
     * @param addressBooks the address books, each with its block range
     */
    public RangedAddressBookHistory(List<RangedNodeAddressBook> addressBooks) {
        // Without unknown fields the list stays null, and getUnknownFields maps that to an empty
        // list.
        $unknownFields = null;
        // The list is kept as passed, not copied. The cached hash and size assume it no longer
        // changes.
        this.addressBooks = addressBooks == null ? Collections.emptyList() : addressBooks;
    }

    /**
     * Canonical constructor for a {@link RangedAddressBookHistory}.
     *
     * @param addressBooks the address books, each with its block range
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object
     */
    public RangedAddressBookHistory(List<RangedNodeAddressBook> addressBooks, List<UnknownField> $unknownFields) {
        // The view blocks changes through getUnknownFields but still reads the caller's list. An
        // empty list here equals no list in equals.
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.addressBooks = addressBooks == null ? Collections.emptyList() : addressBooks;
    }

    /**
     * Getter for the field {@code address_books}.
     *
     * @return the value of the {@code address_books} field, never null
     */
    @NonNull
    public List<RangedNodeAddressBook> addressBooks() {
        return addressBooks;
    }

    /**
     * Returns an unmodifiable view of the unknown fields, or an empty list when there are none.
     *
     * @return the unknown fields
     */
    @NonNull
    public List<UnknownField> getUnknownFields() {
        return $unknownFields == null ? Collections.emptyList() : $unknownFields;
    }

    /**
     * Computes the number of bytes of this object in protobuf form, and caches it.
     *
     * @return the number of bytes for this message when serialized to protobuf
     */
    public int protobufSize() {
        if ($protobufEncodedSize == -1) {
            int _size = 0;
            _size += ProtoWriterTools.sizeOfMessageList(RangedAddressBookHistorySchema.ADDRESS_BOOKS, addressBooks, RangedNodeAddressBook.PROTOBUF);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // The tag is (field << 3) | wire type ordinal, so field 16 with wire type 0 is
                    // 128 and takes two varint bytes. Only the stored bytes follow.
                    _size += ProtoWriterTools.sizeOfVarInt32((uf.field() << 3) | uf.wireType().ordinal());
                    _size += Math.toIntExact(uf.bytes().length());
                }
            }
            $protobufEncodedSize = _size;
        }
        return $protobufEncodedSize;
    }

    @Override
    public int hashCode() {
        if ($hashCode == -1) {
            int result = 1;
            // Books hash in list order, and a null book counts as 0. An empty history mixes the
            // starting value 1.
            for (RangedNodeAddressBook item : addressBooks) {
                result = 31 * result + (item == null ? 0 : item.hashCode());
            }
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    result = 31 * result + $unknownFields.get(_i).hashCode();
                }
            }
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
            // The cast keeps only the low 32 bits of the mixed long.
            $hashCode = (int) hashCode;
        }
        return $hashCode;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        RangedAddressBookHistory thatObj = (RangedAddressBookHistory) that;
        // The shortcut applies only when both sides already cached a hash. Otherwise the fields
        // decide.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        // Books are compared by position, so the same books in another order are not equal.
        if (!this.addressBooks.equals(thatObj.addressBooks)) {
            return false;
        }
        // A null unknown-field list and an empty one count as equal.
        return this.getUnknownFields().equals(thatObj.getUnknownFields());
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
        return "RangedAddressBookHistory[" +
                "addressBooks=" + addressBooks +
                ($ufstr == null ? "" : (", " + $ufstr)) + ']';
    }

    /**
     * Creates a new builder for building an immutable {@link RangedAddressBookHistory}.
     *
     * @return a {@link Builder}
     */
    @NonNull
    public static Builder newBuilder() {
        // Each call returns a fresh builder holding DEFAULT's values.
        return new Builder();
    }

    /**
     * A builder for an immutable {@link RangedAddressBookHistory}. It starts with the values
     * DEFAULT has.
     */
    public static final class Builder {
        /**
         * Starts as the shared immutable empty list, so build never passes null.
         */
        @NonNull private List<RangedNodeAddressBook> addressBooks = Collections.emptyList();

        /**
         * Builds the immutable {@link RangedAddressBookHistory}; the builder stays usable.
         *
         * @return the immutable {@link RangedAddressBookHistory}
         */
        @NonNull
        public RangedAddressBookHistory build() {
            // The builder can build repeatedly. Every result shares the builder's current list.
            return new RangedAddressBookHistory(addressBooks);
        }

        /**
         * Sets the value of the {@code address_books} field; null is stored as an empty list.
         *
         * @param addressBooks the field value to set
         * @return this builder
         */
        @NonNull
        public Builder addressBooks(List<RangedNodeAddressBook> addressBooks) {
            // Null swaps in an empty list. The previous list is dropped, not cleared.
            this.addressBooks = addressBooks == null ? Collections.emptyList() : addressBooks;
            return this;
        }
    }
}
