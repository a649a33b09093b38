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

import org.selvenix.block.api.codec.ServerStatusDetailResponseJsonCodec;
import org.selvenix.block.api.codec.ServerStatusDetailResponseProtoCodec;
import org.selvenix.block.api.schema.ServerStatusDetailResponseSchema;

/**
 * Response message with status about the connected Block Node.
 * 
 * <p> This message provides details about the Block Node software and hardware versions and
 * some basic status information used to determine what services may be available.
 */
public final class ServerStatusDetailResponse {
    /**
     * The Protocol Buffers {@link Codec} for reading and writing the message in protobuf binary format
     */
    public static final Codec<ServerStatusDetailResponse> PROTOBUF = new ServerStatusDetailResponseProtoCodec();

    /**
     * The Protocol Buffers {@link JsonCodec} for reading and writing the message in protobuf JSON format
     */
    public static final JsonCodec<ServerStatusDetailResponse> JSON = new ServerStatusDetailResponseJsonCodec();

    /**
     * The default instance of {@link ServerStatusDetailResponse}. This can be used as a
     * default value in code, to avoid null checking, for example:
     * <pre>
     *     {@code
     *         // Result of getSomeMessage returning null
     *         final var result = getSomeMessage(arg1, arg2);
     *         // `message` is guaranteed to be non-null
     *         final var message = result != null ? result : ServerStatusDetailResponse.DEFAULT;
     *     }
     * </pre>
     */
    public static final ServerStatusDetailResponse DEFAULT = newBuilder().build();

    /**
     * Version information about the software running on the Block Node.
     */
    private final @Nullable BlockNodeVersions versionInformation;

    /**
     * A list of block ranges available from the Block Node.
     * 
     * <p> The ranges are returned in block number order, from earliest to latest. Each contiguous
     * range of blocks available is represented by a single entry in the list, if there are any gaps
     * in availability, the gap is represented by the end of one range and the beginning of another.
     */
    private final @NonNull List<BlockRange> availableRanges;

    /**
     * Tss Data.
     * 
     * <p>
     * If present, this message MUST contain the active tss parameters
     * used by the network when round 2 is to be changed.
     */
    private final @Nullable TssData tssData;

    /**
     * Node Address Book.
     * 
     * <p>The current Address Book of the network.
     */
    private final @Nullable NodeAddressBook nodeAddressBook;

    /**
     * A list of block ranges stored by the Block Node.
     * 
     * <p> The ranges are returned in block number order, from earliest to latest. Each contiguous
     * range of blocks stored is represented by a single entry in the list, if there are any gaps
     * in storage, the gap is represented by the end of one range and the beginning of another.
     */
    private final @NonNull List<BlockRange> storedRanges;

    /**
     * Ranged Address Book History.
     * 
     * <p> This is an array of historical address books.
     * 
     * <p> Each element will be correlated to the Block Range for which it was valid.
     */
    private final @Nullable RangedAddressBookHistory rangedAddressBookHistory;

    /**
     * Cache of the hash code for this instance.
     */
    private int $hashCode = -1;

    /**
     * Cache of the protobuf encoded size of this instance
     */
    private int $protobufEncodedSize = -1;

    /**
     * Fields parsed from the wire that did not match any known field, or null if there were none.
     */
    private final List<UnknownField> $unknownFields;

    /**
     * Overloaded convenience constructor.
     */
    public ServerStatusDetailResponse(final BlockNodeVersions versionInformation,
            final List<BlockRange> availableRanges, final TssData tssData, final NodeAddressBook nodeAddressBook,
            final List<BlockRange> storedRanges, final RangedAddressBookHistory rangedAddressBookHistory) {
        // Objects built through this constructor carry no unknown fields, so they encode, compare
        // and hash only the six named fields.
        $unknownFields = null;
        this.versionInformation = versionInformation;
        // A null list becomes an immutable empty list, so availableRanges() never returns null. A
        // non-null list is stored as passed, so the caller must not change it afterwards. A change
        // would go unseen by the cached size and hash.
        this.availableRanges = availableRanges == null ? Collections.emptyList() : availableRanges;
        this.tssData = tssData;
        this.nodeAddressBook = nodeAddressBook;
        // This follows the same rule as availableRanges: null becomes empty, and any other list is
        // kept as given.
        this.storedRanges = storedRanges == null ? Collections.emptyList() : storedRanges;
        this.rangedAddressBookHistory = rangedAddressBookHistory;
    }

    /**
     * All args constructor.
     *
     * @param versionInformation Version information about the software running on the Block Node.
     * @param availableRanges A list of block ranges available from the Block Node.
     * @param tssData Tss Data.
     * @param nodeAddressBook Node Address Book.
     * @param storedRanges A list of block ranges stored by the Block Node.
     * @param rangedAddressBookHistory Ranged Address Book History.
     * @param $unknownFields unknown fields that were parsed as a part of constructing this object.
     */
    @SuppressWarnings("DataFlowIssue")
    public ServerStatusDetailResponse(final BlockNodeVersions versionInformation,
            final List<BlockRange> availableRanges, final TssData tssData, final NodeAddressBook nodeAddressBook,
            final List<BlockRange> storedRanges, final RangedAddressBookHistory rangedAddressBookHistory,
            final List<UnknownField> $unknownFields) {
        // Unknown fields are wrapped read-only so callers cannot add to them through
        // getUnknownFields. The wrapper is a view, so the passed list must not be changed
        // afterwards.
        this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
        this.versionInformation = versionInformation;
        this.availableRanges = availableRanges == null ? Collections.emptyList() : availableRanges;
        this.tssData = tssData;
        this.nodeAddressBook = nodeAddressBook;
        this.storedRanges = storedRanges == null ? Collections.emptyList() : storedRanges;
        this.rangedAddressBookHistory = rangedAddressBookHistory;
    }

    /**
     * Version information about the software running on the Block Node.
     */
    public BlockNodeVersions versionInformation() {
        return versionInformation;
    }

    /**
     * A list of block ranges available from the Block Node.
     * 
     * <p> The ranges are returned in block number order, from earliest to latest. Each contiguous
     * range of blocks available is represented by a single entry in the list, if there are any gaps
     * in availability, the gap is represented by the end of one range and the beginning of another.
     */
    public List<BlockRange> availableRanges() {
        return availableRanges;
    }

    /**
     * Tss Data.
     * 
     * <p>
     * If present, this message MUST contain the active tss parameters
     * used by the network when round 2 is to be changed.
     */
    public TssData tssData() {
        return tssData;
    }

    /**
     * Node Address Book.
     * 
     * <p>The current Address Book of the network.
     */
    public NodeAddressBook nodeAddressBook() {
        return nodeAddressBook;
    }

    /**
     * A list of block ranges stored by the Block Node.
     * 
     * <p> The ranges are returned in block number order, from earliest to latest. Each contiguous
     * range of blocks stored is represented by a single entry in the list, if there are any gaps
     * in storage, the gap is represented by the end of one range and the beginning of another.
     */
    public List<BlockRange> storedRanges() {
        return storedRanges;
    }

    /**
     * Ranged Address Book History.
     * 
     * <p> This is an array of historical address books.
     * 
     * <p> Each element will be correlated to the Block Range for which it was valid.
     */
    public RangedAddressBookHistory rangedAddressBookHistory() {
        return rangedAddressBookHistory;
    }

    /**
     * Returns the fields that were parsed from the wire but that did not correspond to any known
     * protobuf field for this object, in wire order.
     *
     * <p>This is intended for advanced scenarios such as comparing two versions of a schema, in
     * which case unknown fields are usually written out again so as to not lose any data.
     */
    @NonNull
    public List<UnknownField> getUnknownFields() {
        // A null list is exposed as the shared empty list, so callers can always iterate the
        // result.
        return $unknownFields == null ? Collections.EMPTY_LIST : $unknownFields;
    }

    /**
     * Returns the protobuf-encoded size of this object in bytes. This is called by the default
     * protobuf {@link Codec} {@code write} method, in order to write out the size to the output
     * data stream.
     *
     * @return size of this object in bytes in protobuf format.
     */
    public int protobufSize() {
        // The cache uses -1 to mean "not yet computed". All fields are final, so every later call
        // returns the size stored here. If two threads race, both compute the same number.
        if ($protobufEncodedSize == -1) {
            int size = 0;
            // Each sizeOfMessage call adds the tag, the length prefix and the body of one message
            // field. The six fields are added in schema order so the total matches what the
            // protobuf codec writes.
            size += ProtoWriterTools.sizeOfMessage(ServerStatusDetailResponseSchema.VERSION_INFORMATION,
                    versionInformation, BlockNodeVersions.PROTOBUF);
            // For a repeated message field, the size counts a tag and length prefix for every
            // element. An empty list adds nothing.
            size += ProtoWriterTools.sizeOfMessageList(ServerStatusDetailResponseSchema.AVAILABLE_RANGES,
                    availableRanges, BlockRange.PROTOBUF);
            size += ProtoWriterTools.sizeOfMessage(ServerStatusDetailResponseSchema.TSS_DATA, tssData, TssData.PROTOBUF);
            size += ProtoWriterTools.sizeOfMessage(ServerStatusDetailResponseSchema.NODE_ADDRESS_BOOK, nodeAddressBook,
                    NodeAddressBook.PROTOBUF);
            size += ProtoWriterTools.sizeOfMessageList(ServerStatusDetailResponseSchema.STORED_RANGES, storedRanges,
                    BlockRange.PROTOBUF);
            size += ProtoWriterTools.sizeOfMessage(ServerStatusDetailResponseSchema.RANGED_ADDRESS_BOOK_HISTORY,
                    rangedAddressBookHistory, RangedAddressBookHistory.PROTOBUF);
            // Unknown fields are counted so that a parsed message re-encodes to its full wire
            // length, including data this class does not model.
            if ($unknownFields != null) {
                for (int i = 0; i < $unknownFields.size(); i++) {
                    UnknownField unknownField = $unknownFields.get(i);
                    // This is the wire tag: the field number shifted left three bits, ORed with
                    // the wire type ordinal. For example, field 20 with ordinal 2 gives 162, which
                    // takes two varint bytes.
                    size += ProtoWriterTools.sizeOfVarInt32(unknownField.field() << 3
                            | unknownField.wireType().ordinal());
                    // This counts the raw bytes kept for the unknown field. toIntExact throws
                    // ArithmeticException rather than wrapping if the length does not fit in an
                    // int.
                    size += Math.toIntExact(unknownField.bytes().length());
                }
            }
            // The size is stored only after every field has been added, so a partly computed value
            // is never cached.
            $protobufEncodedSize = size;
        }
        return $protobufEncodedSize;
    }

    /**
     * This method calculates and returns the hash code for this object. This is only
     * calculated once because the value is cached.
     */
    @Override
    public int hashCode() {
        // The hash uses the same -1 sentinel as the size cache. If the mixed result happens to be
        // -1, it is simply computed again on the next call.
        if ($hashCode == -1) {
            int result = 1;
            // A message field equal to DEFAULT's value (null here, since DEFAULT sets none) adds
            // nothing to the hash. An absent field and a default-valued field therefore hash
            // alike.
            if (versionInformation != null && !versionInformation.equals(DEFAULT.versionInformation)) {
                result = 31 * result + versionInformation.hashCode();
            }
            // The list is never null after construction, but the check is kept. Each element is
            // folded in order, so the same ranges in a different order hash differently.
            if (availableRanges != null) {
                for (var item : availableRanges) {
                    if (item != null) {
                        result = 31 * result + item.hashCode();
                    } else {
                        // A null element still shifts the accumulator, so its position affects the
                        // result.
                        result = 31 * result;
                    }
                }
            }
            if (tssData != null && !tssData.equals(DEFAULT.tssData)) {
                result = 31 * result + tssData.hashCode();
            }
            if (nodeAddressBook != null && !nodeAddressBook.equals(DEFAULT.nodeAddressBook)) {
                result = 31 * result + nodeAddressBook.hashCode();
            }
            if (storedRanges != null) {
                for (var item : storedRanges) {
                    if (item != null) {
                        result = 31 * result + item.hashCode();
                    } else {
                        result = 31 * result;
                    }
                }
            }
            if (rangedAddressBookHistory != null && !rangedAddressBookHistory.equals(DEFAULT.rangedAddressBookHistory)) {
                result = 31 * result + rangedAddressBookHistory.hashCode();
            }
            // Unknown fields take part in the hash, just as they take part in equals. Two messages
            // that differ only in unknown data hash differently.
            if ($unknownFields != null) {
                for (int i = 0; i < $unknownFields.size(); i++) {
                    result = 31 * result + $unknownFields.get(i).hashCode();
                }
            }
            // Spread the bits, to avoid producing the same hash code for typical
            // trivial cases, particularly zero.
            long hashCode = result;
            // The shift-add and xor-shift rounds mix the 32-bit accumulator across 64 bits. This
            // keeps small results such as 1 (all fields empty) from turning into small, clustered
            // hash codes.
            hashCode += (hashCode << 30);
            hashCode ^= (hashCode >>> 27);
            hashCode += (hashCode << 16);
            hashCode ^= (hashCode >>> 20);
            hashCode += (hashCode << 5);
            hashCode ^= (hashCode >>> 18);
            hashCode += (hashCode << 10);
            hashCode ^= (hashCode >>> 24);
            hashCode += (hashCode << 30);
            // Only the low 32 bits of the mixed value are kept.
            $hashCode = (int) hashCode;
        }
        return $hashCode;
    }

    /**
     * Compares two ServerStatusDetailResponse objects for equality.
     *
     * @param that the other object to compare with
     * @return true if the objects are equal
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(final Object that) {
        // The exact class is compared rather than using instanceof, so no other type is ever
        // treated as equal.
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        ServerStatusDetailResponse thatObj = (ServerStatusDetailResponse) that;
        // This is a shortcut: only when both hashes are already cached and they differ are the
        // objects known to be unequal. When either hash is still -1, the full field comparison
        // runs.
        if (this.$hashCode != -1 && thatObj.$hashCode != -1 && this.$hashCode != thatObj.$hashCode) {
            return false;
        }
        // The null checks come before equals so that a null field on this side never calls a
        // method. A null on the other side makes the later equals call return false.
        if (this.versionInformation == null && thatObj.versionInformation != null) {
            return false;
        }
        if (this.versionInformation != null && !this.versionInformation.equals(thatObj.versionInformation)) {
            return false;
        }
        if (this.availableRanges == null && thatObj.availableRanges != null) {
            return false;
        }
        // List equality is element-wise and depends on order, which matches the ordered ranges the
        // hash folds in.
        if (this.availableRanges != null && !this.availableRanges.equals(thatObj.availableRanges)) {
            return false;
        }
        if (this.tssData == null && thatObj.tssData != null) {
            return false;
        }
        if (this.tssData != null && !this.tssData.equals(thatObj.tssData)) {
            return false;
        }
        if (this.nodeAddressBook == null && thatObj.nodeAddressBook != null) {
            return false;
        }
        if (this.nodeAddressBook != null && !this.nodeAddressBook.equals(thatObj.nodeAddressBook)) {
            return false;
        }
        if (this.storedRanges == null && thatObj.storedRanges != null) {
            return false;
        }
        if (this.storedRanges != null && !this.storedRanges.equals(thatObj.storedRanges)) {
            return false;
        }
        if (this.rangedAddressBookHistory == null && thatObj.rangedAddressBookHistory != null) {
            return false;
        }
        if (this.rangedAddressBookHistory != null
                && !this.rangedAddressBookHistory.equals(thatObj.rangedAddressBookHistory)) {
            return false;
        }
        // A null unknown-field list and an empty one count as equal, in both directions.
        if (this.$unknownFields != null && !this.$unknownFields.isEmpty()) {
            // Comparing sizes first avoids walking the lists when the counts already differ.
            if (thatObj.$unknownFields == null || this.$unknownFields.size() != thatObj.$unknownFields.size()) {
                return false;
            }
            if (!this.$unknownFields.equals(thatObj.$unknownFields)) {
                return false;
            }
        } else if (thatObj.$unknownFields != null && !thatObj.$unknownFields.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Creates a string representation of this object.
     */
    @Override
    public String toString() {
        // Unknown fields are appended only when there are some, so a message without them prints
        // just the six named fields.
        String $ufstr = null;
        if (this.$unknownFields != null && !this.$unknownFields.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.$unknownFields.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                // Each unknown field writes its own text into the shared builder, separated by a
                // comma.
                this.$unknownFields.get(i).printToString(sb);
            }
            $ufstr = sb.toString();
        }
        return "ServerStatusDetailResponse[" + "versionInformation=" + this.versionInformation + ", "
                + "availableRanges=" + this.availableRanges + ", " + "tssData=" + this.tssData + ", "
                + "nodeAddressBook=" + this.nodeAddressBook + ", " + "storedRanges=" + this.storedRanges + ", "
                + "rangedAddressBookHistory=" + this.rangedAddressBookHistory + (($ufstr == null) ? "" : (", " + $ufstr))
                + "]";
    }

    /**
     * Convenience method for checking the presence of field versionInformation.
     *
     * <p>This method relies on the fact that the versionInformation field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, the value will be null.
     *
     * @return true if set, false otherwise.
     * @see ServerStatusDetailResponse#versionInformationOrElse(BlockNodeVersions)
     * @see ServerStatusDetailResponse#versionInformationOrThrow
     */
    public boolean hasVersionInformation() {
        return versionInformation != null;
    }

    /**
     * A POJO getter for the optional message field versionInformation.
     *
     * <p>This method relies on the fact that the versionInformation field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will return the
     * supplied default value instead.
     *
     * <p>If there is any chance the versionInformation field is "not present", and if that requires
     * special handling in your code, you should use this method, which provides a type-safe
     * way to handle the possibility of an optional value.
     *
     * @param defaultValue A non-null default value to return if the field is "not present". If
     *     a null default is supplied, then the null may be returned, but that
     *     use-case indicates a design problem.
     * @return BlockNodeVersions if the field is present, otherwise the supplied default value
     */
    public BlockNodeVersions versionInformationOrElse(@NonNull final BlockNodeVersions defaultValue) {
        // The default is returned unchecked, so passing null makes this return null when the field
        // is absent.
        return hasVersionInformation() ? versionInformation : defaultValue;
    }

    /**
     * A POJO getter for required message field versionInformation.
     *
     * <p>This method relies on the fact that the versionInformation field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will throw.
     *
     * <p>If this method is called on a field that is not set, the result is always a
     * <code>java.lang.NullPointerException</code>, never <code>null</code>.
     *
     * @return BlockNodeVersions if the field is present, throws otherwise
     * @throws java.lang.NullPointerException if this field is not present
     */
    @NonNull
    public BlockNodeVersions versionInformationOrThrow() {
        // This throws NullPointerException with the field name when the field is absent, and never
        // returns null.
        return Objects.requireNonNull(versionInformation, "Field versionInformation is null");
    }

    /**
     * A "fluent-style" functional notation for providing lambda methods to be called if
     * this is present.
     *
     * <p>If the versionInformation field is "not present", then the consumer will not be called.
     *
     * <p>To gracefully handle "not present" values, use {@link
     * #versionInformationOrElse(BlockNodeVersions)} instead.
     *
     * @param ifPresent consumer function to be called for the present value, if present.
     * @throws NullPointerException if the supplied lambda is null
     * @see #hasVersionInformation()
     * @see #versionInformationOrElse(BlockNodeVersions)
     */
    public void ifVersionInformation(@NonNull final Consumer<BlockNodeVersions> ifPresent) {
        if (hasVersionInformation()) {
            // The consumer runs only for a present value. It is not checked for null, so a null
            // consumer fails only when the field is set.
            ifPresent.accept(versionInformation);
        }
    }

    /**
     * Convenience method for checking the presence of field tssData.
     *
     * <p>This method relies on the fact that the tssData field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, the value will be null.
     *
     * @return true if set, false otherwise.
     * @see ServerStatusDetailResponse#tssDataOrElse(TssData)
     * @see ServerStatusDetailResponse#tssDataOrThrow
     */
    public boolean hasTssData() {
        return tssData != null;
    }

    /**
     * A POJO getter for the optional message field tssData.
     *
     * <p>This method relies on the fact that the tssData field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will return the
     * supplied default value instead.
     *
     * <p>If there is any chance the tssData field is "not present", and if that requires
     * special handling in your code, you should use this method, which provides a type-safe
     * way to handle the possibility of an optional value.
     *
     * @param defaultValue A non-null default value to return if the field is "not present". If
     *     a null default is supplied, then the null may be returned, but that
     *     use-case indicates a design problem.
     * @return TssData if the field is present, otherwise the supplied default value
     */
    public TssData tssDataOrElse(@NonNull final TssData defaultValue) {
        // As with versionInformationOrElse, a null default may come back when tssData is absent.
        return hasTssData() ? tssData : defaultValue;
    }

    /**
     * A POJO getter for required message field tssData.
     *
     * <p>This method relies on the fact that the tssData field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will throw.
     *
     * <p>If this method is called on a field that is not set, the result is always a
     * <code>java.lang.NullPointerException</code>, never <code>null</code>.
     *
     * @return TssData if the field is present, throws otherwise
     * @throws java.lang.NullPointerException if this field is not present
     */
    @NonNull
    public TssData tssDataOrThrow() {
        return Objects.requireNonNull(tssData, "Field tssData is null");
    }

    /**
     * A "fluent-style" functional notation for providing lambda methods to be called if
     * this is present.
     *
     * <p>If the tssData field is "not present", then the consumer will not be called.
     *
     * <p>To gracefully handle "not present" values, use {@link
     * #tssDataOrElse(TssData)} instead.
     *
     * @param ifPresent consumer function to be called for the present value, if present.
     * @throws NullPointerException if the supplied lambda is null
     * @see #hasTssData()
     * @see #tssDataOrElse(TssData)
     */
    public void ifTssData(@NonNull final Consumer<TssData> ifPresent) {
        if (hasTssData()) {
            ifPresent.accept(tssData);
        }
    }

    /**
     * Convenience method for checking the presence of field nodeAddressBook.
     *
     * <p>This method relies on the fact that the nodeAddressBook field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, the value will be null.
     *
     * @return true if set, false otherwise.
     * @see ServerStatusDetailResponse#nodeAddressBookOrElse(NodeAddressBook)
     * @see ServerStatusDetailResponse#nodeAddressBookOrThrow
     */
    public boolean hasNodeAddressBook() {
        return nodeAddressBook != null;
    }

    /**
     * A POJO getter for the optional message field nodeAddressBook.
     *
     * <p>This method relies on the fact that the nodeAddressBook field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will return the
     * supplied default value instead.
     *
     * <p>If there is any chance the nodeAddressBook field is "not present", and if that requires
     * special handling in your code, you should use this method, which provides a type-safe
     * way to handle the possibility of an optional value.
     *
     * @param defaultValue A non-null default value to return if the field is "not present". If
     *     a null default is supplied, then the null may be returned, but that
     *     use-case indicates a design problem.
     * @return NodeAddressBook if the field is present, otherwise the supplied default value
     */
    public NodeAddressBook nodeAddressBookOrElse(@NonNull final NodeAddressBook defaultValue) {
        // A null default may come back when nodeAddressBook is absent.
        return hasNodeAddressBook() ? nodeAddressBook : defaultValue;
    }

    /**
     * A POJO getter for required message field nodeAddressBook.
     *
     * <p>This method relies on the fact that the nodeAddressBook field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will throw.
     *
     * <p>If this method is called on a field that is not set, the result is always a
     * <code>java.lang.NullPointerException</code>, never <code>null</code>.
     *
     * @return NodeAddressBook if the field is present, throws otherwise
     * @throws java.lang.NullPointerException if this field is not present
     */
    @NonNull
    public NodeAddressBook nodeAddressBookOrThrow() {
        return Objects.requireNonNull(nodeAddressBook, "Field nodeAddressBook is null");
    }

    /**
     * A "fluent-style" functional notation for providing lambda methods to be called if
     * this is present.
     *
     * <p>If the nodeAddressBook field is "not present", then the consumer will not be called.
     *
     * <p>To gracefully handle "not present" values, use {@link
     * #nodeAddressBookOrElse(NodeAddressBook)} instead.
     *
     * @param ifPresent consumer function to be called for the present value, if present.
     * @throws NullPointerException if the supplied lambda is null
     * @see #hasNodeAddressBook()
     * @see #nodeAddressBookOrElse(NodeAddressBook)
     */
    public void ifNodeAddressBook(@NonNull final Consumer<NodeAddressBook> ifPresent) {
        if (hasNodeAddressBook()) {
            ifPresent.accept(nodeAddressBook);
        }
    }

    /**
     * Convenience method for checking the presence of field rangedAddressBookHistory.
     *
     * <p>This method relies on the fact that the rangedAddressBookHistory field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, the value will be null.
     *
     * @return true if set, false otherwise.
     * @see ServerStatusDetailResponse#rangedAddressBookHistoryOrElse(RangedAddressBookHistory)
     * @see ServerStatusDetailResponse#rangedAddressBookHistoryOrThrow
     */
    public boolean hasRangedAddressBookHistory() {
        return rangedAddressBookHistory != null;
    }

    /**
     * A POJO getter for the optional message field rangedAddressBookHistory.
     *
     * <p>This method relies on the fact that the rangedAddressBookHistory field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will return the
     * supplied default value instead.
     *
     * <p>If there is any chance the rangedAddressBookHistory field is "not present", and if that requires
     * special handling in your code, you should use this method, which provides a type-safe
     * way to handle the possibility of an optional value.
     *
     * @param defaultValue A non-null default value to return if the field is "not present". If
     *     a null default is supplied, then the null may be returned, but that
     *     use-case indicates a design problem.
     * @return RangedAddressBookHistory if the field is present, otherwise the supplied default value
     */
    public RangedAddressBookHistory rangedAddressBookHistoryOrElse(@NonNull final RangedAddressBookHistory defaultValue) {
        // A null default may come back when rangedAddressBookHistory is absent.
        return hasRangedAddressBookHistory() ? rangedAddressBookHistory : defaultValue;
    }

    /**
     * A POJO getter for required message field rangedAddressBookHistory.
     *
     * <p>This method relies on the fact that the rangedAddressBookHistory field is an optional message,
     * where a "present" value is a record with a non-null value. If the field was not
     * explicitly set, it will be considered "not present", and this method will throw.
     *
     * <p>If this method is called on a field that is not set, the result is always a
     * <code>java.lang.NullPointerException</code>, never <code>null</code>.
     *
     * @return RangedAddressBookHistory if the field is present, throws otherwise
     * @throws java.lang.NullPointerException if this field is not present
     */
    @NonNull
    public RangedAddressBookHistory rangedAddressBookHistoryOrThrow() {
        return Objects.requireNonNull(rangedAddressBookHistory, "Field rangedAddressBookHistory is null");
    }

    /**
     * A "fluent-style" functional notation for providing lambda methods to be called if
     * this is present.
     *
     * <p>If the rangedAddressBookHistory field is "not present", then the consumer will not be called.
     *
     * <p>To gracefully handle "not present" values, use {@link
     * #rangedAddressBookHistoryOrElse(RangedAddressBookHistory)} instead.
     *
     * @param ifPresent consumer function to be called for the present value, if present.
     * @throws NullPointerException if the supplied lambda is null
     * @see #hasRangedAddressBookHistory()
     * @see #rangedAddressBookHistoryOrElse(RangedAddressBookHistory)
     */
    public void ifRangedAddressBookHistory(@NonNull final Consumer<RangedAddressBookHistory> ifPresent) {
        if (hasRangedAddressBookHistory()) {
            ifPresent.accept(rangedAddressBookHistory);
        }
    }

    /**
     * Create a builder initialized with the values of this object.
     */
    public Builder copyBuilder() {
        // The copy keeps the unknown fields, as well as the same list instances for both range
        // lists.
        return new Builder(versionInformation, availableRanges, tssData, nodeAddressBook, storedRanges,
                rangedAddressBookHistory, $unknownFields);
    }

    /**
     * Create a {@link ServerStatusDetailResponse.Builder} with defaults.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A mutable builder for conveniently creating {@link ServerStatusDetailResponse} instances.
     */
    public static final class Builder {
        /**
         * The builder starts with the same values DEFAULT has: null message fields and immutable
         * empty lists.
         */
        private @Nullable BlockNodeVersions versionInformation = null;
        private @NonNull List<BlockRange> availableRanges = Collections.emptyList();
        private @Nullable TssData tssData = null;
        private @Nullable NodeAddressBook nodeAddressBook = null;
        private @NonNull List<BlockRange> storedRanges = Collections.emptyList();
        private @Nullable RangedAddressBookHistory rangedAddressBookHistory = null;

        private final List<UnknownField> $unknownFields;

        /**
         * Overloaded convenience builder constructor.
         */
        public Builder() {
            $unknownFields = null;
        }

        /**
         * Overloaded convenience builder constructor.
         */
        public Builder(BlockNodeVersions versionInformation, List<BlockRange> availableRanges, TssData tssData,
                NodeAddressBook nodeAddressBook, List<BlockRange> storedRanges,
                RangedAddressBookHistory rangedAddressBookHistory) {
            $unknownFields = null;
            this.versionInformation = versionInformation;
            this.availableRanges = availableRanges == null ? Collections.emptyList() : availableRanges;
            this.tssData = tssData;
            this.nodeAddressBook = nodeAddressBook;
            this.storedRanges = storedRanges == null ? Collections.emptyList() : storedRanges;
            this.rangedAddressBookHistory = rangedAddressBookHistory;
        }

        /**
         * Overloaded convenience builder constructor.
         */
        public Builder(BlockNodeVersions versionInformation, List<BlockRange> availableRanges, TssData tssData,
                NodeAddressBook nodeAddressBook, List<BlockRange> storedRanges,
                RangedAddressBookHistory rangedAddressBookHistory, List<UnknownField> $unknownFields) {
            // The read-only wrapper is applied here too. build() passes these fields on.
            this.$unknownFields = $unknownFields == null ? null : Collections.unmodifiableList($unknownFields);
            this.versionInformation = versionInformation;
            this.availableRanges = availableRanges == null ? Collections.emptyList() : availableRanges;
            this.tssData = tssData;
            this.nodeAddressBook = nodeAddressBook;
            this.storedRanges = storedRanges == null ? Collections.emptyList() : storedRanges;
            this.rangedAddressBookHistory = rangedAddressBookHistory;
        }

        /**
         * Create a {@link ServerStatusDetailResponse} instance from the values
         * currently in this builder.
         */
        public ServerStatusDetailResponse build() {
            return new ServerStatusDetailResponse(versionInformation, availableRanges, tssData, nodeAddressBook,
                    storedRanges, rangedAddressBookHistory, $unknownFields);
        }

        /**
         * Passing null clears the field, so it reads as absent. A bare null literal is ambiguous
         * between this overload and the Builder one, so it needs a cast.
         */
        public Builder versionInformation(@Nullable BlockNodeVersions value) {
            this.versionInformation = value;
            return this;
        }

        /**
         * Sets a new value for versionInformation. as a nested builder. The builder will be
         * converted to an object, which may require data validation. If the object is not
         * valid, an {@link Exception} will be thrown.
         *
         * @param value A {@link BlockNodeVersions.Builder} representing the complex object to be built.
         * @return This builder instance, updated to set versionInformation to value
         */
        public Builder versionInformation(BlockNodeVersions.Builder value) {
            // The nested builder is built right away, so any exception from build() is thrown
            // here. A null builder throws NullPointerException.
            this.versionInformation = value.build();
            return this;
        }

        public Builder availableRanges(@NonNull List<BlockRange> value) {
            // Null is accepted and stored as an empty list, despite the annotation.
            this.availableRanges = value != null ? value : Collections.emptyList();
            return this;
        }

        public Builder availableRanges(BlockRange... value) {
            // List.of gives an immutable copy of the array, and it throws NullPointerException if
            // any element is null.
            this.availableRanges = value == null ? Collections.emptyList() : List.of(value);
            return this;
        }

        public Builder tssData(@Nullable TssData value) {
            this.tssData = value;
            return this;
        }

        /**
         * Sets a new value for tssData. as a nested builder. The builder will be converted
         * to an object, which may require data validation. If the object is not valid,
         * a {@link Exception} will be thrown.
         *
         * @param value A {@link TssData.Builder} representing the complex object to be built.
         * @return This builder instance, updated to set tssData to value
         */
        public Builder tssData(TssData.Builder value) {
            // The nested builder is built immediately, so later changes to it do not affect this
            // builder.
            this.tssData = value.build();
            return this;
        }

        public Builder nodeAddressBook(@Nullable NodeAddressBook value) {
            this.nodeAddressBook = value;
            return this;
        }

        /**
         * Sets a new value for nodeAddressBook. as a nested builder. The builder will be
         * converted to an object, which may require data validation. If the object is not
         * valid, an {@link Exception} will be thrown.
         *
         * @param value A {@link NodeAddressBook.Builder} representing the complex object to be built.
         * @return This builder instance, updated to set nodeAddressBook to value
         */
        public Builder nodeAddressBook(NodeAddressBook.Builder value) {
            // The nested builder is built immediately. A null argument throws
            // NullPointerException.
            this.nodeAddressBook = value.build();
            return this;
        }

        public Builder storedRanges(@NonNull List<BlockRange> value) {
            // Null becomes an empty list. Any other list is kept by reference.
            this.storedRanges = value != null ? value : Collections.emptyList();
            return this;
        }

        public Builder storedRanges(BlockRange... value) {
            // List.of rejects null elements and makes later changes to the array invisible here.
            this.storedRanges = value == null ? Collections.emptyList() : List.of(value);
            return this;
        }

        public Builder rangedAddressBookHistory(@Nullable RangedAddressBookHistory value) {
            this.rangedAddressBookHistory = value;
            return this;
        }

        /**
         * Sets a new value for rangedAddressBookHistory. as a nested builder. The builder will be
         * converted to an object, which may require data validation. If the object is not
         * valid, an {@link Exception} will be thrown.
         *
         * @param value A {@link RangedAddressBookHistory.Builder} representing the complex object to be built.
         * @return This builder instance, updated to set rangedAddressBookHistory to value
         */
        public Builder rangedAddressBookHistory(RangedAddressBookHistory.Builder value) {
            // The nested builder is built immediately, so any exception from its build() is raised
            // by this call.
            this.rangedAddressBookHistory = value.build();
            return this;
        }

        /**
         * Version information about the software running on the Block Node.
         */
        public BlockNodeVersions versionInformation() {
            return versionInformation;
        }

        /**
         * A list of block ranges available from the Block Node.
         * 
         * <p> The ranges are returned in block number order, from earliest to latest. Each contiguous
         * range of blocks available is represented by a single entry in the list, if there are any gaps
         * in availability, the gap is represented by the end of one range and the beginning of another.
         */
        public List<BlockRange> availableRanges() {
            // This returns the list currently held, which may be the caller's own list or an
            // immutable one.
            return availableRanges;
        }

        /**
         * Tss Data.
         * 
         * <p>
         * If present, this message MUST contain the active tss parameters
         * used by the network when round 2 is to be changed.
         */
        public TssData tssData() {
            return tssData;
        }

        /**
         * Node Address Book.
         * 
         * <p>The current Address Book of the network.
         */
        public NodeAddressBook nodeAddressBook() {
            return nodeAddressBook;
        }

        /**
         * A list of block ranges stored by the Block Node.
         * 
         * <p> The ranges are returned in block number order, from earliest to latest. Each contiguous
         * range of blocks stored is represented by a single entry in the list, if there are any gaps
         * in storage, the gap is represented by the end of one range and the beginning of another.
         */
        public List<BlockRange> storedRanges() {
            return storedRanges;
        }

        /**
         * Ranged Address Book History.
         * 
         * <p> This is an array of historical address books.
         * 
         * <p> Each element will be correlated to the Block Range for which it was valid.
         */
        public RangedAddressBookHistory rangedAddressBookHistory() {
            return rangedAddressBookHistory;
        }
    }
}
