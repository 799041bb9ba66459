/*
 * Three chip modes; RestChipFeatureContext treats ALLOWED and REQUIRED as performable.
 */
package de.zalvenex.library.network.model.features

enum class ChipMode {
    REQUIRED, ALLOWED, PROHIBITED
}
