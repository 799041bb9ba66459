package de.valvidex.core.util;

import de.valvidex.core.data.rest.IDnowCancelReason;

import java.util.ArrayList;
import java.util.List;

/**
 * The cancel reasons of the session, per step, as the resources deliver them
 * (ResourcesLoadCallback); reasons holds the list shown for the current step.
 */
public abstract class CancelReasonRepository {
    /**
     * These lists are static and mutable. Every caller in the process reads and changes the same
     * instances.
     */
    public static ArrayList<IDnowCancelReason> genericCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> ocrCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> securityCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> livenessCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> utilityBillCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> nfcCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> eSigningCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> bankTransferCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> otpAuthCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> contextualCancelReasons = new ArrayList<>();
    public static ArrayList<IDnowCancelReason> reasons = new ArrayList<>();

    /**
     * The reason with the given code in the list, or null when the list or the code is null or no
     * reason has that code.
     */
    public static IDnowCancelReason findReason(List<IDnowCancelReason> list, String code) {
        if (list == null || code == null) {
            return null;
        }
        // With duplicate codes the first matching reason in list order wins. Null entries are
        // skipped.
        for (IDnowCancelReason reason : list) {
            // The match is exact and case-sensitive. A reason whose code is null never matches.
            if (reason != null && code.equals(reason.getCode())) {
                return reason;
            }
        }
        return null;
    }
}
