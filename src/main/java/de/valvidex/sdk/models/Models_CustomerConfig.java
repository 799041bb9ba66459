/*
 * Declares no fields or methods, so an instance carries no data.
 */
package de.valvidex.sdk.models;

public class Models_CustomerConfig {

}
