/*
 * Round-trips the composite messages through protobuf and JSON, using sample values from Samples.
 * It also checks how JSON parsing fills in absent and null nested fields.
 */
package org.selvenix.block.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.selvenix.block.api.Samples.BOOK;
import static org.selvenix.block.api.Samples.CONNECTION;
import static org.selvenix.block.api.Samples.assertRoundTrips;

import com.hedera.pbj.runtime.ParseException;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Protobuf and JSON round trips of the messages built from NetworkConnection and the address books. */
class MessagesTest {
    @Test
    void networkData() throws ParseException {
        // The default connection is included as a list element, so an all-default entry must
        // survive both encodings as a distinct element.
        assertRoundTrips(NetworkData.PROTOBUF, NetworkData.JSON,
                new NetworkData(List.of(CONNECTION, NetworkConnection.DEFAULT)));
    }

    @Test
    void rangedNodeAddressBook() throws ParseException {
        assertRoundTrips(RangedNodeAddressBook.PROTOBUF, RangedNodeAddressBook.JSON,
                new RangedNodeAddressBook(BOOK, 100, 200));
    }

    @Test
    void rangedAddressBookHistory() throws ParseException {
        assertRoundTrips(RangedAddressBookHistory.PROTOBUF, RangedAddressBookHistory.JSON, Samples.HISTORY);
    }

    @Test
    void serverStatusDetailResponse() throws ParseException {
        assertRoundTrips(ServerStatusDetailResponse.PROTOBUF, ServerStatusDetailResponse.JSON, Samples.RESPONSE);
        // A null pluginId comes back as the empty string, while the absent software version stays
        // null and the feature names are kept.
        assertEquals(List.of(new BlockNodeVersions.PluginVersion("", null, List.of("a"))), Samples.parseJson(
                ServerStatusDetailResponse.JSON, "{\"versionInformation\": {\"installedPluginVersions\": "
                        + "[{\"pluginId\": null, \"pluginFeatureNames\": [\"a\"]}]}}")
                .versionInformation().installedPluginVersions());
    }
}
