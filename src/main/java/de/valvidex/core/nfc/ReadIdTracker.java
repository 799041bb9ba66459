/*
 * Forwards document-reading progress to InsightsTracker analytics: every event is recorded under a
 * prefixed name, and known start and finish events also open and close a matching timed event.
 * Document details are recorded as one event with a parameter map, but only while a tracking
 * session is active.
 */
package de.valvidex.core.nfc;

import android.text.TextUtils;

import de.valvidex.core.util.InsightsTracker;
import de.valvidex.insights.Insights;

import java.util.HashMap;

public abstract class ReadIdTracker {

    public static void trackReadIdEvent(String event) {
        // Each event is recorded first, including unknown ones, so "foo" still yields "ReadID foo"
        // with no timer.
        InsightsTracker.recordEvent("ReadID " + event);

        // Matching ignores case; each _started event starts, and its _finished twin ends, a timer
        // of the same name, e.g. "nfc_started" starts "TS_ReadID nfc scan screen" and
        // "nfc_finished" ends it. The event must not be null: the recording above accepts it as
        // "ReadID null", but this call would throw.
        if (event.equalsIgnoreCase("document_selection_started")) {
            InsightsTracker.startEvent("TS_ReadID document_Selection");
        } else if (event.equalsIgnoreCase("document_selection_finished")) {
            InsightsTracker.endEvent("TS_ReadID document_Selection");
        } else if (event.equalsIgnoreCase("mrz_process_started")) {
            InsightsTracker.startEvent("TS_ReadID mrz_Process");
        } else if (event.equalsIgnoreCase("mrz_process_finished")) {
            InsightsTracker.endEvent("TS_ReadID mrz_Process");
        } else if (event.equalsIgnoreCase("nfc_process_started")) {
            InsightsTracker.startEvent("TS_ReadID nfc_Process");
        } else if (event.equalsIgnoreCase("nfc_process_finished")) {
            InsightsTracker.endEvent("TS_ReadID nfc_Process");
        } else if (event.equalsIgnoreCase("mrz_started")) {
            InsightsTracker.startEvent("TS_ReadID mrz scan screen");
        } else if (event.equalsIgnoreCase("mrz_finished")) {
            InsightsTracker.endEvent("TS_ReadID mrz scan screen");
        } else if (event.equalsIgnoreCase("mrz_result_started")) {
            InsightsTracker.startEvent("TS_ReadID mrz_Result");
        } else if (event.equalsIgnoreCase("mrz_result_finished")) {
            InsightsTracker.endEvent("TS_ReadID mrz_Result");
        } else if (event.equalsIgnoreCase("nfc_started")) {
            InsightsTracker.startEvent("TS_ReadID nfc scan screen");
        } else if (event.equalsIgnoreCase("nfc_finished")) {
            InsightsTracker.endEvent("TS_ReadID nfc scan screen");
        } else if (event.equalsIgnoreCase("nfc_read_process_started")) {
            InsightsTracker.startEvent("TS_ReadID nfc_Read_Process");
        } else if (event.equalsIgnoreCase("nfc_read_process_finished")) {
            InsightsTracker.endEvent("TS_ReadID nfc_Read_Process");
        } else if (event.equalsIgnoreCase("nfc_verification_started")) {
            InsightsTracker.startEvent("TS_ReadID nfc_Verification");
        } else if (event.equalsIgnoreCase("nfc_verification_finished")) {
            InsightsTracker.endEvent("TS_ReadID nfc_Verification");
        } else if (event.equalsIgnoreCase("nfc_result_started")) {
            InsightsTracker.startEvent("TS_ReadID nfc_Result");
        } else if (event.equalsIgnoreCase("nfc_result_finished")) {
            InsightsTracker.endEvent("TS_ReadID nfc_Result");
        }

    }

    public static void logDocumentInfo(String documentType, String documentCode, String documentNumber, String issuingCountry, String birthday, String nfcChipSupport) {

        // Values go in unchanged, so null arguments become null entries in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("documentType", documentType);
        params.put("documentCode", documentCode);
        params.put("documentNumber", documentNumber);
        params.put("issuingCountry", issuingCountry);
        params.put("birthday", birthday);
        params.put("NFCChipSupported", nfcChipSupport);
        // Nothing is sent while no tracking session is active, and the map is then discarded.
        if (InsightsTracker.sessionActive.get() && !TextUtils.isEmpty("ReadID Document Info")) {
            // An IllegalStateException from the shared Insights instance is ignored, so a failed
            // recording never reaches the caller.
            try {
                Insights.sharedInstance().events().recordEvent("ReadID Document Info", params);
            }catch (IllegalStateException e){

            }

        }
    }

}
