/*
 * Converts NetworkData to and from JSON text using the PBJ runtime's parse tree and JsonTools
 * helpers. parse walks the key/value pairs of one JSON object, hands each element of the
 * activeEndpoints array to NetworkConnection.JSON, and builds a NetworkData from the resulting
 * list. toJSON goes the other way and writes the list only when it is non-empty. Neither method
 * keeps state between calls.
 */
package org.selvenix.block.api.codec;

import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.JsonTools;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.UnknownFieldException;
import com.hedera.pbj.runtime.jsonparser.JSONParser;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.NetworkConnection;
import org.selvenix.block.api.NetworkData;

/**
 * JSON PBJ Codec for NetworkData model object.
 */
public final class NetworkDataJsonCodec implements JsonCodec<NetworkData> {
    @NonNull
    @Override
    public NetworkData parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // The depth budget drops by one per nested level. With maxDepth 0 this object still
        // parses, but each endpoint element is parsed with -1 and fails, so a non-empty list needs
        // maxDepth of at least 1.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        // Every failure is rewrapped as a new ParseException by the catch below, including an
        // UnknownFieldException, a nested ParseException and the exception from calling pair() on
        // a null objContext.
        try {
            // Starts as an empty list, so a missing key yields an empty list rather than null.
            List<NetworkConnection> temp_active_endpoints = Collections.emptyList(); // non-optional

            // Keys are handled in the order they appear. If activeEndpoints occurs twice, the
            // later array replaces the earlier one.
            for (final var kvPair : objContext.pair()) {
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    // checkSize bounds the array against maxSize before any element is parsed, and
                    // the same maxSize is passed down for nested content.
                    case "activeEndpoints" -> // non-optional
                    temp_active_endpoints = JsonTools.parseObjArray(
                            JsonTools.checkSize(
                                    "active_endpoints", kvPair.value().arr().value(), maxSize),
                            NetworkConnection.JSON,
                            maxDepth - 1,
                            maxSize);
                    // Unrecognised keys are silently dropped unless strictMode is set.
                    default -> {
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            return new NetworkData(temp_active_endpoints);
        } catch (final Exception ex) {
            throw new ParseException(ex);
        }
    }

    /**
     * Write a NetworkData object in JSON format.
     *
     * @param networkData The object to write
     * @param indent The string representing the indent level
     * @param inline If {@code true} then start an object inline
     * @return A string representation of the contents of the object
     */
    @Override
    public String toJSON(
            @NonNull final NetworkData networkData,
            final String indent,
            final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        // An inline object continues the caller's current line, so only the non-inline form is
        // prefixed with indent. The closing brace always gets it.
        sb.append(inline ? "{\n" : indent + "{\n");

        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();

        // An empty list is omitted, so an empty list and a missing key produce the same JSON.
        if (!networkData.activeEndpoints().isEmpty()) {
            fieldLines.add(JsonTools.arrayField(
                    childIndent, "activeEndpoints", NetworkConnection.JSON, networkData.activeEndpoints()));
        }
        // With no fields the result is just the braces. For example, an empty indent with inline
        // false gives an opening brace, a newline and a closing brace.
        if (!fieldLines.isEmpty()) {
            sb.append(childIndent);
            // The join separator carries the child indent, so every field line after the first is
            // indented as well.
            sb.append(String.join(",\n" + childIndent, fieldLines));
            sb.append("\n");
        }
        sb.append(indent);
        sb.append("}");

        return sb.toString();
    }
}
