/*
 * Converts RangedAddressBookHistory to and from JSON text using the PBJ runtime's parse tree and
 * JsonTools helpers. parse walks the key/value pairs of one JSON object and hands each element of
 * the addressBooks array to RangedNodeAddressBook.JSON, which recurses into each entry. toJSON
 * writes the list back and leaves it out when it is empty. Neither method keeps state between
 * calls.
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

import org.selvenix.block.api.RangedAddressBookHistory;
import org.selvenix.block.api.RangedNodeAddressBook;

/**
 * JSON PBJ Codec for RangedAddressBookHistory model object.
 */
public final class RangedAddressBookHistoryJsonCodec implements JsonCodec<RangedAddressBookHistory> {
    @NonNull
    @Override
    public RangedAddressBookHistory parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // Each nesting level lowers the depth budget by one. With maxDepth 0 an empty history
        // parses, but any address book element gets -1 and fails.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        // The catch below turns every failure into a fresh ParseException, including strict-mode
        // rejections, nested parse errors and the failure from a null objContext.
        try {
            // Starts empty, so an object without addressBooks yields an empty list rather than
            // null.
            List<RangedNodeAddressBook> temp_address_books = Collections.emptyList(); // non-optional

            // Pairs are processed in order, and a repeated addressBooks key replaces the list read
            // earlier.
            for (final var kvPair : objContext.pair()) {
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    // The array is checked against maxSize before its elements are parsed. The
                    // snake_case name is only used for the error message.
                    case "addressBooks" -> // list
                    temp_address_books = JsonTools.parseObjArray(
                            JsonTools.checkSize(
                                    "address_books", kvPair.value().arr().value(), maxSize),
                            RangedNodeAddressBook.JSON,
                            maxDepth - 1,
                            maxSize);
                    // Unknown keys are ignored unless strictMode is set.
                    default -> {
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            return new RangedAddressBookHistory(temp_address_books);
        } catch (final Exception ex) {
            throw new ParseException(ex);
        }
    }

    /**
     * Write a RangedAddressBookHistory object in JSON format.
     *
     * @param rangedAddressBookHistory The object to write
     * @param indent The string representing the indent level
     * @param inline If {@code true} then start an object inline
     * @return A string representation of the contents of the object
     */
    @Override
    public String toJSON(
            @NonNull final RangedAddressBookHistory rangedAddressBookHistory,
            final String indent,
            final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        // Inline output starts on the caller's line, so only the non-inline form is indented. The
        // closing brace always gets the indent.
        sb.append(inline ? "{\n" : indent + "{\n");

        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();

        // An empty list writes nothing, matching the empty list that parse produces for a missing
        // key.
        if (!rangedAddressBookHistory.addressBooks().isEmpty()) {
            fieldLines.add(JsonTools.arrayField(
                    childIndent,
                    "addressBooks",
                    RangedNodeAddressBook.JSON,
                    rangedAddressBookHistory.addressBooks()));
        }
        // When no field was written, only the two braces are emitted, separated by a newline.
        if (!fieldLines.isEmpty()) {
            sb.append(childIndent);
            // Separating with a comma, a newline and the child indent puts each element line under
            // the first.
            sb.append(String.join(",\n" + childIndent, fieldLines));
            sb.append("\n");
        }
        sb.append(indent);
        sb.append("}");

        return sb.toString();
    }
}
