package de.zalvenex.eid.core;

/**
 * A two-valued setting, ENABLE or DISABLE, for proxy use.
 */
public enum ProxyUsage {
    ENABLE,
    DISABLE
}
