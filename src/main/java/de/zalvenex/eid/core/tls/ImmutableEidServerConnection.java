package de.zalvenex.eid.core.tls;

import org.bouncycastle.tls.TlsProtocol;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link EidServerConnection}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEidServerConnection.builder()}.
 */
final class ImmutableEidServerConnection extends EidServerConnection {
	private final String host;
	private final int port;
	private final Socket socket;
	private final TlsProtocol tlsProtocol;
	private final TlsCertificate peerCertificate;

	private ImmutableEidServerConnection(final String host, final int port, final Socket socket,
			final TlsProtocol tlsProtocol, final TlsCertificate peerCertificate) {
		this.host = host;
		this.port = port;
		this.socket = socket;
		this.tlsProtocol = tlsProtocol;
		this.peerCertificate = peerCertificate;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public Socket getSocket() {
		return socket;
	}

	@Override
	TlsProtocol getTlsProtocol() {
		return tlsProtocol;
	}

	@Override
	public TlsCertificate getPeerCertificate() {
		return peerCertificate;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link EidServerConnection#getHost()
	 * host} attribute. A value equality check is used to prevent copying of the
	 * same value by returning {@code this}.
	 * @param value A new value for host
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEidServerConnection withHost(final String value) {
		final var newValue = Objects.requireNonNull(value, "host");
		// host is compared by value, while the reference attributes below are compared by
		// identity.
		if (this.host.equals(newValue)) {
			return this;
		}
		return new ImmutableEidServerConnection(newValue, port, socket, tlsProtocol, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link EidServerConnection#getPort()
	 * port} attribute. A value equality check is used to prevent copying of the
	 * same value by returning {@code this}.
	 * @param value A new value for port
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEidServerConnection withPort(final int value) {
		if (this.port == value) {
			return this;
		}
		return new ImmutableEidServerConnection(host, value, socket, tlsProtocol, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link EidServerConnection#getSocket()
	 * socket} attribute. A shallow reference equality check is used to prevent
	 * copying of the same value by returning {@code this}.
	 * @param value A new value for socket
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEidServerConnection withSocket(final Socket value) {
		// The identity check comes first, so withSocket(null) on a built instance reaches
		// requireNonNull and throws.
		if (this.socket == value) {
			return this;
		}
		final var newValue = Objects.requireNonNull(value, "socket");
		return new ImmutableEidServerConnection(host, port, newValue, tlsProtocol, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link EidServerConnection#getTlsProtocol()
	 * tlsProtocol} attribute. A shallow reference equality check is used to prevent
	 * copying of the same value by returning {@code this}.
	 * @param value A new value for tlsProtocol
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEidServerConnection withTlsProtocol(final TlsProtocol value) {
		// A different TlsProtocol object, even an equal one, always gives a new instance.
		if (this.tlsProtocol == value) {
			return this;
		}
		final var newValue = Objects.requireNonNull(value, "tlsProtocol");
		return new ImmutableEidServerConnection(host, port, socket, newValue, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link EidServerConnection#getPeerCertificate()
	 * peerCertificate} attribute. A shallow reference equality check is used to
	 * prevent copying of the same value by returning {@code this}.
	 * @param value A new value for peerCertificate
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEidServerConnection withPeerCertificate(final TlsCertificate value) {
		if (this.peerCertificate == value) {
			return this;
		}
		final var newValue = Objects.requireNonNull(value, "peerCertificate");
		return new ImmutableEidServerConnection(host, port, socket, tlsProtocol, newValue);
	}

	@Override
	public boolean equals(final Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof ImmutableEidServerConnection && equalTo((ImmutableEidServerConnection) another);
	}

	private boolean equalTo(final ImmutableEidServerConnection another) {
		// Every attribute takes part, including the live socket and protocol objects. Two
		// connections are equal only if all five match, and for these types that is usually by
		// identity.
		return host.equals(another.host) && port == another.port && socket.equals(another.socket)
				&& tlsProtocol.equals(another.tlsProtocol) && peerCertificate.equals(another.peerCertificate);
	}

	/**
	 * Computes a hash code from attributes: {@code host}, {@code port}, {@code socket}, {@code tlsProtocol}, {@code peerCertificate}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// Same h*33 + field scheme as the other connection values, over all five attributes in
		// declaration order.
		int h = 5381;
		h += (h << 5) + host.hashCode();
		h += (h << 5) + port;
		h += (h << 5) + socket.hashCode();
		h += (h << 5) + tlsProtocol.hashCode();
		h += (h << 5) + peerCertificate.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code EidServerConnection} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		// Fields are copied into locals first. The result is the same as reading the fields
		// directly.
		String host = this.host;
		int port = this.port;
		Socket socket = this.socket;
		TlsProtocol tlsProtocol = this.tlsProtocol;
		TlsCertificate peerCertificate = this.peerCertificate;
		return "EidServerConnection{" + "host=" + host + ", port=" + port + ", socket=" + socket + ", tlsProtocol="
				+ tlsProtocol + ", peerCertificate=" + peerCertificate + "}";
	}

	/**
	 * Creates an immutable copy of a {@link EidServerConnection} value. Uses accessors
	 * to get values to initialize the new immutable instance. If an instance is
	 * already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable EidServerConnection instance
	 */
	public static ImmutableEidServerConnection copyOf(final EidServerConnection instance) {
		// An already immutable instance is returned as is. Other instances are rebuilt through
		// accessors, and the builder rejects null values from them.
		if (instance instanceof ImmutableEidServerConnection) {
			return (ImmutableEidServerConnection) instance;
		}
		return ImmutableEidServerConnection.builder().host(instance.getHost()).port(instance.getPort())
				.socket(instance.getSocket()).tlsProtocol(instance.getTlsProtocol())
				.peerCertificate(instance.getPeerCertificate()).build();
	}

	/**
	 * Creates a builder for {@link ImmutableEidServerConnection ImmutableEidServerConnection}. <pre>
	 * ImmutableEidServerConnection.builder()
	 *    .host(String) // required {@linkplain EidServerConnection#getHost() host}
	 *    .port(int) // required {@linkplain EidServerConnection#getPort() port}
	 *    .socket(Socket) // required {@linkplain EidServerConnection#getSocket() socket}
	 *    .tlsProtocol(org.bouncycastle.tls.TlsProtocol) // required {@linkplain EidServerConnection#getTlsProtocol() tlsProtocol}
	 *    .peerCertificate(org.bouncycastle.tls.crypto.TlsCertificate) // required {@linkplain EidServerConnection#getPeerCertificate() peerCertificate}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableEidServerConnection builder
	 */
	public static ImmutableEidServerConnection.Builder builder() {
		return new ImmutableEidServerConnection.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableEidServerConnection ImmutableEidServerConnection}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance. <p><em>{@code Builder} is not thread-safe and generally
	 * should not be stored in a field or collection, but instead used immediately to
	 * create instances.</em>
	 */
	static final class Builder implements EidServerConnection.Builder {
		private static final long INIT_BIT_HOST = 0x1L;
		private static final long INIT_BIT_PORT = 0x2L;
		private static final long INIT_BIT_SOCKET = 0x4L;
		private static final long INIT_BIT_TLS_PROTOCOL = 0x8L;
		private static final long INIT_BIT_PEER_CERTIFICATE = 0x10L;
		/**
		 * 0x1f is the OR of the five bits 1, 2, 4, 8 and 0x10, one for each required attribute.
		 */
		private long initBits = 0x1fL;

		private String host;
		private int port;
		private Socket socket;
		private TlsProtocol tlsProtocol;
		private TlsCertificate peerCertificate;

		private Builder() {
		}

		/**
		 * Initializes the value for the {@link EidServerConnection#getHost() host} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final ImmutableEidServerConnection.Builder host(final String host) {
			// Strict: a second call for the same attribute throws IllegalStateException, even with
			// an equal value.
			checkNotIsSet(hostIsSet(), "host");
			this.host = Objects.requireNonNull(host, "host");
			initBits &= ~INIT_BIT_HOST;
			return this;
		}

		/**
		 * Initializes the value for the {@link EidServerConnection#getPort() port} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final ImmutableEidServerConnection.Builder port(final int port) {
			// Port has no range or null check, so 0 or a negative value is accepted.
			checkNotIsSet(portIsSet(), "port");
			this.port = port;
			initBits &= ~INIT_BIT_PORT;
			return this;
		}

		/**
		 * Initializes the value for the {@link EidServerConnection#getSocket() socket} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final ImmutableEidServerConnection.Builder socket(final Socket socket) {
			checkNotIsSet(socketIsSet(), "socket");
			this.socket = Objects.requireNonNull(socket, "socket");
			initBits &= ~INIT_BIT_SOCKET;
			return this;
		}

		/**
		 * Initializes the value for the {@link EidServerConnection#getTlsProtocol() tlsProtocol} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final ImmutableEidServerConnection.Builder tlsProtocol(final TlsProtocol tlsProtocol) {
			checkNotIsSet(tlsProtocolIsSet(), "tlsProtocol");
			this.tlsProtocol = Objects.requireNonNull(tlsProtocol, "tlsProtocol");
			initBits &= ~INIT_BIT_TLS_PROTOCOL;
			return this;
		}

		/**
		 * Initializes the value for the {@link EidServerConnection#getPeerCertificate() peerCertificate} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final ImmutableEidServerConnection.Builder peerCertificate(final TlsCertificate peerCertificate) {
			checkNotIsSet(peerCertificateIsSet(), "peerCertificate");
			this.peerCertificate = Objects.requireNonNull(peerCertificate, "peerCertificate");
			initBits &= ~INIT_BIT_PEER_CERTIFICATE;
			return this;
		}

		/**
		 * Builds a new {@link ImmutableEidServerConnection ImmutableEidServerConnection}.
		 * @return An immutable instance of EidServerConnection
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public ImmutableEidServerConnection build() {
			// Throws IllegalStateException naming each missing attribute, in the order host, port,
			// socket, tlsProtocol, peerCertificate.
			checkRequiredAttributes();
			return new ImmutableEidServerConnection(host, port, socket, tlsProtocol, peerCertificate);
		}

		private boolean hostIsSet() {
			return (initBits & INIT_BIT_HOST) == 0;
		}

		private boolean portIsSet() {
			return (initBits & INIT_BIT_PORT) == 0;
		}

		private boolean socketIsSet() {
			return (initBits & INIT_BIT_SOCKET) == 0;
		}

		private boolean tlsProtocolIsSet() {
			return (initBits & INIT_BIT_TLS_PROTOCOL) == 0;
		}

		private boolean peerCertificateIsSet() {
			return (initBits & INIT_BIT_PEER_CERTIFICATE) == 0;
		}

		/**
		 * A true argument means the attribute was already set, and the message names it.
		 */
		private static void checkNotIsSet(boolean isSet, String name) {
			if (isSet)
				throw new IllegalStateException("Builder of EidServerConnection is strict, attribute is already set: " + name);
		}

		private void checkRequiredAttributes() {
			if (this.initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if (!hostIsSet())
				attributes.add("host");
			if (!portIsSet())
				attributes.add("port");
			if (!socketIsSet())
				attributes.add("socket");
			if (!tlsProtocolIsSet())
				attributes.add("tlsProtocol");
			if (!peerCertificateIsSet())
				attributes.add("peerCertificate");
			return "Cannot build EidServerConnection, " + "some of required attributes are not set " + attributes;
		}
	}
}
