/*
 * Holds a list of NetworkConnection entries and moves it to and from the Protocol Buffers wire
 * format, where each entry is field 1 and is written as a length-delimited nested message. Readers
 * get an immutable NetworkData through parseFrom, parser() or Builder.build(); a Builder collects
 * entries and decides when to copy the list. The Builder keeps the entries in one of two places: a
 * plain list in activeEndpoints_, or a RepeatedFieldBuilder once nested builders are requested.
 * Each Builder method checks which of these is active before it acts. Size and hash values are
 * cached on the message, which is safe because a built message is never changed afterwards.
 */
package org.selvenix.block.api.protoc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code org.selvenix.block.api.NetworkData}
 */
public final class NetworkData extends GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:org.selvenix.block.api.NetworkData)
        NetworkDataOrBuilder {
    /**
     * Fixed serialization id, so Java serialization of this class does not depend on the shape of
     * the class.
     */
    private static final long serialVersionUID = 0L;

    static {
        // Runs when the class loads and checks that the Protocol Buffers runtime is compatible
        // with the version this class targets; a mismatch fails class initialisation before any
        // message can be created.
        RuntimeVersion.
                validateProtobufGencodeVersion(
                        RuntimeVersion.RuntimeDomain.PUBLIC,
                        /* major= */ 4,
                        /* minor= */ 34,
                        /* patch= */ 0,
                        /* suffix= */ "",
                        "NetworkData");
    }

    // Use NetworkData.newBuilder() to construct.
    private NetworkData(GeneratedMessage.Builder<?> builder) {
        // The base constructor takes over the builder's unknown fields; the known list is assigned
        // afterwards by buildPartialRepeatedFields.
        super(builder);
    }

    /**
     * Used only for DEFAULT_INSTANCE; the shared immutable empty list means an empty message
     * allocates no list of its own.
     */
    private NetworkData() {
        activeEndpoints_ = Collections.emptyList();
    }

    /**
     * The descriptor lives in NetworkDataOuterClass and is shared by the message, its Builder and
     * reflection-based code.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return NetworkDataOuterClass.internal_static_org_selvenix_block_api_NetworkData_descriptor;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return NetworkDataOuterClass.internal_static_org_selvenix_block_api_NetworkData_descriptor;
    }

    /**
     * Prepares the reflection accessors on first use, binding them to both the message class and
     * its Builder class.
     */
    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return NetworkDataOuterClass.internal_static_org_selvenix_block_api_NetworkData_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        NetworkData.class, NetworkData.Builder.class);
    }

    /**
     * Wire field number of active_endpoints; it is also mixed into hashCode and forms the tag 10
     * that is matched during parsing.
     */
    public static final int ACTIVE_ENDPOINTS_FIELD_NUMBER = 1;
    /**
     * The warning is suppressed because List is not declared Serializable, though the lists stored
     * here come from the Builder.
     */
    @SuppressWarnings("serial")
    private List<NetworkConnection> activeEndpoints_;

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    @Override
    public List<NetworkConnection> getActiveEndpointsList() {
        // Returns the stored list itself rather than a new wrapper; when it comes through the
        // Builder it is always unmodifiable or a shared immutable list.
        return activeEndpoints_;
    }

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    @Override
    public List<? extends NetworkConnectionOrBuilder>
    getActiveEndpointsOrBuilderList() {
        // The same list serves as the read-only view, because every NetworkConnection also
        // implements NetworkConnectionOrBuilder.
        return activeEndpoints_;
    }

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    @Override
    public int getActiveEndpointsCount() {
        return activeEndpoints_.size();
    }

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    @Override
    public NetworkConnection getActiveEndpoints(int index) {
        // Plain List.get, so an index outside 0..count-1 throws IndexOutOfBoundsException.
        return activeEndpoints_.get(index);
    }

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    @Override
    public NetworkConnectionOrBuilder getActiveEndpointsOrBuilder(
            int index) {
        return activeEndpoints_.get(index);
    }

    /**
     * Three-state cache: -1 means not yet checked, 1 means initialized, 0 means missing required
     * data.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message has no required fields to check, so the first call records 1 and every later
        // call returns at the first test.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Entries are written in list order, one field-1 record each, so order survives a round
        // trip.
        for (int i = 0; i < activeEndpoints_.size(); i++) {
            output.writeMessage(1, activeEndpoints_.get(i));
        }
        // Unknown fields read during parsing are written back after the known ones, so fields this
        // class does not recognise are kept across re-serialization.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; after that the stored value is returned.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < activeEndpoints_.size(); i++) {
            // Each entry costs its tag, its length varint and its body; an entry whose body is 20
            // bytes costs 1 + 1 + 20 = 22 bytes.
            size += CodedOutputStream.computeMessageSize(1, activeEndpoints_.get(i));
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
        // The pattern binds other only for a NetworkData; any other type is handed to the base
        // class comparison.
        if (!(obj instanceof NetworkData other)) {
            return super.equals(obj);
        }

        // List equality compares entries pairwise in order, so the same endpoints in another order
        // are not equal.
        if (!getActiveEndpointsList()
                .equals(other.getActiveEndpointsList())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a hash that really works out to 0 is simply recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The field is mixed in only when the list is non-empty, so an empty list hashes the same
        // as a message that never set the field.
        if (getActiveEndpointsCount() > 0) {
            hash = (37 * hash) + ACTIVE_ENDPOINTS_FIELD_NUMBER;
            hash = (53 * hash) + getActiveEndpointsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload passes the input to PARSER, which throws
     * InvalidProtocolBufferException on malformed bytes.
     */
    public static NetworkData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NetworkData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NetworkData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NetworkData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NetworkData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NetworkData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException so read failures reach the caller as
     * IOException and are not wrapped as parse errors.
     */
    public static NetworkData parseFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static NetworkData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static NetworkData parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static NetworkData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static NetworkData parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static NetworkData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns an empty Builder, so every new builder starts
        // with no entries.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(NetworkData prototype) {
        // Merging appends the prototype's entries to the empty builder's list, which in practice
        // shares the prototype's list until the first edit.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging from the default instance would add nothing, so a fresh Builder is returned
        // directly.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is a field of another builder; the parent receives change
     * notifications from the new Builder.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code org.selvenix.block.api.NetworkData}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:org.selvenix.block.api.NetworkData)
            NetworkDataOrBuilder {
        /**
         * Same descriptor as the message, also exposed on the Builder for reflection callers.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return NetworkDataOuterClass.internal_static_org_selvenix_block_api_NetworkData_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return NetworkDataOuterClass.internal_static_org_selvenix_block_api_NetworkData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            NetworkData.class, NetworkData.Builder.class);
        }

        // Construct using org.selvenix.block.api.protoc.NetworkData.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        /**
         * Returns the Builder to its empty state in either mode; in field-builder mode the field
         * builder is kept and emptied, so the list stays null.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            if (activeEndpointsBuilder_ == null) {
                activeEndpoints_ = Collections.emptyList();
            } else {
                activeEndpoints_ = null;
                activeEndpointsBuilder_.clear();
            }
            // Clearing the ownership bit means the shared empty list is copied before any later
            // change.
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return NetworkDataOuterClass.internal_static_org_selvenix_block_api_NetworkData_descriptor;
        }

        @Override
        public NetworkData getDefaultInstanceForType() {
            return NetworkData.getDefaultInstance();
        }

        /**
         * isInitialized never fails for this type, so build never throws here and returns the same
         * result as buildPartial.
         */
        @Override
        public NetworkData build() {
            NetworkData result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public NetworkData buildPartial() {
            // The message is created first and its list is attached afterwards, in one of the two
            // ways that follow.
            NetworkData result = new NetworkData(this);
            buildPartialRepeatedFields(result);
            // The only bit used, 0x1, is cleared in buildPartialRepeatedFields before this test,
            // so the call is reached only if other bits are set.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(NetworkData result) {
            if (activeEndpointsBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    // The list handed to the message is wrapped as unmodifiable and the bit is
                    // cleared, so the next Builder edit copies the list instead of changing the
                    // built message.
                    activeEndpoints_ = Collections.unmodifiableList(activeEndpoints_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.activeEndpoints_ = activeEndpoints_;
            } else {
                // In field-builder mode the field builder produces the finished list from its
                // current entries and nested builders.
                result.activeEndpoints_ = activeEndpointsBuilder_.build();
            }
        }

        private void buildPartial0(NetworkData result) {
            int from_bitField0_ = bitField0_;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A NetworkData goes to the typed merge; any other Message takes the generic
            // reflection merge in the base class.
            if (other instanceof NetworkData) {
                return mergeFrom((NetworkData) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(NetworkData other) {
            // Identity test against the default instance: merging it would change nothing, so even
            // onChanged is skipped.
            if (other == NetworkData.getDefaultInstance()) return this;
            if (activeEndpointsBuilder_ == null) {
                if (!other.activeEndpoints_.isEmpty()) {
                    if (activeEndpoints_.isEmpty()) {
                        // When this builder holds no entries, the other message's immutable list
                        // is shared without copying; the cleared bit makes the next edit copy it
                        // first.
                        activeEndpoints_ = other.activeEndpoints_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise this builder's list is made private first, then the other
                        // message's entries are appended after the existing ones.
                        ensureActiveEndpointsIsMutable();
                        activeEndpoints_.addAll(other.activeEndpoints_);
                    }
                    onChanged();
                }
            } else {
                if (!other.activeEndpoints_.isEmpty()) {
                    // An empty field builder is dropped and the Builder goes back to list mode so
                    // the incoming list can be shared, as in the list branch above.
                    if (activeEndpointsBuilder_.isEmpty()) {
                        activeEndpointsBuilder_.dispose();
                        activeEndpointsBuilder_ = null;
                        activeEndpoints_ = other.activeEndpoints_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        // The field builder is created again at once only when
                        // alwaysUseFieldBuilders is set; otherwise it is created lazily on the
                        // next request for a nested builder.
                        activeEndpointsBuilder_ =
                                alwaysUseFieldBuilders ? internalGetActiveEndpointsFieldBuilder() : null;
                    } else {
                        activeEndpointsBuilder_.addAllMessages(other.activeEndpoints_);
                    }
                }
            }
            // Unknown fields of the other message are merged after the known field, and onChanged
            // runs once for the whole merge.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a Builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is read, so the Builder is left
            // unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field number 1 with the length-delimited wire type, i.e. one
                        // encoded NetworkConnection.
                        case 10: {
                            NetworkConnection m =
                                    input.readMessage(
                                            NetworkConnection.parser(),
                                            extensionRegistry);
                            // Each parsed entry is appended in arrival order in whichever mode is
                            // active, so repeated field-1 records build up the list.
                            if (activeEndpointsBuilder_ == null) {
                                ensureActiveEndpointsIsMutable();
                                activeEndpoints_.add(m);
                            } else {
                                activeEndpointsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        default: {
                            // Unrecognised tags are stored as unknown fields; false means an
                            // end-group tag was read, which also ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // IO failures carried inside the parse exception are rethrown as the original
                // IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is notified about entries
                // added before the failure.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 set means activeEndpoints_ is an ArrayList owned by this Builder that may be
         * changed in place; clear means it may be shared and must be copied before any change.
         */
        private int bitField0_;

        /**
         * Starts as the shared empty list with the bit clear, so nothing is allocated until the
         * first entry is added.
         */
        private List<NetworkConnection> activeEndpoints_ =
                Collections.emptyList();

        /**
         * Copy-on-write step: after a merge shares another message's list of 2 entries, the next
         * add first copies them into a new ArrayList of 2, sets the bit and then appends the
         * third, leaving the other message untouched.
         */
        private void ensureActiveEndpointsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                activeEndpoints_ = new ArrayList<NetworkConnection>(activeEndpoints_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until a nested builder is requested; once set, it holds the entries and
         * activeEndpoints_ is null.
         */
        private RepeatedFieldBuilder<NetworkConnection, NetworkConnection.Builder, NetworkConnectionOrBuilder> activeEndpointsBuilder_;

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        @Override
        public List<NetworkConnection> getActiveEndpointsList() {
            if (activeEndpointsBuilder_ == null) {
                // The view is read-only, so callers cannot change the Builder's list while
                // skipping ensureActiveEndpointsIsMutable and onChanged.
                return Collections.unmodifiableList(activeEndpoints_);
            } else {
                return activeEndpointsBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        @Override
        public int getActiveEndpointsCount() {
            if (activeEndpointsBuilder_ == null) {
                return activeEndpoints_.size();
            } else {
                return activeEndpointsBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        @Override
        public NetworkConnection getActiveEndpoints(int index) {
            if (activeEndpointsBuilder_ == null) {
                return activeEndpoints_.get(index);
            } else {
                return activeEndpointsBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder setActiveEndpoints(
                int index, NetworkConnection value) {
            // Null is rejected explicitly in list mode, since ArrayList would accept it; in
            // field-builder mode the value goes straight to the field builder.
            if (activeEndpointsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureActiveEndpointsIsMutable();
                activeEndpoints_.set(index, value);
                onChanged();
            } else {
                activeEndpointsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder setActiveEndpoints(
                int index, NetworkConnection.Builder builderForValue) {
            if (activeEndpointsBuilder_ == null) {
                ensureActiveEndpointsIsMutable();
                // The builder argument is built at once, so later changes to builderForValue do
                // not reach the stored entry.
                activeEndpoints_.set(index, builderForValue.build());
                onChanged();
            } else {
                activeEndpointsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder addActiveEndpoints(NetworkConnection value) {
            // Appends to the end; each add path first makes sure the list is owned by this
            // Builder.
            if (activeEndpointsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureActiveEndpointsIsMutable();
                activeEndpoints_.add(value);
                onChanged();
            } else {
                activeEndpointsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder addActiveEndpoints(
                int index, NetworkConnection value) {
            if (activeEndpointsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureActiveEndpointsIsMutable();
                // Inserts at index and shifts later entries right; index may equal the count,
                // which appends.
                activeEndpoints_.add(index, value);
                onChanged();
            } else {
                activeEndpointsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder addActiveEndpoints(
                NetworkConnection.Builder builderForValue) {
            // Appends a snapshot built from the given builder, so the same builder can be reused
            // for the next entry.
            if (activeEndpointsBuilder_ == null) {
                ensureActiveEndpointsIsMutable();
                activeEndpoints_.add(builderForValue.build());
                onChanged();
            } else {
                activeEndpointsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder addActiveEndpoints(
                int index, NetworkConnection.Builder builderForValue) {
            if (activeEndpointsBuilder_ == null) {
                ensureActiveEndpointsIsMutable();
                activeEndpoints_.add(index, builderForValue.build());
                onChanged();
            } else {
                activeEndpointsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder addAllActiveEndpoints(
                Iterable<? extends NetworkConnection> values) {
            if (activeEndpointsBuilder_ == null) {
                ensureActiveEndpointsIsMutable();
                // Appends the values in iteration order to the now-private list.
                AbstractMessageLite.Builder.addAll(
                        values, activeEndpoints_);
                onChanged();
            } else {
                activeEndpointsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder clearActiveEndpoints() {
            if (activeEndpointsBuilder_ == null) {
                // Going back to the shared empty list is cheaper than emptying the old list, which
                // may be shared or already handed to a built message.
                activeEndpoints_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                activeEndpointsBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public Builder removeActiveEndpoints(int index) {
            if (activeEndpointsBuilder_ == null) {
                ensureActiveEndpointsIsMutable();
                // The list is made private first, because removing from a shared immutable list
                // would throw or change another message.
                activeEndpoints_.remove(index);
                onChanged();
            } else {
                activeEndpointsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public NetworkConnection.Builder getActiveEndpointsBuilder(
                int index) {
            // Switches the Builder to field-builder mode for good; edits made through the returned
            // builder appear in the next build.
            return internalGetActiveEndpointsFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        @Override
        public NetworkConnectionOrBuilder getActiveEndpointsOrBuilder(
                int index) {
            // Without a field builder the stored message itself serves as the read-only view, and
            // no nested builder is created.
            if (activeEndpointsBuilder_ == null) {
                return activeEndpoints_.get(index);
            } else {
                return activeEndpointsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        @Override
        public List<? extends NetworkConnectionOrBuilder>
        getActiveEndpointsOrBuilderList() {
            // The field builder's view may hold live nested builders, so values can change as
            // those builders are edited.
            if (activeEndpointsBuilder_ != null) {
                return activeEndpointsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(activeEndpoints_);
            }
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public NetworkConnection.Builder addActiveEndpointsBuilder() {
            // Adds a new entry that starts from the default NetworkConnection and returns its
            // builder for filling in; it also switches to field-builder mode.
            return internalGetActiveEndpointsFieldBuilder().addBuilder(
                    NetworkConnection.getDefaultInstance());
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public NetworkConnection.Builder addActiveEndpointsBuilder(
                int index) {
            return internalGetActiveEndpointsFieldBuilder().addBuilder(
                    index, NetworkConnection.getDefaultInstance());
        }

        /**
         * <pre>
         * The set of active endpoints.
         * </pre>
         * <p>
         * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
         */
        public List<NetworkConnection.Builder>
        getActiveEndpointsBuilderList() {
            // Calling this forces field-builder mode even when the caller only reads the list.
            return internalGetActiveEndpointsFieldBuilder().getBuilderList();
        }

        /**
         * Creates the field builder only once, passing the current entries, whether this Builder
         * owns that list, the parent for change notices, and whether the Builder is clean.
         */
        private RepeatedFieldBuilder<NetworkConnection, NetworkConnection.Builder, NetworkConnectionOrBuilder>
        internalGetActiveEndpointsFieldBuilder() {
            if (activeEndpointsBuilder_ == null) {
                activeEndpointsBuilder_ = new RepeatedFieldBuilder<NetworkConnection, NetworkConnection.Builder, NetworkConnectionOrBuilder>(
                        activeEndpoints_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // The list is now held by the field builder, so it is set to null here to leave
                // only one place holding the entries.
                activeEndpoints_ = null;
            }
            return activeEndpointsBuilder_;
        }

        // @@protoc_insertion_point(builder_scope:org.selvenix.block.api.NetworkData)
    }

    // @@protoc_insertion_point(class_scope:org.selvenix.block.api.NetworkData)
    private static final NetworkData DEFAULT_INSTANCE;

    static {
        // Created after the runtime check above; it has no entries and is the identity used by
        // mergeFrom and toBuilder.
        DEFAULT_INSTANCE = new NetworkData();
    }

    /**
     * The same instance is returned on every call, so identity comparison with it is valid.
     */
    public static NetworkData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parsing fills a new Builder and returns buildPartial, so a message is produced without the
     * required-field check that build would make.
     */
    private static final Parser<NetworkData>
            PARSER = new AbstractParser<NetworkData>() {
        @Override
        public NetworkData parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On malformed input the entries read so far are attached to the exception as an
                // unfinished message for the caller to inspect.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // A missing-required-field failure is turned into the same parse exception type,
                // again with the partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other IO failures are wrapped so that parsePartialFrom only ever throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Returns the single shared parser, which other messages use when NetworkData is nested inside
     * them.
     */
    public static Parser<NetworkData> parser() {
        return PARSER;
    }

    @Override
    public Parser<NetworkData> getParserForType() {
        return PARSER;
    }

    /**
     * Returns the same shared default instance as the static getDefaultInstance.
     */
    @Override
    public NetworkData getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
