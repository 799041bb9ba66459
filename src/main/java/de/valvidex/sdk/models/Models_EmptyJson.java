package de.valvidex.sdk.models;

/**
 * Class for empty JSON
 *
 */

public class Models_EmptyJson {

}
