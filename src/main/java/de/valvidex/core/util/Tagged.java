/*
 * An empty interface with no members.
 */
package de.valvidex.core.util;

public interface Tagged {
}
