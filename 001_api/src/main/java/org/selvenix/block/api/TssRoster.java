package org.selvenix.block.api;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.codec.TssRosterJsonCodec;
import org.selvenix.block.api.codec.TssRosterProtoCodec;
import org.selvenix.block.api.schema.TssRosterSchema;

/**
 * A TSS roster: the nodes that take part, with their weights and keys.
 */
public final class TssRoster {
    /**
     * Protobuf codec for reading and writing a {@link TssRoster} object.
     */
    public static final Codec<TssRoster> PROTOBUF = new TssRosterProtoCodec();

    /**
     * JSON codec for reading and writing a {@link TssRoster} object.
     */
    public static final JsonCodec<TssRoster> JSON = new TssRosterJsonCodec();

    /**
     * Default instance of a {@link TssRoster}: no entries.
     */
    public static final TssRoster DEFAULT = new TssRoster(Collections.emptyList());

    /**
     * Never null: a null list given to a constructor is stored as an immutable empty list.
     */
    @NonNull
    private final List<RosterEntry> rosterEntries;

    /**
     * -1 marks the hash as not yet computed; it is cached on first use.
     */
    private int $hashCode = -1;
    private int $protobufEncodedSize = -1;
    private final List<UnknownField> $unknownFields;

    /**
     * Constructor for a {@link TssRoster} without unknown fields.
     *
     * @param rosterEntries the entries of the roster
     */
    public TssRoster(List<RosterEntry> rosterEntries) {
        $unknownFields = null;
        // A non-null list is stored as given, neither copied nor wrapped. The caller must not
        // change it afterwards, or the cached hash and size go stale.
        this.rosterEntries = rosterEntries == null ? Collections.emptyList() : rosterEntries;
    }

    /**
     * Canonical constructor for a {@link TssRoster}.
     *
     * @param rosterEntries the entries of the roster
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object
     */
    public TssRoster(List<RosterEntry> rosterEntries, List<UnknownField> $unknownFields) {
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.rosterEntries = rosterEntries == null ? Collections.emptyList() : rosterEntries;
    }

    /**
     * Getter for the field {@code roster_entries}.
     *
     * @return the value of the {@code roster_entries} field, never null
     */
    @NonNull
    public List<RosterEntry> rosterEntries() {
        return rosterEntries;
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
            // Each entry is sized through RosterEntry.PROTOBUF as a repeated message field.
            _size += ProtoWriterTools.sizeOfMessageList(TssRosterSchema.ROSTER_ENTRIES, rosterEntries, RosterEntry.PROTOBUF);
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    UnknownField uf = $unknownFields.get(_i);
                    // Unknown-field tag: the field number shifted left three bits, with the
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
            for (RosterEntry item : rosterEntries) {
                // Entries are hashed in list order, so the same entries in another order give a
                // different hash. A null entry counts as 0.
                result = 31 * result + (item == null ? 0 : item.hashCode());
            }
            if ($unknownFields != null) {
                for (int _i = 0; _i < $unknownFields.size(); _i++) {
                    result = 31 * result + $unknownFields.get(_i).hashCode();
                }
            }
            // Same mixing step as RosterEntry and TssData; the cast keeps the low 32 bits.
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
        TssRoster thatObj = (TssRoster) that;
        // Differing cached hashes prove inequality; the check is skipped unless both are computed.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        // List equality is order-sensitive and compares entries with RosterEntry.equals, which
        // matches the ordered hash above.
        if (!this.rosterEntries.equals(thatObj.rosterEntries)) {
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
        // Entries print through the list's own toString, one RosterEntry string per element.
        return "TssRoster[" +
                "rosterEntries=" + rosterEntries +
                ($ufstr == null ? "" : (", " + $ufstr)) + ']';
    }
}
