package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the RosterEntry message.
 */
public final class RosterEntrySchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private RosterEntrySchema() {
    }

    /**
     * None of these fields is repeated; the key is raw bytes and the other two are unsigned
     * 64-bit.
     */
    public static final FieldDefinition NODE_ID = new FieldDefinition("node_id", FieldType.UINT64, false, false, false, 1);
    public static final FieldDefinition WEIGHT = new FieldDefinition("weight", FieldType.UINT64, false, false, false, 2);
    public static final FieldDefinition SCHNORR_PUBLIC_KEY = new FieldDefinition("schnorr_public_key", FieldType.BYTES, false, false, false, 3);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity check, so only these three constants pass.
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
        // The numbers must stay in step with the definitions above; a number missing here turns a
        // known field into an unknown one.
        return switch (fieldNumber) {
            case 1 -> NODE_ID;
            case 2 -> WEIGHT;
            case 3 -> SCHNORR_PUBLIC_KEY;
            default -> null;
        };
    }
}
