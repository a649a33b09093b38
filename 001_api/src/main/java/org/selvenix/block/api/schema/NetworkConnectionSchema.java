package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the NetworkConnection message.
 */
public final class NetworkConnectionSchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private NetworkConnectionSchema() {
    }

    /**
     * The last constructor argument is the field number; it must match the case in getField that
     * returns this constant, or valid will reject it.
     */
    public static final FieldDefinition LOCAL = new FieldDefinition("local", FieldType.MESSAGE, false, false, false, 1);
    public static final FieldDefinition REMOTE = new FieldDefinition("remote", FieldType.MESSAGE, false, false, false, 2);
    /**
     * The field numbers 1 to 7 are the protobuf tags on the wire, so renumbering a field breaks
     * compatibility with already encoded messages.
     */
    public static final FieldDefinition CATEGORY = new FieldDefinition("category", FieldType.STRING, false, false, false, 3);
    public static final FieldDefinition SCHEME = new FieldDefinition("scheme", FieldType.STRING, false, false, false, 4);
    public static final FieldDefinition PROTOCOL = new FieldDefinition("protocol", FieldType.ENUM, false, false, false, 5);
    public static final FieldDefinition TLS_REQUIRED = new FieldDefinition("tls_required", FieldType.BOOL, false, false, false, 6);
    /**
     * BYTES fields hold raw binary; the false flags mark this and every other field here as a
     * single value, not repeated.
     */
    public static final FieldDefinition CERTIFICATE = new FieldDefinition("certificate", FieldType.BYTES, false, false, false, 7);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity comparison, not equals: a field from another schema that shares this number,
        // such as ConnectionReferenceSchema.ADDRESS with number 1, returns false here.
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
        // An unknown number, including zero or a negative one, yields null instead of throwing,
        // which valid relies on to reject unknown fields.
        return switch (fieldNumber) {
            case 1 -> LOCAL;
            case 2 -> REMOTE;
            case 3 -> CATEGORY;
            case 4 -> SCHEME;
            case 5 -> PROTOCOL;
            case 6 -> TLS_REQUIRED;
            case 7 -> CERTIFICATE;
            default -> null;
        };
    }

    /**
     * Schema definitions for the fields of the ConnectionReference message.
     */
    public static final class ConnectionReferenceSchema implements Schema {
        /**
         * This constructor can never be called. This will ensure that this class is
         * completely static.
         */
        private ConnectionReferenceSchema() {
        }

        /**
         * These numbers restart at 1 because the nested message has its own tag space, separate
         * from the outer schema.
         */
        public static final FieldDefinition ADDRESS = new FieldDefinition("address", FieldType.STRING, false, false, false, 1);
        /**
         * The port is declared as STRING, not an integer type, so encoders write it as text.
         */
        public static final FieldDefinition PORT = new FieldDefinition("port", FieldType.STRING, false, false, false, 2);

        /**
         * A method that determines if the given field is valid for this schema.
         *
         * @param  field The field to test.
         * @return             true when valid, otherwise false.
         */
        public static boolean valid(FieldDefinition field) {
            // Accepts only the two constants of this nested schema; LOCAL from the outer schema
            // has number 1 but is a different instance, so it fails.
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
            return switch (fieldNumber) {
                case 1 -> ADDRESS;
                case 2 -> PORT;
                default -> null;
            };
        }
    }
}
