package de.valvidex.ai.websocket.otpauth;

/**
 * What the client asks of the OTP step: send a new code or check the one typed.
 */
public enum OtpAuthOperation {
    /**
     * Sent by its name, so renaming a constant changes what the server receives.
     */
    OTP_RESEND,
    OTP_CONFIRM
}
