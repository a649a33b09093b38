package org.selvenix.block.api.schema;

import com.hedera.pbj.runtime.FieldDefinition;
import com.hedera.pbj.runtime.FieldType;
import com.hedera.pbj.runtime.Schema;

/**
 * Schema definitions for the fields of the RangedAddressBookHistory message.
 */
public final class RangedAddressBookHistorySchema implements Schema {
    /**
     * This constructor can never be called. This will ensure that this class is
     * completely static.
     */
    private RangedAddressBookHistorySchema() {
    }

    /**
     * The true flag marks this field as repeated, so a message may carry any number of address
     * books, including none.
     */
    public static final FieldDefinition ADDRESS_BOOKS = new FieldDefinition("address_books", FieldType.MESSAGE, true, false, false, 1);

    /**
     * A method that determines if the given field is valid for this schema.
     *
     * @param  field The field to test.
     * @return             true when valid, otherwise false.
     */
    public static boolean valid(FieldDefinition field) {
        // Identity comparison, so a field numbered 1 from another schema is rejected.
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
            case 1 -> ADDRESS_BOOKS;
            default -> null;
        };
    }
}
