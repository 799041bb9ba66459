package de.quavibex.mobile_app.sdk.internal.generated.model;

/**
 * Result of a TAN send request.
 */
public class PostUserActionRequestSendTanResult {
}
