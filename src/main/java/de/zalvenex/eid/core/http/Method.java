/*
 * Request methods whose names become the request line method.
 */
package de.zalvenex.eid.core.http;

public enum Method {
  GET, CONNECT, POST
}
