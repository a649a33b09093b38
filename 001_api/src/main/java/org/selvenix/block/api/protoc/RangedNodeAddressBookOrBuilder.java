package org.selvenix.block.api.protoc;

/**
 * Read view shared by the message and its builder. Only the address book has a has-method; the
 * range bounds are plain uint64 values.
 */
public interface RangedNodeAddressBookOrBuilder
        extends
                com.google.protobuf.MessageOrBuilder {

    /** <pre>
     * The node address book.
     * </pre>
     *
     * <code>.proto.NodeAddressBook address_book = 1;</code>
     * @return Whether the addressBook field is set.
     */
    boolean hasAddressBook();
    /** <pre>
     * The node address book.
     * </pre>
     *
     * <code>.proto.NodeAddressBook address_book = 1;</code>
     * @return The addressBook.
     */
    com.hederahashgraph.api.proto.java.NodeAddressBook getAddressBook();
    /** <pre>
     * The node address book.
     * </pre>
     *
     * <code>.proto.NodeAddressBook address_book = 1;</code>
     */
    com.hederahashgraph.api.proto.java.NodeAddressBookOrBuilder getAddressBookOrBuilder();

    /** <pre>
     * The starting block for which this
     * node address book is relevant.
     * </pre>
     *
     * <code>uint64 start_block = 2;</code>
     * @return The startBlock.
     */
    long getStartBlock();

    /** <pre>
     * The ending block for which this
     * node address book is relevant.
     * </pre>
     *
     * <code>uint64 end_block = 3;</code>
     * @return The endBlock.
     */
    long getEndBlock();
}
