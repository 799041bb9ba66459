/*
 * Holds one androidPackage string, which has no setter and stays null unless assigned from within
 * the package or by reflection.
 */
package de.valvidex.sdk.models;

public class Models_MobileStoreLinks {

    String androidPackage;

    public String getAndroidPackage() {
        return androidPackage;
    }

}
