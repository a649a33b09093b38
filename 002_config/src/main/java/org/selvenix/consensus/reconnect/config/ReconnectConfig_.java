/*
 * Holds string constants that name reconnect settings, each a key under the shared "reconnect."
 * prefix, with no defaults or logic of its own.
 */
package org.selvenix.consensus.reconnect.config;

public final class ReconnectConfig_ {

    /**
     * Each value is a literal that spells its field name in camel case after the prefix, so
     * renaming a constant leaves its key unchanged.
     */
    public static final String ACTIVE = "reconnect.active";
    public static final String ASYNC_OUTPUT_STREAM_FLUSH =
            "reconnect.asyncOutputStreamFlush";
    public static final String ASYNC_STREAM_BUFFER_SIZE =
            "reconnect.asyncStreamBufferSize";
    public static final String ASYNC_STREAM_TIMEOUT =
            "reconnect.asyncStreamTimeout";
    public static final String MAX_ACK_DELAY = "reconnect.maxAckDelay";
    public static final String MAXIMUM_RECONNECT_FAILURES_BEFORE_SHUTDOWN =
            "reconnect.maximumReconnectFailuresBeforeShutdown";
    public static final String MINIMUM_TIME_BETWEEN_RECONNECTS =
            "reconnect.minimumTimeBetweenReconnects";
    public static final String RECONNECT_WINDOW_SECONDS =
            "reconnect.reconnectWindowSeconds";
}
