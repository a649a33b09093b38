/*
 * Maps TssData to and from JSON. parse walks the object's pairs, decodes the two byte fields from
 * Base64, hands the nested roster to TssRoster.JSON with one less depth, and reads the block
 * number. toJSON writes back only non-default fields and renders the roster through the same
 * nested codec at the child indent. An absent key leaves empty bytes, a null roster or zero.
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

import org.selvenix.block.api.TssData;
import org.selvenix.block.api.TssRoster;

/**
 * JSON PBJ Codec for TssData model object.
 */
public final class TssDataJsonCodec implements JsonCodec<TssData> {
    @NonNull
    @Override
    public TssData parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        // Depth counts down per nesting level, and the roster here is parsed with maxDepth - 1. A
        // call at 0 therefore accepts this object but rejects any roster inside it.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            Bytes temp_ledger_id = Bytes.EMPTY;
            Bytes temp_wraps_verification_key = Bytes.EMPTY;
            TssRoster temp_current_roster = null;
            long temp_valid_from_block = 0L;
            // Base64 text is longer than the bytes it holds, so the size limit is doubled.
            final int maxBase64Size = (maxSize < Integer.MAX_VALUE / 2) ? maxSize * 2 : Integer.MAX_VALUE;
            for (final var kvPair : objContext.pair()) {
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    case "ledgerId" -> temp_ledger_id = Bytes.fromBase64(
                            JsonTools.checkSize("ledger_id", kvPair.value().STRING().getText(), maxBase64Size));
                    case "wrapsVerificationKey" -> temp_wraps_verification_key = Bytes.fromBase64(JsonTools.checkSize(
                            "wraps_verification_key", kvPair.value().STRING().getText(), maxBase64Size));
                    // The value must hold a JSON object, taken as the first child of the value
                    // node. A repeated key replaces the roster parsed earlier.
                    case "currentRoster" -> temp_current_roster = TssRoster.JSON.parse(
                            kvPair.value().getChild(JSONParser.ObjContext.class, 0), false, maxDepth - 1, maxSize);
                    case "validFromBlock" -> temp_valid_from_block = JsonTools.parseLong(kvPair.value());
                    default -> {
                        // Outside strict mode an unrecognised key is ignored.
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            return new TssData(temp_ledger_id, temp_wraps_verification_key, temp_current_roster, temp_valid_from_block);
        } catch (final Exception ex) {
            // All failures are wrapped in a new ParseException, including the nested roster's
            // ParseException and UnknownFieldException.
            throw new ParseException(ex);
        }
    }

    @Override
    public String toJSON(@NonNull final TssData tssData, final String indent, final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        // Inline output leaves out the leading indent because the caller has already positioned
        // the brace.
        sb.append(inline ? "{\n" : indent + "{\n");
        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();
        // Default values (empty bytes, absent roster, zero) are left out.
        if (tssData.ledgerId().length() > 0) {
            fieldLines.add(JsonTools.field("ledgerId", tssData.ledgerId()));
        }
        if (tssData.wrapsVerificationKey().length() > 0) {
            fieldLines.add(JsonTools.field("wrapsVerificationKey", tssData.wrapsVerificationKey()));
        }
        if (tssData.currentRoster() != null) {
            // The roster is rendered at childIndent so the nested object's own lines sit one level
            // deeper.
            fieldLines.add(JsonTools.field(childIndent, "currentRoster", TssRoster.JSON, tssData.currentRoster()));
        }
        if (tssData.validFromBlock() != 0L) {
            fieldLines.add(JsonTools.field("validFromBlock", tssData.validFromBlock()));
        }
        // An all-default TssData renders as an opening brace, a newline, indent and a closing
        // brace.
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
