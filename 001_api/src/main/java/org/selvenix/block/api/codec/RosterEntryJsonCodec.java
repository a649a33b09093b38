/*
 * Converts RosterEntry to and from JSON. parse reads the key/value pairs of an already-parsed JSON
 * object into the three fields, and toJSON writes only the non-default fields back as indented
 * text. Keys are matched in camelCase form, and an absent key keeps zero or empty bytes. The two
 * methods share no state.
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

import org.selvenix.block.api.RosterEntry;

/**
 * JSON PBJ Codec for RosterEntry model object.
 */
public final class RosterEntryJsonCodec implements JsonCodec<RosterEntry> {
    @NonNull
    @Override
    public RosterEntry parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // Nested calls pass maxDepth minus one, so a negative value means the nesting limit has
        // already been passed.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            long temp_node_id = 0L;
            long temp_weight = 0L;
            Bytes temp_schnorr_public_key = Bytes.EMPTY;
            // Pairs are read in order, so a key that appears twice keeps its last value.
            for (final var kvPair : objContext.pair()) {
                // Key text goes through JsonTools.toJsonFieldName before it is matched. The Base64
                // limit below is capped at Integer.MAX_VALUE once maxSize reaches half of it,
                // because doubling would overflow int. For example, maxSize 1000 allows 2000
                // characters.
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    case "nodeId" -> temp_node_id = JsonTools.parseLong(kvPair.value());
                    case "weight" -> temp_weight = JsonTools.parseLong(kvPair.value());
                    // Base64 text is longer than the bytes it holds, so the size limit is doubled.
                    case "schnorrPublicKey" -> temp_schnorr_public_key = Bytes.fromBase64(JsonTools.checkSize(
                            "schnorr_public_key",
                            kvPair.value().STRING().getText(),
                            (maxSize < Integer.MAX_VALUE / 2) ? maxSize * 2 : Integer.MAX_VALUE));
                    default -> {
                        // Outside strict mode an unrecognised key is ignored and parsing goes on.
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            return new RosterEntry(temp_node_id, temp_weight, temp_schnorr_public_key);
        } catch (final Exception ex) {
            // Every failure is wrapped in a new ParseException, including UnknownFieldException
            // and a ParseException thrown by a helper.
            throw new ParseException(ex);
        }
    }

    @Override
    public String toJSON(@NonNull final RosterEntry rosterEntry, final String indent, final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        // When inline, the caller has already placed the brace, so no indent is written before it.
        // The closing brace is always preceded by indent.
        sb.append(inline ? "{\n" : indent + "{\n");
        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();
        // Default values (zero, empty bytes) are left out.
        if (rosterEntry.nodeId() != 0L) {
            fieldLines.add(JsonTools.field("nodeId", rosterEntry.nodeId()));
        }
        if (rosterEntry.weight() != 0L) {
            fieldLines.add(JsonTools.field("weight", rosterEntry.weight()));
        }
        if (rosterEntry.schnorrPublicKey().length() > 0) {
            fieldLines.add(JsonTools.field("schnorrPublicKey", rosterEntry.schnorrPublicKey()));
        }
        // With no fields the result is just the braces; an all-default entry at empty indent gives
        // "{\n}". Otherwise the field lines are joined by a comma, a newline and childIndent.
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
