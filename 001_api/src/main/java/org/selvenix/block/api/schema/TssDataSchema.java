package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the TssData message.
 */
public final class TssDataSchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private TssDataSchema() {
    }

    /**
     * Only field 3 is a nested message; 1 and 2 are raw bytes and 4 is unsigned 64-bit.
     */
    public static final FieldDefinition LEDGER_ID = new FieldDefinition("ledger_id", FieldType.BYTES, false, false, false, 1);
    public static final FieldDefinition WRAPS_VERIFICATION_KEY = new FieldDefinition("wraps_verification_key", FieldType.BYTES, false, false, false, 2);
    public static final FieldDefinition CURRENT_ROSTER = new FieldDefinition("current_roster", FieldType.MESSAGE, false, false, false, 3);
    public static final FieldDefinition VALID_FROM_BLOCK = new FieldDefinition("valid_from_block", FieldType.UINT64, false, false, false, 4);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity check, so equal definitions from other schemas with numbers 1 to 4 fail.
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
        // Any number outside 1 to 4 gives null, and the parser then handles that field as unknown.
        return switch (fieldNumber) {
            case 1 -> LEDGER_ID;
            case 2 -> WRAPS_VERIFICATION_KEY;
            case 3 -> CURRENT_ROSTER;
            case 4 -> VALID_FROM_BLOCK;
            default -> null;
        };
    }
}
