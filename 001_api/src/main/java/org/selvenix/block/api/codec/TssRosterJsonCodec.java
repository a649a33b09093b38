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

import org.selvenix.block.api.RosterEntry;
import org.selvenix.block.api.TssRoster;

/**
 * JSON PBJ Codec for TssRoster model object.
 */
public final class TssRosterJsonCodec implements JsonCodec<TssRoster> {
    /**
     * Builds a TssRoster from a parsed JSON object; every failure inside, including an unknown
     * field in strict mode, surfaces as a ParseException.
     */
    @NonNull
    @Override
    public TssRoster parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // Depth budget shrinks by one per nested message, so a negative value means the nesting
        // went too deep.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            // Starts empty so an object with no rosterEntries key still yields an empty list
            // rather than null.
            List<RosterEntry> temp_roster_entries = Collections.emptyList(); // non-optional

            // A null objContext throws here, and the catch below turns that into a ParseException.
            for (final var kvPair : objContext.pair()) {
                // Keys are normalised to their JSON field name, so the proto-style spelling
                // matches the same case label.
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    // A repeated key replaces the earlier list rather than appending to it; the
                    // array length is checked against maxSize before any element is parsed.
                    case "rosterEntries" -> // non-optional
                    temp_roster_entries = JsonTools.parseObjArray(
                            JsonTools.checkSize(
                                    "roster_entries", kvPair.value().arr().value(), maxSize),
                            RosterEntry.JSON,
                            maxDepth - 1,
                            maxSize);
                    // Outside strict mode unknown keys are dropped silently and are not kept as
                    // unknown fields.
                    default -> {
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            // The list is either the empty default or the parsed array. A key given as an empty
            // array also gives an empty list.
            return new TssRoster(temp_roster_entries);
        } catch (final Exception ex) {
            // Every failure is wrapped, so callers only ever see a ParseException.
            throw new ParseException(ex);
        }
    }

    /**
     * Write a TssRoster object in JSON format.
     *
     * @param tssRoster The object to write
     * @param indent The string representing the indent level
     * @param inline If {@code true} then start an object inline
     * @return A string representation of the contents of the object
     */
    @Override
    public String toJSON(
            @NonNull final TssRoster tssRoster,
            final String indent,
            final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        // With inline set, the caller has already placed the cursor, so the opening brace gets no
        // indent. The closing brace is always indented.
        sb.append(inline ? "{\n" : indent + "{\n");

        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();

        // An empty list is omitted entirely, so the default instance prints as an empty object.
        if (!tssRoster.rosterEntries().isEmpty()) {
            // The child indent is passed so that each entry object's lines indent one level
            // deeper.
            fieldLines.add(JsonTools.arrayField(
                    childIndent, "rosterEntries", RosterEntry.JSON, tssRoster.rosterEntries()));
        }
        // Fields are joined with comma plus newline; with none, only the braces are written.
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
