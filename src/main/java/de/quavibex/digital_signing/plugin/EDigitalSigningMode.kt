/*
 * Names the two modes a signing run can be set to.
 */
package de.quavibex.digital_signing.plugin

enum class EDigitalSigningMode {
    LIVE,
    HAPPY_PATH
}
