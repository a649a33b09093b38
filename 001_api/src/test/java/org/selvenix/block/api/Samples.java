/*
 * Holds the fixed test values and helpers shared by the api tests. BOOK is parsed from JSON and
 * reused inside HISTORY and RESPONSE, so changing it changes every test that uses those values.
 * The helpers wrap PBJ codec calls so that tests can parse JSON without checked exceptions, keep
 * unknown fields, or check a full round trip.
 */
package org.selvenix.block.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hedera.hapi.node.base.NodeAddressBook;
import com.hedera.hapi.node.base.SemanticVersion;
import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.io.buffer.Bytes;
import java.util.List;
import org.selvenix.block.api.BlockNodeVersions.PluginVersion;
import org.selvenix.block.api.NetworkConnection.ConnectionReference;
import org.selvenix.block.api.NetworkConnection.IpProtocol;

/** Sample values shared by the tests. */
final class Samples {
    private Samples() {}

    /**
     * Static fields initialize in text order, so BOOK has to stay above HISTORY and RESPONSE,
     * which both read it; node ids are JSON strings, the proto3 JSON form for 64-bit integers.
     */
    static final NodeAddressBook BOOK = parseJson(NodeAddressBook.JSON,
            "{\"nodeAddress\": [{\"nodeId\": \"1\", \"description\": \"node one\"},"
                    + " {\"nodeId\": \"2\", \"description\": \"node two\"}]}");

    /**
     * Fields are given non-default values so that the interop test can see them after a protoc
     * read.
     */
    static final NetworkConnection CONNECTION = NetworkConnection.newBuilder()
            .local(new ConnectionReference("127.0.0.1", "40840"))
            .remote(new ConnectionReference("localhost", "40841"))
            .category("block")
            .scheme("grpc")
            .protocol(IpProtocol.TCP)
            .tlsRequired(true)
            .certificate(Bytes.wrap("certificate"))
            .build();

    /**
     * Two ranges over the same BOOK, 0 to 99 and then 100 to 200, placed back to back.
     */
    static final RangedAddressBookHistory HISTORY = RangedAddressBookHistory.newBuilder()
            .addressBooks(List.of(new RangedNodeAddressBook(BOOK, 0, 99), new RangedNodeAddressBook(BOOK, 100, 200)))
            .build();

    /**
     * The nested builders are passed without build(), so these setters accept builders; the
     * available ranges leave a gap from 100 to 149, while stored ranges cover 0 to 200.
     */
    static final ServerStatusDetailResponse RESPONSE = ServerStatusDetailResponse.newBuilder()
            .versionInformation(BlockNodeVersions.newBuilder()
                    .streamProtoVersion(new SemanticVersion(0, 64, 0, "", ""))
                    .blockNodeVersion(new SemanticVersion(1, 2, 3, "rc1", ""))
                    .installedPluginVersions(List.of(new PluginVersion(
                            "block-access", new SemanticVersion(1, 2, 3, "", ""), List.of("single", "range")))))
            .availableRanges(new BlockRange(0, 99), new BlockRange(150, 200))
            .tssData(TssData.newBuilder()
                    .ledgerId(Bytes.wrap("ledger"))
                    .wrapsVerificationKey(Bytes.wrap("wraps"))
                    .currentRoster(new TssRoster(List.of(
                            new RosterEntry(1, 10, Bytes.wrap("key-1")), new RosterEntry(2, 20, Bytes.wrap("key-2")))))
                    .validFromBlock(150))
            .nodeAddressBook(BOOK)
            .storedRanges(new BlockRange(0, 200))
            .rangedAddressBookHistory(HISTORY)
            .build();

    /**
     * Wraps the JSON text as bytes and turns a ParseException into an AssertionError, so static
     * initializers and tests can call it without handling checked exceptions.
     */
    static <T> T parseJson(JsonCodec<T> codec, String json) {
        try {
            return codec.parse(Bytes.wrap(json));
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** An unknown field 20 holding varint 150. */
    static final Bytes UNKNOWN_FIELD = Bytes.fromHex("a0019601");

    /**
     * Passes false and then true as the two flags, with Codec's default depth and size limits; as
     * the name says, the true flag keeps unknown fields such as UNKNOWN_FIELD instead of dropping
     * them.
     */
    static <T> T parseKeepingUnknown(Codec<T> codec, Bytes bytes) throws ParseException {
        return codec.parse(bytes.toReadableSequentialData(), false, true, Codec.DEFAULT_MAX_DEPTH, Codec.DEFAULT_MAX_SIZE);
    }

    /** The value survives protobuf (read strictly) and JSON, and the array writer matches the stream writer. */
    static <T> void assertRoundTrips(Codec<T> protobuf, JsonCodec<T> json, T value) throws ParseException {
        final Bytes bytes = protobuf.toBytes(value);
        // The protobuf leg reads back with parseStrict, the codec's strict mode.
        assertEquals(value, protobuf.parseStrict(bytes));
        // measureRecord gives the encoded size, so the array is exactly large enough; write must
        // return that same length, and the filled array must equal toBytes' output.
        final byte[] array = new byte[protobuf.measureRecord(value)];
        assertEquals(array.length, protobuf.write(value, array, 0));
        assertEquals(bytes, Bytes.wrap(array));
        // The JSON leg goes through parseJson, so a JSON parse failure fails the test as an
        // AssertionError.
        assertEquals(value, parseJson(json, json.toJSON(value)));
    }
}
