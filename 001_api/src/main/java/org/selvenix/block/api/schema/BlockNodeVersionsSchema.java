package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the BlockNodeVersions message.
 */
public final class BlockNodeVersionsSchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private BlockNodeVersionsSchema() {
    }

    /**
     * The third argument marks a repeated field: only field 3 is a list, while 1 and 2 hold single
     * messages.
     */
    public static final FieldDefinition STREAM_PROTO_VERSION = new FieldDefinition("stream_proto_version", FieldType.MESSAGE, false, false, false, 1);
    public static final FieldDefinition BLOCK_NODE_VERSION = new FieldDefinition("block_node_version", FieldType.MESSAGE, false, false, false, 2);
    public static final FieldDefinition INSTALLED_PLUGIN_VERSIONS = new FieldDefinition("installed_plugin_versions", FieldType.MESSAGE, true, false, false, 3);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity comparison, so only these exact constants pass, not an equal definition with
        // the same number.
        return field != null && getField(field.number()) == field;
    }

    /**
     * Gets the field definition valid for this schema for a given field number.
     *
     * @param  fieldNumber The number of the field.
     * @return             The FieldDefinition for a field of the given number or null when there is
     *            no field for that number.
     */
    public static FieldDefinition getField(int fieldNumber) {
        // These numbers must match the last argument of each definition above; any other number
        // gives null.
        return switch (fieldNumber) {
            case 1 -> STREAM_PROTO_VERSION;
            case 2 -> BLOCK_NODE_VERSION;
            case 3 -> INSTALLED_PLUGIN_VERSIONS;
            default -> null;
        };
    }

    /**
     * Schema definitions for the fields of the PluginVersion message.
     */
    public static final class PluginVersionSchema implements Schema {
        /**
         * This constructor can never be called. This will ensure that this class is
         * completely static.
         */
        private PluginVersionSchema() {
        }

        /**
         * Field 3 is a repeated string list, while the plugin id is a single string.
         */
        public static final FieldDefinition PLUGIN_ID = new FieldDefinition("plugin_id", FieldType.STRING, false, false, false, 1);
        public static final FieldDefinition PLUGIN_SOFTWARE_VERSION = new FieldDefinition("plugin_software_version", FieldType.MESSAGE, false, false, false, 2);
        public static final FieldDefinition PLUGIN_FEATURE_NAMES = new FieldDefinition("plugin_feature_names", FieldType.STRING, true, false, false, 3);

        /**
         * A method that determines if the given field is valid for this schema.
         *
         * @param  field The field to test.
         * @return             true when valid, otherwise false.
         */
        public static boolean valid(FieldDefinition field) {
            // Identity check against this nested schema only; the outer schema's field 1 does not
            // pass here.
            return field != null && getField(field.number()) == field;
        }

        /**
         * Gets the field definition valid for this schema for a given field number.
         *
         * @param  fieldNumber The number of the field.
         * @return             The FieldDefinition for a field of the given number or null when there is
         *            no field for that number.
         */
        public static FieldDefinition getField(int fieldNumber) {
            // Numbers 1 to 3 are resolved within PluginVersion, apart from the enclosing message's
            // own numbering.
            return switch (fieldNumber) {
                case 1 -> PLUGIN_ID;
                case 2 -> PLUGIN_SOFTWARE_VERSION;
                case 3 -> PLUGIN_FEATURE_NAMES;
                default -> null;
            };
        }
    }
}
