/*
 * Holds a numeric id plus name, short name and short code strings, without accessors.
 */
package de.valvidex.core.data.rest;

@SuppressWarnings({"unused"})
public class InfoResponse {

    private int id;
    private String name;
    private String shortname;
    private String shortcode;
}
