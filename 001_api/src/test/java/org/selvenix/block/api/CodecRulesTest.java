/*
 * Checks the parse rules shared by the generated codecs. Strict protobuf and JSON parsing refuse
 * unknown fields. Kept unknown fields count toward equals and hashCode, and copyBuilder carries
 * them into rebuilt messages. Nesting past maxDepth and lengths over maxSize are refused, as are
 * truncated input and a field sent with the wrong wire type. The shared fixture is a
 * RangedNodeAddressBook encoding with the unknown-field bytes from Samples appended.
 */
package org.selvenix.block.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.selvenix.block.api.Samples.BOOK;
import static org.selvenix.block.api.Samples.UNKNOWN_FIELD;
import static org.selvenix.block.api.Samples.parseKeepingUnknown;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.io.buffer.Bytes;
import java.util.List;
import java.util.function.UnaryOperator;
import org.junit.jupiter.api.Test;
import org.selvenix.block.api.NetworkConnection.ConnectionReference;

/** The parse rules and error paths that the codecs share. */
class CodecRulesTest {
    private static final RangedNodeAddressBook RANGED = new RangedNodeAddressBook(BOOK, 100, 200);
    /**
     * The appended bytes follow a valid encoding, so any failure or difference below comes from
     * the unknown field alone.
     */
    private static final Bytes WITH_UNKNOWN = RangedNodeAddressBook.PROTOBUF.toBytes(RANGED).append(UNKNOWN_FIELD);

    @Test
    void strictParsingRejectsAnUnknownField() {
        assertThrows(ParseException.class, () -> RangedNodeAddressBook.PROTOBUF.parseStrict(WITH_UNKNOWN));
        final Bytes json = Bytes.wrap("{\"startBlock\": \"100\", \"bogus\": 1}");
        // The second argument turns on strict mode, so the unknown JSON key is refused. The
        // lenient parse on the next line accepts the same text and still reads startBlock, which
        // is given as a quoted string.
        assertThrows(ParseException.class, () -> RangedNodeAddressBook.JSON.parse(
                json.toReadableSequentialData(), true, false, Codec.DEFAULT_MAX_DEPTH, Codec.DEFAULT_MAX_SIZE));
        assertEquals(100, Samples.parseJson(RangedNodeAddressBook.JSON, json.asUtf8String()).startBlock());
    }

    @Test
    void unknownFieldsTakePartInEqualityAndEqualValuesHashEqual() throws ParseException {
        final RangedNodeAddressBook kept = parseKeepingUnknown(RangedNodeAddressBook.PROTOBUF, WITH_UNKNOWN);
        // Inequality is asserted in both directions because only one side holds the unknown field.
        assertNotEquals(RANGED, kept);
        assertNotEquals(kept, RANGED);
        final RangedNodeAddressBook again = parseKeepingUnknown(RangedNodeAddressBook.PROTOBUF, WITH_UNKNOWN);
        assertEquals(kept, again);
        assertEquals(kept.hashCode(), again.hashCode());
        // A default parse drops the unknown field, so the result hashes like the original message.
        assertEquals(RANGED.hashCode(), RangedNodeAddressBook.PROTOBUF.parse(WITH_UNKNOWN).hashCode());
    }

    @Test
    void copyBuilderCarriesUnknownFieldsIntoTheBuiltMessage() throws ParseException {
        // Copying is checked on the outer message and on several nested ones, since each class has
        // its own builder.
        assertCopyKeepsUnknownFields(RangedNodeAddressBook.PROTOBUF, RANGED, m -> m.copyBuilder().build());
        assertCopyKeepsUnknownFields(NetworkConnection.PROTOBUF, Samples.CONNECTION, m -> m.copyBuilder().build());
        assertCopyKeepsUnknownFields(ConnectionReference.PROTOBUF, Samples.CONNECTION.local(), m -> m.copyBuilder().build());
        assertCopyKeepsUnknownFields(ServerStatusDetailResponse.PROTOBUF, Samples.RESPONSE, m -> m.copyBuilder().build());
    }

    @Test
    void nestingDeeperThanMaxDepthIsRefused() {
        // ServerStatusDetailResponse > RangedAddressBookHistory > RangedNodeAddressBook > NodeAddressBook > NodeAddress
        final Bytes bytes = ServerStatusDetailResponse.PROTOBUF.toBytes(Samples.RESPONSE);
        // Limiting the depth to 3 fails on the five-level chain described above. The JSON check
        // uses non-strict mode, so only the depth limit can cause the failure.
        final ParseException fromProtobuf = assertThrows(ParseException.class, () -> ServerStatusDetailResponse.PROTOBUF.parse(
                bytes.toReadableSequentialData(), true, false, 3, Codec.DEFAULT_MAX_SIZE));
        assertTrue(fromProtobuf.getMessage().contains("maximum allowed depth"));
        final String json = ServerStatusDetailResponse.JSON.toJSON(Samples.RESPONSE);
        final ParseException fromJson = assertThrows(ParseException.class, () -> ServerStatusDetailResponse.JSON.parse(
                Bytes.wrap(json).toReadableSequentialData(), false, false, 3, Codec.DEFAULT_MAX_SIZE));
        assertTrue(fromJson.getMessage().contains("maximum allowed depth"));
    }

    @Test
    void aLengthOverMaxSizeIsRefused() {
        final Bytes bytes = NetworkData.PROTOBUF.toBytes(new NetworkData(List.of(Samples.CONNECTION)));
        final ParseException e = assertThrows(ParseException.class, () -> NetworkData.PROTOBUF.parse(
                bytes.toReadableSequentialData(), true, false, Codec.DEFAULT_MAX_DEPTH, 20));
        // The expected length is the whole encoding minus one tag byte and one length byte, which
        // is the single entry's payload. That payload is over 20 bytes.
        assertEquals("active_endpoints size " + (bytes.length() - 2) + " is greater than max 20", e.getMessage());
    }

    @Test
    void truncatedInputAndAWrongWireTypeAreRefused() {
        // the nested endpoint's declared length runs past the end of the input
        final Bytes bytes = NetworkData.PROTOBUF.toBytes(new NetworkData(List.of(Samples.CONNECTION)));
        assertThrows(ParseException.class, () -> NetworkData.PROTOBUF.parse(bytes.slice(0, bytes.length() - 1)));
        // field 1 (address_book) sent as a varint instead of a length-delimited message
        assertThrows(ParseException.class, () -> RangedNodeAddressBook.PROTOBUF.parse(Bytes.fromHex("0801")));
    }

    /**
     * Appends the unknown-field bytes, parses them keeping unknown fields, copies the result, and
     * re-encodes it. The output must match the input byte for byte, so the unknown field must
     * survive the copy in its place.
     */
    private static <T> void assertCopyKeepsUnknownFields(Codec<T> codec, T value, UnaryOperator<T> copy) throws ParseException {
        final Bytes bytes = codec.toBytes(value).append(UNKNOWN_FIELD);
        assertEquals(bytes, codec.toBytes(copy.apply(parseKeepingUnknown(codec, bytes))));
    }
}
