package org.selvenix.block.api;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.codec.BlockRangeJsonCodec;
import org.selvenix.block.api.codec.BlockRangeProtoCodec;
import org.selvenix.block.api.schema.BlockRangeSchema;

/**
 * A contiguous range of block numbers, from rangeStart to rangeEnd.
 */
public final class BlockRange {
    /**
     * Protobuf codec for reading and writing a {@link BlockRange} object.
     */
    public static final Codec<BlockRange> PROTOBUF = new BlockRangeProtoCodec();

    /**
     * JSON codec for reading and writing a {@link BlockRange} object.
     */
    public static final JsonCodec<BlockRange> JSON = new BlockRangeJsonCodec();

    /**
     * Default instance of a {@link BlockRange}: both ends 0.
     */
    public static final BlockRange DEFAULT = new BlockRange(0L, 0L);

    /**
     * Both ends are stored exactly as given; no ordering between them is checked.
     */
    private final long rangeStart;
    private final long rangeEnd;

    /**
     * Both caches use -1 as "not computed yet". A range whose mixed hash is -1 recomputes it on
     * every call.
     */
    private int $hashCode = -1;
    private int $protobufEncodedSize = -1;
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for a {@link BlockRange} without unknown fields.
     *
     * @param rangeStart the first block number of the range
     * @param rangeEnd the last block number of the range
     */
    public BlockRange(long rangeStart, long rangeEnd) {
        // Without unknown fields the list stays null, which getUnknownFields maps to an empty
        // list.
        $unknownFields = null;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    /**
     * Canonical constructor for a {@link BlockRange}.
     *
     * @param rangeStart the first block number of the range
     * @param rangeEnd the last block number of the range
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object
     */
    public BlockRange(long rangeStart, long rangeEnd, List<UnknownField> $unknownFields) {
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    /**
     * Getter for the field {@code range_start}.
     *
     * @return the value of the {@code range_start} field
     */
    public long rangeStart() {
        return rangeStart;
    }

    /**
     * Getter for the field {@code range_end}.
     *
     * @return the value of the {@code range_end} field
     */
    public long rangeEnd() {
        return rangeEnd;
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
            _size += ProtoWriterTools.sizeOfLong(BlockRangeSchema.RANGE_START, rangeStart, true);
            _size += ProtoWriterTools.sizeOfLong(BlockRangeSchema.RANGE_END, rangeEnd, true);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // The tag is the field number shifted left three bits, ORed with the wire type
                    // ordinal, followed by the stored bytes. toIntExact throws when the length
                    // exceeds the int range.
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
            if (rangeStart != DEFAULT.rangeStart) result = 31 * result + Long.hashCode(rangeStart);
            // Long.hashCode is (int) (x ^ (x >>> 32)), so 7 gives 7. Ends equal to 0 are skipped,
            // so (0, 7) and (7, 0) both reach 31 * 1 + 7 = 38 before mixing. This relies on
            // DEFAULT being assigned before any hashCode call, and no constructor calls it.
            if (rangeEnd != DEFAULT.rangeEnd) result = 31 * result + Long.hashCode(rangeEnd);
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
        BlockRange thatObj = (BlockRange) that;
        // The shortcut is taken only when both hashes are already cached. It never computes one.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        // Plain long comparison: both ends must match exactly. A start above the end is compared
        // like any other pair.
        if (this.rangeStart != thatObj.rangeStart || this.rangeEnd != thatObj.rangeEnd) {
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
        return "BlockRange[" +
                "rangeStart=" + rangeStart +
                ", rangeEnd=" + rangeEnd +
                ($ufstr == null ? "" : (", " + $ufstr)) + ']';
    }
}
