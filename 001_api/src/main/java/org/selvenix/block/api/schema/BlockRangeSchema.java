package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the BlockRange message.
 */
public final class BlockRangeSchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private BlockRangeSchema() {
    }

    /**
     * Both bounds are single unsigned 64-bit values; the numbers 1 and 2 must agree with getField.
     */
    public static final FieldDefinition RANGE_START = new FieldDefinition("range_start", FieldType.UINT64, false, false, false, 1);
    public static final FieldDefinition RANGE_END = new FieldDefinition("range_end", FieldType.UINT64, false, false, false, 2);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity check, so a definition taken from another schema with number 1 or 2 is
        // rejected.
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
        // Any number other than 1 or 2 returns null, and a codec treats that field as unknown.
        return switch (fieldNumber) {
            case 1 -> RANGE_START;
            case 2 -> RANGE_END;
            default -> null;
        };
    }
}
