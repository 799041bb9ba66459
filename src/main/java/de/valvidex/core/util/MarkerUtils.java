/*
 * A final class with no members, so it holds neither code nor state.
 */
package de.valvidex.core.util;

public final class MarkerUtils {
}
