/*
 * A lookup table from SessionState to the case numbers 1 to 48, indexed by each constant's
 * ordinal. A switch over states can then dispatch on these fixed numbers instead of the ordinals.
 * The table is filled once during static initialization. A state without an entry, or one absent
 * from the SessionState loaded at runtime, reads 0, which matches no case from 1 to 48.
 */
package de.valvidex.core.util;

import de.valvidex.ai.websocket.SessionState;

// Maps SessionState ordinals to switch case indices.
public abstract class SessionStateSwitchMap {
    /**
     * Sized from values().length when the class loads, so every ordinal is a valid index. The
     * reference is final but the public contents are writable, and any write changes which case a
     * state reaches.
     */
    public static final int[] $SwitchMap$de$idnow$ai$websocket$SessionState = new int[SessionState.values().length];

    static {
        // Each of the 48 assignments has its own try, so a constant missing at runtime raises
        // NoSuchFieldError for that line only. The remaining entries are still filled, and the
        // missing state's slot stays 0.
        try {
            // Case numbers follow this listing order, not ordinal order. If
            // SHOW_FRONT_OCR_INSTRUCTION had ordinal 5, slot 5 would hold 1.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_FRONT_OCR_INSTRUCTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_BACK_OCR_INSTRUCTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Front-side capture steps take cases 3 to 9 in a row: seven states, including a
            // manual classification step.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_SEGMENTATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_CLASSIFICATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_SUB_CLASSIFICATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_MANUAL_CLASSIFICATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_TRACKING_CONFIRMATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_DOCUMENT_IMAGE_CAPTURE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_OCR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Back-side steps take cases 10 to 15. That is six states, since the back has no
            // manual classification counterpart to case 6.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BACK_SEGMENTATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BACK_CLASSIFICATION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BACK_SUB_CLASSIFICATION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BACK_TRACKING_CONFIRMATION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BACK_DOCUMENT_IMAGE_CAPTURE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BACK_OCR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Case 16 follows both OCR sequences and is shared by the front and back paths.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.OCR_CONFIRMATION.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // Security features use cases 17 to 19: one instruction state, then front and back
            // feature states.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_FRONT_SECURITY_INSTRUCTION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FRONT_SECURITY_FEATURE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BACK_SECURITY_FEATURE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 20 to 28 cover instruction, face and liveness states, with each instruction
            // state numbered before the checks it precedes.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_LIVENESS_INSTRUCTION.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_JALVOLIA_INSTRUCTION.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_FACE_COMPARISON_INSTRUCTION.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FACE_FRONTAL_IMAGE_VERIFICATION.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FACE_COMPARISON.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FACE_LOOKRIGHT_IMAGE_VERIFICATION.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FACE_LIVENESS.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.JALVOLIA_LIVENESS.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // Document component states take cases 29 to 35, starting with its instruction state
            // and ending with FINISH_DOCUMENT_COMPONENT.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_DOCUMENT_INSTRUCTION.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.START_DOCUMENT_COMPONENT.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SHOW_DOCUMENT_DATA_INPUT.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.SUBMIT_DOCUMENT_DATA_INPUT.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.DOCUMENT_IMAGE_CONFIRMATION.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.FINISH_DOCUMENT_COMPONENT.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            // NFC-related states take cases 36 to 40, in the order listed here.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.START_NFC_COMPONENT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.NFC_MRZ_SCANNING.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.DOCUMENT_SUPPORTS_NFC.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.GENERATE_OAUTH_TOKEN.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.NFC_DATA_VERIFICATION.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            // E-signing states take cases 41 to 45. ESIGNING_ENTER_OTP (44) is separate from
            // ENTER_OTP (48), so the two OTP entry states reach different cases.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.ESIGNING_INPUT_MOBILE_NUMBER.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.ESIGNING_GET_APPROVAL_PHRASES.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.ESIGNING_ENTER_OTP.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.ESIGNING_SIGNING_SUBMITTED.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            // Bank transfer start and end take cases 46 and 47. Every number from 1 to 48 is used
            // exactly once, so no two listed states share a case.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BANKTRANSFER_START.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.BANKTRANSFER_END.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            // ENTER_OTP takes the last case number, 48.
            $SwitchMap$de$idnow$ai$websocket$SessionState[SessionState.ENTER_OTP.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
    }
}
