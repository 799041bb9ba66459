/*
 * Collects the settings for an eservice TLS connection and hands them to
 * TlsConnectionFactory.eserviceConnection once all four required values are present. Each required
 * setter stores its value and clears one bit of initBits. build then checks that no bit is left
 * and otherwise throws an IllegalStateException naming the missing attributes. Proxy usage is
 * optional and starts enabled. Setters may be called repeatedly, and the last value wins.
 */
package de.zalvenex.eid.core.tls;

import de.zalvenex.eid.core.ConnectionBuilderException;
import de.zalvenex.eid.core.ProxyUsage;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class EserviceConnectionBuilder {
	private static final long INIT_BIT_CONNECTION_RETRY_INTERVAL = 0x4L;
	private static final long INIT_BIT_CONNECTION_RETRIES = 0x2L;
	private static final long INIT_BIT_CONNECTION_TIMEOUT_MS = 0x1L;
	private static final long INIT_BIT_TARGET_ADDRESS = 0x8L;
	/**
	 * Starts with all four required bits set, and each set bit marks a value still missing. For
	 * example, after connectionTimeoutMs and targetAddress, 0xf & ~0x1 & ~0x8 = 0x6, so retries
	 * and retry interval remain missing.
	 */
	private long initBits = 0xfL;

	private int connectionTimeoutMs;
	private int connectionRetries;
	private long connectionRetryInterval;
	private ProxyUsage proxyUsage;
	private InetSocketAddress targetAddress;

	public EserviceConnectionBuilder() {
		// Proxy usage defaults to ENABLE so it is never null. It has no init bit, so build does
		// not require it.
		this.proxyUsage(ProxyUsage.ENABLE);
	}

	/**
	 * Initializes the value for the {@code connectionTimeoutMs} attribute.
	 * @param connectionTimeoutMs The value for connectionTimeoutMs
	 * @return {@code this} builder for use in a chained invocation
	 */
	public final EserviceConnectionBuilder connectionTimeoutMs(final int connectionTimeoutMs) {
		this.connectionTimeoutMs = connectionTimeoutMs;
		this.initBits &= ~INIT_BIT_CONNECTION_TIMEOUT_MS;
		return this;
	}

	public final EserviceConnectionBuilder connectionRetries(final int connectionRetries) {
		this.connectionRetries = connectionRetries;
		this.initBits &= ~INIT_BIT_CONNECTION_RETRIES;
		return this;
	}

	public final EserviceConnectionBuilder connectionRetryInterval(final long connectionRetryInterval) {
		this.connectionRetryInterval = connectionRetryInterval;
		this.initBits &= ~INIT_BIT_CONNECTION_RETRY_INTERVAL;
		return this;
	}

	private final EserviceConnectionBuilder enableProxyUsage() {
		return this.proxyUsage(ProxyUsage.ENABLE);
	}

	public final EserviceConnectionBuilder disableProxyUsage() {
		return this.proxyUsage(ProxyUsage.DISABLE);
	}

	private final EserviceConnectionBuilder proxyUsage(final ProxyUsage proxyUsage) {
		this.proxyUsage = proxyUsage;
		return this;
	}

	/**
	 * Initializes the value for the {@code targetAddress} attribute.
	 * @param targetAddress The value for targetAddress
	 * @return {@code this} builder for use in a chained invocation
	 */
	public final EserviceConnectionBuilder targetAddress(final InetSocketAddress targetAddress) {
		// A null address throws NullPointerException before its bit is cleared, so the builder
		// state is unchanged.
		this.targetAddress = Objects.requireNonNull(targetAddress, "targetAddress");
		this.initBits &= ~INIT_BIT_TARGET_ADDRESS;
		return this;
	}

	/**
	 * Builds a new {@link EserviceConnection}.
	 * @return A new EserviceConnection
	 * @throws java.lang.IllegalStateException if any required attributes are missing
	 */
	public EserviceConnection build() throws ConnectionBuilderException {
		// Checking first keeps the factory from receiving the zero defaults of unset fields.
		// Missing attributes raise an unchecked IllegalStateException, while
		// ConnectionBuilderException can only come from the factory call.
		this.checkRequiredAttributes();

		EserviceConnection eserviceConnection = TlsConnectionFactory.eserviceConnection(connectionTimeoutMs,
				connectionRetries, connectionRetryInterval, proxyUsage, targetAddress);

		return eserviceConnection;
	}

	private boolean connectionTimeoutMsIsSet() {
		// A cleared bit means the value was set.
		return (initBits & INIT_BIT_CONNECTION_TIMEOUT_MS) == 0;
	}

	private boolean connectionRetriesIsSet() {
		return (initBits & INIT_BIT_CONNECTION_RETRIES) == 0;
	}

	private boolean connectionRetryIntervalIsSet() {
		return (initBits & INIT_BIT_CONNECTION_RETRY_INTERVAL) == 0;
	}

	private boolean targetAddressIsSet() {
		return (initBits & INIT_BIT_TARGET_ADDRESS) == 0;
	}

	private void checkRequiredAttributes() {
		// Zero means every required setter was called at least once.
		if (this.initBits != 0) {
			throw new IllegalStateException(formatRequiredAttributesMessage());
		}
	}

	private String formatRequiredAttributesMessage() {
		List<String> attributes = new ArrayList<>();
		if (!connectionTimeoutMsIsSet())
			attributes.add("connectionTimeoutMs");
		if (!connectionRetriesIsSet())
			attributes.add("connectionRetries");
		if (!connectionRetryIntervalIsSet())
			attributes.add("connectionRetryInterval");
		if (!targetAddressIsSet())
			attributes.add("targetAddress");
		// Missing names appear in fixed order, e.g. "[connectionRetries, connectionRetryInterval]"
		// for initBits 0x6.
		return "Cannot build eserviceConnection, " + "some of required attributes are not set " + attributes;
	}
}
