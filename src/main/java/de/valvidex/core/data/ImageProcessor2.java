/*
 * Empty interface with no methods, implemented by BitmapProcessor.
 */
package de.valvidex.core.data;

public interface ImageProcessor2 {
}
