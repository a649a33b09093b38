package org.selvenix.block.api;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;
import com.hedera.pbj.runtime.io.buffer.Bytes;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.selvenix.block.api.codec.TssDataJsonCodec;
import org.selvenix.block.api.codec.TssDataProtoCodec;
import org.selvenix.block.api.schema.TssDataSchema;

/**
 * The TSS parameters of the network: the ledger id, the WRAPS verification key, the current
 * roster and the first block they are valid from.
 */
public final class TssData {
    /**
     * Protobuf codec for reading and writing a {@link TssData} object.
     */
    public static final Codec<TssData> PROTOBUF = new TssDataProtoCodec();

    /**
     * JSON codec for reading and writing a {@link TssData} object.
     */
    public static final JsonCodec<TssData> JSON = new TssDataJsonCodec();

    /**
     * Default instance of a {@link TssData}; all fields have their default value.
     */
    public static final TssData DEFAULT = newBuilder().build();

    /**
     * Never null: null is stored as Bytes.EMPTY.
     */
    @NonNull private final Bytes ledgerId;
    /**
     * Also never null: null is stored as Bytes.EMPTY.
     */
    @NonNull private final Bytes wrapsVerificationKey;
    /**
     * Null means the message field is absent, which is distinct from an empty roster.
     */
    @Nullable private final TssRoster currentRoster;
    /**
     * Any long is accepted; nothing here checks its sign or range.
     */
    private final long validFromBlock;

    /**
     * -1 marks the hash as not yet computed; caching is possible because all fields are final.
     */
    private int $hashCode = -1;
    /**
     * -1 marks the encoded size as not yet computed.
     */
    private int $protobufEncodedSize = -1;
    /**
     * Null when built without unknown fields, which includes every instance made by the Builder.
     */
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for a {@link TssData} without unknown fields.
     *
     * @param ledgerId the ledger id
     * @param wrapsVerificationKey the WRAPS verification key
     * @param currentRoster the current roster
     * @param validFromBlock the first block these parameters are valid from
     */
    public TssData(Bytes ledgerId, Bytes wrapsVerificationKey, TssRoster currentRoster, long validFromBlock) {
        $unknownFields = null;
        this.ledgerId = ledgerId != null ? ledgerId : Bytes.EMPTY;
        this.wrapsVerificationKey = wrapsVerificationKey != null ? wrapsVerificationKey : Bytes.EMPTY;
        // Kept as given: null stays null, so an absent roster is never turned into an empty one.
        this.currentRoster = currentRoster;
        this.validFromBlock = validFromBlock;
    }

    /**
     * Canonical constructor for a {@link TssData}.
     *
     * @param ledgerId the ledger id
     * @param wrapsVerificationKey the WRAPS verification key
     * @param currentRoster the current roster
     * @param validFromBlock the first block these parameters are valid from
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object
     */
    public TssData(Bytes ledgerId, Bytes wrapsVerificationKey, TssRoster currentRoster, long validFromBlock,
            List<UnknownField> $unknownFields) {
        // Wrapped, not copied: the caller must not change the list afterwards, or the cached hash
        // and size go stale.
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.ledgerId = ledgerId != null ? ledgerId : Bytes.EMPTY;
        this.wrapsVerificationKey = wrapsVerificationKey != null ? wrapsVerificationKey : Bytes.EMPTY;
        this.currentRoster = currentRoster;
        this.validFromBlock = validFromBlock;
    }

    /**
     * Getter for the field {@code ledger_id}.
     *
     * @return the value of the {@code ledger_id} field, never null
     */
    @NonNull
    public Bytes ledgerId() {
        return ledgerId;
    }

    /**
     * Getter for the field {@code wraps_verification_key}.
     *
     * @return the value of the {@code wraps_verification_key} field, never null
     */
    @NonNull
    public Bytes wrapsVerificationKey() {
        return wrapsVerificationKey;
    }

    /**
     * Getter for the field {@code current_roster}.
     *
     * @return the value of the {@code current_roster} field, null when absent
     */
    @Nullable
    public TssRoster currentRoster() {
        return currentRoster;
    }

    /**
     * Getter for the field {@code valid_from_block}.
     *
     * @return the value of the {@code valid_from_block} field
     */
    public long validFromBlock() {
        return validFromBlock;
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
            _size += ProtoWriterTools.sizeOfBytes(TssDataSchema.LEDGER_ID, ledgerId, true);
            _size += ProtoWriterTools.sizeOfBytes(TssDataSchema.WRAPS_VERIFICATION_KEY, wrapsVerificationKey, true);
            // The roster is sized through TssRoster.PROTOBUF, so its nested size counts toward
            // this total; a null roster is passed as is.
            _size += ProtoWriterTools.sizeOfMessage(TssDataSchema.CURRENT_ROSTER, currentRoster, TssRoster.PROTOBUF);
            _size += ProtoWriterTools.sizeOfLong(TssDataSchema.VALID_FROM_BLOCK, validFromBlock, true);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // Tag of each unknown field: the number shifted left three bits, with the
                    // wire-type ordinal in the low bits.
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
            // A field equal to its DEFAULT value adds nothing to the hash.
            if (!ledgerId.equals(DEFAULT.ledgerId)) result = 31 * result + ledgerId.hashCode();
            if (!wrapsVerificationKey.equals(DEFAULT.wrapsVerificationKey)) {
                result = 31 * result + wrapsVerificationKey.hashCode();
            }
            // An absent roster adds nothing, while a present roster, even an empty one,
            // contributes its own hash.
            if (currentRoster != null) result = 31 * result + currentRoster.hashCode();
            if (validFromBlock != DEFAULT.validFromBlock) result = 31 * result + Long.hashCode(validFromBlock);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    result = 31 * result + $unknownFields.get(_i).hashCode();
                }
            }
            // Same mixing as the other messages; the cast back to int keeps the low 32 bits.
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
            $hashCode = (int) hashCode;
        }
        return $hashCode;
    }

    @Override
    public boolean equals(Object that) {
        // The class is final, so the getClass check matches only TssData instances.
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        TssData thatObj = (TssData) that;
        // Differing cached hashes prove inequality; the check is skipped unless both sides have
        // computed theirs.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        // Objects.equals lets a null roster match only another null roster, so an absent roster
        // and an empty one are unequal.
        if (!this.ledgerId.equals(thatObj.ledgerId)
                || !this.wrapsVerificationKey.equals(thatObj.wrapsVerificationKey)
                || !Objects.equals(this.currentRoster, thatObj.currentRoster)
                || this.validFromBlock != thatObj.validFromBlock) {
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
        return "TssData[" +
                "ledgerId=" + ledgerId +
                ", wrapsVerificationKey=" + wrapsVerificationKey +
                ", currentRoster=" + currentRoster +
                ", validFromBlock=" + validFromBlock +
                ($ufstr == null ? "" : (", " + $ufstr)) + ']';
    }

    /**
     * Creates a new builder for building an immutable {@link TssData}.
     *
     * @return a {@link Builder}
     */
    @NonNull
    public static Builder newBuilder() {
        // DEFAULT is built through this, so the Builder's initial values define it.
        return new Builder();
    }

    /**
     * A builder for an immutable {@link TssData}. It starts with the values DEFAULT has.
     */
    public static final class Builder {
        /**
         * These start values match DEFAULT: empty bytes, no roster, block 0.
         */
        @NonNull private Bytes ledgerId = Bytes.EMPTY;
        @NonNull private Bytes wrapsVerificationKey = Bytes.EMPTY;
        @Nullable private TssRoster currentRoster = null;
        private long validFromBlock = 0L;

        /**
         * Builds the immutable {@link TssData}; the builder stays usable.
         *
         * @return the immutable {@link TssData}
         */
        @NonNull
        public TssData build() {
            // This always uses the constructor without unknown fields, so unknown fields never
            // survive a trip through the Builder.
            return new TssData(ledgerId, wrapsVerificationKey, currentRoster, validFromBlock);
        }

        /**
         * Sets the value of the {@code ledger_id} field; null is stored as empty bytes.
         *
         * @param ledgerId the field value to set
         * @return this builder
         */
        @NonNull
        public Builder ledgerId(Bytes ledgerId) {
            this.ledgerId = ledgerId != null ? ledgerId : Bytes.EMPTY;
            return this;
        }

        /**
         * Sets the value of the {@code wraps_verification_key} field; null is stored as empty bytes.
         *
         * @param wrapsVerificationKey the field value to set
         * @return this builder
         */
        @NonNull
        public Builder wrapsVerificationKey(Bytes wrapsVerificationKey) {
            this.wrapsVerificationKey = wrapsVerificationKey != null ? wrapsVerificationKey : Bytes.EMPTY;
            return this;
        }

        /**
         * Sets the value of the {@code current_roster} field; null makes it absent.
         *
         * @param currentRoster the field value to set
         * @return this builder
         */
        @NonNull
        public Builder currentRoster(@Nullable TssRoster currentRoster) {
            this.currentRoster = currentRoster;
            return this;
        }

        /**
         * Sets the value of the {@code valid_from_block} field.
         *
         * @param validFromBlock the field value to set
         * @return this builder
         */
        @NonNull
        public Builder validFromBlock(long validFromBlock) {
            this.validFromBlock = validFromBlock;
            return this;
        }
    }
}
