package de.valvidex.sdk.models;

/**
 * <code>POJO</code> for Models_AllowedDocuments used for <code>GSON</code>; the tree reads none of its fields.
 */
public class Models_AllowedDocuments {

}
