package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the ServerStatusDetailResponse message.
 */
public final class ServerStatusDetailResponseSchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private ServerStatusDetailResponseSchema() {
    }


    /**
     * The field numbers 1 to 6 are protobuf wire tags; each must match its case in getField, or
     * valid rejects the constant.
     */
    public static final FieldDefinition VERSION_INFORMATION = new FieldDefinition("version_information", FieldType.MESSAGE, false, false, false, 1);
    /**
     * The true flag marks this field as repeated, so it may appear any number of times, including
     * none.
     */
    public static final FieldDefinition AVAILABLE_RANGES = new FieldDefinition("available_ranges", FieldType.MESSAGE, true, false, false, 2);
    public static final FieldDefinition TSS_DATA = new FieldDefinition("tss_data", FieldType.MESSAGE, false, false, false, 3);
    public static final FieldDefinition NODE_ADDRESS_BOOK = new FieldDefinition("node_address_book", FieldType.MESSAGE, false, false, false, 4);
    /**
     * The true flag marks this field as repeated as well, while the other fields here are single
     * messages.
     */
    public static final FieldDefinition STORED_RANGES = new FieldDefinition("stored_ranges", FieldType.MESSAGE, true, false, false, 5);
    public static final FieldDefinition RANGED_ADDRESS_BOOK_HISTORY = new FieldDefinition("ranged_address_book_history", FieldType.MESSAGE, false, false, false, 6);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return       true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity comparison: a field from another schema with the same number, such as
        // NetworkDataSchema.ACTIVE_ENDPOINTS with number 1, returns false.
        return field != null && getField(field.number()) == field;
    }

    /**
     * Gets the field definition valid for this schema for a given field number.
     *
     * @param  fieldNumber The number of the field.
     * @return             The FieldDefinition for a field of the given number
     *                     or null when there is no field for that number.
     */
    public static FieldDefinition getField(int fieldNumber) {
        // Numbers outside 1 to 6 return null; a new field needs both a constant and a case here,
        // or valid will reject it.
        return switch (fieldNumber) {
            case 1 -> VERSION_INFORMATION;
            case 2 -> AVAILABLE_RANGES;
            case 3 -> TSS_DATA;
            case 4 -> NODE_ADDRESS_BOOK;
            case 5 -> STORED_RANGES;
            case 6 -> RANGED_ADDRESS_BOOK_HISTORY;
            default -> null;
        };
    }
}
