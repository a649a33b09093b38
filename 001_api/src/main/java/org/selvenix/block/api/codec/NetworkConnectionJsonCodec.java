/*
 * Converts NetworkConnection records and their nested ConnectionReference records to and from JSON
 * text. Parsing walks the key/value pairs of an already-parsed JSON object tree and matches each
 * normalized key to a field. Every field starts at its default, and the immutable record is built
 * only after all pairs are read. The outer parse hands the local and remote objects to
 * ConnectionReference.JSON with one less level of depth. Writing is the reverse: each non-default
 * field becomes one line, and the lines are joined under the caller's indent, so default values
 * never appear in the output.
 */
package org.selvenix.block.api.codec;

import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.JsonTools;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.UnknownFieldException;
import com.hedera.pbj.runtime.io.buffer.Bytes;
import com.hedera.pbj.runtime.jsonparser.JSONParser;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.selvenix.block.api.NetworkConnection;

public final class NetworkConnectionJsonCodec implements JsonCodec<NetworkConnection> {
    /**
     * Reads and writes one endpoint reference as a JSON object with two optional string fields,
     * address and port.
     */
    public static final class ConnectionReferenceJsonCodec implements JsonCodec<NetworkConnection.ConnectionReference> {
            public ConnectionReferenceJsonCodec() {
            }
            @NonNull
            @Override
            public NetworkConnection.ConnectionReference parse(@Nullable final JSONParser.ObjContext root, final boolean strictMode, final int maxDepth, final int maxSize) throws ParseException {
                // Depth is checked before anything is read because each nested call receives
                // maxDepth - 1; starting at 0, the outer object still parses, but its children get
                // -1 and fail here.
                if (maxDepth < 0) {
                    throw new ParseException("Reached maximum allowed depth of nested messages");
                }
                try {
                    // Keys missing from the object leave the empty string, which toJSON also
                    // treats as absent, so an empty field stays empty across a round trip.
                    String temp_address = "";
                    String temp_port = "";
                    for(final JSONParser.PairContext kvPair:root.pair()) {
                        // The key is normalized by JsonTools.toJsonFieldName before matching, so
                        // the case labels are compared against that normalized form rather than
                        // the raw token.
                        switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                            case "address":
                                // When the value is not a JSON string, null is handed to
                                // checkSize; otherwise the raw token is length-checked against
                                // maxSize before it is unescaped.
                                temp_address = JsonTools.unescape(JsonTools.checkSize("address", (kvPair.value().STRING() == null ? null : kvPair.value().STRING().getText()), maxSize));
                                break;
                            case "port":
                                temp_port = JsonTools.unescape(JsonTools.checkSize("port", (kvPair.value().STRING() == null ? null : kvPair.value().STRING().getText()), maxSize));
                                break;
                            default:
                                // Unknown keys are ignored in lenient mode; in strict mode the
                                // UnknownFieldException is caught below and leaves wrapped in a
                                // ParseException.
                                if (!strictMode) break;
                                throw new UnknownFieldException(kvPair.STRING().getText());
                        };
                    }
                    return new NetworkConnection.ConnectionReference(
                        temp_address, temp_port);
                } catch (Exception ex) {
                    // Every failure, including a ParseException raised inside the loop, leaves as
                    // a new ParseException that wraps the cause.
                    throw new ParseException(ex);
                }
            }
            public String toJSON(@NonNull NetworkConnection.ConnectionReference data, String indent, boolean inline) {
                StringBuilder sb = new StringBuilder();
                // With inline set, the opening brace carries no indent because it continues the
                // caller's current line; the closing brace is always indented.
                sb.append(inline ? "{\n" : indent + "{\n");
                final String childIndent = indent + "  ";
                List<String> fieldLines = new ArrayList<>();
                
                // A field is written only when it is non-null and non-empty, matching the parse
                // default, so an all-empty reference serialises as just the two braces.
                if (data.address() != null && !data.address().isEmpty()) {
                    fieldLines.add(JsonTools.field("address", data.address()));
                }
                if (data.port() != null && !data.port().isEmpty()) {
                    fieldLines.add(JsonTools.field("port", data.port()));
                }    
                // Lines are joined by a comma, a newline and the child indent; with indent "" and
                // both fields set, the output is a brace line, two lines indented by two spaces
                // with a comma after the first, and a closing brace.
                if (!fieldLines.isEmpty()) {
                    sb.append(childIndent);
                    sb.append(String.join(",\n" + childIndent, fieldLines));
                    sb.append("\n");
                }
                sb.append(indent + "}");
                return sb.toString();
            }
        }
    public NetworkConnectionJsonCodec() {
    }
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public NetworkConnection parse(@Nullable final JSONParser.ObjContext root, final boolean strictMode, final int maxDepth, final int maxSize) throws ParseException {
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            NetworkConnection.ConnectionReference temp_local = null;
            NetworkConnection.ConnectionReference temp_remote = null;
            String temp_category = "";
            String temp_scheme = "";
            NetworkConnection.IpProtocol temp_protocol = NetworkConnection.IpProtocol.fromProtobufOrdinal(0);
            boolean temp_tls_required = false;
            Bytes temp_certificate = Bytes.EMPTY;
            for(final JSONParser.PairContext kvPair:root.pair()) {
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    case "local":
                        // Nested objects are always parsed in lenient mode, whatever strictMode
                        // the caller passed, and with one less level of depth.
                        temp_local = org.selvenix.block.api.NetworkConnection.ConnectionReference.JSON.parse(kvPair.value().getChild(JSONParser.ObjContext.class,0), false, maxDepth - 1, maxSize);
                        break;
                    case "remote":
                        temp_remote = org.selvenix.block.api.NetworkConnection.ConnectionReference.JSON.parse(kvPair.value().getChild(JSONParser.ObjContext.class,0), false, maxDepth - 1, maxSize);
                        break;
                    case "category":
                        temp_category = JsonTools.unescape(JsonTools.checkSize("category", (kvPair.value().STRING() == null ? null : kvPair.value().STRING().getText()), maxSize));
                        break;
                    case "scheme":
                        temp_scheme = JsonTools.unescape(JsonTools.checkSize("scheme", (kvPair.value().STRING() == null ? null : kvPair.value().STRING().getText()), maxSize));
                        break;
                    case "protocol":
                        // The protocol token is passed to fromString as raw text, without the
                        // checkSize and unescape steps the other string fields get.
                        temp_protocol = NetworkConnection.IpProtocol.fromString(kvPair.value().STRING().getText());
                        break;
                    case "tlsRequired":
                        temp_tls_required = JsonTools.parseBoolean(kvPair.value());
                        break;
                    case "certificate":
                        // Base64 text is longer than the bytes it encodes, so the size limit is
                        // doubled, and the guard keeps that doubling from overflowing int: maxSize
                        // 1000 allows 2000 characters, while any maxSize at or above
                        // Integer.MAX_VALUE/2 allows Integer.MAX_VALUE.
                        temp_certificate = Bytes.fromBase64(JsonTools.checkSize("certificate", kvPair.value().STRING().getText(), (maxSize < Integer.MAX_VALUE/2) ? maxSize * 2 : Integer.MAX_VALUE));
                        break;
                    default:
                        if (!strictMode) break;
                        throw new UnknownFieldException(kvPair.STRING().getText());
                };
            }
            // Keys that never appeared keep their defaults: null references, empty strings, the
            // ordinal-0 protocol, false and empty bytes.
            return new NetworkConnection(
                temp_local, temp_remote, temp_category, temp_scheme, temp_protocol, temp_tls_required, temp_certificate);
        } catch (Exception ex) {
            throw new ParseException(ex);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String toJSON(@NonNull NetworkConnection data, String indent, boolean inline) {
        StringBuilder sb = new StringBuilder();
        sb.append(inline ? "{\n" : indent + "{\n");
        final String childIndent = indent + "  ";
        List<String> fieldLines = new ArrayList<>();
        
        // A nested reference is written through the overload that takes the child indent and the
        // nested codec, and only when present; a null reference is left out entirely.
        if (data.local() != null) {
            fieldLines.add(JsonTools.field(childIndent, "local", org.selvenix.block.api.NetworkConnection.ConnectionReference.JSON, data.local()));
        }    
        if (data.remote() != null) {
            fieldLines.add(JsonTools.field(childIndent, "remote", org.selvenix.block.api.NetworkConnection.ConnectionReference.JSON, data.remote()));
        }    
        if (data.category() != null && !data.category().isEmpty()) {
            fieldLines.add(JsonTools.field("category", data.category()));
        }
        if (data.scheme() != null && !data.scheme().isEmpty()) {
            fieldLines.add(JsonTools.field("scheme", data.scheme()));
        }
        // The ordinal-0 protocol is the parse default, so it is omitted; any other value is
        // written by its protoName.
        if (data.protocol() != NetworkConnection.IpProtocol.fromProtobufOrdinal(0)) {
            fieldLines.add(JsonTools.field("protocol", data.protocol().protoName()));
        }
        // tlsRequired appears only when true, since false is what parse assumes when the key is
        // missing.
        if (data.tlsRequired()) {
            fieldLines.add(JsonTools.field("tlsRequired", data.tlsRequired()));
        }
        // The certificate is written only when it holds at least one byte.
        if (data.certificate() != Bytes.EMPTY && data.certificate() != null && data.certificate().length()>0) {
            fieldLines.add(JsonTools.field("certificate", data.certificate()));
        }
        if (!fieldLines.isEmpty()) {
            sb.append(childIndent);
            sb.append(String.join(",\n" + childIndent, fieldLines));
            sb.append("\n");
        }
        sb.append(indent + "}");
        return sb.toString();
    }
}
