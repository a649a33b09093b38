package org.selvenix.block.api.protoc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the NetworkConnection message and its builder. Each has* method reports
 * presence of a message field, while the matching getter returns the default instance when the
 * field is unset, so check presence before treating a value as real.
 */
public interface NetworkConnectionOrBuilder extends
        // @@protoc_insertion_point(interface_extends:org.selvenix.block.api.NetworkConnection)
        MessageOrBuilder {

    /**
     * <pre>
     * Local endpoint specification.
     * </pre>
     *
     * @return Whether the local field is set.
     */
    boolean hasLocal();

    /**
     * <pre>
     * Local endpoint specification.
     * </pre>
     *
     * @return The local.
     */
    NetworkConnection.ConnectionReference getLocal();

    /**
     * <pre>
     * Local endpoint specification.
     * </pre>
     */
    NetworkConnection.ConnectionReferenceOrBuilder getLocalOrBuilder();

    /**
     * <pre>
     * Remote endpoint specification.
     * </pre>
     *
     * @return Whether the remote field is set.
     */
    boolean hasRemote();

    /**
     * <pre>
     * Remote endpoint specification.
     * </pre>
     *
     * @return The remote.
     */
    NetworkConnection.ConnectionReference getRemote();

    /**
     * <pre>
     * Remote endpoint specification.
     * </pre>
     */
    NetworkConnection.ConnectionReferenceOrBuilder getRemoteOrBuilder();

    /**
     * @return The category.
     */
    String getCategory();

    /**
     * @return The bytes for category.
     */
    ByteString getCategoryBytes();

    /**
     * @return The scheme.
     */
    String getScheme();

    /**
     * @return The bytes for scheme.
     */
    ByteString getSchemeBytes();

    /**
     * @return The enum numeric value on the wire for protocol.
     */
    int getProtocolValue();

    /**
     * @return The protocol.
     */
    NetworkConnection.IpProtocol getProtocol();

    /**
     * <pre>
     * Flag indicating whether TLS is required.
     * </pre>
     *
     * @return The tlsRequired.
     */
    boolean getTlsRequired();

    /**
     * @return The certificate.
     */
    com.google.protobuf.ByteString getCertificate();
}
