/*
 * Immutables value type for an eID server connection, with a package-private constructor.
 */
package de.zalvenex.eid.core.tls;

import org.immutables.value.Value;

@SuppressWarnings("java:S119")
@Value.Immutable
public abstract class EidServerConnection extends TlsConnection {
  EidServerConnection() {
  }

  interface Builder extends TlsConnection.Builder {
  }
}
