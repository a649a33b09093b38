/*
 * Converts BlockRange to and from JSON: parse walks the object's key/value pairs into the two
 * block numbers, and toJSON prints the numbers that are not zero.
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
import java.util.List;

import org.selvenix.block.api.BlockRange;

/**
 * JSON PBJ Codec for BlockRange model object.
 */
public final class BlockRangeJsonCodec implements JsonCodec<BlockRange> {
    /**
     * Keys are normalized by JsonTools.toJsonFieldName before they are matched, and a missing key
     * leaves its number at 0. Unrecognized keys are ignored unless strictMode is set. maxDepth
     * only stops parsing once it is negative.
     */
    @NonNull
    @Override
    public BlockRange parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            long temp_range_start = 0L;
            long temp_range_end = 0L;
            for (final var kvPair : objContext.pair()) {
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    case "rangeStart" -> temp_range_start = JsonTools.parseLong(kvPair.value());
                    case "rangeEnd" -> temp_range_end = JsonTools.parseLong(kvPair.value());
                    default -> {
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            return new BlockRange(temp_range_start, temp_range_end);
        } catch (final Exception ex) {
            // Every failure, including a ParseException thrown inside, is wrapped in a new
            // ParseException.
            throw new ParseException(ex);
        }
    }

    /**
     * The opening brace gets the indent only when not inline, while the closing brace always does.
     * With indent "" and only rangeStart set, the output is "{", a newline, two spaces, the
     * rangeStart field, a newline and "}".
     */
    @Override
    public String toJSON(@NonNull final BlockRange blockRange, final String indent, final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        sb.append(inline ? "{\n" : indent + "{\n");
        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();
        // Zero is the default and is left out.
        if (blockRange.rangeStart() != 0L) {
            fieldLines.add(JsonTools.field("rangeStart", blockRange.rangeStart()));
        }
        if (blockRange.rangeEnd() != 0L) {
            fieldLines.add(JsonTools.field("rangeEnd", blockRange.rangeEnd()));
        }
        // With both numbers zero, no field line is written, so indent "" gives "{\n}".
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
