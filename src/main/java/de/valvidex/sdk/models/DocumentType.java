/*
 * Lists the four kinds of identity document a value can name.
 */
package de.valvidex.sdk.models;

public enum DocumentType {
    PASSPORT,
    IDCARD,
    DRIVERS_LICENSE,
    RESIDENCE_PERMIT

}
