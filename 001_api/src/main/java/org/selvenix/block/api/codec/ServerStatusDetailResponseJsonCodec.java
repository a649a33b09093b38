/*
 * Converts ServerStatusDetailResponse to and from JSON. parse walks the key-value pairs of an
 * already parsed JSON object and matches each key against six camelCase field names. Each value
 * goes to the JSON codec for that field's type, with maxDepth reduced by one per nesting level.
 * toJSON builds the reverse text, leaving out unset objects and empty lists and indenting fields
 * two spaces deeper than the enclosing braces.
 */
package org.selvenix.block.api.codec;

import com.hedera.hapi.node.base.NodeAddressBook;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.JsonTools;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.UnknownFieldException;
import com.hedera.pbj.runtime.jsonparser.JSONParser.ObjContext;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvenix.block.api.BlockNodeVersions;
import org.selvenix.block.api.BlockRange;
import org.selvenix.block.api.RangedAddressBookHistory;
import org.selvenix.block.api.ServerStatusDetailResponse;
import org.selvenix.block.api.TssData;

@SuppressWarnings("DuplicatedCode")
public final class ServerStatusDetailResponseJsonCodec implements JsonCodec<ServerStatusDetailResponse> {

    @Override
    @NonNull
    public ServerStatusDetailResponse parse(
            @Nullable final ObjContext root, final boolean strictMode, final int maxDepth, final int maxSize)
            throws ParseException {
        // Nested parses receive maxDepth - 1, so a negative value means the nesting limit was
        // exceeded.
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            BlockNodeVersions temp_version_information;
            List<BlockRange> temp_available_ranges;
            TssData temp_tss_data;
            NodeAddressBook temp_node_address_book;
            List<BlockRange> temp_stored_ranges;
            RangedAddressBookHistory temp_ranged_address_book_history;

            // Keys missing from the input leave message fields null and list fields empty. A key
            // that appears twice keeps its last value.
            temp_version_information = null;
            temp_available_ranges = Collections.emptyList();
            temp_tss_data = null;
            temp_node_address_book = null;
            temp_stored_ranges = Collections.emptyList();
            temp_ranged_address_book_history = null;

            for (final var kvPair : root.pair()) {
                // The key text goes through JsonTools.toJsonFieldName before matching, so only the
                // normalized form has to equal a case label.
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    // Nested objects are parsed with strictMode false, whatever this call was
                    // given.
                    case "versionInformation" -> temp_version_information = BlockNodeVersions.JSON.parse(
                            kvPair.value().getChild(ObjContext.class, 0),
                            false,
                            maxDepth - 1,
                            maxSize);
                    // The array length is checked against maxSize by JsonTools.checkSize, under
                    // the schema field name, before any element is parsed.
                    case "availableRanges" -> temp_available_ranges = JsonTools.parseObjArray(
                            JsonTools.checkSize("available_ranges", kvPair.value().arr().value(), maxSize),
                            BlockRange.JSON,
                            maxDepth - 1,
                            maxSize);
                    case "tssData" ->
                        temp_tss_data = TssData.JSON.parse(
                                kvPair.value().getChild(ObjContext.class, 0), false, maxDepth - 1, maxSize);
                    case "nodeAddressBook" -> temp_node_address_book = NodeAddressBook.JSON.parse(
                            kvPair.value().getChild(ObjContext.class, 0),
                            false,
                            maxDepth - 1,
                            maxSize);
                    case "storedRanges" -> temp_stored_ranges = JsonTools.parseObjArray(
                            JsonTools.checkSize("stored_ranges", kvPair.value().arr().value(), maxSize),
                            BlockRange.JSON,
                            maxDepth - 1,
                            maxSize);
                    case "rangedAddressBookHistory" -> temp_ranged_address_book_history =
                            RangedAddressBookHistory.JSON.parse(
                                    kvPair.value().getChild(ObjContext.class, 0),
                                    false,
                                    maxDepth - 1,
                                    maxSize);
                    // Unrecognized keys fail only in strict mode; otherwise they are ignored.
                    default -> {
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            return new ServerStatusDetailResponse(
                    temp_version_information,
                    temp_available_ranges,
                    temp_tss_data,
                    temp_node_address_book,
                    temp_stored_ranges,
                    temp_ranged_address_book_history);
        } catch (final Exception ex) {
            // Every failure is wrapped in a new ParseException, including a ParseException thrown
            // by a nested codec.
            throw new ParseException(ex);
        }
    }

    @Override
    public String toJSON(@NonNull final ServerStatusDetailResponse data, final String indent, final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        // Setting inline drops the indent before the opening brace, but the closing brace is
        // always indented.
        sb.append(inline ? "{\n" : indent + "{\n");
        final String childIndent = indent + "  ";
        List<String> fieldLines = new ArrayList<>();
        // Null objects and empty lists are left out, so with indent "" a response with nothing set
        // serializes as "{\n}".
        if (data.versionInformation() != null) {
            fieldLines.add(JsonTools.field(
                    childIndent, "versionInformation", BlockNodeVersions.JSON, data.versionInformation()));
        }
        if (!data.availableRanges().isEmpty()) {
            fieldLines.add(JsonTools.arrayField(
                    childIndent, "availableRanges", BlockRange.JSON, data.availableRanges()));
        }
        if (data.tssData() != null) {
            fieldLines.add(JsonTools.field(childIndent, "tssData", TssData.JSON, data.tssData()));
        }
        if (data.nodeAddressBook() != null) {
            fieldLines.add(
                    JsonTools.field(childIndent, "nodeAddressBook", NodeAddressBook.JSON, data.nodeAddressBook()));
        }
        if (!data.storedRanges().isEmpty()) {
            fieldLines.add(JsonTools.arrayField(childIndent, "storedRanges", BlockRange.JSON, data.storedRanges()));
        }
        if (data.rangedAddressBookHistory() != null) {
            fieldLines.add(JsonTools.field(
                    childIndent,
                    "rangedAddressBookHistory",
                    RangedAddressBookHistory.JSON,
                    data.rangedAddressBookHistory()));
        }
        // The first field line gets childIndent here, and each later line gets it through the
        // comma-and-newline separator. With no field lines, nothing is written between the braces.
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
