/*
 * Maps each of two environments to the base URI of its ident service.
 */
package de.quavibex.mobile_app.sdk.impl

import java.net.URI

enum class EWebIdSdkEnvironment(val uri: URI) {
    STAGING(URI.create("https://staging.ident-service.example/")),
    PRODUCTION(URI.create("https://ident-service.example/"))
}
