/*
 * Holds one android string, which has no setter or constructor, so it stays null unless assigned
 * from within the package or by reflection.
 */
package de.valvidex.sdk.models;

public class Models_Dsn {
    String android;

    public String getAndroid() {
        return android;
    }

}
