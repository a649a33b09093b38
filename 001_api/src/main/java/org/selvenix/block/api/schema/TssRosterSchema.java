package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the TssRoster message.
 */
public final class TssRosterSchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private TssRosterSchema() {
    }

    /**
     * The true flag marks this field as repeated, so it may appear many times or not at all.
     */
    public static final FieldDefinition ROSTER_ENTRIES = new FieldDefinition("roster_entries", FieldType.MESSAGE, true, false, false, 1);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity comparison, so only this exact constant passes even if another definition has
        // number 1.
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
        // Any number other than 1 returns null, which makes valid return false.
        return switch (fieldNumber) {
            // Must return the same ROSTER_ENTRIES instance, because valid compares by identity.
            case 1 -> ROSTER_ENTRIES;
            // TssRosterProtoCodec receives this null and treats the field as unknown, so strict
            // mode rejects it.
            default -> null;
        };
    }
}
