/*
 * EidFeatureInfo sets it from the backend's enterDefectFields boolean.
 */
package de.zalvenex.library.network

enum class DefectFieldsFeatureMode {
    DISABLED,
    ENABLED,
}
