/*
 * Builds the protobuf file descriptor for the block node status messages when the class is first
 * used, and holds each message's descriptor and reflection field-accessor table for the message
 * classes in this package. The first static block checks the runtime version. The second parses
 * the embedded descriptor data against the BasicTypes descriptor it depends on, looks up top-level
 * messages 0 to 9 and one nested message by position, builds an accessor table for each and then
 * resolves features. Java runs these blocks in textual order, so the check always comes before
 * building, and getDescriptor returns the descriptor only once initialization has finished.
 */
package org.selvenix.block.api.protoc;

public final class NodeService extends com.google.protobuf.GeneratedFile {
  /**
   * Private, so the class is never instantiated; it exists only to hold static state.
   */
  private NodeService() {}
  static {
    // Throws during class initialization when the protobuf runtime on the classpath cannot run
    // code built for major 4, minor 34, so nothing below runs on an incompatible runtime.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 34,
      /* patch= */ 0,
      /* suffix= */ "",
      "NodeService");
  }
  /**
   * The body is empty, so any registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload instead of calling this method again, since
    // ExtensionRegistry extends ExtensionRegistryLite.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and table pair is package-private and assigned exactly once in the second
   * static block. The message classes read these fields to serve reflection calls, so they must
   * not be used before this class has initialized.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_ServerStatusRequest_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_ServerStatusRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_ServerStatusDetailResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_ServerStatusDetailResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_ServerStatusResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_ServerStatusResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_BlockNodeVersions_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_BlockNodeVersions_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_BlockNodeVersions_PluginVersion_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_BlockNodeVersions_PluginVersion_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_BlockRange_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_BlockRange_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_TssData_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_TssData_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_TssRoster_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_TssRoster_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_RosterEntry_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_RosterEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_RangedAddressBookHistory_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_RangedAddressBookHistory_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_RangedNodeAddressBook_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_RangedNodeAddressBook_fieldAccessorTable;

  /**
   * A first call from any thread triggers the static blocks; the JVM's class initialization
   * guarantees the caller sees the fully built descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes, one byte per char, split across concatenated literals and
    // passed to the parser unchanged.
    String[] descriptorData = {
      "\n!block-node/api/node_service.proto\022\026org" +
      ".selvenix.block.api\032\032services/basic_type" +
      "s.proto\"\025\n\023ServerStatusRequest\"\232\003\n\032Serve" +
      "rStatusDetailResponse\022F\n\023version_informa" +
      "tion\030\001 \001(\0132).org.selvenix.block.api.Bloc" +
      "kNodeVersions\022<\n\020available_ranges\030\002 \003(\0132" +
      "\".org.selvenix.block.api.BlockRange\0221\n\010t" +
      "ss_data\030\003 \001(\0132\037.org.selvenix.block.api.T" +
      "ssData\0221\n\021node_address_book\030\004 \001(\0132\026.prot" +
      "o.NodeAddressBook\0229\n\rstored_ranges\030\005 \003(\013" +
      "2\".org.selvenix.block.api.BlockRange\022U\n\033" +
      "ranged_address_book_history\030\006 \001(\01320.org." +
      "selvenix.block.api.RangedAddressBookHist" +
      "ory\"n\n\024ServerStatusResponse\022\035\n\025first_ava" +
      "ilable_block\030\001 \001(\004\022\034\n\024last_available_blo" +
      "ck\030\002 \001(\004\022\031\n\021only_latest_state\030\003 \001(\010\"\324\002\n\021" +
      "BlockNodeVersions\0224\n\024stream_proto_versio" +
      "n\030\001 \001(\0132\026.proto.SemanticVersion\0222\n\022block" +
      "_node_version\030\002 \001(\0132\026.proto.SemanticVers" +
      "ion\022Z\n\031installed_plugin_versions\030\003 \003(\01327" +
      ".org.selvenix.block.api.BlockNodeVersion" +
      "s.PluginVersion\032y\n\rPluginVersion\022\021\n\tplug" +
      "in_id\030\001 \001(\t\0227\n\027plugin_software_version\030\002" +
      " \001(\0132\026.proto.SemanticVersion\022\034\n\024plugin_f" +
      "eature_names\030\003 \003(\t\"4\n\nBlockRange\022\023\n\013rang" +
      "e_start\030\001 \001(\004\022\021\n\trange_end\030\002 \001(\004\"\221\001\n\007Tss" +
      "Data\022\021\n\tledger_id\030\001 \001(\014\022\036\n\026wraps_verific" +
      "ation_key\030\002 \001(\014\0229\n\016current_roster\030\003 \001(\0132" +
      "!.org.selvenix.block.api.TssRoster\022\030\n\020va" +
      "lid_from_block\030\004 \001(\004\"H\n\tTssRoster\022;\n\016ros" +
      "ter_entries\030\001 \003(\0132#.org.selvenix.block.a" +
      "pi.RosterEntry\"J\n\013RosterEntry\022\017\n\007node_id" +
      "\030\001 \001(\004\022\016\n\006weight\030\002 \001(\004\022\032\n\022schnorr_public" +
      "_key\030\003 \001(\014\"`\n\030RangedAddressBookHistory\022D" +
      "\n\raddress_books\030\001 \003(\0132-.org.selvenix.blo" +
      "ck.api.RangedNodeAddressBook\"m\n\025RangedNo" +
      "deAddressBook\022,\n\014address_book\030\001 \001(\0132\026.pr" +
      "oto.NodeAddressBook\022\023\n\013start_block\030\002 \001(\004" +
      "\022\021\n\tend_block\030\003 \001(\0042\364\001\n\020BlockNodeService" +
      "\022i\n\014serverStatus\022+.org.selvenix.block.ap" +
      "i.ServerStatusRequest\032,.org.selvenix.blo" +
      "ck.api.ServerStatusResponse\022u\n\022serverSta" +
      "tusDetail\022+.org.selvenix.block.api.Serve" +
      "rStatusRequest\0322.org.selvenix.block.api." +
      "ServerStatusDetailResponseB!\n\035org.selven" +
      "ix.block.api.protocP\001b\006proto3"
    };
    // BasicTypes.getDescriptor() runs while the dependency array is being built, so that class
    // initializes first and the types this file refers to from it can be resolved during parsing.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.hederahashgraph.api.proto.java.BasicTypes.getDescriptor(),
        });
    // Index 0 is the first top-level message in the descriptor data. Every getMessageType index
    // below must follow that declaration order, or a descriptor would be paired with the wrong
    // accessor table.
    internal_static_org_selvenix_block_api_ServerStatusRequest_descriptor =
      getDescriptor().getMessageType(0);
    // The name array is empty because this message has no fields, so its accessor table has no
    // entries.
    internal_static_org_selvenix_block_api_ServerStatusRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_ServerStatusRequest_descriptor,
        new String[] {  });
    // Index 1; the six names must line up one-to-one and in order with the message's declared
    // fields.
    internal_static_org_selvenix_block_api_ServerStatusDetailResponse_descriptor =
      getDescriptor().getMessageType(1);
    // Camel-case field names used to find the matching accessor methods on the message class, so
    // renaming a field on only one side breaks reflection.
    internal_static_org_selvenix_block_api_ServerStatusDetailResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_ServerStatusDetailResponse_descriptor,
        new String[] { "VersionInformation", "AvailableRanges", "TssData", "NodeAddressBook", "StoredRanges", "RangedAddressBookHistory", });
    // Index 2, the third top-level message, with three fields.
    internal_static_org_selvenix_block_api_ServerStatusResponse_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_org_selvenix_block_api_ServerStatusResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_ServerStatusResponse_descriptor,
        new String[] { "FirstAvailableBlock", "LastAvailableBlock", "OnlyLatestState", });
    // Index 3; BlockNodeVersions must be looked up here before its nested PluginVersion can be
    // reached from it.
    internal_static_org_selvenix_block_api_BlockNodeVersions_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_org_selvenix_block_api_BlockNodeVersions_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_BlockNodeVersions_descriptor,
        new String[] { "StreamProtoVersion", "BlockNodeVersion", "InstalledPluginVersions", });
    // PluginVersion is declared inside BlockNodeVersions, so it is nested type 0 of that
    // descriptor and does not count toward the top-level indices.
    internal_static_org_selvenix_block_api_BlockNodeVersions_PluginVersion_descriptor =
      internal_static_org_selvenix_block_api_BlockNodeVersions_descriptor.getNestedType(0);
    internal_static_org_selvenix_block_api_BlockNodeVersions_PluginVersion_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_BlockNodeVersions_PluginVersion_descriptor,
        new String[] { "PluginId", "PluginSoftwareVersion", "PluginFeatureNames", });
    // Index 4. PluginVersion is nested and does not take a top-level slot, so BlockRange sits
    // directly after BlockNodeVersions at index 3 and is the fifth top-level message.
    internal_static_org_selvenix_block_api_BlockRange_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_org_selvenix_block_api_BlockRange_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_BlockRange_descriptor,
        new String[] { "RangeStart", "RangeEnd", });
    // Index 5, with four fields, one of which is the roster looked up next.
    internal_static_org_selvenix_block_api_TssData_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_org_selvenix_block_api_TssData_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_TssData_descriptor,
        new String[] { "LedgerId", "WrapsVerificationKey", "CurrentRoster", "ValidFromBlock", });
    // Index 6; its single name maps the repeated roster entries.
    internal_static_org_selvenix_block_api_TssRoster_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_org_selvenix_block_api_TssRoster_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_TssRoster_descriptor,
        new String[] { "RosterEntries", });
    // Index 7, the entry type held inside the roster.
    internal_static_org_selvenix_block_api_RosterEntry_descriptor =
      getDescriptor().getMessageType(7);
    internal_static_org_selvenix_block_api_RosterEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_RosterEntry_descriptor,
        new String[] { "NodeId", "Weight", "SchnorrPublicKey", });
    // Index 8; its single name maps the list of ranged address books.
    internal_static_org_selvenix_block_api_RangedAddressBookHistory_descriptor =
      getDescriptor().getMessageType(8);
    internal_static_org_selvenix_block_api_RangedAddressBookHistory_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_RangedAddressBookHistory_descriptor,
        new String[] { "AddressBooks", });
    // Index 9, the last top-level message looked up.
    internal_static_org_selvenix_block_api_RangedNodeAddressBook_descriptor =
      getDescriptor().getMessageType(9);
    internal_static_org_selvenix_block_api_RangedNodeAddressBook_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_RangedNodeAddressBook_descriptor,
        new String[] { "AddressBook", "StartBlock", "EndBlock", });
    // Runs only after every descriptor and table is set up, and resolves features across the whole
    // file.
    descriptor.resolveAllFeaturesImmutable();
    // The result is discarded; the call only makes sure the BasicTypes holder class has run its
    // own static initialization.
    com.hederahashgraph.api.proto.java.BasicTypes.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
