package de.valvidex.ai.websocket.otpauth;

/**
 * The server's verdict on an OTP step.
 */
public enum OtpAuthResult {
    /**
     * Read by its name, so renaming a constant changes what the server must send.
     */
    OTP_DONE,
    OTP_FAILED,
    OTP_MAX_TRIES,
    RESEND_DONE,
    RESEND_FAILED,
    RESEND_MAX_TRIES
}
