package de.zalvenex.eid.core.tls;

import org.bouncycastle.tls.TlsProtocol;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link EserviceConnection}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEserviceConnection.builder()}.
 */
public final class ImmutableEserviceConnection extends EserviceConnection {
	private final String host;
	private final int port;
	private final Socket socket;
	private final TlsProtocol tlsProtocol;
	private final TlsCertificate peerCertificate;

	private ImmutableEserviceConnection(final String host, final int port, final Socket socket,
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
	 * Copy the current immutable object by setting a value for the
	 * {@link EserviceConnection#getHost() host} attribute. A value equality check
	 * is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for host
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEserviceConnection withHost(final String value) {
		final var newValue = Objects.requireNonNull(value, "host");
		// Value equality: an equal but distinct host string returns this unchanged.
		if (this.host.equals(newValue)) {
			return this;
		}
		return new ImmutableEserviceConnection(newValue, port, socket, tlsProtocol, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link EserviceConnection#getPort() port} attribute. A value equality check
	 * is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for port
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEserviceConnection withPort(final int value) {
		if (this.port == value) {
			return this;
		}
		return new ImmutableEserviceConnection(host, value, socket, tlsProtocol, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link EserviceConnection#getSocket() socket} attribute. A shallow reference
	 * equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for socket
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEserviceConnection withSocket(final Socket value) {
		// Reference check before the null check, so passing null always throws because the stored
		// socket is never null.
		if (this.socket == value) {
			return this;
		}
		final var newValue = Objects.requireNonNull(value, "socket");
		return new ImmutableEserviceConnection(host, port, newValue, tlsProtocol, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link EserviceConnection#getTlsProtocol()
	 * tlsProtocol} attribute. A shallow reference equality check is used to prevent
	 * copying of the same value by returning {@code this}.
	 * @param value A new value for tlsProtocol
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEserviceConnection withTlsProtocol(final TlsProtocol value) {
		if (this.tlsProtocol == value) {
			return this;
		}
		final var newValue = Objects.requireNonNull(value, "tlsProtocol");
		return new ImmutableEserviceConnection(host, port, socket, newValue, peerCertificate);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link EserviceConnection#getPeerCertificate()
	 * peerCertificate} attribute. A shallow reference equality check is used to
	 * prevent copying of the same value by returning {@code this}.
	 * @param value A new value for peerCertificate
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEserviceConnection withPeerCertificate(final TlsCertificate value) {
		if (this.peerCertificate == value) {
			return this;
		}
		final var newValue = Objects.requireNonNull(value, "peerCertificate");
		return new ImmutableEserviceConnection(host, port, socket, tlsProtocol, newValue);
	}

	@Override
	public boolean equals(final Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof ImmutableEserviceConnection && equalTo((ImmutableEserviceConnection) another);
	}

	private boolean equalTo(final ImmutableEserviceConnection another) {
		// Equality depends on the live socket, protocol and certificate objects. Keep hashCode
		// below in step with any change here.
		return host.equals(another.host) && port == another.port && socket.equals(another.socket)
				&& tlsProtocol.equals(another.tlsProtocol) && peerCertificate.equals(another.peerCertificate);
	}

	/**
	 * Computes a hash code from attributes: {@code host}, {@code port}, {@code socket}, {@code tlsProtocol}, {@code peerCertificate}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// h = h*33 + field for each attribute, starting at 5381. Field order matters and int
		// overflow simply wraps.
		int h = 5381;
		h += (h << 5) + host.hashCode();
		h += (h << 5) + port;
		h += (h << 5) + socket.hashCode();
		h += (h << 5) + tlsProtocol.hashCode();
		h += (h << 5) + peerCertificate.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code EserviceConnection} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		String host = this.host;
		int port = this.port;
		Socket socket = this.socket;
		TlsProtocol tlsProtocol = this.tlsProtocol;
		TlsCertificate peerCertificate = this.peerCertificate;
		return "EserviceConnection{" + "host=" + host + ", port=" + port + ", socket=" + socket + ", tlsProtocol="
				+ tlsProtocol + ", peerCertificate=" + peerCertificate + "}";
	}

	/**
	 * Creates an immutable copy of a {@link EserviceConnection} value. Uses accessors
	 * to get values to initialize the new immutable instance. If an instance is
	 * already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable EserviceConnection instance
	 */
	public static ImmutableEserviceConnection copyOf(final EserviceConnection instance) {
		// Returns the argument itself when it is already immutable. Otherwise every accessor value
		// must be non-null and set exactly once.
		if (instance instanceof ImmutableEserviceConnection) {
			return (ImmutableEserviceConnection) instance;
		}
		return ImmutableEserviceConnection.builder().host(instance.getHost()).port(instance.getPort())
				.socket(instance.getSocket()).tlsProtocol(instance.getTlsProtocol())
				.peerCertificate(instance.getPeerCertificate()).build();
	}

	/**
	 * Creates a builder for {@link ImmutableEserviceConnection ImmutableEserviceConnection}. <pre>
	 * ImmutableEserviceConnection.builder()
	 *    .host(String) // required {@linkplain EserviceConnection#getHost() host}
	 *    .port(int) // required {@linkplain EserviceConnection#getPort() port}
	 *    .socket(Socket) // required {@linkplain EserviceConnection#getSocket() socket}
	 *    .tlsProtocol(org.bouncycastle.tls.TlsProtocol) // required {@linkplain EserviceConnection#getTlsProtocol() tlsProtocol}
	 *    .peerCertificate(org.bouncycastle.tls.crypto.TlsCertificate) // required {@linkplain EserviceConnection#getPeerCertificate() peerCertificate}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableEserviceConnection builder
	 */
	public static ImmutableEserviceConnection.Builder builder() {
		return new ImmutableEserviceConnection.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableEserviceConnection ImmutableEserviceConnection}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance. <p><em>{@code Builder} is not thread-safe and generally
	 * should not be stored in a field or collection, but instead used immediately to
	 * create instances.</em>
	 */
	static final class Builder implements EserviceConnection.Builder {
		private static final long INIT_BIT_HOST = 0x1L;
		private static final long INIT_BIT_PORT = 0x2L;
		private static final long INIT_BIT_SOCKET = 0x4L;
		private static final long INIT_BIT_TLS_PROTOCOL = 0x8L;
		private static final long INIT_BIT_PEER_CERTIFICATE = 0x10L;
		/**
		 * 0x1f is five required bits (1|2|4|8|0x10). build() needs all of them cleared.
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
		 * Initializes the value for the {@link EserviceConnection#getHost() host} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final Builder host(final String host) {
			// Setting host twice throws, so each builder builds one fixed set of values.
			checkNotIsSet(hostIsSet(), "host");
			this.host = Objects.requireNonNull(host, "host");
			initBits &= ~INIT_BIT_HOST;
			return this;
		}

		/**
		 * Initializes the value for the {@link EserviceConnection#getPort() port} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final Builder port(final int port) {
			checkNotIsSet(portIsSet(), "port");
			// Port is taken as given, with no range check.
			this.port = port;
			initBits &= ~INIT_BIT_PORT;
			return this;
		}

		/**
		 * Initializes the value for the {@link EserviceConnection#getSocket() socket} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final Builder socket(final Socket socket) {
			checkNotIsSet(socketIsSet(), "socket");
			this.socket = Objects.requireNonNull(socket, "socket");
			initBits &= ~INIT_BIT_SOCKET;
			return this;
		}

		/**
		 * Initializes the value for the {@link EserviceConnection#getTlsProtocol() tlsProtocol} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final Builder tlsProtocol(final TlsProtocol tlsProtocol) {
			checkNotIsSet(tlsProtocolIsSet(), "tlsProtocol");
			this.tlsProtocol = Objects.requireNonNull(tlsProtocol, "tlsProtocol");
			initBits &= ~INIT_BIT_TLS_PROTOCOL;
			return this;
		}

		/**
		 * Initializes the value for the {@link EserviceConnection#getPeerCertificate() peerCertificate} attribute.
		 * @return {@code this} builder for use in a chained invocation
		 */
		@Override
		public final Builder peerCertificate(final TlsCertificate peerCertificate) {
			checkNotIsSet(peerCertificateIsSet(), "peerCertificate");
			this.peerCertificate = Objects.requireNonNull(peerCertificate, "peerCertificate");
			initBits &= ~INIT_BIT_PEER_CERTIFICATE;
			return this;
		}

		/**
		 * Builds a new {@link ImmutableEserviceConnection ImmutableEserviceConnection}.
		 * @return An immutable instance of EserviceConnection
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public ImmutableEserviceConnection build() {
			// Validation comes before construction, so a partially set builder never produces an
			// instance.
			checkRequiredAttributes();
			return new ImmutableEserviceConnection(host, port, socket, tlsProtocol, peerCertificate);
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
		 * Called before each assignment so that a repeated setter call fails without changing
		 * stored state.
		 */
		private static void checkNotIsSet(final boolean isSet, final String name) {
			if (isSet)
				throw new IllegalStateException("Builder of EserviceConnection is strict, attribute is already set: " + name);
		}

		private void checkRequiredAttributes() {
			if (this.initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
		}

		private String formatRequiredAttributesMessage() {
			final List<String> attributes = new ArrayList<>();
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
			return "Cannot build EserviceConnection, " + "some of required attributes are not set " + attributes;
		}
	}
}
