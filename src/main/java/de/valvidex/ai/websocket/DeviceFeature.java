package de.valvidex.ai.websocket;

/**
 * The features that we might need to support on a phone
 */
public enum DeviceFeature {
    /**
     * Enum constant names are the wire values, so renaming one changes the protocol.
     */
    NFC,
    LIVENESS_RECORDING,
    SECURITY_FEATURE_RECORDING,
    EMIRATES_NFC,
    OTP_AUTH
}
