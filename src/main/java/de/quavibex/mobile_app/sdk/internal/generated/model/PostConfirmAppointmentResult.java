package de.quavibex.mobile_app.sdk.internal.generated.model;

/**
 * Result of an appointment confirmation.
 */
public class PostConfirmAppointmentResult {
}
