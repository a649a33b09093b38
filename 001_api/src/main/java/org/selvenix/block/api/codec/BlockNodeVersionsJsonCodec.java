/*
 * Converts BlockNodeVersions and its nested PluginVersion between PBJ JSON parse trees and
 * indented JSON text. Parsing walks the key/value pairs of an object context, fills local
 * temporaries that start at their proto defaults, and builds the immutable object only after the
 * loop; nested messages recurse with maxDepth lowered by one. Writing gathers one line per field
 * that differs from its default and joins them at the child indent, so default fields never appear
 * in the output.
 */
package org.selvenix.block.api.codec;

import com.hedera.hapi.node.base.SemanticVersion;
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

import org.selvenix.block.api.BlockNodeVersions;
import org.selvenix.block.api.BlockNodeVersions.PluginVersion;
import org.selvenix.block.api.schema.BlockNodeVersionsSchema.PluginVersionSchema;

/**
 * JSON PBJ Codec for BlockNodeVersions model object.
 */
public final class BlockNodeVersionsJsonCodec implements JsonCodec<BlockNodeVersions> {
    /**
     * JSON codec for the nested PluginVersion. Nested messages are parsed non-strictly.
     */
    public static final class PluginVersionJsonCodec implements JsonCodec<PluginVersion> {
        @NonNull
        @Override
        public PluginVersion parse(
                @Nullable final JSONParser.ObjContext objContext,
                final boolean strictMode,
                final int maxDepth,
                final int maxSize)
                throws ParseException {
            // The depth check runs before the try block, so it is thrown directly instead of being
            // wrapped. Each nested call gets maxDepth - 1, so the budget drops by one per level.
            if (maxDepth < 0) {
                throw new ParseException("Reached maximum allowed depth of nested messages");
            }
            try {
                // Keys missing from the JSON leave these defaults in place: an empty id, a null
                // (absent) version and an empty list.
                String temp_plugin_id = "";
                SemanticVersion temp_plugin_software_version = null;
                List<String> temp_plugin_feature_names = Collections.emptyList();
                for (final var kvPair : objContext.pair()) {
                    // The loop runs in document order, so a key given twice keeps its last value.
                    switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                        // checkSize applies the maxSize limit to the raw text before it is
                        // unescaped, and the snake_case name labels that check.
                        case "pluginId" -> temp_plugin_id = JsonTools.unescape(JsonTools.checkSize(
                                "plugin_id",
                                kvPair.value().STRING() == null ? null : kvPair.value().STRING().getText(),
                                maxSize));
                        // The nested object is the first ObjContext child of the value. It is
                        // always parsed with strictMode false, whatever this call was given.
                        case "pluginSoftwareVersion" -> temp_plugin_software_version = SemanticVersion.JSON.parse(
                                kvPair.value().getChild(JSONParser.ObjContext.class, 0), false, maxDepth - 1, maxSize);
                        // The limit is applied twice: once to the number of array elements, then
                        // to each element's text. Only then is each element unescaped. toList
                        // gives an unmodifiable list.
                        case "pluginFeatureNames" -> temp_plugin_feature_names = JsonTools.checkSize(
                                        "plugin_feature_names", kvPair.value().arr().value(), maxSize)
                                .stream()
                                .map(v -> JsonTools.unescape(JsonTools.checkSize(
                                        "plugin_feature_names", v.STRING().getText(), maxSize)))
                                .toList();
                        default -> {
                            // In strict mode an unknown key fails the whole parse. Otherwise the
                            // key is skipped and is not kept anywhere.
                            if (strictMode) {
                                throw new UnknownFieldException(kvPair.STRING().getText());
                            }
                        }
                    }
                }
                return new PluginVersion(temp_plugin_id, temp_plugin_software_version, temp_plugin_feature_names);
            } catch (final Exception ex) {
                // Every failure inside the loop becomes a ParseException. This includes the
                // unknown-field error and a NullPointerException from a null objContext.
                throw new ParseException(ex);
            }
        }

        @Override
        public String toJSON(@NonNull final PluginVersion data, final String indent, final boolean inline) {
            final StringBuilder sb = new StringBuilder();
            // When inline is true, the caller has already placed the opening brace, so no indent
            // is added. The closing brace always gets the indent.
            sb.append(inline ? "{\n" : indent + "{\n");
            final String childIndent = indent + "  ";
            final List<String> fieldLines = new ArrayList<>();
            // A field at its default is omitted. With every field at default and indent "", the
            // output is "{\n}".
            if (!data.pluginId().isEmpty()) {
                fieldLines.add(JsonTools.field("pluginId", data.pluginId()));
            }
            if (data.pluginSoftwareVersion() != null) {
                fieldLines.add(JsonTools.field(
                        childIndent, "pluginSoftwareVersion", SemanticVersion.JSON, data.pluginSoftwareVersion()));
            }
            if (!data.pluginFeatureNames().isEmpty()) {
                // This overload takes the field definition and writes the string elements, not
                // nested objects through a codec.
                fieldLines.add(JsonTools.arrayField(
                        "pluginFeatureNames", PluginVersionSchema.PLUGIN_FEATURE_NAMES, data.pluginFeatureNames()));
            }
            if (!fieldLines.isEmpty()) {
                sb.append(childIndent);
                // Fields are joined with a comma, a newline and the child indent. For example, two
                // fields a and b at indent "" give "  a,\n  b".
                sb.append(String.join(",\n" + childIndent, fieldLines));
                sb.append("\n");
            }
            sb.append(indent);
            sb.append("}");
            return sb.toString();
        }
    }

    @NonNull
    @Override
    public BlockNodeVersions parse(
            @Nullable final JSONParser.ObjContext objContext,
            final boolean strictMode,
            final int maxDepth,
            final int maxSize)
            throws ParseException {
        if (maxDepth < 0) {
            throw new ParseException("Reached maximum allowed depth of nested messages");
        }
        try {
            SemanticVersion temp_stream_proto_version = null;
            SemanticVersion temp_block_node_version = null;
            List<PluginVersion> temp_installed_plugin_versions = Collections.emptyList();
            for (final var kvPair : objContext.pair()) {
                switch (JsonTools.toJsonFieldName(kvPair.STRING().getText())) {
                    case "streamProtoVersion" -> temp_stream_proto_version = SemanticVersion.JSON.parse(
                            kvPair.value().getChild(JSONParser.ObjContext.class, 0), false, maxDepth - 1, maxSize);
                    case "blockNodeVersion" -> temp_block_node_version = SemanticVersion.JSON.parse(
                            kvPair.value().getChild(JSONParser.ObjContext.class, 0), false, maxDepth - 1, maxSize);
                    // Each array element is parsed as a PluginVersion object with one less level
                    // of depth. The element count is limited by maxSize first.
                    case "installedPluginVersions" -> temp_installed_plugin_versions = JsonTools.parseObjArray(
                            JsonTools.checkSize("installed_plugin_versions", kvPair.value().arr().value(), maxSize),
                            PluginVersion.JSON,
                            maxDepth - 1,
                            maxSize);
                    default -> {
                        if (strictMode) {
                            throw new UnknownFieldException(kvPair.STRING().getText());
                        }
                    }
                }
            }
            // Versions that are absent stay null here, and the writer checks for null in the same
            // way.
            return new BlockNodeVersions(temp_stream_proto_version, temp_block_node_version, temp_installed_plugin_versions);
        } catch (final Exception ex) {
            throw new ParseException(ex);
        }
    }

    @Override
    public String toJSON(@NonNull final BlockNodeVersions data, final String indent, final boolean inline) {
        final StringBuilder sb = new StringBuilder();
        sb.append(inline ? "{\n" : indent + "{\n");
        final String childIndent = indent + "  ";
        final List<String> fieldLines = new ArrayList<>();
        if (data.streamProtoVersion() != null) {
            fieldLines.add(JsonTools.field(childIndent, "streamProtoVersion", SemanticVersion.JSON, data.streamProtoVersion()));
        }
        if (data.blockNodeVersion() != null) {
            fieldLines.add(JsonTools.field(childIndent, "blockNodeVersion", SemanticVersion.JSON, data.blockNodeVersion()));
        }
        if (!data.installedPluginVersions().isEmpty()) {
            // The plugin list is passed childIndent so that each nested object lines up one level
            // deeper.
            fieldLines.add(JsonTools.arrayField(
                    childIndent, "installedPluginVersions", PluginVersion.JSON, data.installedPluginVersions()));
        }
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
