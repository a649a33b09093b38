/*
 * Compares each PBJ schema class's field table with the protoc descriptor of the same message.
 * schemas supplies one triple per message: the descriptor, the schema's lookup by field number,
 * and its valid predicate. For each descriptor field, the test looks up the entry by number and
 * checks its name, number and repeated flag. It then checks that valid accepts that exact instance
 * but rejects an equal copy. Field 0 and the number one past the field count must have no entry,
 * and null must be rejected.
 */
package org.selvenix.block.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.hedera.pbj.runtime.FieldDefinition;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.selvenix.block.api.protoc.NetworkDataOuterClass;
import org.selvenix.block.api.protoc.NodeService;
import org.selvenix.block.api.schema.BlockNodeVersionsSchema;
import org.selvenix.block.api.schema.BlockRangeSchema;
import org.selvenix.block.api.schema.NetworkConnectionSchema;
import org.selvenix.block.api.schema.NetworkDataSchema;
import org.selvenix.block.api.schema.RangedAddressBookHistorySchema;
import org.selvenix.block.api.schema.RangedNodeAddressBookSchema;
import org.selvenix.block.api.schema.RosterEntrySchema;
import org.selvenix.block.api.schema.ServerStatusDetailResponseSchema;
import org.selvenix.block.api.schema.TssDataSchema;
import org.selvenix.block.api.schema.TssRosterSchema;

/** Each schema's field table matches the message in the descriptors, and accepts only its own fields. */
class SchemaTest {
    /**
     * Nested messages such as ConnectionReference and PluginVersion are not found by name at file
     * level, so their descriptors come from getNestedTypes().getFirst() of the outer message.
     * Their Arguments are built directly, with casts, because a method reference needs a target
     * type and Arguments.of only takes Objects.
     */
    static Stream<Arguments> schemas() {
        final Descriptor connection = NetworkDataOuterClass.getDescriptor().findMessageTypeByName("NetworkConnection");
        final Descriptor versions = NodeService.getDescriptor().findMessageTypeByName("BlockNodeVersions");
        return Stream.of(
                schema("NetworkData", NetworkDataSchema::getField, NetworkDataSchema::valid),
                Arguments.of(connection, (IntFunction<FieldDefinition>) NetworkConnectionSchema::getField,
                        (Predicate<FieldDefinition>) NetworkConnectionSchema::valid),
                Arguments.of(connection.getNestedTypes().getFirst(),
                        (IntFunction<FieldDefinition>) NetworkConnectionSchema.ConnectionReferenceSchema::getField,
                        (Predicate<FieldDefinition>) NetworkConnectionSchema.ConnectionReferenceSchema::valid),
                schema("RangedNodeAddressBook", RangedNodeAddressBookSchema::getField, RangedNodeAddressBookSchema::valid),
                schema("RangedAddressBookHistory", RangedAddressBookHistorySchema::getField,
                        RangedAddressBookHistorySchema::valid),
                schema("ServerStatusDetailResponse", ServerStatusDetailResponseSchema::getField,
                        ServerStatusDetailResponseSchema::valid),
                schema("BlockNodeVersions", BlockNodeVersionsSchema::getField, BlockNodeVersionsSchema::valid),
                Arguments.of(versions.getNestedTypes().getFirst(),
                        (IntFunction<FieldDefinition>) BlockNodeVersionsSchema.PluginVersionSchema::getField,
                        (Predicate<FieldDefinition>) BlockNodeVersionsSchema.PluginVersionSchema::valid),
                schema("BlockRange", BlockRangeSchema::getField, BlockRangeSchema::valid),
                schema("TssData", TssDataSchema::getField, TssDataSchema::valid),
                schema("TssRoster", TssRosterSchema::getField, TssRosterSchema::valid),
                schema("RosterEntry", RosterEntrySchema::getField, RosterEntrySchema::valid));
    }

    /**
     * Looks in the node service file first and then the network data file; a name found in neither
     * leaves the descriptor null, and the test then fails when it calls getFields.
     */
    private static Arguments schema(String message, IntFunction<FieldDefinition> getField, Predicate<FieldDefinition> valid) {
        Descriptor descriptor = NodeService.getDescriptor().findMessageTypeByName(message);
        if (descriptor == null) {
            descriptor = NetworkDataOuterClass.getDescriptor().findMessageTypeByName(message);
        }
        return Arguments.of(descriptor, getField, valid);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("schemas")
    void fieldTableMatchesTheDescriptor(Descriptor message, IntFunction<FieldDefinition> getField,
            Predicate<FieldDefinition> valid) {
        // Each descriptor field is looked up by its own number, so the schema table has to be
        // indexed by field number and not by position.
        for (FieldDescriptor expected : message.getFields()) {
            final FieldDefinition field = getField.apply(expected.getNumber());
            assertEquals(expected.getName(), field.name());
            assertEquals(expected.getNumber(), field.number());
            assertEquals(expected.isRepeated(), field.repeated());
            assertTrue(valid.test(field));
            // Only the schema's own instance is valid, not an equal copy.
            assertFalse(valid.test(new FieldDefinition(field.name(), field.type(), field.repeated(), field.number())));
        }
        // 0 is never a valid protobuf field number, so no schema may map it.
        assertNull(getField.apply(0));
        // For a message numbered 1 to n without gaps, n+1 is the first number past the table, and
        // getField must return null for it instead of throwing.
        assertNull(getField.apply(message.getFields().size() + 1));
        // valid must return false for null rather than throw.
        assertFalse(valid.test(null));
    }
}
