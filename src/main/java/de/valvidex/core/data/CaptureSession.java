/*
 * A process-wide store for one capture session: identifiers and settings, QES document paths, and
 * the frames and compressed bytes captured for each side of the document. getInstance creates the
 * single instance lazily, and other components write its public fields directly. The accessors
 * choose front or back data from a SessionState, either by explicit case lists in getDocumentBytes
 * or by the FRONT and BACK name prefixes elsewhere. getFrontFrame and getBackFrame either rebuild
 * a Frame from raw bytes or return a stored fallback, depending on an AppConfig flag.
 */
package de.valvidex.core.data;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowCustomLogData;
import de.valvidex.core.data.rest.IDnowQesApprovalPhrase;
import de.valvidex.core.data.rest.IDnowRecording;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.Quad;

import java.util.List;

public final class CaptureSession {
    /**
     * Set lazily by getInstance; assigning null here makes the next getInstance call create a
     * fresh, empty session.
     */
    public static CaptureSession instance;
    public static final Object instanceLock = new Object();
    public Object extraData;
    public String sessionToken;
    public String uuid;
    public String sessionKey;
    public String clientTag;
    public String language;
    public String locale;
    public IDnowQesApprovalPhrase[] qesApprovalPhrases;
    public String mobileNumber;
    public String status;
    public String identId;
    public BitmapHolder previewBitmap;
    public IDnowCustomLogData customLogData;
    public IDnowClientInfo clientInfo;
    public String country;
    public IDnowRecording recording;
    public int orientation;
    public byte[] frontSegmentBytes;
    /**
     * Source for getDocumentBytes in states that are neither front nor back.
     */
    public Frame frontFrame;
    public byte[] frontFrameBytes;
    /**
     * Width and height shared by both sides when getFrontFrame and getBackFrame rebuild frames
     * from frontFrameBytes and backFrameBytes.
     */
    public int frameHeight;
    public int frameWidth;
    /**
     * Source for getDocumentBytes in the five front states.
     */
    public Frame frontSecurityFrame;
    public byte[] backFrameBytes;
    public byte[] backSegmentBytes;
    /**
     * Source for getDocumentBytes in the five back states.
     */
    public Frame backFrame;
    public Frame backSecurityFrame;
    public List recognitionResults;
    /**
     * Returned by getFrontFrame when flag L is off.
     */
    public Frame frontFrameFallback;
    public Frame frontFallbackFrame;
    public Quad frontMetadata;
    /**
     * Returned by getBackFrame when flag L is off.
     */
    public Frame backFrameFallback;
    public Frame backFallbackFrame;
    public Quad backMetadata;
    public List documentTypes;
    public String orderId;
    public String[] extraFields;
    public String clientSessionMetadata;
    public int recognitionTimeThreshold;
    public String sessionPersonalizedText;
    /**
     * These text fields start as empty strings rather than null, so readers can use them before
     * they are set.
     */
    public String reference = "";
    public String additionalInfo = "";
    public String note = "";
    public String comment = "";
    public String remark = "";
    public String memo = "";
    public String description = "";
    public String label = "";
    public String hint = "";
    public boolean complete = false;
    public String summary = "";
    public String footnote = "";
    public boolean active = false;
    // Token of the transaction number from the start response (SessionStartCallback).
    public String transactionNumberToken;
    // Whether the document can be read by NFC, and the reader's token (nfc services).
    public boolean nfc;
    public String serialNumber;
    // QES documents (IDnowCommonUtils.prepareApprovalDocuments, PdfSaveTask).
    public String termsUrl;
    public String privacyUrl;
    public String signDocumentPath;
    // Frames and compressed bytes of states that are neither front nor back (CameraController).
    public Frame frame;
    public Frame faceFrame;
    public byte[] frameBytes;
    public byte[] faceFrameBytes;

    /**
     * Every call takes instanceLock, so two threads racing on the first call still share one
     * instance; the fields themselves are not covered by that lock.
     */
    public static CaptureSession getInstance() {
        CaptureSession captureSession;
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new CaptureSession();
            }
            captureSession = instance;
        }
        return captureSession;
    }

    /**
     * Converts the stored NV21 frame for the state into JPEG bytes at quality i through
     * yuvToBitmap and compressBitmap, or returns null when that frame is not set. Front states
     * read frontSecurityFrame, back states read backFrame, and every other state reads frontFrame.
     */
    public final byte[] getDocumentBytes(SessionState sessionState, int i) {
        BitmapProcessor processor = IDnowOrchestrator.getInstance().sessionState;
        switch (sessionState) {
            case FRONT_SEGMENTATION:
            case FRONT_CLASSIFICATION:
            case FRONT_DOCUMENT_IMAGE_CAPTURE:
            case FRONT_OCR:
            case FRONT_SECURITY_FEATURE:
                Frame frame = frontSecurityFrame;
                if (frame == null) {
                    return null;
                }
                return processor.compressBitmap(processor.yuvToBitmap(frame.bytes, frame.width, frame.height), i);
            case BACK_SEGMENTATION:
            case BACK_CLASSIFICATION:
            case BACK_DOCUMENT_IMAGE_CAPTURE:
            case BACK_OCR:
            case BACK_SECURITY_FEATURE:
                Frame frame2 = backFrame;
                if (frame2 == null) {
                    return null;
                }
                return processor.compressBitmap(processor.yuvToBitmap(frame2.bytes, frame2.width, frame2.height), i);
            default:
                Frame frame3 = frontFrame;
                if (frame3 == null) {
                    return null;
                }
                return processor.compressBitmap(processor.yuvToBitmap(frame3.bytes, frame3.width, frame3.height), i);
        }
    }

    public final Frame getFrontFrame() {
        // With flag L set, each call builds a new Frame from frontFrameBytes, the shared
        // frameWidth and frameHeight, and the capture manager's rotation, or 0 when there is no
        // capture manager. The new Frame is stamped with the current time.
        if (AppConfig.getInstance().isFlagL()) {
            int rotation = IDnowOrchestrator.getInstance().captureManager == null ? 0 : IDnowOrchestrator.getInstance().captureManager.rotation;
            return new Frame(frameWidth, frontFrameBytes, frameHeight, rotation);
        }
        return frontFrameFallback;
    }

    public final Frame getBackFrame() {
        // Same choice as getFrontFrame, using backFrameBytes and backFrameFallback.
        if (AppConfig.getInstance().isFlagL()) {
            int rotation = IDnowOrchestrator.getInstance().captureManager == null ? 0 : IDnowOrchestrator.getInstance().captureManager.rotation;
            return new Frame(frameWidth, backFrameBytes, frameHeight, rotation);
        }
        return backFrameFallback;
    }

    /**
     * The front frame for front states, the back frame for back states, null for others.
     */
    public final Frame getFrameBySessionState(SessionState sessionState) {
        // A null state returns here, before name() is called.
        if (sessionState == null) {
            return null;
        }
        // Matches on the enum constant's name, so FRONT_OCR and FRONT_SECURITY_FEATURE both go to
        // getFrontFrame.
        if (sessionState.name().startsWith("FRONT")) {
            return getFrontFrame();
        }
        if (sessionState.name().startsWith("BACK")) {
            return getBackFrame();
        }
        return null;
    }

    /**
     * The compressed bytes stored for the state: front, back, or the other states' bytes.
     */
    public final byte[] getFrameBytes(SessionState sessionState) {
        // A null state, like any state without a FRONT or BACK prefix, falls through to
        // frameBytes, whereas getFrameBySessionState returns null for it.
        if (sessionState != null && sessionState.name().startsWith("FRONT")) {
            return frontFrameBytes;
        }
        if (sessionState != null && sessionState.name().startsWith("BACK")) {
            return backFrameBytes;
        }
        return frameBytes;
    }
}
