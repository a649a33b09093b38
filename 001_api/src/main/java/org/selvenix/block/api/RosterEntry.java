package org.selvenix.block.api;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;
import com.hedera.pbj.runtime.io.buffer.Bytes;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.codec.RosterEntryJsonCodec;
import org.selvenix.block.api.codec.RosterEntryProtoCodec;
import org.selvenix.block.api.schema.RosterEntrySchema;

/**
 * One node of a TSS roster: its id, its weight and its Schnorr public key.
 */
public final class RosterEntry {
    /**
     * Protobuf codec for reading and writing a {@link RosterEntry} object.
     */
    public static final Codec<RosterEntry> PROTOBUF = new RosterEntryProtoCodec();

    /**
     * JSON codec for reading and writing a {@link RosterEntry} object.
     */
    public static final JsonCodec<RosterEntry> JSON = new RosterEntryJsonCodec();

    /**
     * Default instance of a {@link RosterEntry}: zero id and weight, empty key.
     */
    public static final RosterEntry DEFAULT = new RosterEntry(0L, 0L, Bytes.EMPTY);

    private final long nodeId;
    private final long weight;
    /**
     * Never null: null is stored as Bytes.EMPTY.
     */
    @NonNull
    private final Bytes schnorrPublicKey;

    /**
     * -1 marks the hash as not yet computed. It can be cached on first use because every field is
     * final. A mixed hash that happens to be -1 is simply recomputed on each call.
     */
    private int $hashCode = -1;
    /**
     * -1 marks the encoded size as not yet computed; it is filled on the first protobufSize call.
     */
    private int $protobufEncodedSize = -1;
    /**
     * Null when built without unknown fields; getUnknownFields turns that into an empty list.
     */
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for a {@link RosterEntry} without unknown fields.
     *
     * @param nodeId the node id
     * @param weight the node's weight
     * @param schnorrPublicKey the node's Schnorr public key
     */
    public RosterEntry(long nodeId, long weight, Bytes schnorrPublicKey) {
        $unknownFields = null;
        this.nodeId = nodeId;
        this.weight = weight;
        this.schnorrPublicKey = schnorrPublicKey != null ? schnorrPublicKey : Bytes.EMPTY;
    }

    /**
     * Canonical constructor for a {@link RosterEntry}.
     *
     * @param nodeId the node id
     * @param weight the node's weight
     * @param schnorrPublicKey the node's Schnorr public key
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object
     */
    public RosterEntry(long nodeId, long weight, Bytes schnorrPublicKey, List<UnknownField> $unknownFields) {
        // The list is wrapped, not copied, so the caller must not change it afterwards. Changes
        // would show through while the cached hash and size stay stale.
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.nodeId = nodeId;
        this.weight = weight;
        this.schnorrPublicKey = schnorrPublicKey != null ? schnorrPublicKey : Bytes.EMPTY;
    }

    /**
     * Getter for the field {@code node_id}.
     *
     * @return the value of the {@code node_id} field
     */
    public long nodeId() {
        return nodeId;
    }

    /**
     * Getter for the field {@code weight}.
     *
     * @return the value of the {@code weight} field
     */
    public long weight() {
        return weight;
    }

    /**
     * Getter for the field {@code schnorr_public_key}.
     *
     * @return the value of the {@code schnorr_public_key} field, never null
     */
    @NonNull
    public Bytes schnorrPublicKey() {
        return schnorrPublicKey;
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
            _size += ProtoWriterTools.sizeOfLong(RosterEntrySchema.NODE_ID, nodeId, true);
            _size += ProtoWriterTools.sizeOfLong(RosterEntrySchema.WEIGHT, weight, true);
            _size += ProtoWriterTools.sizeOfBytes(RosterEntrySchema.SCHNORR_PUBLIC_KEY, schnorrPublicKey, true);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // Each unknown field adds its tag: the field number shifted left three bits,
                    // with the wire type's ordinal in the low bits. Field 5 with ordinal 2 gives
                    // 42, which is one varint byte; field 16 with ordinal 0 gives 128, which takes
                    // two bytes.
                    _size += ProtoWriterTools.sizeOfVarInt32((uf.field() << 3) | uf.wireType().ordinal());
                    // Math.toIntExact throws ArithmeticException instead of wrapping when the
                    // stored bytes exceed int range.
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
            if (nodeId != DEFAULT.nodeId) result = 31 * result + Long.hashCode(nodeId);
            if (weight != DEFAULT.weight) result = 31 * result + Long.hashCode(weight);
            // DEFAULT holds Bytes.EMPTY, so an empty key leaves the hash unchanged.
            if (!schnorrPublicKey.equals(DEFAULT.schnorrPublicKey)) result = 31 * result + schnorrPublicKey.hashCode();
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    result = 31 * result + $unknownFields.get(_i).hashCode();
                }
            }
            // Widen to long and mix so the bits of result spread across the whole hash; the cast
            // keeps the low 32 bits. For result 1 the first step gives 1 + 2^30 = 1073741825.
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
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        RosterEntry thatObj = (RosterEntry) that;
        // Two cached hashes that differ prove inequality without comparing fields. The shortcut is
        // skipped when either side has not computed its hash yet.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        if (this.nodeId != thatObj.nodeId
                || this.weight != thatObj.weight
                || !this.schnorrPublicKey.equals(thatObj.schnorrPublicKey)) {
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
        return "RosterEntry[" +
                "nodeId=" + nodeId +
                ", weight=" + weight +
                ", schnorrPublicKey=" + schnorrPublicKey +
                ($ufstr == null ? "" : (", " + $ufstr)) + ']';
    }
}
