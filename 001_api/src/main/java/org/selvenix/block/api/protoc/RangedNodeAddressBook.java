/*
 * Holds an immutable protocol-buffer message that pairs an optional NodeAddressBook with a start
 * block and an end block, and moves it to and from the wire format. Instances come only from the
 * nested Builder or from PARSER, which fills a fresh Builder through its tag-reading mergeFrom and
 * then calls buildPartial. The Builder records which fields were set in its own bitField0_, and
 * buildPartial copies only those fields into the new message. The message keeps a presence bit for
 * the address book only: the two block numbers count as absent when they are zero. writeTo,
 * getSerializedSize, equals and hashCode all follow that same rule.
 */
package org.selvenix.block.api.protoc;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Both constructors are private, so callers get instances through newBuilder, toBuilder, the
 * parseFrom methods or getDefaultInstance.
 */
public final class RangedNodeAddressBook
        extends GeneratedMessage
        implements RangedNodeAddressBookOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * The parent constructor carries over the builder's unknown fields; buildPartial then fills in
     * the declared fields.
     */
    private RangedNodeAddressBook(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used only by the static initializer to create DEFAULT_INSTANCE, whose fields all stay at
     * their zero or null defaults.
     */
    private RangedNodeAddressBook() {}

    public static final Descriptors.Descriptor getDescriptor() {
        return NodeService.internal_static_org_selvenix_block_api_RangedNodeAddressBook_descriptor;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return NodeService.internal_static_org_selvenix_block_api_RangedNodeAddressBook_descriptor;
    }

    /**
     * Reflection-based access, such as by field name through the descriptor, goes through this
     * table; ensureFieldAccessorsInitialized binds it to this class and its Builder before first
     * use.
     */
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NodeService
                .internal_static_org_selvenix_block_api_RangedNodeAddressBook_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RangedNodeAddressBook.class, RangedNodeAddressBook.Builder.class);
    }

    /**
     * Bit 0x1 is set when an address book is present; the block numbers have no presence bit in
     * the message.
     */
    private int bitField0_;

    public static final int ADDRESS_BOOK_FIELD_NUMBER = 1;

    /**
     * Stays null in DEFAULT_INSTANCE and whenever the builder never set it; the getters hide that
     * null.
     */
    private com.hederahashgraph.api.proto.java.NodeAddressBook addressBook_;

    @Override
    public boolean hasAddressBook() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public com.hederahashgraph.api.proto.java.NodeAddressBook getAddressBook() {
        // Returns the shared NodeAddressBook default instance instead of null, so callers can read
        // nested fields without a null check and use hasAddressBook to tell the cases apart.
        return addressBook_ == null
                ? com.hederahashgraph.api.proto.java.NodeAddressBook.getDefaultInstance()
                : addressBook_;
    }

    @Override
    public com.hederahashgraph.api.proto.java.NodeAddressBookOrBuilder getAddressBookOrBuilder() {
        return addressBook_ == null
                ? com.hederahashgraph.api.proto.java.NodeAddressBook.getDefaultInstance()
                : addressBook_;
    }

    public static final int START_BLOCK_FIELD_NUMBER = 2;

    /**
     * Zero means unset: writeTo skips it and mergeFrom does not copy it.
     */
    private long startBlock_ = 0L;

    @Override
    public long getStartBlock() {
        return startBlock_;
    }

    public static final int END_BLOCK_FIELD_NUMBER = 3;

    private long endBlock_ = 0L;

    @Override
    public long getEndBlock() {
        return endBlock_;
    }

    /**
     * -1 means not yet computed, 1 means initialized and 0 means not. With no required fields, the
     * first call always stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Fields are written in field-number order, with the nested message length-prefixed under
        // field 1.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(1, getAddressBook());
        }
        // Zero is skipped, so a message with startBlock 0 encodes the same as one that never set
        // it, and it reads back as 0.
        if (startBlock_ != 0L) {
            output.writeUInt64(2, startBlock_);
        }
        if (endBlock_ != 0L) {
            output.writeUInt64(3, endBlock_);
        }
        // Unknown fields kept from parsing are written back after the known ones, so a message
        // passed through here does not lose data it could not interpret.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. The message is immutable, so the first computed size can be
        // reused.
        int size = memoizedSize;
        if (size != -1) return size;

        // The conditions below must match writeTo exactly or the length prefixes written for
        // nested or delimited messages would be wrong. For example, startBlock 5 costs 2 bytes
        // (tag 16 and value 5, one byte each), and endBlock 300 costs 3 bytes (tag 24 plus a
        // two-byte varint).
        size = 0;
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(1, getAddressBook());
        }
        if (startBlock_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(2, startBlock_);
        }
        if (endBlock_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(3, endBlock_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A different message type falls through to the parent comparison instead of returning
        // false directly.
        if (!(obj instanceof RangedNodeAddressBook)) {
            return super.equals(obj);
        }
        RangedNodeAddressBook other = (RangedNodeAddressBook) obj;

        // Presence is compared first, so an unset address book never equals one explicitly set to
        // an empty book. The block numbers need no such check because zero and unset are the same.
        if (hasAddressBook() != other.hasAddressBook()) return false;
        if (hasAddressBook()) {
            if (!getAddressBook().equals(other.getAddressBook())) return false;
        }
        if (getStartBlock() != other.getStartBlock()) return false;
        if (getEndBlock() != other.getEndBlock()) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A memoized value of 0 counts as not computed, so a hash that truly works out to 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor keeps messages of different types with the same field values
        // from colliding.
        hash = (19 * hash) + getDescriptor().hashCode();
        // The address book is hashed only when present, which matches equals. The block numbers
        // are always mixed in, so zero and unset hash the same.
        if (hasAddressBook()) {
            hash = (37 * hash) + ADDRESS_BOOK_FIELD_NUMBER;
            hash = (53 * hash) + getAddressBook().hashCode();
        }
        hash = (37 * hash) + START_BLOCK_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(getStartBlock());
        hash = (37 * hash) + END_BLOCK_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(getEndBlock());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload hands its input to PARSER; the registry variants resolve extensions
     * in nested messages.
     */
    public static RangedNodeAddressBook parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RangedNodeAddressBook parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RangedNodeAddressBook parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RangedNodeAddressBook parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static RangedNodeAddressBook parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static RangedNodeAddressBook parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException, so read failures reach the caller as
     * IOException instead of being wrapped.
     */
    public static RangedNodeAddressBook parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static RangedNodeAddressBook parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static RangedNodeAddressBook parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static RangedNodeAddressBook parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static RangedNodeAddressBook parseFrom(CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static RangedNodeAddressBook parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Going through DEFAULT_INSTANCE.toBuilder takes the cheap path that skips merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RangedNodeAddressBook prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // A copy of a non-default message is made by merging its fields into a fresh builder,
        // which sets the matching presence bits.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        // The parent link lets a builder nested inside an enclosing builder tell that enclosing
        // builder about changes.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of the message. Its bitField0_ uses 0x1 for the address book, 0x2 for
     * startBlock and 0x4 for endBlock, and each set or merge call turns on the matching bit.
     */
    public static final class Builder
            extends GeneratedMessage.Builder<Builder>
            implements RangedNodeAddressBookOrBuilder {

        public static final Descriptors.Descriptor getDescriptor() {
            return NodeService
                    .internal_static_org_selvenix_block_api_RangedNodeAddressBook_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return NodeService
                    .internal_static_org_selvenix_block_api_RangedNodeAddressBook_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RangedNodeAddressBook.class, RangedNodeAddressBook.Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library turns on alwaysUseFieldBuilders, the nested field builder is
            // created up front instead of on first access.
            if (RangedNodeAddressBook.alwaysUseFieldBuilders) {
                internalGetAddressBookFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            addressBook_ = null;
            // Disposing detaches the nested builder from this one so that later edits to it no
            // longer mark this builder changed.
            if (addressBookBuilder_ != null) {
                addressBookBuilder_.dispose();
                addressBookBuilder_ = null;
            }
            startBlock_ = 0L;
            endBlock_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return NodeService
                    .internal_static_org_selvenix_block_api_RangedNodeAddressBook_descriptor;
        }

        @Override
        public RangedNodeAddressBook getDefaultInstanceForType() {
            return RangedNodeAddressBook.getDefaultInstance();
        }

        @Override
        public RangedNodeAddressBook build() {
            // isInitialized is always true here, so build never throws; it behaves like
            // buildPartial.
            RangedNodeAddressBook result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public RangedNodeAddressBook buildPartial() {
            RangedNodeAddressBook result = new RangedNodeAddressBook(this);
            // With no bits set, the result keeps the defaults from its constructor and the copy
            // step is skipped.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(RangedNodeAddressBook result) {
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            // When a nested builder exists it holds the current value, and building it takes a
            // snapshot so that later edits to the builder do not reach the result.
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.addressBook_ =
                        addressBookBuilder_ == null ? addressBook_ : addressBookBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            // Scalars are copied only when their bit is set; a cleared or never-set field stays 0L
            // in the result.
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.startBlock_ = startBlock_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.endBlock_ = endBlock_;
            }
            // Only the address-book bit carries over, because the message tracks presence for that
            // field alone.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of this type take the typed, field-aware path; any other Message goes
            // through the parent's descriptor-based merge.
            if (other instanceof RangedNodeAddressBook) {
                return mergeFrom((RangedNodeAddressBook) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(RangedNodeAddressBook other) {
            // Merging the default instance changes nothing, so this returns at once.
            if (other == RangedNodeAddressBook.getDefaultInstance()) return this;
            // The address book is merged field by field instead of replaced, so values already in
            // this builder that other lacks are kept.
            if (other.hasAddressBook()) {
                mergeAddressBook(other.getAddressBook());
            }
            // Only nonzero values overwrite; a zero in other cannot reset a value set here.
            if (other.getStartBlock() != 0L) {
                setStartBlock(other.getStartBlock());
            }
            if (other.getEndBlock() != 0L) {
                setEndBlock(other.getEndBlock());
            }
            // Unknown fields from other are appended to this builder's own.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Unlike the parse overloads that omit the registry, this entry point needs a non-null
            // registry.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is the field number shifted left three bits, ORed with the wire
                    // type. A tag of 0 means the end of the input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 is field 1 with wire type 2 (length-delimited). The bytes are merged
                        // into the nested builder, so an address book that appears twice in the
                        // stream is combined instead of replaced.
                        case 10:
                            {
                                input.readMessage(
                                        internalGetAddressBookFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                        // 16 is field 2 with wire type 0 (varint). A later occurrence overwrites
                        // an earlier one.
                        case 16:
                            {
                                startBlock_ = input.readUInt64();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 16
                        // 24 is field 3 with wire type 0; a repeat overwrites an earlier value the
                        // same way.
                        case 24:
                            {
                                endBlock_ = input.readUInt64();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 24
                        // Any other tag is stored as an unknown field. A false return, such as on
                        // an end-group tag, stops the loop.
                        default:
                            {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the failure came from an underlying I/O error, that IOException is rethrown
                // instead of the protobuf wrapper.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder still learns about the fields
                // that were read before the error.
                onChanged();
            } // finally
            return this;
        }

        private int bitField0_;

        /**
         * Only one of addressBook_ and addressBookBuilder_ holds the current value: once the
         * nested builder exists, addressBook_ is set to null.
         */
        private com.hederahashgraph.api.proto.java.NodeAddressBook addressBook_;
        private SingleFieldBuilder<
                        com.hederahashgraph.api.proto.java.NodeAddressBook,
                        com.hederahashgraph.api.proto.java.NodeAddressBook.Builder,
                        com.hederahashgraph.api.proto.java.NodeAddressBookOrBuilder>
                addressBookBuilder_;

        public boolean hasAddressBook() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public com.hederahashgraph.api.proto.java.NodeAddressBook getAddressBook() {
            // The nested builder is checked first because, once it exists, it holds the live
            // value.
            if (addressBookBuilder_ == null) {
                return addressBook_ == null
                        ? com.hederahashgraph.api.proto.java.NodeAddressBook.getDefaultInstance()
                        : addressBook_;
            } else {
                return addressBookBuilder_.getMessage();
            }
        }

        public Builder setAddressBook(
                com.hederahashgraph.api.proto.java.NodeAddressBook value) {
            if (addressBookBuilder_ == null) {
                // In the plain-field path a null value is rejected here; in the builder path
                // setMessage receives it.
                if (value == null) {
                    throw new NullPointerException();
                }
                addressBook_ = value;
            } else {
                addressBookBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder setAddressBook(
                com.hederahashgraph.api.proto.java.NodeAddressBook.Builder builderForValue) {
            if (addressBookBuilder_ == null) {
                // The given builder is built right away, so later edits to it do not reach this
                // message.
                addressBook_ = builderForValue.build();
            } else {
                addressBookBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        public Builder mergeAddressBook(
                com.hederahashgraph.api.proto.java.NodeAddressBook value) {
            if (addressBookBuilder_ == null) {
                // An existing non-default value is combined with the new one through the nested
                // builder; otherwise the new value simply replaces it.
                if (((bitField0_ & 0x00000001) != 0)
                        && addressBook_ != null
                        && addressBook_
                                != com.hederahashgraph.api.proto.java.NodeAddressBook
                                        .getDefaultInstance()) {
                    getAddressBookBuilder().mergeFrom(value);
                } else {
                    addressBook_ = value;
                }
            } else {
                addressBookBuilder_.mergeFrom(value);
            }
            // The presence bit is set here only when addressBook_ holds a message after the merge.
            if (addressBook_ != null) {
                bitField0_ |= 0x00000001;
                onChanged();
            }
            return this;
        }

        public Builder clearAddressBook() {
            // Clears the presence bit along with the value so that hasAddressBook turns false and
            // buildPartial leaves the result's address book null.
            bitField0_ = (bitField0_ & ~0x00000001);
            addressBook_ = null;
            if (addressBookBuilder_ != null) {
                addressBookBuilder_.dispose();
                addressBookBuilder_ = null;
            }
            onChanged();
            return this;
        }

        public com.hederahashgraph.api.proto.java.NodeAddressBook.Builder getAddressBookBuilder() {
            // Marks the field present up front because the caller may edit the returned builder
            // directly, without any setter running here.
            bitField0_ |= 0x00000001;
            onChanged();
            return internalGetAddressBookFieldBuilder().getBuilder();
        }

        public com.hederahashgraph.api.proto.java.NodeAddressBookOrBuilder
                getAddressBookOrBuilder() {
            if (addressBookBuilder_ != null) {
                return addressBookBuilder_.getMessageOrBuilder();
            } else {
                return addressBook_ == null
                        ? com.hederahashgraph.api.proto.java.NodeAddressBook.getDefaultInstance()
                        : addressBook_;
            }
        }

        private SingleFieldBuilder<
                        com.hederahashgraph.api.proto.java.NodeAddressBook,
                        com.hederahashgraph.api.proto.java.NodeAddressBook.Builder,
                        com.hederahashgraph.api.proto.java.NodeAddressBookOrBuilder>
                internalGetAddressBookFieldBuilder() {
            // The nested builder is created on first request and seeded with the current value (or
            // the default instance). It reports its changes through getParentForChildren.
            if (addressBookBuilder_ == null) {
                addressBookBuilder_ =
                        new SingleFieldBuilder<
                                com.hederahashgraph.api.proto.java.NodeAddressBook,
                                com.hederahashgraph.api.proto.java.NodeAddressBook.Builder,
                                com.hederahashgraph.api.proto.java.NodeAddressBookOrBuilder>(
                                getAddressBook(), getParentForChildren(), isClean());
                // From here on the nested builder owns the value; every accessor checks
                // addressBookBuilder_ before addressBook_.
                addressBook_ = null;
            }
            return addressBookBuilder_;
        }

        private long startBlock_;

        @Override
        public long getStartBlock() {
            return startBlock_;
        }

        /**
         * Any long is accepted. It is written as uint64, so a negative value encodes as a large
         * unsigned number in 10 bytes.
         */
        public Builder setStartBlock(long value) {

            startBlock_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * The value goes back to 0 and its bit is cleared, so a later buildPartial leaves
         * startBlock at 0.
         */
        public Builder clearStartBlock() {
            bitField0_ = (bitField0_ & ~0x00000002);
            startBlock_ = 0L;
            onChanged();
            return this;
        }

        private long endBlock_;

        @Override
        public long getEndBlock() {
            return endBlock_;
        }

        /**
         * As with startBlock, nothing here checks endBlock against startBlock; any long is stored.
         */
        public Builder setEndBlock(long value) {

            endBlock_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Clearing endBlock works like clearStartBlock, but on bit 0x4.
         */
        public Builder clearEndBlock() {
            bitField0_ = (bitField0_ & ~0x00000004);
            endBlock_ = 0L;
            onChanged();
            return this;
        }
    }

    /**
     * Shared empty instance used by getAddressBook-style fallbacks, newBuilder and the equality
     * short-cut in mergeFrom.
     */
    private static final RangedNodeAddressBook DEFAULT_INSTANCE;

    static {
        // Checks that the protobuf runtime on the classpath supports this message class, before
        // any instance is created. A rejected check makes class initialization fail.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 34,
                /* patch= */ 0,
                /* suffix= */ "",
                "RangedNodeAddressBook");
        DEFAULT_INSTANCE = new RangedNodeAddressBook();
    }

    public static RangedNodeAddressBook getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The single parser instance, used by every parseFrom and parseDelimitedFrom method.
     */
    private static final Parser<RangedNodeAddressBook> PARSER =
            new AbstractParser<RangedNodeAddressBook>() {
                @Override
                public RangedNodeAddressBook parsePartialFrom(
                        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        // The work is done by the Builder's tag-reading mergeFrom, so parsing
                        // follows the same rules as merging into an existing builder.
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // Each failure path attaches whatever was read so far as the unfinished
                        // message, so the caller can inspect partial data through the exception.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException()
                                .setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // buildPartial is used instead of build because there are no required fields
                    // to check.
                    return builder.buildPartial();
                }
            };

    /**
     * The same PARSER is exposed here statically and through getParserForType on an instance.
     */
    public static Parser<RangedNodeAddressBook> parser() {
        return PARSER;
    }

    @Override
    public Parser<RangedNodeAddressBook> getParserForType() {
        return PARSER;
    }

    @Override
    public RangedNodeAddressBook getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
