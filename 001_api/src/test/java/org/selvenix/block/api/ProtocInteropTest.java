/*
 * Checks that messages written by the PBJ codecs parse with the protoc-generated classes, and that
 * protoc's bytes parse back to equal PBJ values. Each test builds or parses a PBJ value, encodes
 * it, reads it with the protoc class, checks a few fields, then compares the bytes and values in
 * both directions. One test also crosses the two JSON forms, and the last reads the file and
 * service descriptors the protoc classes carry. The expected numbers come from Samples, so
 * changing a sample changes the assertions here.
 */
package org.selvenix.block.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.selvenix.block.api.Samples.BOOK;
import static org.selvenix.block.api.Samples.CONNECTION;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.MethodDescriptor;
import com.google.protobuf.util.JsonFormat;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.io.buffer.Bytes;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.selvenix.block.api.protoc.NetworkDataOuterClass;
import org.selvenix.block.api.protoc.NodeService;

/** The protoc classes and the PBJ codecs read each other's bytes. */
class ProtocInteropTest {
    @Test
    void networkDataWithTwoEndpoints() throws Exception {
        // The second endpoint is NetworkConnection.DEFAULT, so the list holds an all-default
        // element; the count of 2 below shows that protoc still reads it as its own entry.
        final NetworkData value = new NetworkData(List.of(CONNECTION, NetworkConnection.DEFAULT));
        final Bytes bytes = NetworkData.PROTOBUF.toBytes(value);
        final var protoc = org.selvenix.block.api.protoc.NetworkData.parseFrom(bytes.toByteArray());
        assertEquals(2, protoc.getActiveEndpointsCount());
        final var endpoint = protoc.getActiveEndpoints(0);
        assertEquals("127.0.0.1", endpoint.getLocal().getAddress());
        // Index 0 is Samples.CONNECTION, whose remote is localhost with port "40841"; the port is
        // text in both forms, so it is compared as a string.
        assertEquals("40841", endpoint.getRemote().getPort());
        assertEquals(org.selvenix.block.api.protoc.NetworkConnection.IpProtocol.TCP, endpoint.getProtocol());
        assertEquals("certificate", endpoint.getCertificate().toStringUtf8());
        // Equal bytes show that protoc writes the same fields in the same order and encoding as
        // PBJ, not just equal values.
        assertEquals(bytes, Bytes.wrap(protoc.toByteArray()));
        assertEquals(value, NetworkData.PROTOBUF.parse(Bytes.wrap(protoc.toByteArray())));
    }

    @Test
    void unrecognizedProtocolNumberReachesProtoc() throws Exception {
        // The raw bytes carry a protocol number with no IpProtocol constant; PBJ has to keep that
        // number so re-encoding passes it on, and protoc exposes it through getProtocolValue
        // rather than getProtocol.
        final NetworkConnection value = NetworkConnection.PROTOBUF.parse(Bytes.fromHex("2807"));
        final var protoc = org.selvenix.block.api.protoc.NetworkConnection.parseFrom(
                NetworkConnection.PROTOBUF.toBytes(value).toByteArray());
        assertEquals(7, protoc.getProtocolValue());
    }

    @Test
    void rangedNodeAddressBook() throws Exception {
        // Blocks 100 and 200 match the second entry of Samples.HISTORY; protoc reports them as
        // start and end block.
        final RangedNodeAddressBook value = new RangedNodeAddressBook(BOOK, 100, 200);
        final Bytes bytes = RangedNodeAddressBook.PROTOBUF.toBytes(value);
        final var protoc = org.selvenix.block.api.protoc.RangedNodeAddressBook.parseFrom(bytes.toByteArray());
        assertEquals(100, protoc.getStartBlock());
        assertEquals(200, protoc.getEndBlock());
        // Index 1 is the second node of BOOK, so this also checks that the order of repeated
        // nested messages is kept.
        assertEquals("node two", protoc.getAddressBook().getNodeAddress(1).getDescription());
        assertEquals(value, RangedNodeAddressBook.PROTOBUF.parse(Bytes.wrap(protoc.toByteArray())));
    }

    @Test
    void serverStatusDetailResponseInProtobufAndJson() throws Exception {
        final Bytes bytes = ServerStatusDetailResponse.PROTOBUF.toBytes(Samples.RESPONSE);
        final var protoc = org.selvenix.block.api.protoc.ServerStatusDetailResponse.parseFrom(bytes.toByteArray());
        // Index 1 is BlockRange(150, 200) in Samples.RESPONSE; a range start of 150 confirms both
        // ranges arrive in order.
        assertEquals(150, protoc.getAvailableRanges(1).getRangeStart());
        assertEquals(List.of("single", "range"),
                protoc.getVersionInformation().getInstalledPluginVersions(0).getPluginFeatureNamesList());
        // The second roster entry is RosterEntry(2, 20, ...), and protoc reads its 20 as the
        // weight.
        assertEquals(20, protoc.getTssData().getCurrentRoster().getRosterEntries(1).getWeight());
        assertEquals(2, protoc.getRangedAddressBookHistory().getAddressBooksCount());
        assertEquals(bytes, Bytes.wrap(protoc.toByteArray()));

        // The PBJ JSON is the proto3 JSON form, in both directions.
        final var fromPbjJson = org.selvenix.block.api.protoc.ServerStatusDetailResponse.newBuilder();
        // A protoc builder filled from PBJ's JSON text has to equal the message protoc parsed from
        // PBJ's bytes.
        JsonFormat.parser().merge(ServerStatusDetailResponse.JSON.toJSON(Samples.RESPONSE), fromPbjJson);
        assertEquals(protoc, fromPbjJson.build());
        // In the other direction, protoc's JSON printer output goes through parseJson, so a PBJ
        // JSON parse error fails the test as an AssertionError.
        assertEquals(Samples.RESPONSE, Samples.parseJson(ServerStatusDetailResponse.JSON, JsonFormat.printer().print(protoc)));
    }

    @Test
    void descriptorsDescribeTheFilesAndTheService() {
        final FileDescriptor networkData = NetworkDataOuterClass.getDescriptor();
        assertEquals("block-node/api/network-data.proto", networkData.getName());
        // The nested type's full name joins the proto package, the outer message NetworkConnection
        // and the nested name.
        assertEquals("org.selvenix.block.api.NetworkConnection.ConnectionReference",
                networkData.findMessageTypeByName("NetworkConnection").getNestedTypes().getFirst().getFullName());

        final FileDescriptor nodeService = NodeService.getDescriptor();
        assertEquals("block-node/api/node_service.proto", nodeService.getName());
        final List<MethodDescriptor> methods = nodeService.findServiceByName("BlockNodeService").getMethods();
        // Methods are listed in declaration order, so get(0) and get(1) below are serverStatus and
        // serverStatusDetail.
        assertEquals(List.of("serverStatus", "serverStatusDetail"), methods.stream().map(MethodDescriptor::getName).toList());
        assertEquals("ServerStatusRequest", methods.get(1).getInputType().getName());
        assertEquals("ServerStatusResponse", methods.get(0).getOutputType().getName());
        assertEquals("ServerStatusDetailResponse", methods.get(1).getOutputType().getName());
    }
}
