/*
 * Converts RangedNodeAddressBook to and from JSON text using the PBJ runtime's parse tree and
 * JsonTools helpers. parse reads an optional NodeAddressBook object through NodeAddressBook.JSON
 * plus two int64 block numbers, and defaults each one when its key is absent. toJSON writes each
 * field only when it differs from that default, so defaults and missing keys look the same.
 * Neither method keeps state between calls.
 */
package org.selvenix.block.api.codec;

import com.hedera.hapi.node.base.NodeAddressBook;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.JsonTools;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.UnknownFieldException;
import com.hedera.pbj.runtime.jsonparser.JSONParser;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.selvenix.block.api.RangedNodeAddressBook;

/**
 * JSON PBJ Codec for RangedNodeAddressBook model object.
 */
public final class RangedNodeAddressBookJsonCodec implements JsonCodec<RangedNodeAddressBook> {
    @NonNull
    @Override
    public RangedNodeAddressBook parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // A negative budget stops the parse. The nested addressBook is parsed with one less, so
        // maxDepth 0 fails as soon as an addressBook key is present.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        // The catch below wraps every exception in a new ParseException, including the failure
        // from calling pair() on a null objContext.
        try {
            // Missing keys leave null and zero, the same values toJSON treats as absent.
            NodeAddressBook temp_address_book = null;
            long temp_start_block = 0L;
            long temp_end_block = 0L;

            // Pairs are applied in order, so a key that appears twice keeps its last value.
            for (final var kvPair : objContext.pair()) {
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    // The nested object is parsed with strictMode fixed to false, so unknown keys
                    // inside addressBook are ignored even when the caller asked for strict
                    // parsing.
                    case "addressBook" -> // message
                    temp_address_book = NodeAddressBook.JSON.parse(
                            kvPair.value().getChild(JSONParser.ObjContext.class, 0),
                            false,
                            maxDepth - 1,
                            maxSize);
                    // JsonTools.parseLong reads the value node of this pair as a 64-bit number.
                    case "startBlock" -> // int64
                    temp_start_block = JsonTools.parseLong(kvPair.value());
                    case "endBlock" -> // int64
                    temp_end_block = JsonTools.parseLong(kvPair.value());
                    // With strictMode off, unknown top-level keys are skipped.
                    default -> {
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            return new RangedNodeAddressBook(
                    temp_address_book, temp_start_block, temp_end_block);
        } catch (final Exception ex) {
            throw new ParseException(ex);
        }
    }

    /**
     * Write a RangedNodeAddressBook object in JSON format.
     *
     * @param rangedNodeAddressBook The object to write
     * @param indent The string representing the indent level
     * @param inline If {@code true} then start an object inline
     * @return A string representation of the contents of the object
     */
    @Override
    public String toJSON(
            @NonNull final RangedNodeAddressBook rangedNodeAddressBook,
            final String indent,
            final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        // Inline objects continue the caller's line, so only the non-inline form carries the
        // leading indent.
        sb.append(inline ? "{\n" : indent + "{\n");

        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();

        // A null addressBook is left out, and a present one is rendered by NodeAddressBook.JSON at
        // the child indent.
        if (rangedNodeAddressBook.addressBook() != null) {
            fieldLines.add(JsonTools.field(
                    childIndent,
                    "addressBook",
                    NodeAddressBook.JSON,
                    rangedNodeAddressBook.addressBook()));
        }
        // Zero is not written. For example, a record with startBlock 5 and endBlock 0 produces
        // only the startBlock line.
        if (rangedNodeAddressBook.startBlock() != 0L) {
            fieldLines.add(JsonTools.field("startBlock", rangedNodeAddressBook.startBlock()));
        }
        if (rangedNodeAddressBook.endBlock() != 0L) {
            fieldLines.add(JsonTools.field("endBlock", rangedNodeAddressBook.endBlock()));
        }
        // The field lines are joined with a comma, a newline and the child indent. With no lines,
        // only the braces are emitted.
        if (!fieldLines.isEmpty()) {
            sb.append(childIndent);
            sb.append(String.join(",\n" + childIndent, fieldLines));
            sb.append("\n");
        }
        sb.append(indent);
        sb.append("}");

        return sb.toString();
    }
}
