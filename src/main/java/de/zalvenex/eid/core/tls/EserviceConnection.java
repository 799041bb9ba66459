/*
 * Immutables value type for an eService TLS connection, extending TlsConnection.
 */
package de.zalvenex.eid.core.tls;

import org.immutables.value.Value;

@SuppressWarnings("java:S119")
@Value.Immutable
public abstract class EserviceConnection extends TlsConnection  {
  interface Builder extends TlsConnection.Builder {
  }
}
