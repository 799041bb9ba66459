/*
 * Holds one Models_Dsn in the field dns, read through getDsn, with no setter.
 */
package de.valvidex.sdk.models;

public class Models_Sentry {

    Models_Dsn dns;

    public Models_Dsn getDsn() {
        return dns;
    }
}
