/*
 * Exercises the NetworkConnection codecs. Stream and array protobuf writes must produce the same
 * bytes, and unknown fields are kept only when asked and written back unchanged. An unrecognized
 * protocol number keeps its raw value, JSON round-trips, and unknown protocol names are refused.
 */
package org.selvenix.block.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.selvenix.block.api.Samples.CONNECTION;

import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.io.buffer.Bytes;
import org.junit.jupiter.api.Test;
import org.selvenix.block.api.NetworkConnection.IpProtocol;

class NetworkConnectionTest {
    @Test
    void protobufWritesToStreamAndArrayAndParsesBothReferences() throws ParseException {
        final Bytes bytes = NetworkConnection.PROTOBUF.toBytes(CONNECTION);
        // The array is sized from protobufSize, and write must fill it exactly, returning that
        // length.
        final byte[] array = new byte[CONNECTION.protobufSize()];
        assertEquals(array.length, NetworkConnection.PROTOBUF.write(CONNECTION, array, 0));
        assertEquals(bytes, Bytes.wrap(array));

        final NetworkConnection parsed = NetworkConnection.PROTOBUF.parse(bytes);
        assertEquals(CONNECTION, parsed);
        assertEquals("127.0.0.1", parsed.local().address());
        // The port is compared as a string, not a number.
        assertEquals("40841", parsed.remote().port());
    }

    @Test
    void unknownFieldsAreKeptWhenAskedAndWrittenBackUnchanged() throws ParseException {
        final Bytes withUnknown = NetworkConnection.PROTOBUF.toBytes(CONNECTION).append(Samples.UNKNOWN_FIELD);
        final NetworkConnection kept = Samples.parseKeepingUnknown(NetworkConnection.PROTOBUF, withUnknown);
        // The sample unknown field carries field number 20.
        assertEquals(20, kept.getUnknownFields().getFirst().field());
        // Re-encoding reproduces the input including the unknown field, so it is written back
        // after the known fields.
        assertEquals(withUnknown, NetworkConnection.PROTOBUF.toBytes(kept));
        // Without the keep option the unknown field is dropped and the result equals the plain
        // sample.
        assertEquals(CONNECTION, NetworkConnection.PROTOBUF.parse(withUnknown));
    }

    @Test
    void unrecognizedProtocolNumberSurvivesARoundTrip() throws ParseException {
        final Bytes bytes = Bytes.fromHex("2807");
        final NetworkConnection parsed = NetworkConnection.PROTOBUF.parse(bytes);
        assertEquals(IpProtocol.UNRECOGNIZED, parsed.protocol());
        // The enum value alone would lose the number, so the raw protocol ordinal is kept, and the
        // next assertion relies on it to re-encode the same bytes.
        assertEquals(7, parsed.protocolProtoOrdinal());
        assertEquals(bytes, NetworkConnection.PROTOBUF.toBytes(parsed));
    }

    @Test
    void jsonWritesAndParses() throws ParseException {
        final String json = NetworkConnection.JSON.toJSON(CONNECTION);
        assertEquals(CONNECTION, NetworkConnection.JSON.parse(Bytes.wrap(json)));
    }

    @Test
    void unknownProtocolNameIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> IpProtocol.fromString("SCTP"));
        // The same bad name inside JSON surfaces as ParseException rather than the
        // IllegalArgumentException thrown by fromString.
        assertThrows(ParseException.class, () -> NetworkConnection.JSON.parse(Bytes.wrap("{\"protocol\": \"SCTP\"}")));
    }
}
