package org.selvenix.block.api.protoc;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by NetworkData and its Builder. On the message the lists are fixed; on the
 * builder they reflect the current state and can change with later calls. Indexed getters throw
 * for an index outside zero to count minus one.
 */
public interface NetworkDataOrBuilder extends
        // @@protoc_insertion_point(interface_extends:org.selvenix.block.api.NetworkData)
        MessageOrBuilder {

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    List<NetworkConnection>
    getActiveEndpointsList();

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    NetworkConnection getActiveEndpoints(int index);

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    int getActiveEndpointsCount();

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    List<? extends NetworkConnectionOrBuilder>
    getActiveEndpointsOrBuilderList();

    /**
     * <pre>
     * The set of active endpoints.
     * </pre>
     * <p>
     * <code>repeated .org.selvenix.block.api.NetworkConnection active_endpoints = 1;</code>
     */
    NetworkConnectionOrBuilder getActiveEndpointsOrBuilder(
            int index);
}
