/*
 * Collects the settings for an eID server TLS connection and passes them to
 * TlsConnectionFactory.eidServerConnection on build. Six attributes are required, and each is
 * tracked as one bit in initBits. Proxy usage is optional and starts as ENABLE. build checks that
 * every required bit has been cleared, so a missing attribute fails before the factory is reached.
 */
package de.zalvenex.eid.core.tls;

import de.zalvenex.eid.core.ConnectionBuilderException;
import de.zalvenex.eid.core.ProxyUsage;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class EidServerConnectionBuilder {
  /**
   * Each required attribute owns one bit. Its setter clears that bit, and the matching IsSet check
   * tests the bit for zero.
   */
  private static final long INIT_BIT_CONNECTION_TIMEOUT_MS = 0x1L;
  private static final long INIT_BIT_CONNECTION_RETRIES = 0x2L;
  private static final long INIT_BIT_CONNECTION_RETRY_INTERVAL = 0x4L;
  private static final long INIT_BIT_TARGET_ADDRESS = 0x8L;
  private static final long INIT_BIT_ID = 0x10L;
  private static final long INIT_BIT_PRE_SHARED_KEY = 0x20L;
  /**
   * All six required bits start set: 0x01+0x02+0x04+0x08+0x10+0x20 = 0x3f.
   */
  private long initBits = 0x3fL; // 63

  private int connectionTimeoutMs;
  private int connectionRetries;
  private long connectionRetryInterval;
  private ProxyUsage proxyUsage;
  private InetSocketAddress targetAddress;
  private String id;
  private byte[] preSharedKey;

  /**
   * Only disableProxyUsage is public, so callers can turn off the ENABLE default but cannot pass a
   * ProxyUsage directly.
   */
  public EidServerConnectionBuilder() {
    this.proxyUsage(ProxyUsage.ENABLE);
  }

  public final EidServerConnectionBuilder connectionTimeoutMs(int connectionTimeoutMs) {
    // Values are stored as given, with no range check. Calling a setter again overwrites the value
    // and leaves its bit cleared.
    this.connectionTimeoutMs = connectionTimeoutMs;
    initBits &= ~INIT_BIT_CONNECTION_TIMEOUT_MS;
    return this;
  }

  public final EidServerConnectionBuilder connectionRetries(int connectionRetries) {
    this.connectionRetries = connectionRetries;
    initBits &= ~INIT_BIT_CONNECTION_RETRIES;
    return this;
  }

  public final EidServerConnectionBuilder connectionRetryInterval(long connectionRetryInterval) {
    this.connectionRetryInterval = connectionRetryInterval;
    initBits &= ~INIT_BIT_CONNECTION_RETRY_INTERVAL;
    return this;
  }

  private final EidServerConnectionBuilder enableProxyUsage() {
    return this.proxyUsage(ProxyUsage.ENABLE);
  }

  public final EidServerConnectionBuilder disableProxyUsage() {
    return this.proxyUsage(ProxyUsage.DISABLE);
  }

  private final EidServerConnectionBuilder proxyUsage(ProxyUsage proxyUsage) {
    this.proxyUsage = proxyUsage;
    return this;
  }

  public final EidServerConnectionBuilder targetAddress(InetSocketAddress targetAddress) {
    this.targetAddress = Objects.requireNonNull(targetAddress, "targetAddress");
    initBits &= ~INIT_BIT_TARGET_ADDRESS;
    return this;
  }

  public final EidServerConnectionBuilder id(String id) {
    this.id = Objects.requireNonNull(id, "id");
    initBits &= ~INIT_BIT_ID;
    return this;
  }

  public final EidServerConnectionBuilder preSharedKey(byte... preSharedKey) {
    // The array is cloned so later changes to the caller's array do not reach the builder. A null
    // array throws NullPointerException from clone.
    this.preSharedKey = preSharedKey.clone();
    initBits &= ~INIT_BIT_PRE_SHARED_KEY;
    return this;
  }

  public EidServerConnection build() throws ConnectionBuilderException {
    // Missing attributes raise IllegalStateException here, so the declared
    // ConnectionBuilderException can only come from the factory call.
    checkRequiredAttributes();
    return TlsConnectionFactory
        .eidServerConnection(connectionTimeoutMs, connectionRetries, connectionRetryInterval, proxyUsage, targetAddress, id,
            preSharedKey);
  }

  private boolean connectionTimeoutMsIsSet() {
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

  private boolean idIsSet() {
    return (initBits & INIT_BIT_ID) == 0;
  }

  private boolean preSharedKeyIsSet() {
    return (initBits & INIT_BIT_PRE_SHARED_KEY) == 0;
  }

  private void checkRequiredAttributes() {
    // Example: if only id and preSharedKey were never set, initBits is 0x10 | 0x20 = 0x30, which
    // is nonzero, and the message ends with [id, preSharedKey].
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    // Names appear in the fixed order of the checks below, not in the order the setters were
    // called.
    List<String> attributes = new ArrayList<>();
    if (!connectionTimeoutMsIsSet()) {
      attributes.add("connectionTimeoutMs");
    }
    if (!connectionRetriesIsSet()) {
      attributes.add("connectionRetries");
    }
    if (!connectionRetryIntervalIsSet()) {
      attributes.add("connectionRetryInterval");
    }
    if (!targetAddressIsSet()) {
      attributes.add("targetAddress");
    }
    if (!idIsSet()) {
      attributes.add("id");
    }
    if (!preSharedKeyIsSet()) {
      attributes.add("preSharedKey");
    }
    return "Cannot build eidServerConnection, some of required attributes are not set " + attributes;
  }
}
