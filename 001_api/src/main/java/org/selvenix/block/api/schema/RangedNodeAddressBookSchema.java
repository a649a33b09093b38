package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the RangedNodeAddressBook message.
 */
public final class RangedNodeAddressBookSchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private RangedNodeAddressBookSchema() {
    }

    /**
     * Field numbers here are wire tags; the case labels in getField must stay in step with them.
     */
    public static final FieldDefinition ADDRESS_BOOK = new FieldDefinition("address_book", FieldType.MESSAGE, false, false, false, 1);
    /**
     * UINT64 values are unsigned on the wire, while Java longs are signed, so values above
     * Long.MAX_VALUE read as negative.
     */
    public static final FieldDefinition START_BLOCK = new FieldDefinition("start_block", FieldType.UINT64, false, false, false, 2);
    public static final FieldDefinition END_BLOCK = new FieldDefinition("end_block", FieldType.UINT64, false, false, false, 3);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity comparison, so a definition with a matching number but from another schema
        // returns false.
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
        // Numbers outside 1 to 3 return null, which valid treats as not belonging to this schema.
        return switch (fieldNumber) {
            case 1 -> ADDRESS_BOOK;
            case 2 -> START_BLOCK;
            case 3 -> END_BLOCK;
            default -> null;
        };
    }
}
