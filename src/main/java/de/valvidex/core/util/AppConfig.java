/*
 * Holds one process-wide set of capture and flow settings. getInstance lazily creates the shared
 * object under a class lock, and callers read and write its public fields directly. A null Integer
 * or Boolean field means "not set", and the getters turn that into a fixed default (25, 70) or
 * false, so their callers never see null. replaceTransactionNumber is a static text helper that
 * takes the current transaction number token from the capture session singleton.
 */
package de.valvidex.core.util;

import de.valvidex.core.data.CaptureSession;

import java.util.List;

public final class AppConfig {
    /**
     * The shared singleton. It is null until the first getInstance call, and because it is public
     * and writable, other code can replace or clear it.
     */
    public static AppConfig instance;
    public static String cachedKey = null;
    public Integer retryLimit;
    public Integer minWidth;
    public Integer minHeight;
    public Boolean torchEnabled;
    public List supportedDocuments;
    public String language;
    public String countryCode;
    public Boolean debugMode;
    public Boolean autoCapture;
    public Boolean manualCaptureAllowed;
    public Integer captureDelay;
    public Integer previewQuality;
    public Boolean soundEnabled;
    public Boolean vibrationEnabled;
    public Integer frameRate;
    public Integer imageQuality;
    public Integer captureTimeout;
    public Boolean showHints;
    public Boolean showOverlay;
    public Boolean instructionsEnabled;
    public int orientation;
    public Boolean landscapeAllowed;
    public Boolean securityFeatureEnabled;
    public Boolean mirrorPreview;
    public Integer maxImageSize;
    public String documentType;
    public Boolean nfcEnabled;
    public String title;
    public String subtitle;
    public Integer compressionLevel;
    public Integer zoomLevel;
    public Boolean zoomEnabled;
    public Integer focusMode;
    public Boolean autoFocus;
    // Flags and settings from the resources' customizations (ResourcesLoadCallback).
    public Boolean ratingAfterSuccess;
    public Boolean consentScreenEnabled;
    public Boolean showFinishScreen;
    public Boolean introScreenEnabled;
    public Boolean fullFrameForSecurityFeature;
    public Boolean selfieSelectByUser;
    public Boolean manualCaptureEnabled;
    public Boolean abortReasonsVisible;
    public Boolean abortReasonsMandatory;
    public Boolean flashlightDisabled;
    public Boolean autoHideInstruction;
    public Boolean nameConfirmScreen;
    public Boolean finishScreenButtonVisible;
    public Boolean tensorflowEnabled;
    public Boolean qesPhoneNumberInputDisabled;
    public int counter;
    public String redirectLink;
    public String successUrl;
    public String failureUrl;
    public String ratingMode;
    public String serviceRatingUrl;
    public Integer ratingWaitingTime;
    public Integer turningFaceWaitingTime;
    public Integer faceComparisonFirstImageDelay;
    public Integer delayBeforeAutoCapture;
    public Integer delayBeforeUrlAutoRedirect;
    public Integer reconnectTimeout;
    public Integer nfcRetryCount;
    public Integer instructionShowTime;
    public Integer detectionTimeout;
    public Integer qualityCheckTimeout;
    // Components of the session (IDnowCustomizationsDeserializer).
    public List<String> steps;
    // Set by no response; null or false unless a host sets them.
    public Boolean qesFlowEnabled;
    public Boolean abortScreenEnabled;
    public Boolean flagL;
    public Boolean storedImageMode;
    public Boolean trackingBypassEnabled;
    public Boolean capturedFrameOcr;
    public Boolean cancelFeedbackLocked;

    /**
     * The null check and the assignment run inside the class lock, so two threads calling at once
     * cannot both create an object. The return happens after the lock is released and reads
     * whatever instance holds at that moment.
     */
    public static AppConfig getInstance(){
        synchronized (AppConfig.class){
            if (CollectionUtils.isNull(instance))
                instance = new AppConfig();
        }
        return instance;
    }

    /**
     * A null field yields 25. Any value that has been set, including 0, is returned unchanged.
     */
    public final Integer getCaptureTimeout() {
        return this.captureTimeout == null ? 25 : this.captureTimeout;
    }

    /**
     * Uses the same default pattern: null gives 70, and any value that has been set passes
     * through.
     */
    public final Integer getFrameRate() {
        return this.frameRate == null ? 70 : this.frameRate;
    }

    /**
     * This accessor and the Boolean accessors after it treat null as false, so an unset flag means
     * disabled and unboxing can never throw.
     */
    public final boolean isSecurityFeatureEnabled() {
        return this.securityFeatureEnabled != null && this.securityFeatureEnabled;
    }

    public final boolean isInstructionsEnabled() {
        return this.instructionsEnabled != null && this.instructionsEnabled;
    }

    public final boolean isCancelReasonRequired() {
        return this.abortReasonsMandatory != null && this.abortReasonsMandatory;
    }

    /**
     * Reads manualCaptureEnabled, not manualCaptureAllowed; the two are separate fields.
     */
    public final boolean isManualOcrEnabled() {
        return this.manualCaptureEnabled != null && this.manualCaptureEnabled;
    }

    public final boolean isFlagL() {
        return this.flagL != null && this.flagL;
    }

    public final boolean isStoredImageMode() {
        return this.storedImageMode != null && this.storedImageMode;
    }

    public final boolean isTrackingBypassEnabled() {
        return this.trackingBypassEnabled != null && this.trackingBypassEnabled;
    }

    public final boolean isCapturedFrameOcr() {
        return this.capturedFrameOcr != null && this.capturedFrameOcr;
    }

    public final boolean isCancelFeedbackLocked() {
        return this.cancelFeedbackLocked != null && this.cancelFeedbackLocked;
    }

    /**
     * Replaces the placeholder with the session's transaction number token, or with an empty
     * string when none is set; null text is returned unchanged.
     */
    public static String replaceTransactionNumber(String text) {
        CaptureSession captureSession;
        // The session is read only when the exact placeholder occurs, so text without it comes
        // back untouched.
        if (text != null && text.contains("${transactionnumber}")) {
            captureSession = CaptureSession.getInstance();
            String transactionNumber = captureSession.transactionNumberToken;
            if (CollectionUtils.isEmpty(transactionNumber)) {
                transactionNumber = "";
            }
            // Replaces every occurrence: "Ref ${transactionnumber}/${transactionnumber}" with
            // token X1 gives "Ref X1/X1", and with no token it gives "Ref /".
            text = text.replace("${transactionnumber}", transactionNumber);
        }
        return text;
    }
}
