/*
 * Wraps the Insights analytics library in static calls that can be made before setup or without
 * it. init reads the app key and server URL from the capture session's custom log data and the
 * transaction number from the orchestrator config. It then builds the library configuration,
 * begins a manually controlled session and records a first event. The other calls check the shared
 * sessionActive flag first and do nothing until init has succeeded, and they swallow
 * IllegalStateException. The two label methods map a session state to the event text for a cancel
 * button or a screen.
 */
package de.valvidex.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.IDnowConfig;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowCustomLogData;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.insights.DeviceIdType;
import de.valvidex.insights.Insights;
import de.valvidex.insights.InsightsConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InsightsTracker{
    /**
     * Only a successful init sets this to true. Every recording and lifecycle call depends on it,
     * and none of the shown code resets it.
     */
    public static final AtomicBoolean sessionActive = new AtomicBoolean(false);
    /**
     * Stops init from running twice. It is a plain static field that is set only after the library
     * has been initialised.
     */
    public static boolean initialized;

    public static void init(Application application) {
        if (initialized) {
            return;
        }
        IDnowConfig idnowConfig = IDnowOrchestrator.config;
        IDnowCustomLogData customLogData = CaptureSession.getInstance().customLogData;

        // Returns without setting any flag when the log data or config is missing, or when the app
        // key or server URL is empty. A later init call can then try again.
        if (customLogData == null || idnowConfig == null || TextUtils.isEmpty(customLogData.getAppKey()) || TextUtils.isEmpty(customLogData.getServerURL())) {
            return;
        }

        // Any exception during setup is swallowed. If it is thrown before initialized is set, the
        // next init call runs the whole setup again.
        try {
            InsightsConfig insightsConfig = new InsightsConfig(application, customLogData.getAppKey(), customLogData.getServerURL());
            insightsConfig.setLoggingEnabled(false);
            // The device id is the transaction number and is supplied by the app, not generated by
            // the library.
            insightsConfig.setIdMode(DeviceIdType.DEVELOPER_SUPPLIED);
            insightsConfig.setDeviceId(idnowConfig.transactionNumber);
            insightsConfig.enableCrashReporting();
            insightsConfig.setAutoTrackingExceptions(new Class[]{IDnowActivity.class})
                    .setTrackOrientationChanges(true)
                    .setRecordAllThreadsWithCrash()
                    .setViewTracking(true)
                    .setAutoTrackingUseShortName(true);
            // Because sessions are under manual control, beginSession and updateSession are called
            // explicitly below.
            insightsConfig.enableManualSessionControl();
            insightsConfig.setUpdateSessionTimerDelay(10);
            insightsConfig.setRecordAppStartTime(true);
            // Has its own try, so a missing telephony service or any other failure here skips only
            // the location and not the rest of the setup. A null country becomes an empty string.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                String country = networkCountryIso == null ? "" : networkCountryIso;
                insightsConfig.setLocation(country, "", "", "");
            } catch (Exception e) {
            }
            // User properties are set only when client info exists. They carry the OS API level, a
            // fixed SDK string, the client short name and the transaction number.
            if (CaptureSession.getInstance().clientInfo != null) {
                String osVersion = String.valueOf(Build.VERSION.SDK_INT);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("OS_Version", osVersion);
                hashMap.put("SDK", "5.12.0");
                hashMap.put("Shortname", CaptureSession.getInstance().clientInfo.getShortname());
                hashMap.put("name", idnowConfig.transactionNumber);
                insightsConfig.setUserProperties(hashMap);
            }
            Insights.sharedInstance().init(insightsConfig);
            // Set just before the check below, so on this path the session is always begun and
            // updated.
            sessionActive.set(true);
            initialized = true;
            if (sessionActive.get()) {
                try {
                    Insights.sharedInstance().sessions().beginSession();
                } catch (IllegalStateException e) {
                }
                try {
                    Insights.sharedInstance().sessions().updateSession();
                } catch (IllegalStateException e) {
                }
            }
            recordEvent("Ident Started");
        } catch (Exception e) {
        }
    }

    /**
     * Ignores null or empty names. Only IllegalStateException is swallowed, so other exceptions
     * from the library reach the caller.
     */
    public static void recordEvent(String eventName) {
        if (sessionActive.get() && !TextUtils.isEmpty(eventName)) {
            try {
                Insights.sharedInstance().events().recordEvent(eventName);
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Starts a named event that endEvent closes when called with the same name. Empty names are
     * ignored.
     */
    public static void startEvent(String eventName) {
        if (sessionActive.get() && !TextUtils.isEmpty(eventName)) {
            try {
                Insights.sharedInstance().events().startEvent(eventName);
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Forwards the activity start to the library only while the session is active; stopTracking
     * forwards the matching stop.
     */
    public static void trackActivityStart(Activity activity) {
        if (sessionActive.get()) {
            try {
                Insights.sharedInstance().onStart(activity);
            } catch (IllegalStateException e) {
            }
        }
    }

    public static void stopTracking() {
        if (sessionActive.get()) {
            try {
                Insights.sharedInstance().onStop();
            } catch (IllegalStateException e) {
            }
        }
    }

    public static void endEvent(String eventName) {
        if (sessionActive.get() && !TextUtils.isEmpty(eventName)) {
            try {
                Insights.sharedInstance().events().endEvent(eventName);
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Attaches message under the "message" segment key; a null message is still put into the map.
     */
    public static void recordEventWithMessage(String eventName, String message) {
        // Returns early unless the session is active and the name is non-empty, so no map is built
        // for calls that would be dropped.
        if (!sessionActive.get() || TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("message", message);
        try {
            Insights.sharedInstance().events().recordEvent(eventName, segmentation);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Maps the six instruction, capture and preview states to cancel-button event names. Null and
     * every other state give an empty string, which recordEvent then ignores.
     */
    public static String getCancelLabel(SessionState state) {
        if (state == null) {
            return "";
        }
        switch (state) {
            case SHOW_FRONT_OCR_INSTRUCTION:
                return "Front_ocr_Cancel button";
            case SHOW_BACK_OCR_INSTRUCTION:
                return "Back_ocr_Cancel button";
            case SHOW_FRONT_SECURITY_INSTRUCTION:
                return "SF_Cancel button";
            case SHOW_DOCUMENT_INSTRUCTION:
                return "Additional_Document_Instruction_Cancel button";
            case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
                return "Additional_Document_Cancel button";
            case DOCUMENT_IMAGE_CONFIRMATION:
                return "Additional_Document_Image_Preview _Cancel button";
            default:
                return "";
        }
    }

    /**
     * manualOcrStatus matters only for the segmentation and security-feature states. The
     * instruction and preview states return a fixed label whatever its value is.
     */
    public static String getScreenLabel(SessionState state, int manualOcrStatus) {
        if (state == null) {
            return "";
        }
        switch (state) {
            case SHOW_FRONT_OCR_INSTRUCTION:
                return "TS_Front OCR instruction Screen";
            case SHOW_BACK_OCR_INSTRUCTION:
                return "TS_Back OCR instruction Screen";
            case SHOW_FRONT_SECURITY_INSTRUCTION:
                return "TS_SF instruction Screen";
            case SHOW_DOCUMENT_INSTRUCTION:
                return "Additional_Document_Instruction screen shown";
            case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
                return "TS_Additional_Document screen";
            case DOCUMENT_IMAGE_CONFIRMATION:
                return "TS_Additional_Document_Image Preview  screen";
            case FRONT_SEGMENTATION:
            case BACK_SEGMENTATION:
                // 0 gives the capture label and 1 the review label. Any other value falls through
                // into the security-feature cases, so 3 gives the verifying-results label and 2
                // gives an empty string.
                if (manualOcrStatus == 0) {
                    return "TS_Manual_OCR capture Screen";
                } else if (manualOcrStatus == 1) {
                    return "TS_Manual_OCR Image review Screen";
                }
            case FRONT_SECURITY_FEATURE:
            case BACK_SECURITY_FEATURE:
                // Only status 3 gives a label. Any other value falls to default and returns an
                // empty string.
                if (manualOcrStatus == 3) {
                    return "TS_Security feature verifying results screen";
                }
            default:
                return "";
        }
    }
}
