/*
 * Builds the protobuf file descriptor for the NetworkData, NetworkConnection and nested
 * ConnectionReference messages when the class is first used, and holds each message's descriptor
 * and reflection field-accessor table for the message classes in this package. The first static
 * block checks the runtime version. The second parses the embedded descriptor data, looks up each
 * message by position, builds its accessor table and then resolves features. Java runs the static
 * blocks in textual order, so the version check always comes before any descriptor is built.
 */
package org.selvenix.block.api.protoc;

public final class NetworkDataOuterClass extends com.google.protobuf.GeneratedFile {
  /**
   * Private, so the class is never instantiated; it only holds static state.
   */
  private NetworkDataOuterClass() {}
  static {
    // Throws during class initialization when the protobuf runtime on the classpath cannot run
    // code built for major 4, minor 34, so no descriptor is built on an incompatible runtime.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 34,
      /* patch= */ 0,
      /* suffix= */ "",
      "NetworkDataOuterClass");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload instead of recursing into this one, since
    // ExtensionRegistry extends ExtensionRegistryLite.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Package-private and assigned exactly once in the second static block; the message classes read
   * these fields to serve reflection calls.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_NetworkData_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_NetworkData_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_NetworkConnection_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_NetworkConnection_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_org_selvenix_block_api_NetworkConnection_ConnectionReference_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_selvenix_block_api_NetworkConnection_ConnectionReference_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes, one byte per char, split across concatenated literals and
    // handed to the parser unchanged.
    String[] descriptorData = {
      "\n!block-node/api/network-data.proto\022\026org" +
      ".selvenix.block.api\"R\n\013NetworkData\022C\n\020ac" +
      "tive_endpoints\030\001 \003(\0132).org.selvenix.bloc" +
      "k.api.NetworkConnection\"\255\003\n\021NetworkConne" +
      "ction\022L\n\005local\030\001 \001(\0132=.org.selvenix.bloc" +
      "k.api.NetworkConnection.ConnectionRefere" +
      "nce\022M\n\006remote\030\002 \001(\0132=.org.selvenix.block" +
      ".api.NetworkConnection.ConnectionReferen" +
      "ce\022\020\n\010category\030\003 \001(\t\022\016\n\006scheme\030\004 \001(\t\022F\n\010" +
      "protocol\030\005 \001(\01624.org.selvenix.block.api." +
      "NetworkConnection.IpProtocol\022\024\n\014tls_requ" +
      "ired\030\006 \001(\010\022\023\n\013certificate\030\007 \001(\014\0324\n\023Conne" +
      "ctionReference\022\017\n\007address\030\001 \001(\t\022\014\n\004port\030" +
      "\002 \001(\t\"0\n\nIpProtocol\022\020\n\014UNIDENTIFIED\020\000\022\007\n" +
      "\003TCP\020\001\022\007\n\003UDP\020\002B!\n\035org.selvenix.block.ap" +
      "i.protocP\001b\006proto3"
    };
    // The empty dependency array means no other file descriptor has to be initialized before this
    // one is built.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first top-level message in the descriptor data. Every index here must
    // follow that declaration order, or a descriptor would be paired with the wrong accessor
    // table.
    internal_static_org_selvenix_block_api_NetworkData_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_org_selvenix_block_api_NetworkData_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_NetworkData_descriptor,
        new String[] { "ActiveEndpoints", });
    internal_static_org_selvenix_block_api_NetworkConnection_descriptor =
      getDescriptor().getMessageType(1);
    // Camel-case field names in declaration order. The table uses them to find the matching
    // accessor methods on the message class, so renaming a field on only one side breaks
    // reflection.
    internal_static_org_selvenix_block_api_NetworkConnection_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_NetworkConnection_descriptor,
        new String[] { "Local", "Remote", "Category", "Scheme", "Protocol", "TlsRequired", "Certificate", });
    // ConnectionReference is declared inside NetworkConnection, so it is fetched as that
    // descriptor's nested type 0 rather than by a top-level index.
    internal_static_org_selvenix_block_api_NetworkConnection_ConnectionReference_descriptor =
      internal_static_org_selvenix_block_api_NetworkConnection_descriptor.getNestedType(0);
    internal_static_org_selvenix_block_api_NetworkConnection_ConnectionReference_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_org_selvenix_block_api_NetworkConnection_ConnectionReference_descriptor,
        new String[] { "Address", "Port", });
    // Runs only after every descriptor and table is set up, and resolves features across the whole
    // file.
    descriptor.resolveAllFeaturesImmutable();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
