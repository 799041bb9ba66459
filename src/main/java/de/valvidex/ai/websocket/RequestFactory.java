/*
 * Static helpers that build each client request type from plain arguments, so callers never
 * construct the nested Data payloads themselves. Most methods pass values straight through, but a
 * few add behavior: the start request drops its payload when both optional inputs are null,
 * segmentation turns null flags into true, classification always sends one fixed value,
 * instruction shortcuts fix the session state, and the two JalvoLia document builders differ only
 * in the command. Target constructors disagree on argument order, some taking the payload before
 * the token and others after the state, so each method maps its own parameters onto the order its
 * target expects.
 */
package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureRequest;
import de.valvidex.ai.websocket.additionalDocument.DocumentImageConfirmationRequest;
import de.valvidex.ai.websocket.additionalDocument.FinishDocumentComponentRequest;
import de.valvidex.ai.websocket.additionalDocument.SaveDocumentDataRequest;
import de.valvidex.ai.websocket.additionalDocument.ShowDocumentDataInputRequest;
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentRequest;
import de.valvidex.ai.websocket.additionalDocument.UserInputResult;
import de.valvidex.ai.websocket.banktransfer.BankTransferEndRequest;
import de.valvidex.ai.websocket.banktransfer.BankTransferStartRequest;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.emiratesnfc.EmiratesNfcDataProcessRequest;
import de.valvidex.ai.websocket.emiratesnfc.StartEmiratesNfcComponentRequest;
import de.valvidex.ai.websocket.esigning.EsigningConsentScreenAndSendOtpSmsRequest;
import de.valvidex.ai.websocket.esigning.EsigningEnterOtpRequest;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesRequest;
import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberRequest;
import de.valvidex.ai.websocket.esigning.EsigningSigningSubmittedRequest;
import de.valvidex.ai.websocket.nfc.DocumentSupportsNfcRequest;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenRequest;
import de.valvidex.ai.websocket.nfc.NfcDataVerificationRequest;
import de.valvidex.ai.websocket.nfc.NfcMrzScanningRequest;
import de.valvidex.ai.websocket.nfc.StartNfcComponentRequest;
import de.valvidex.ai.websocket.otpauth.EnterOtpRequest;
import de.valvidex.ai.websocket.otpauth.OtpAuthOperation;

import java.util.List;

public class RequestFactory {

    /**
     * Takes no state parameter; StartRequest's constructor receives only id, token and payload.
     */
    public static StartRequest createStartRequest(int id,
                                                  String sessionToken,
                                                  Platform platform,
                                                  List<DeviceFeature> deviceFeatures) {
        StartRequest.Data data = null;

        // The payload stays null only when both inputs are null; with platform WEB and no features
        // it becomes Data(WEB, null), so one non-null input is enough to send both fields.
        if (platform != null || deviceFeatures != null) {
            data = new StartRequest.Data(platform, deviceFeatures);
        }

        return new StartRequest(id, sessionToken, data);
    }

    /**
     * Takes no state or payload; FinishRequest's constructor receives just the id and token.
     */
    public static FinishRequest createFinishRequest(int id, String token) {
        return new FinishRequest(id, token);
    }

    public static SegmentationRequest createSegmentationRequest(int id,
                                                                byte[] image,
                                                                String sessionToken,
                                                                SessionState state,
                                                                Boolean segmentationCompleteWorkflow,
                                                                Boolean zoomAndCrop) {
        // Each null Boolean is replaced with true before unboxing, so a null never reaches the
        // boolean conversion: arguments (null, false) yield Data(true, false, image). The two
        // flags come first and the image last in this Data constructor.
        SegmentationRequest.Data data = new SegmentationRequest.Data(segmentationCompleteWorkflow == null ? true : segmentationCompleteWorkflow,
                zoomAndCrop == null ? true : zoomAndCrop,
                image);
        // The payload goes after the state here, while several other request types take it before
        // the token.
        return new SegmentationRequest(id, sessionToken, state, data);
    }

    public static ClassificationRequest createClassificationRequest(int id,
                                                                    byte[] image,
                                                                    String token,
                                                                    SessionState state,
                                                                    Corners corners) {
        // The second Data argument is always 5, whatever the caller passes; changing it here
        // changes every classification request built through this factory.
        ClassificationRequest.Data data = new ClassificationRequest.Data(corners, 5, image);
        return new ClassificationRequest(id, token, state, data);
    }

    public static DocumentImageVerificationRequest createDocumentImageVerificationRequest(int id,
                                                                                          String token,
                                                                                          SessionState state,
                                                                                          byte[] image,
                                                                                          Corners corners) {
        // This constructor takes the payload before token and state, and its Data takes corners
        // before the image, the reverse of this method's parameter order.
        return new DocumentImageVerificationRequest(id,
                new DocumentImageVerificationRequest.Data(corners, image), token, state);
    }

    public static TrackingConfirmationRequest createTrackingConfirmationRequest(int id,
                                                                                String token,
                                                                                SessionState state,
                                                                                boolean documentCorrectlyOriented) {
        // The single orientation flag is wrapped in its own Data object and passed last.
        return new TrackingConfirmationRequest(id, token, state,
                new TrackingConfirmationRequest.Data(documentCorrectlyOriented));
    }

    public static OcrRequest createOcrRequest(int id,
                                              byte[] image,
                                              String token,
                                              SessionState state,
                                              Corners corners,
                                              List<ClassificationResult> classificationResults,
                                              String language) {
        // Payload before token again; the classification list may be null, in which case
        // OcrRequest.getBestClassification returns null rather than failing.
        return new OcrRequest(id, new OcrRequest.Data(image, corners, classificationResults, language), token, state);
    }

    public static OcrConfirmationRequest createOcrConfirmationRequest(int id,
                                                                      String token,
                                                                      SessionState state,
                                                                      boolean ocrResultsConfirmed) {
        // The confirmation flag is the whole payload, passed after the state.
        return new OcrConfirmationRequest(id, token, state, new OcrConfirmationRequest.Data(ocrResultsConfirmed));
    }

    public static FrontalFaceImageVerificationRequest createFrontalFaceImageVerificationRequest(int id,
                                                                                                String token,
                                                                                                SessionState state,
                                                                                                byte[] image) {
        // Only the face image is sent, with no corners, unlike the document image builders.
        return new FrontalFaceImageVerificationRequest(id,
                new FrontalFaceImageVerificationRequest.Data(image), token, state);
    }

    /**
     * The target constructor takes no payload argument, only id, token and state.
     */
    public static FaceComparisonRequest createFaceComparisonRequest(int id,
                                                                    String token,
                                                                    SessionState state) {
        return new FaceComparisonRequest(id, token, state);
    }

    public static LookLeftFaceImageVerificationRequest createLookLeftFaceImageVerificationRequest(int id,
                                                                                                  String token,
                                                                                                  SessionState state,
                                                                                                  byte[] image) {
        return new LookLeftFaceImageVerificationRequest(id,
                new LookLeftFaceImageVerificationRequest.Data(image), token, state);
    }

    /**
     * Builds a LookRightFaceImageVerificationRequest even though the method name omits Look;
     * callers must look for createRightFaceImageVerificationRequest.
     */
    public static LookRightFaceImageVerificationRequest createRightFaceImageVerificationRequest(int id,
                                                                                                String token,
                                                                                                SessionState state,
                                                                                                byte[] image) {
        return new LookRightFaceImageVerificationRequest(id,
                new LookRightFaceImageVerificationRequest.Data(image), token, state);
    }

    /**
     * Like face comparison, takes no payload argument.
     */
    public static LivenessDetectionRequest createLivenessDetectionRequest(int id,
                                                                          String token,
                                                                          SessionState state) {
        return new LivenessDetectionRequest(id, token, state);
    }

    public static SecurityFeatureRequest createSecurityFeatureRequest(int id,
                                                                      String token,
                                                                      SessionState state,
                                                                      byte[] image,
                                                                      Corners corners,
                                                                      long sendTimeMillis) {
        // sendTimeMillis is stored in the payload exactly as given; the factory never reads the
        // clock itself, so the caller decides which moment it records.
        return new SecurityFeatureRequest(id, new SecurityFeatureRequest.Data(image, corners, sendTimeMillis), token, state);
    }

    /**
     * No state argument is needed because ReconnectRequest always uses NONE; its protected
     * constructor is reachable because the factory shares its package.
     */
    public static ReconnectRequest createReconnectRequest(int id, String sessionToken) {
        return new ReconnectRequest(id, sessionToken);
    }

    public static AbortRequest createAbortRequest(int id, String sessionToken, String reason) {
        // The reason text is the only payload field, and the abort request takes no state.
        return new AbortRequest(id, sessionToken, new AbortRequest.Data(reason));
    }

    public static DocumentImageCaptureRequest createDocumentImageCaptureRequest(int id,
                                                                                String token,
                                                                                SessionState state,
                                                                                byte[] image,
                                                                                Corners corners) {
        // This Data takes the image before the corners, the opposite of
        // DocumentImageVerificationRequest.Data.
        return new DocumentImageCaptureRequest(id, new DocumentImageCaptureRequest.Data(image, corners), token, state);
    }

    /**
     * Each shortcut from here differs only in the fixed SessionState it passes; all build the same
     * ShowInstructionRequest type.
     */
    public static ShowInstructionRequest createFrontOcrInstructionRequest(int id, String token) {
        return new ShowInstructionRequest(id, token, SessionState.SHOW_FRONT_OCR_INSTRUCTION);
    }

    public static ShowInstructionRequest createJalvoLiaInstructionRequest(int id, String token) {
        return new ShowInstructionRequest(id, token, SessionState.SHOW_JALVOLIA_INSTRUCTION);
    }

    public static ShowInstructionRequest createBackOcrInstructionRequest(int id, String token) {
        return new ShowInstructionRequest(id, token, SessionState.SHOW_BACK_OCR_INSTRUCTION);
    }

    public static ShowInstructionRequest createFrontSecurityInstructionRequest(int id, String token) {
        return new ShowInstructionRequest(id, token, SessionState.SHOW_FRONT_SECURITY_INSTRUCTION);
    }

    public static ShowInstructionRequest createFaceComparisonInstructionRequest(int id, String token) {
        return new ShowInstructionRequest(id, token, SessionState.SHOW_FACE_COMPARISON_INSTRUCTION);
    }

    public static ShowInstructionRequest createLivenessInstructionRequest(int id, String token) {
        return new ShowInstructionRequest(id, token, SessionState.SHOW_LIVENESS_INSTRUCTION);
    }

    /**
     * General form of the shortcuts, for instruction states that have no dedicated method; the
     * caller chooses the state.
     */
    public static ShowInstructionRequest createInstructionRequest(int id, String token, SessionState state) {
        return new ShowInstructionRequest(id, token, state);
    }

    public static ShowInstructionRequest createDocumentInstructionRequest(int id, String token) {
        return new ShowInstructionRequest(id, token, SessionState.SHOW_DOCUMENT_INSTRUCTION);
    }

    /**
     * Takes no payload, only id, token and state.
     */
    public static StartDocumentComponentRequest createStartDocumentComponentRequest(int id, String token, SessionState state) {
        return new StartDocumentComponentRequest(id, token, state);
    }

    public static ShowDocumentDataInputRequest createShowDocumentDataInputRequest(int id, String token, SessionState state) {
        return new ShowDocumentDataInputRequest(id, token, state);
    }

    public static SaveDocumentDataRequest createSaveDocumentDataRequest(int id, String token, SessionState state,
                                                                        List<UserInputResult> userInputResults) {
        // The user input list is passed into Data as given; this constructor expects token,
        // payload, state in that order.
        return new SaveDocumentDataRequest(id, token, new SaveDocumentDataRequest.Data(userInputResults), state);
    }

    public static DocumentImageConfirmationRequest createDocumentImageConfirmationRequest(int id,
                                                                                          String token,
                                                                                          SessionState state,
                                                                                          boolean isConfirmed,
                                                                                          int documentNumber) {
        // Data takes documentNumber before isConfirmed, reversing this method's parameter order;
        // the differing types mean a swapped call would fail to compile rather than send wrong
        // values.
        return new DocumentImageConfirmationRequest(id, token, new DocumentImageConfirmationRequest.Data(documentNumber, isConfirmed), state);
    }

    public static AddDocumentImageCaptureRequest createAdditionalDocumentImageCaptureRequest(int id,
                                                                                             String token,
                                                                                             SessionState state,
                                                                                             byte[] image) {
        // Additional document capture sends only the image, with no corners.
        return new AddDocumentImageCaptureRequest(id, token, new AddDocumentImageCaptureRequest.Data(image), state);
    }

    public static FinishDocumentComponentRequest createFinishDocumentComponentRequest(int id, String token, SessionState state) {
        return new FinishDocumentComponentRequest(id, token, state);
    }

    public static ManualClassificationRequest createManualClassificationRequest(int id,
                                                                                String token,
                                                                                SessionState state,
                                                                                String documentCountry,
                                                                                DocumentType type,
                                                                                String documentSubType,
                                                                                DocumentOrientation orientation) {
        // Country, type, subtype and orientation pass straight through in the order this method
        // receives them.
        return new ManualClassificationRequest(id, token, state,
                new ManualClassificationRequest.Data(documentCountry, type, documentSubType, orientation));
    }

    public static JalvoLiaLivenessRequest createJalvoLiaLivenessRequest(int id,
                                                                      String token,
                                                                      SessionState state,
                                                                      String jalvoLiaSessionId,
                                                                      byte[] faceScanImage,
                                                                      byte[] auditImage,
                                                                      byte[] auditImage2,
                                                                      byte[] auditImage3,
                                                                      byte[] auditImage4,
                                                                      byte[] auditImage5,
                                                                      byte[] auditImage6) {
        // The six audit images are positional, auditImage first and auditImage6 last; because
        // every one is a byte[], reordering arguments here would compile and silently send images
        // in the wrong slots.
        return new JalvoLiaLivenessRequest(id, token,
                new JalvoLiaLivenessRequest.Data(jalvoLiaSessionId, faceScanImage, auditImage, auditImage2,
                        auditImage3, auditImage4, auditImage5, auditImage6), state);
    }

    public static JalvoLiaDocumentRequest createFrontJalvoLiaDocumentRequest(int id,
                                                                           String token,
                                                                           SessionState state,
                                                                           String jalvoLiaSessionId,
                                                                           byte[] scanImage,
                                                                           byte[] auditImage,
                                                                           byte[] jpegImage) {
        // Front and back builders share one payload shape and differ only in the command,
        // JALVOLIA_FRONT_DOCUMENT here and JALVOLIA_BACK_DOCUMENT below.
        return new JalvoLiaDocumentRequest(id, Command.JALVOLIA_FRONT_DOCUMENT,
                token, new JalvoLiaDocumentRequest.Data(jalvoLiaSessionId, scanImage, auditImage, jpegImage), state);
    }

    public static JalvoLiaDocumentRequest createBackJalvoLiaDocumentRequest(int id,
                                                                          String token,
                                                                          SessionState state,
                                                                          String jalvoLiaSessionId,
                                                                          byte[] scanImage,
                                                                          byte[] auditImage,
                                                                          byte[] jpegImage) {
        // Same argument mapping as the front builder; only the command changes.
        return new JalvoLiaDocumentRequest(id, Command.JALVOLIA_BACK_DOCUMENT,
                token, new JalvoLiaDocumentRequest.Data(jalvoLiaSessionId, scanImage, auditImage, jpegImage), state);
    }

    /**
     * The NFC start, MRZ scanning and OAuth token builders take no payload, only id, token and
     * state.
     */
    public static StartNfcComponentRequest createStartNfcComponentRequest(int id, String token, SessionState state) {
        return new StartNfcComponentRequest(id, token, state);
    }

    public static NfcMrzScanningRequest createNfcMrzScanningRequest(int id, String token, SessionState state) {
        return new NfcMrzScanningRequest(id, token, state);
    }

    public static DocumentSupportsNfcRequest createDocumentSupportsNfcRequest(int id,
                                                                              String token,
                                                                              SessionState state,
                                                                              boolean canDocumentUseNfc) {
        // The support flag is wrapped in its own Data object and passed last.
        return new DocumentSupportsNfcRequest(id, token, state,
                new DocumentSupportsNfcRequest.Data(canDocumentUseNfc));
    }

    public static GenerateOauthTokenRequest createGenerateOauthTokenRequest(int id, String token, SessionState state) {
        return new GenerateOauthTokenRequest(id, token, state);
    }

    public static NfcDataVerificationRequest createNfcDataVerificationRequest(int id,
                                                                              String token,
                                                                              SessionState state,
                                                                              String jwtToken) {
        // jwtToken travels inside the payload and is separate from the session token passed as
        // token.
        return new NfcDataVerificationRequest(id, token, state, new NfcDataVerificationRequest.Data(jwtToken));
    }

    public static StartEmiratesNfcComponentRequest createStartEmiratesNfcComponentRequest(int id, String token, SessionState state) {
        return new StartEmiratesNfcComponentRequest(id, token, state);
    }

    public static EmiratesNfcDataProcessRequest createEmiratesNfcDataProcessRequest(int id,
                                                                                    String token,
                                                                                    SessionState state,
                                                                                    String data) {
        // The caller's string is sent as the payload unchanged; the factory does no parsing.
        return new EmiratesNfcDataProcessRequest(id, token, state, new EmiratesNfcDataProcessRequest.Data(data));
    }

    public static EsigningInputMobileNumberRequest createEsigningInputMobileNumberRequest(int id,
                                                                                          String token,
                                                                                          SessionState state,
                                                                                          String mobileNumberCountry,
                                                                                          String mobileNumber) {
        // Country and number travel as two separate strings, country first.
        return new EsigningInputMobileNumberRequest(id, token, state,
                new EsigningInputMobileNumberRequest.Data(mobileNumberCountry, mobileNumber));
    }

    public static EsigningGetApprovalPhrasesRequest createEsigningGetApprovalPhrasesRequest(int id, String token, SessionState state) {
        return new EsigningGetApprovalPhrasesRequest(id, token, state);
    }

    public static EsigningConsentScreenAndSendOtpSmsRequest createEsigningConsentScreenAndSendOtpSmsRequest(int id,
                                                                                                            String token,
                                                                                                            SessionState state,
                                                                                                            boolean isConsentApproved) {
        // The consent flag is the whole payload.
        return new EsigningConsentScreenAndSendOtpSmsRequest(id, token, state,
                new EsigningConsentScreenAndSendOtpSmsRequest.Data(isConsentApproved));
    }

    public static EsigningEnterOtpRequest createEsigningEnterOtpRequest(int id, String token, SessionState state,
                                                                        String otp) {
        // The one-time code is the only payload field, sent as given.
        return new EsigningEnterOtpRequest(id, token, state, new EsigningEnterOtpRequest.Data(otp));
    }

    public static EsigningSigningSubmittedRequest createEsigningSigningSubmittedRequest(int id, String token, SessionState state) {
        return new EsigningSigningSubmittedRequest(id, token, state);
    }

    /**
     * Heartbeat, like finish and reconnect, takes no session state argument.
     */
    public static HeartbeatRequest createHeartbeatRequest(int id, String token) {
        return new HeartbeatRequest(id, token);
    }

    public static BankTransferStartRequest createBankTransferStartRequest(int id, String token, SessionState state) {
        return new BankTransferStartRequest(id, token, state);
    }

    public static BankTransferEndRequest createBankTransferEndRequest(int id, String token, SessionState state, Boolean isSuccess) {
        // isSuccess stays a boxed Boolean, so a null is passed through as is rather than
        // defaulted, unlike the segmentation flags.
        return new BankTransferEndRequest(id, token, state, new BankTransferEndRequest.Data(isSuccess));
    }

    public static LivenessRecordingConfirmationRequest createLivenessRecordingConfirmationRequest(int id,
                                                                                                  String token,
                                                                                                  SessionState state,
                                                                                                  boolean isConsentApproved) {
        // The consent flag is wrapped in Data; the security feature recording confirmation below
        // has the same shape.
        return new LivenessRecordingConfirmationRequest(id, token, state,
                new LivenessRecordingConfirmationRequest.Data(isConsentApproved));
    }

    public static SecurityFeatureRecordingConfirmationRequest createSecurityFeatureRecordingConfirmationRequest(int id,
                                                                                                                String token,
                                                                                                                SessionState state,
                                                                                                                boolean isConsentApproved) {
        return new SecurityFeatureRecordingConfirmationRequest(id, token, state,
                new SecurityFeatureRecordingConfirmationRequest.Data(isConsentApproved));
    }

    public static EnterOtpRequest createEnterOtpRequest(int id, String token, SessionState state, OtpAuthOperation otpAuthOperation, String gatewayToken){
        // gatewayToken travels inside the payload together with the operation, apart from the
        // session token passed as token.
        return new EnterOtpRequest(id, token, state,
                new EnterOtpRequest.Data(otpAuthOperation, gatewayToken));
    }
}
