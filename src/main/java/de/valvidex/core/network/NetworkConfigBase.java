/*
 * Empty abstract base with no members, so it defines no behavior.
 */
package de.valvidex.core.network;

public abstract class NetworkConfigBase {
}
