package de.quavibex.mobile_app.sdk.domain

/**
 * Marks SDK declarations that are left out of the public API documentation.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class ExcludeFromDocumentation
