/*
 * Models an immutable network connection message with two optional endpoint references, a category
 * and scheme string, a protocol value, a TLS flag and certificate bytes, and it carries any
 * unknown protobuf fields along. Instances come from the constructors or from the mutable Builder,
 * and copyBuilder turns an instance back into a Builder so that a changed copy can be built.
 * Protobuf and JSON codecs are held as static instances, while protobufSize and hashCode compute
 * their results lazily and cache them in fields that start at -1. The protocol is stored as a raw
 * Object, either an IpProtocol constant or an Integer ordinal, and the IpProtocol helpers convert
 * between the two forms. ConnectionReference repeats the same pattern for an address and port
 * pair.
 */
package org.selvenix.block.api;

import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.EnumWithProtoMetadata;
import com.hedera.pbj.runtime.JsonCodec;
import com.hedera.pbj.runtime.ProtoWriterTools;
import com.hedera.pbj.runtime.UnknownField;
import com.hedera.pbj.runtime.io.buffer.Bytes;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.selvenix.block.api.codec.NetworkConnectionJsonCodec;
import org.selvenix.block.api.codec.NetworkConnectionProtoCodec;
import org.selvenix.block.api.schema.NetworkConnectionSchema;

/**
 * All fields are final apart from the two caches, and null strings and certificates are replaced
 * with empty values, so an instance keeps one state for its lifetime; only local, remote and
 * protocol can hold null.
 */
public final class NetworkConnection {
    /**
     * Static codec instances shared by every caller that converts these messages to and from
     * protobuf and JSON.
     */
    public static final Codec<NetworkConnection> PROTOBUF = new NetworkConnectionProtoCodec();

    public static final JsonCodec<NetworkConnection> JSON = new NetworkConnectionJsonCodec();

    /**
     * Holds the builder defaults: null endpoints, empty strings, UNIDENTIFIED protocol, a false
     * TLS flag and an empty certificate; hashCode compares each field against this instance so it
     * can skip default values.
     */
    public static final NetworkConnection DEFAULT = newBuilder().build();

    @Nullable private final ConnectionReference local;
    @Nullable private final ConnectionReference remote;
    @NonNull private final String category;
    @NonNull private final String scheme;
    /**
     * Holds either an IpProtocol constant or an Integer proto ordinal, depending on which
     * constructor filled it; null is also possible and is read back as UNIDENTIFIED by protocol().
     */
    private final Object protocol;
    private final boolean tlsRequired;
    @NonNull private final Bytes certificate;
    /**
     * -1 means the hash is not computed yet; a hash that really comes out as -1 is recomputed on
     * each call, with the same result.
     */
    private int $hashCode = -1;
    /**
     * -1 means the encoded size is not computed yet; protobufSize fills it on first use.
     */
    private int $protobufEncodedSize = -1;
    /**
     * Null when no unknown fields were given; otherwise a read-only view over the caller's list,
     * not a copy of it.
     */
    private final List<UnknownField> $unknownFields;

    /**
     * The IpProtocol and Object overloads sit side by side, and Java picks one by the static type
     * of the argument, so code that passes an Object-typed value, as build does, reaches the
     * Object form and keeps an Integer ordinal unchanged.
     */
    public NetworkConnection(
            ConnectionReference local,
            ConnectionReference remote,
            String category,
            String scheme,
            IpProtocol protocol,
            boolean tlsRequired,
            Bytes certificate) {
        this.$unknownFields = null;
        this.local = local;
        this.remote = remote;
        // Null strings become "", so category() and scheme() do not return null and the null
        // branches in equals do not fire for these two fields.
        this.category = (category != null) ? category : "";
        this.scheme = (scheme != null) ? scheme : "";
        // The protocol is stored without normalizing, so a null here stays null instead of
        // becoming UNIDENTIFIED.
        this.protocol = protocol;
        this.tlsRequired = tlsRequired;
        // Bytes.EMPTY replaces a null certificate, so the size, hash and equality code can call
        // methods on it.
        this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
    }

    public NetworkConnection(
            ConnectionReference local,
            ConnectionReference remote,
            String category,
            String scheme,
            Object protocol,
            boolean tlsRequired,
            Bytes certificate) {
        this.$unknownFields = null;
        this.local = local;
        this.remote = remote;
        this.category = (category != null) ? category : "";
        this.scheme = (scheme != null) ? scheme : "";
        this.protocol = protocol;
        this.tlsRequired = tlsRequired;
        this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
    }

    public NetworkConnection(
            ConnectionReference local,
            ConnectionReference remote,
            String category,
            String scheme,
            IpProtocol protocol,
            boolean tlsRequired,
            Bytes certificate,
            List<UnknownField> $unknownFields) {
        // The list is wrapped rather than copied, and the view reflects later changes to the
        // caller's list, so callers must not change it after handing it over.
        this.$unknownFields = ($unknownFields == null) ? null : Collections.unmodifiableList($unknownFields);
        this.local = local;
        this.remote = remote;
        this.category = (category != null) ? category : "";
        this.scheme = (scheme != null) ? scheme : "";
        this.protocol = protocol;
        this.tlsRequired = tlsRequired;
        this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
    }

    public NetworkConnection(
            ConnectionReference local,
            ConnectionReference remote,
            String category,
            String scheme,
            Object protocol,
            boolean tlsRequired,
            Bytes certificate,
            List<UnknownField> $unknownFields) {
        this.$unknownFields = ($unknownFields == null) ? null : Collections.unmodifiableList($unknownFields);
        this.local = local;
        this.remote = remote;
        this.category = (category != null) ? category : "";
        this.scheme = (scheme != null) ? scheme : "";
        this.protocol = protocol;
        this.tlsRequired = tlsRequired;
        this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
    }

    public ConnectionReference local() {
        return local;
    }

    public ConnectionReference remote() {
        return remote;
    }

    public String category() {
        return category;
    }

    public String scheme() {
        return scheme;
    }

    /**
     * Maps the stored object to an enum: an IpProtocol is returned as it is, null gives
     * UNIDENTIFIED, and an Integer gives UNRECOGNIZED whatever its value, so an Integer 1 reads as
     * UNRECOGNIZED, not TCP.
     */
    public IpProtocol protocol() {
        return IpProtocol.fromObject(this.protocol);
    }

    /**
     * Unlike protocol(), this keeps the number behind an Integer: Integer 7 gives 7 and TCP gives
     * 1, while any other non-null type throws IllegalArgumentException.
     */
    public int protocolProtoOrdinal() {
        return IpProtocol.toProtoOrdinal(this.protocol);
    }

    public boolean tlsRequired() {
        return tlsRequired;
    }

    public Bytes certificate() {
        return certificate;
    }

    @NonNull
    public List<UnknownField> getUnknownFields() {
        // A null list and an empty list are both reported as an empty list; the raw EMPTY_LIST is
        // immutable, so callers cannot add to it.
        return ($unknownFields == null) ? Collections.EMPTY_LIST : $unknownFields;
    }

    public int protobufSize() {
        // The size is computed once and then cached, which works because every field that feeds it
        // is final.
        if ($protobufEncodedSize == -1) {
            int _size = 0;
            // Sums each known field's encoded size in schema order, passing the matching
            // NetworkConnectionSchema entry so the tag for that field is counted with it.
            _size += ProtoWriterTools.sizeOfMessage(NetworkConnectionSchema.LOCAL, local, ConnectionReference.PROTOBUF);
            _size += ProtoWriterTools.sizeOfMessage(NetworkConnectionSchema.REMOTE, remote, ConnectionReference.PROTOBUF);
            _size += ProtoWriterTools.sizeOfString(NetworkConnectionSchema.CATEGORY, category, true);
            _size += ProtoWriterTools.sizeOfString(NetworkConnectionSchema.SCHEME, scheme, true);
            _size += ProtoWriterTools.sizeOfEnum(NetworkConnectionSchema.PROTOCOL, protocol);
            _size += ProtoWriterTools.sizeOfBoolean(NetworkConnectionSchema.TLS_REQUIRED, tlsRequired, true);
            _size += ProtoWriterTools.sizeOfBytes(NetworkConnectionSchema.CERTIFICATE, certificate, true);
            if ($unknownFields != null) {
                for (int i = 0; i < $unknownFields.size(); i++) {
                    UnknownField uf = $unknownFields.get(i);
                    // Each unknown field adds its tag varint, built as the field number shifted
                    // left three bits OR'd with the wire type ordinal; for field 9 with wire type
                    // ordinal 2 the tag is 74, which fits in one varint byte.
                    _size += ProtoWriterTools.sizeOfVarInt32(uf.field() << 3 | uf.wireType().ordinal());
                    // Then the field's raw bytes are added; toIntExact throws ArithmeticException,
                    // instead of wrapping, if that length exceeds the int range.
                    _size += Math.toIntExact(uf.bytes().length());
                }
            }
            $protobufEncodedSize = _size;
        }
        return $protobufEncodedSize;
    }

    @Override
    public int hashCode() {
        // Only fields that differ from DEFAULT are mixed in, so fields left at their defaults add
        // nothing; an instance with only category "x" set gives 31 * 1 + 120 = 151 before mixing.
        if ($hashCode == -1) {
            int _result = 1;
            if (local != null && !local.equals(DEFAULT.local)) {
                _result = 31 * _result + local.hashCode();
            }
            if (remote != null && !remote.equals(DEFAULT.remote)) {
                _result = 31 * _result + remote.hashCode();
            }
            if (category != null && !category.equals(DEFAULT.category)) {
                _result = 31 * _result + category.hashCode();
            }
            if (scheme != null && !scheme.equals(DEFAULT.scheme)) {
                _result = 31 * _result + scheme.hashCode();
            }
            if (protocol != null && !protocol.equals(DEFAULT.protocol)) {

            // The protocol is hashed by its proto ordinal; an Integer is never equal to the
            // default UNIDENTIFIED constant, so even an Integer 0 is mixed in at this step.
            _result = 31 * _result + Integer.hashCode(EnumWithProtoMetadata.protoOrdinal(protocol));
            }
            if (tlsRequired != DEFAULT.tlsRequired) {
                _result = 31 * _result + Boolean.hashCode(tlsRequired);
            }
            if (certificate != null && !certificate.equals(DEFAULT.certificate)) {
                _result = 31 * _result + certificate.hashCode();
            }
            // Unknown fields are mixed in list order, so the same fields in a different order can
            // give a different hash.
            if ($unknownFields != null) {
                for (int i = 0; i < $unknownFields.size(); i++) {
                    _result = 31 * _result + $unknownFields.get(i).hashCode();
                }
            }
            // The int is widened to long and run through alternating shift-add and shift-xor
            // rounds that spread its bits, then the cast keeps the low 32 bits.
            long hashCode = _result;
            hashCode += hashCode << 30;
            hashCode ^= hashCode >>> 27;
            hashCode += hashCode << 16;
            hashCode ^= hashCode >>> 20;
            hashCode += hashCode << 5;
            hashCode ^= hashCode >>> 18;
            hashCode += hashCode << 10;
            hashCode ^= hashCode >>> 24;
            hashCode += hashCode << 30;
            $hashCode = (int)hashCode;
        }
        return $hashCode;
    }

    @Override
    public boolean equals(Object that) {
        // Both sides must be exactly NetworkConnection; null or any other class gives false.
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        NetworkConnection thatObj = (NetworkConnection)that;
        // When both hashes are already cached and they differ, the objects cannot be equal, so the
        // field-by-field checks are skipped.
        if ($hashCode != -1 && thatObj.$hashCode != -1 && $hashCode != thatObj.$hashCode) {
            return false;
        }

        if (this.local == null && thatObj.local != null) return false;
        if (this.local != null && !this.local.equals(thatObj.local)) {
            return false;
        }

        if (this.remote == null && thatObj.remote != null) return false;
        if (this.remote != null && !this.remote.equals(thatObj.remote)) {
            return false;
        }

        if (this.category == null && thatObj.category != null) return false;
        if (this.category != null && !this.category.equals(thatObj.category)) {
            return false;
        }

        if (this.scheme == null && thatObj.scheme != null) return false;
        if (this.scheme != null && !this.scheme.equals(thatObj.scheme)) {
            return false;
        }

        // Protocols are compared with Object.equals on the raw values, so TCP and an Integer 1 are
        // unequal even though both carry ordinal 1.
        if (this.protocol == null && thatObj.protocol != null) return false;
        if (this.protocol != null && !this.protocol.equals(thatObj.protocol)) {
            return false;
        }

        if (tlsRequired != thatObj.tlsRequired) return false;
        if (this.certificate == null && thatObj.certificate != null) return false;
        if (this.certificate != null && !this.certificate.equals(thatObj.certificate)) {
            return false;
        }

        // A null list and an empty list count as the same; otherwise both lists must hold equal
        // elements in the same order.
        if ($unknownFields != null && !$unknownFields.isEmpty()) {
            if (thatObj.$unknownFields == null || $unknownFields.size() != thatObj.$unknownFields.size()) {
                return false;
            }
            if (!$unknownFields.equals(thatObj.$unknownFields)) {
                return false;
            }
        } else if (thatObj.$unknownFields != null && !thatObj.$unknownFields.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Unknown fields are printed through their own printToString, separated by commas, and
        // appended after certificate only when there are any.
        String $ufstr = null;
        if ($unknownFields != null && !$unknownFields.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < $unknownFields.size(); i++) {
                if (i > 0) sb.append(", ");
                $unknownFields.get(i).printToString(sb);
            }
            $ufstr = sb.toString();
        }
        // The protocol is printed raw, so an Integer ordinal shows as a bare number instead of an
        // enum name.
        return "NetworkConnection[" +
            "local=" + local + ", " +
            "remote=" + remote + ", " +
            "category=" + category + ", " +
            "scheme=" + scheme + ", " +
            "protocol=" + protocol + ", " +
            "tlsRequired=" + tlsRequired + ", " +
            "certificate=" + certificate + (($ufstr == null) ? "" : (", " + $ufstr)) +
            "]";
    }

    /**
     * Only the two endpoint references can be null, so only they get has, orElse, orThrow and if
     * accessors.
     */
    public boolean hasLocal() {
        return local != null;
    }

    public ConnectionReference  localOrElse(@NonNull ConnectionReference defaultValue) {
        return hasLocal() ? local : defaultValue;
    }

    @NonNull
    public ConnectionReference localOrThrow() {
        // Throws NullPointerException with this message when local is absent.
        return Objects.requireNonNull(local, "Field local is null");
    }

    /**
     * When local is null the consumer is not called at all.
     */
    public void ifLocal(@NonNull Consumer<ConnectionReference> ifPresent) {
        if (hasLocal()) {
            ifPresent.accept(local);
        }
    }

    public boolean hasRemote() {
        return remote != null;
    }

    public ConnectionReference  remoteOrElse(@NonNull ConnectionReference defaultValue) {
        return hasRemote() ? remote : defaultValue;
    }

    @NonNull
    public ConnectionReference remoteOrThrow() {
        // Throws NullPointerException with this message when remote is absent.
        return Objects.requireNonNull(remote, "Field remote is null");
    }

    public void ifRemote(@NonNull Consumer<ConnectionReference> ifPresent) {
        if (hasRemote()) {
            ifPresent.accept(remote);
        }
    }

    /**
     * Passes the raw protocol object and the unknown-field view on, so an Integer ordinal and the
     * unknown fields survive a copy-and-rebuild round trip.
     */
    public Builder copyBuilder() {
        return new Builder(
            local,
            remote,
            category,
            scheme,
            protocol,
            tlsRequired,
            certificate,
            $unknownFields
        );
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable counterpart used to assemble an instance: setters return the builder for chaining,
     * and the unknown fields are fixed when the builder is constructed because no setter changes
     * them.
     */
    public static final class Builder {
        @Nullable private ConnectionReference local = null;
        @Nullable private ConnectionReference remote = null;
        @NonNull private String category = "";
        @NonNull private String scheme = "";
        /**
         * Ordinal 0 maps to UNIDENTIFIED, which matches the protocol held by DEFAULT.
         */
        private Object protocol = IpProtocol.fromProtobufOrdinal(0);
        private boolean tlsRequired = false;
        @NonNull private Bytes certificate = Bytes.EMPTY;
        private final List<UnknownField> $unknownFields;

        public Builder() {
            this.$unknownFields = null;
        }

        /**
         * Uses the same normalization as the message constructors: null strings become "", a null
         * certificate becomes Bytes.EMPTY, and the endpoints and protocol are kept as given.
         */
        public Builder(
                ConnectionReference local,
                ConnectionReference remote,
                String category,
                String scheme,
                IpProtocol protocol,
                boolean tlsRequired,
                Bytes certificate) {
            this.$unknownFields = null;
            this.local = local;
            this.remote = remote;
            this.category = (category != null) ? category : "";
            this.scheme = (scheme != null) ? scheme : "";
            this.protocol = protocol;
            this.tlsRequired = tlsRequired;
            this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
        }

        public Builder(
                ConnectionReference local,
                ConnectionReference remote,
                String category,
                String scheme,
                Object protocol,
                boolean tlsRequired,
                Bytes certificate) {
            this.$unknownFields = null;
            this.local = local;
            this.remote = remote;
            this.category = (category != null) ? category : "";
            this.scheme = (scheme != null) ? scheme : "";
            this.protocol = protocol;
            this.tlsRequired = tlsRequired;
            this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
        }

        public Builder(
                ConnectionReference local,
                ConnectionReference remote,
                String category,
                String scheme,
                IpProtocol protocol,
                boolean tlsRequired,
                Bytes certificate,
                List<UnknownField> $unknownFields) {
            // copyBuilder passes the message's read-only view here, and it is wrapped once more
            // rather than copied.
            this.$unknownFields = ($unknownFields == null) ? null : Collections.unmodifiableList($unknownFields);
            this.local = local;
            this.remote = remote;
            this.category = (category != null) ? category : "";
            this.scheme = (scheme != null) ? scheme : "";
            this.protocol = protocol;
            this.tlsRequired = tlsRequired;
            this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
        }

        public Builder(
                ConnectionReference local,
                ConnectionReference remote,
                String category,
                String scheme,
                Object protocol,
                boolean tlsRequired,
                Bytes certificate,
                List<UnknownField> $unknownFields) {
            this.$unknownFields = ($unknownFields == null) ? null : Collections.unmodifiableList($unknownFields);
            this.local = local;
            this.remote = remote;
            this.category = (category != null) ? category : "";
            this.scheme = (scheme != null) ? scheme : "";
            this.protocol = protocol;
            this.tlsRequired = tlsRequired;
            this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
        }

        /**
         * Passes the raw protocol object, so an Integer ordinal set through a constructor reaches
         * the built message unchanged, and passes the unknown fields on too.
         */
        public NetworkConnection build() {
            return new NetworkConnection(
                local,
                remote,
                category,
                scheme,
                protocol,
                tlsRequired,
                certificate,
                $unknownFields);
        }

        public Builder local(@Nullable ConnectionReference local) {
            this.local = local;
            return this;
        }

        /**
         * Builds the nested builder at once, so later changes to that nested builder do not reach
         * this one.
         */
        public Builder local(@NonNull ConnectionReference.Builder builder) {
            this.local = builder.build();
            return this;
        }

        public Builder remote(@Nullable ConnectionReference remote) {
            this.remote = remote;
            return this;
        }

        /**
         * Same as the local variant: the nested builder is built now, and later edits to it are
         * not seen.
         */
        public Builder remote(@NonNull ConnectionReference.Builder builder) {
            this.remote = builder.build();
            return this;
        }

        /**
         * Despite the NonNull annotation, null is accepted and stored as "".
         */
        public Builder category(@NonNull String category) {
            this.category = (category != null) ? category : "";
            return this;
        }

        public Builder scheme(@NonNull String scheme) {
            this.scheme = (scheme != null) ? scheme : "";
            return this;
        }

        /**
         * Accepts only the enum; an Integer ordinal can be set only through the Object
         * constructors or through copyBuilder.
         */
        public Builder protocol(IpProtocol protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder tlsRequired(boolean tlsRequired) {
            this.tlsRequired = tlsRequired;
            return this;
        }

        /**
         * A null argument is stored as Bytes.EMPTY rather than null.
         */
        public Builder certificate(@NonNull Bytes certificate) {
            this.certificate = (certificate != null) ? certificate : Bytes.EMPTY;
            return this;
        }

        public ConnectionReference local() {
            return local;
        }

        public ConnectionReference remote() {
            return remote;
        }

        public String category() {
            return category;
        }

        public String scheme() {
            return scheme;
        }

        /**
         * Same mapping as the message's protocol(): null reads as UNIDENTIFIED and an Integer
         * reads as UNRECOGNIZED.
         */
        public IpProtocol protocol() {
            return IpProtocol.fromObject(this.protocol);
        }

        public int protocolProtoOrdinal() {
            return IpProtocol.toProtoOrdinal(this.protocol);
        }

        public boolean tlsRequired() {
            return tlsRequired;
        }

        public Bytes certificate() {
            return certificate;
        }
    }

    /**
     * Immutable address and port pair, both kept as strings, built, sized, hashed and compared the
     * same way as the outer message.
     */
    public static final class ConnectionReference {
        public static final Codec<ConnectionReference> PROTOBUF = new NetworkConnectionProtoCodec.ConnectionReferenceProtoCodec();

        public static final JsonCodec<ConnectionReference> JSON = new NetworkConnectionJsonCodec.ConnectionReferenceJsonCodec();

        /**
         * Empty address and port with no unknown fields; hashCode skips any field equal to these
         * values.
         */
        public static final ConnectionReference DEFAULT = newBuilder().build();

        @NonNull private final String address;
        @NonNull private final String port;
        private int $hashCode = -1;
        private int $protobufEncodedSize = -1;
        private final List<UnknownField> $unknownFields;

        public ConnectionReference(
                String address,
                String port) {
            this.$unknownFields = null;
            // Null strings become "", so address() and port() do not return null.
            this.address = (address != null) ? address : "";
            this.port = (port != null) ? port : "";
        }

        public ConnectionReference(
                String address,
                String port,
                List<UnknownField> $unknownFields) {
            // Read-only view over the caller's list, not a copy, so the list must not be changed
            // after it is passed in.
            this.$unknownFields = ($unknownFields == null) ? null : Collections.unmodifiableList($unknownFields);
            this.address = (address != null) ? address : "";
            this.port = (port != null) ? port : "";
        }

        public String address() {
            return address;
        }

        public String port() {
            return port;
        }

        @NonNull
        public List<UnknownField> getUnknownFields() {
            return ($unknownFields == null) ? Collections.EMPTY_LIST : $unknownFields;
        }

        public int protobufSize() {
            // Cached after the first call; adds the address and port sizes, then each unknown
            // field's tag varint and raw byte length, as the outer protobufSize does.
            if ($protobufEncodedSize == -1) {
                int _size = 0;
                _size += ProtoWriterTools.sizeOfString(NetworkConnectionSchema.ConnectionReferenceSchema.ADDRESS, address, true);
                _size += ProtoWriterTools.sizeOfString(NetworkConnectionSchema.ConnectionReferenceSchema.PORT, port, true);
                if ($unknownFields != null) {
                    for (int i = 0; i < $unknownFields.size(); i++) {
                        UnknownField uf = $unknownFields.get(i);
                        _size += ProtoWriterTools.sizeOfVarInt32(uf.field() << 3 | uf.wireType().ordinal());
                        _size += Math.toIntExact(uf.bytes().length());
                    }
                }
                $protobufEncodedSize = _size;
            }
            return $protobufEncodedSize;
        }

        @Override
        public int hashCode() {
            if ($hashCode == -1) {
                int _result = 1;
                // Example: only address "a" set gives 31 * 1 + 97 = 128 before mixing, because the
                // empty default port is skipped.
                if (address != null && !address.equals(DEFAULT.address)) {
                    _result = 31 * _result + address.hashCode();
                }
                if (port != null && !port.equals(DEFAULT.port)) {
                    _result = 31 * _result + port.hashCode();
                }
                if ($unknownFields != null) {
                    for (int i = 0; i < $unknownFields.size(); i++) {
                        _result = 31 * _result + $unknownFields.get(i).hashCode();
                    }
                }
                // The same mixing rounds as the outer message's hash, then truncation to int.
                long hashCode = _result;
                hashCode += hashCode << 30;
                hashCode ^= hashCode >>> 27;
                hashCode += hashCode << 16;
                hashCode ^= hashCode >>> 20;
                hashCode += hashCode << 5;
                hashCode ^= hashCode >>> 18;
                hashCode += hashCode << 10;
                hashCode ^= hashCode >>> 24;
                hashCode += hashCode << 30;
                $hashCode = (int)hashCode;
            }
            return $hashCode;
        }

        @Override
        public boolean equals(Object that) {
            if (that == null || this.getClass() != that.getClass()) {
                return false;
            }
            ConnectionReference thatObj = (ConnectionReference)that;
            // When both hashes are cached and differ, the instances are unequal without comparing
            // the strings.
            if ($hashCode != -1 && thatObj.$hashCode != -1 && $hashCode != thatObj.$hashCode) {
                return false;
            }

            if (this.address == null && thatObj.address != null) return false;
            if (this.address != null && !this.address.equals(thatObj.address)) {
                return false;
            }

            if (this.port == null && thatObj.port != null) return false;
            if (this.port != null && !this.port.equals(thatObj.port)) {
                return false;
            }

            // A null list and an empty list count as the same; otherwise the lists must match
            // element by element.
            if ($unknownFields != null && !$unknownFields.isEmpty()) {
                if (thatObj.$unknownFields == null || $unknownFields.size() != thatObj.$unknownFields.size()) {
                    return false;
                }
                if (!$unknownFields.equals(thatObj.$unknownFields)) {
                    return false;
                }
            } else if (thatObj.$unknownFields != null && !thatObj.$unknownFields.isEmpty()) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            String $ufstr = null;
            if ($unknownFields != null && !$unknownFields.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < $unknownFields.size(); i++) {
                    if (i > 0) sb.append(", ");
                    $unknownFields.get(i).printToString(sb);
                }
                $ufstr = sb.toString();
            }
            // Prints as ConnectionReference[address=..., port=...], with any unknown fields
            // appended after the port.
            return "ConnectionReference[" +
                "address=" + address + ", " +
                "port=" + port + (($ufstr == null) ? "" : (", " + $ufstr)) +
                "]";
        }

        /**
         * Hands the unknown-field view to the new builder, so rebuilt copies keep those fields.
         */
        public Builder copyBuilder() {
            return new Builder(
                address,
                port,
                $unknownFields
            );
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * An empty address and port match DEFAULT, so a builder left untouched builds an
             * instance equal to it.
             */
            @NonNull private String address = "";
            @NonNull private String port = "";
            private final List<UnknownField> $unknownFields;

            public Builder() {
                this.$unknownFields = null;
            }

            public Builder(
                    String address,
                    String port) {
                this.$unknownFields = null;
                this.address = (address != null) ? address : "";
                this.port = (port != null) ? port : "";
            }

            public Builder(
                    String address,
                    String port,
                    List<UnknownField> $unknownFields) {
                this.$unknownFields = ($unknownFields == null) ? null : Collections.unmodifiableList($unknownFields);
                this.address = (address != null) ? address : "";
                this.port = (port != null) ? port : "";
            }

            /**
             * The result holds the address, the port and the unknown fields.
             */
            public ConnectionReference build() {
                return new ConnectionReference(
                    address,
                    port,
                    $unknownFields);
            }

            /**
             * Despite the NonNull annotation, null is stored as "".
             */
            public Builder address(@NonNull String address) {
                this.address = (address != null) ? address : "";
                return this;
            }

            /**
             * Despite the NonNull annotation, null is stored as "".
             */
            public Builder port(@NonNull String port) {
                this.port = (port != null) ? port : "";
                return this;
            }

            public String address() {
                return address;
            }

            public String port() {
                return port;
            }
        }
    }
    /**
     * Protocol codes with explicit proto ordinals; UNRECOGNIZED, with ordinal -1, stands for any
     * number outside 0 to 2 and for an Integer held in place of an enum.
     */
    public enum IpProtocol implements EnumWithProtoMetadata {
        UNIDENTIFIED(0, "UNIDENTIFIED"),
        TCP(1, "TCP"),
        UDP(2, "UDP"),
        UNRECOGNIZED(-1, "UNRECOGNIZED");
        private final int protoOrdinal;
        private final String protoName;

        IpProtocol(final int protoOrdinal, String protoName) {
            this.protoOrdinal = protoOrdinal;
            this.protoName = protoName;
        }

        @Override
        public int protoOrdinal() {
            return protoOrdinal;
        }

        @Override
        public String protoName() {
            return protoName;
        }

        /**
         * Example: 2 gives UDP, while 5 and -1 both give UNRECOGNIZED.
         */
        public static IpProtocol fromProtobufOrdinal(int ordinal) {
            return switch (ordinal) {
                case 0 -> UNIDENTIFIED;
                case 1 -> TCP;
                case 2 -> UDP;
                default -> UNRECOGNIZED;
            };
        }

        /**
         * Only the three listed names are accepted, and "UNRECOGNIZED" or any other text throws
         * IllegalArgumentException; a null name throws NullPointerException from the switch.
         */
        public static IpProtocol fromString(String name) {
            return switch (name) {
                case "UNIDENTIFIED" -> UNIDENTIFIED;
                case "TCP" -> TCP;
                case "UDP" -> UDP;
                default -> throw new IllegalArgumentException("Unknown token kyc status " + name);
            };
        }

        /**
         * Null gives the ordinal-0 constant UNIDENTIFIED, an IpProtocol is returned as it is, and
         * every other object, an Integer included, gives UNRECOGNIZED.
         */
        public static IpProtocol fromObject(Object obj) {
            if (obj == null) return fromProtobufOrdinal(0);
            if (obj instanceof IpProtocol pbjEnum) return pbjEnum;
            return UNRECOGNIZED;
        }

        /**
         * Applies fromObject to each element, so null elements become UNIDENTIFIED; Stream.toList
         * returns an unmodifiable list.
         */
        public static List<IpProtocol> fromObjects(List<?> list) {
            return list.stream().map(IpProtocol::fromObject).toList();
        }

        /**
         * An Integer is returned as it is, without checking it against the known ordinals, so 42
         * gives 42.
         */
        public static int toProtoOrdinal(Object obj) {
            if (obj instanceof IpProtocol pbjEnum) return pbjEnum.protoOrdinal();
            if (obj instanceof Integer i) return i;
            throw new IllegalArgumentException("Neither IpProtocol, nor Integer, but: " + obj.getClass().getName());
        }

        /**
         * Every element must be an IpProtocol or an Integer, otherwise toProtoOrdinal throws while
         * the stream runs.
         */
        public static List<Integer> toProtoOrdinals(List<?> list) {
            return list.stream().map(IpProtocol::toProtoOrdinal).toList();
        }

        /**
         * Two constants compare by declaration order through compareTo, which places UNRECOGNIZED
         * after UDP; mixed pairs fall through and compare by proto ordinal, where UNRECOGNIZED's
         * -1 ranks lowest.
         */
        public static int compare(Object o1, Object o2) {
            if (o1 instanceof IpProtocol e1 && o2 instanceof IpProtocol e2) return e1.compareTo(e2);

            // A single null sorts before any non-null value.
            if (o1 == null && o2 != null) return -1;
            if (o1 != null && o2 == null) return 1;

            final int i1;
            if (o1 instanceof IpProtocol e1) i1 = e1.protoOrdinal();
            else if (o1 instanceof Integer ii1) i1 = ii1;
            else throw new IllegalArgumentException("o1 is neither IpProtocol, nor Integer. It's: " + o1.getClass().getName());

            final int i2;
            if (o2 instanceof IpProtocol e2) i2 = e2.protoOrdinal();
            else if (o2 instanceof Integer ii2) i2 = ii2;
            else throw new IllegalArgumentException("o2 is neither IpProtocol, nor Integer. It's: " + o2.getClass().getName());

            // Example: TCP against an Integer 2 compares 1 with 2 and returns -1.
            return Integer.compare(i1, i2);
        }
    }
}
