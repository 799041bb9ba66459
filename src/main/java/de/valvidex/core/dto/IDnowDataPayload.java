/*
 * Marker type that bounds the payload parameter of IDnowStartStateData.
 */
package de.valvidex.core.dto;

public interface IDnowDataPayload {
}
