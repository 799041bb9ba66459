package de.zalvenex.eid.core.tls;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable value of host, port and socket. host and socket are never null once built; port is not
 * range-checked.
 */
final class ImmutableBaseConnection extends BaseConnectionFactory.BaseConnection {
	private final String host;
	private final int port;
	private final Socket socket;

	private ImmutableBaseConnection(final String host, final int port, final Socket socket) {
		this.host = host;
		this.port = port;
		this.socket = socket;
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

	public final ImmutableBaseConnection withHost(final String value) {
		final var newValue = Objects.requireNonNull(value, "host");
		// Returns the same instance when the host is value-equal, so identity is kept for
		// unchanged copies.
		if (this.host.equals(newValue)) {
			return this;
		}
		return new ImmutableBaseConnection(newValue, port, socket);
	}

	public final ImmutableBaseConnection withPort(final int value) {
		if (this.port == value) {
			return this;
		}
		return new ImmutableBaseConnection(host, value, socket);
	}

	public final ImmutableBaseConnection withSocket(final Socket value) {
		// Socket is compared by reference before the null check. Passing null therefore throws,
		// because the stored socket is never null.
		if (this.socket == value) {
			return this;
		}
		final var newValue = Objects.requireNonNull(value, "socket");
		return new ImmutableBaseConnection(host, port, newValue);
	}

	@Override
	public boolean equals(final Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof ImmutableBaseConnection && equalTo((ImmutableBaseConnection) another);
	}

	private boolean equalTo(final ImmutableBaseConnection another) {
		// Socket equality is whatever Socket.equals gives, which for java.net.Socket is identity.
		// Two values are equal only when they share the same socket object.
		return host.equals(another.host) && port == another.port && socket.equals(another.socket);
	}

	@Override
	public int hashCode() {
		// Seed 5381 with h += (h << 5) + x means h = h*33 + x per field, in field order.
		// Reordering the lines changes every hash code.
		int h = 5381;
		h += (h << 5) + host.hashCode();
		h += (h << 5) + port;
		h += (h << 5) + socket.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "BaseConnection{" + "host=" + host + ", port=" + port + ", socket=" + socket + "}";
	}

	/**
	 * Creates an immutable copy of a {@link BaseConnection} value. Uses accessors
	 * to get values to initialize the new immutable instance. If an instance is
	 * already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable BaseConnection instance
	 */
	public static ImmutableBaseConnection copyOf(final BaseConnectionFactory.BaseConnection instance) {
		// Existing immutable instances are shared, not copied. Any other instance goes through the
		// strict builder, so a null host or socket from its accessors throws NullPointerException.
		if (instance instanceof ImmutableBaseConnection) {
			return (ImmutableBaseConnection) instance;
		}
		return ImmutableBaseConnection.builder().host(instance.getHost()).port(instance.getPort())
				.socket(instance.getSocket()).build();
	}

	/**
	 * Creates a builder for {@link ImmutableBaseConnection ImmutableBaseConnection}. <pre>
	 * ImmutableBaseConnection.builder()
	 *    .host(String) // required {@linkplain #getHost() host}
	 *    .port(int) // required {@linkplain #getPort() port}
	 *    .socket(Socket) // required {@linkplain #getSocket() socket}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableBaseConnection builder
	 */
	public static ImmutableBaseConnection.Builder builder() {
		return new ImmutableBaseConnection.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableBaseConnection ImmutableBaseConnection}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance. <p><em>{@code Builder} is not thread-safe and generally
	 * should not be stored in a field or collection, but instead used immediately to
	 * create instances.</em>
	 */
	public static final class Builder {
		private static final long INIT_BIT_HOST = 0x1L;
		private static final long INIT_BIT_PORT = 0x2L;
		private static final long INIT_BIT_SOCKET = 0x4L;
		/**
		 * 0x7 is all three required bits (host 1, port 2, socket 4) still unset.
		 */
		private long initBits = 0x7L;

		private String host;
		private int port;
		private Socket socket;

		private Builder() {
		}

		/**
		 * Initializes the value for the {@link BaseConnection#getHost() host} attribute.
		 * @param host The value for host 
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableBaseConnection.Builder host(final String host) {
			// Strict builder: setting an attribute twice throws IllegalStateException instead of
			// overwriting it.
			checkNotIsSet(hostIsSet(), "host");
			// The null check runs before the bit is cleared, so a rejected null leaves the
			// attribute unset and it may be retried.
			this.host = Objects.requireNonNull(host, "host");
			initBits &= ~INIT_BIT_HOST;
			return this;
		}

		/**
		 * Initializes the value for the {@link BaseConnection#getPort() port} attribute.
		 * @param port The value for port 
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableBaseConnection.Builder port(final int port) {
			checkNotIsSet(portIsSet(), "port");
			this.port = port;
			initBits &= ~INIT_BIT_PORT;
			return this;
		}

		/**
		 * Initializes the value for the {@link BaseConnection#getSocket() socket} attribute.
		 * @param socket The value for socket 
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableBaseConnection.Builder socket(final Socket socket) {
			checkNotIsSet(socketIsSet(), "socket");
			this.socket = Objects.requireNonNull(socket, "socket");
			initBits &= ~INIT_BIT_SOCKET;
			return this;
		}

		/**
		 * Builds a new {@link ImmutableBaseConnection ImmutableBaseConnection}.
		 * @return An immutable instance of BaseConnection
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public ImmutableBaseConnection build() {
			// Fails with a list of every attribute not yet set, for example "[port, socket]".
			checkRequiredAttributes();
			return new ImmutableBaseConnection(host, port, socket);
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

		/**
		 * Shared by all setters. The argument is the current "is set" state, so true means a
		 * repeated call.
		 */
		private static void checkNotIsSet(boolean isSet, String name) {
			if (isSet)
				throw new IllegalStateException("Builder of BaseConnection is strict, attribute is already set: " + name);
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
			return "Cannot build BaseConnection, " + "some of required attributes are not set " + attributes;
		}
	}
}
