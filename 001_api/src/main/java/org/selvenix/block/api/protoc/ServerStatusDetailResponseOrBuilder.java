package org.selvenix.block.api.protoc;

import com.google.protobuf.MessageOrBuilder;
import com.hederahashgraph.api.proto.java.NodeAddressBook;
import com.hederahashgraph.api.proto.java.NodeAddressBookOrBuilder;

import java.util.List;

/**
 * Read view shared by the status detail message and its builder. The singular sub-messages have
 * has-methods for presence; the repeated range lists have count and index accessors instead.
 */
public interface ServerStatusDetailResponseOrBuilder
        extends
                MessageOrBuilder {

    /** <pre>
     * Version information for this node.
     * </pre>
     *
     * @return Whether the versionInformation field is set.
     */
    boolean hasVersionInformation();
    /** <pre>
     * Version information for this node.
     * </pre>
     *
     * @return The versionInformation.
     */
    BlockNodeVersions getVersionInformation();
    /** <pre>
     * Version information for this node.
     * </pre>
     */
    BlockNodeVersionsOrBuilder getVersionInformationOrBuilder();

    /** <pre>
     * A list of ranges of blocks currently available
     * from this Block Node.
     * </pre>
     */
    List<BlockRange> getAvailableRangesList();
    /** <pre>
     * A list of ranges of blocks currently available
     * from this Block Node.
     * </pre>
     */
    BlockRange getAvailableRanges(int index);
    /** <pre>
     * A list of ranges of blocks currently available
     * from this Block Node.
     * </pre>
     */
    int getAvailableRangesCount();
    /** <pre>
     * A list of ranges of blocks currently available
     * from this Block Node.
     * </pre>
     */
    List<? extends BlockRangeOrBuilder> getAvailableRangesOrBuilderList();
    /** <pre>
     * A list of ranges of blocks currently available
     * from this Block Node.
     * </pre>
     */
    BlockRangeOrBuilder getAvailableRangesOrBuilder(int index);

    /** <pre>
     * The TSS data of this node.
     * </pre>
     *
     * @return Whether the tssData field is set.
     */
    boolean hasTssData();
    /** <pre>
     * The TSS data of this node.
     * </pre>
     *
     * @return The tssData.
     */
    TssData getTssData();
    /** <pre>
     * The TSS data of this node.
     * </pre>
     */
    TssDataOrBuilder getTssDataOrBuilder();

    /** <pre>
     * The node address book.
     * </pre>
     *
     * @return Whether the nodeAddressBook field is set.
     */
    boolean hasNodeAddressBook();
    /** <pre>
     * The node address book.
     * </pre>
     *
     * @return The nodeAddressBook.
     */
    NodeAddressBook getNodeAddressBook();
    /** <pre>
     * The node address book.
     * </pre>
     */
    NodeAddressBookOrBuilder getNodeAddressBookOrBuilder();

    /** <pre>
     * A list of ranges of blocks currently stored
     * by this Block Node.
     * </pre>
     */
    List<BlockRange> getStoredRangesList();
    /** <pre>
     * A list of ranges of blocks currently stored
     * by this Block Node.
     * </pre>
     */
    BlockRange getStoredRanges(int index);
    /** <pre>
     * A list of ranges of blocks currently stored
     * by this Block Node.
     * </pre>
     */
    int getStoredRangesCount();
    /** <pre>
     * A list of ranges of blocks currently stored
     * by this Block Node.
     * </pre>
     */
    List<? extends BlockRangeOrBuilder> getStoredRangesOrBuilderList();
    /** <pre>
     * A list of ranges of blocks currently stored
     * by this Block Node.
     * </pre>
     */
    BlockRangeOrBuilder getStoredRangesOrBuilder(int index);

    /** <pre>
     * The ranged node address book history.
     * </pre>
     *
     * @return Whether the rangedAddressBookHistory field is set.
     */
    boolean hasRangedAddressBookHistory();
    /** <pre>
     * The ranged node address book history.
     * </pre>
     *
     * @return The rangedAddressBookHistory.
     */
    RangedAddressBookHistory getRangedAddressBookHistory();
    /** <pre>
     * The ranged node address book history.
     * </pre>
     */
    RangedAddressBookHistoryOrBuilder getRangedAddressBookHistoryOrBuilder();
}
