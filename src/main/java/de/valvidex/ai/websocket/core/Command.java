/*
 * Ties each protocol command to the pair of classes used to bind it. It turns raw JSON bytes into
 * a request or response object through a caller-supplied Jackson ObjectMapper. The caller has to
 * choose the constant first, for instance from a command value read separately, and then call
 * unpackRequest or unpackResponse on it; the enum never inspects the bytes to pick a class. The
 * getters expose the same classes to code that needs them directly.
 */
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.valvidex.ai.websocket.AbortRequest;
import de.valvidex.ai.websocket.AbortResponse;
import de.valvidex.ai.websocket.ClassificationRequest;
import de.valvidex.ai.websocket.ClassificationResponse;
import de.valvidex.ai.websocket.DocumentImageCaptureRequest;
import de.valvidex.ai.websocket.DocumentImageCaptureResponse;
import de.valvidex.ai.websocket.DocumentImageVerificationRequest;
import de.valvidex.ai.websocket.DocumentImageVerificationResponse;
import de.valvidex.ai.websocket.FaceComparisonRequest;
import de.valvidex.ai.websocket.FaceComparisonResponse;
import de.valvidex.ai.websocket.JalvoLiaDocumentRequest;
import de.valvidex.ai.websocket.JalvoLiaDocumentResponse;
import de.valvidex.ai.websocket.JalvoLiaLivenessRequest;
import de.valvidex.ai.websocket.JalvoLiaLivenessResponse;
import de.valvidex.ai.websocket.FinishRequest;
import de.valvidex.ai.websocket.FinishResponse;
import de.valvidex.ai.websocket.FrontalFaceImageVerificationRequest;
import de.valvidex.ai.websocket.FrontalFaceImageVerificationResponse;
import de.valvidex.ai.websocket.HeartbeatRequest;
import de.valvidex.ai.websocket.HeartbeatResponse;
import de.valvidex.ai.websocket.LivenessDetectionRequest;
import de.valvidex.ai.websocket.LivenessDetectionResponse;
import de.valvidex.ai.websocket.LivenessRecordingConfirmationRequest;
import de.valvidex.ai.websocket.LivenessRecordingConfirmationResponse;
import de.valvidex.ai.websocket.LookLeftFaceImageVerificationRequest;
import de.valvidex.ai.websocket.LookLeftFaceImageVerificationResponse;
import de.valvidex.ai.websocket.LookRightFaceImageVerificationRequest;
import de.valvidex.ai.websocket.LookRightFaceImageVerificationResponse;
import de.valvidex.ai.websocket.ManualClassificationRequest;
import de.valvidex.ai.websocket.ManualClassificationResponse;
import de.valvidex.ai.websocket.OcrConfirmationRequest;
import de.valvidex.ai.websocket.OcrConfirmationResponse;
import de.valvidex.ai.websocket.OcrRequest;
import de.valvidex.ai.websocket.OcrResponse;
import de.valvidex.ai.websocket.ReconnectRequest;
import de.valvidex.ai.websocket.ReconnectResponse;
import de.valvidex.ai.websocket.SecurityFeatureRecordingConfirmationRequest;
import de.valvidex.ai.websocket.SecurityFeatureRecordingConfirmationResponse;
import de.valvidex.ai.websocket.SecurityFeatureRequest;
import de.valvidex.ai.websocket.SecurityFeatureResponse;
import de.valvidex.ai.websocket.SecurityFeatureShowFrontInstructionResponse;
import de.valvidex.ai.websocket.SegmentationRequest;
import de.valvidex.ai.websocket.SegmentationResponse;
import de.valvidex.ai.websocket.ShowJalvoliaInstructionResponse;
import de.valvidex.ai.websocket.ShowInstructionRequest;
import de.valvidex.ai.websocket.ShowInstructionResponse;
import de.valvidex.ai.websocket.StartComponentRequest;
import de.valvidex.ai.websocket.StartComponentResponse;
import de.valvidex.ai.websocket.StartRequest;
import de.valvidex.ai.websocket.StartResponse;
import de.valvidex.ai.websocket.TrackingConfirmationRequest;
import de.valvidex.ai.websocket.TrackingConfirmationResponse;
import de.valvidex.ai.websocket.UserFeedbackResponse;
import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureRequest;
import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureResponse;
import de.valvidex.ai.websocket.additionalDocument.DocumentImageConfirmationRequest;
import de.valvidex.ai.websocket.additionalDocument.DocumentImageConfirmationResponse;
import de.valvidex.ai.websocket.additionalDocument.DocumentInstructionResponse;
import de.valvidex.ai.websocket.additionalDocument.FinishDocumentComponentRequest;
import de.valvidex.ai.websocket.additionalDocument.FinishDocumentComponentResponse;
import de.valvidex.ai.websocket.additionalDocument.SaveDocumentDataRequest;
import de.valvidex.ai.websocket.additionalDocument.SaveDocumentDataResponse;
import de.valvidex.ai.websocket.additionalDocument.ShowDocumentDataInputRequest;
import de.valvidex.ai.websocket.additionalDocument.ShowDocumentDataInputResponse;
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentRequest;
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentResponse;
import de.valvidex.ai.websocket.banktransfer.BankTransferEndRequest;
import de.valvidex.ai.websocket.banktransfer.BankTransferEndResponse;
import de.valvidex.ai.websocket.banktransfer.BankTransferStartRequest;
import de.valvidex.ai.websocket.banktransfer.BankTransferStartResponse;
import de.valvidex.ai.websocket.emiratesnfc.EmiratesNfcDataProcessRequest;
import de.valvidex.ai.websocket.emiratesnfc.EmiratesNfcDataProcessResponse;
import de.valvidex.ai.websocket.emiratesnfc.StartEmiratesNfcComponentRequest;
import de.valvidex.ai.websocket.emiratesnfc.StartEmiratesNfcComponentResponse;
import de.valvidex.ai.websocket.esigning.EsigningConsentScreenAndSendOtpSmsRequest;
import de.valvidex.ai.websocket.esigning.EsigningConsentScreenAndSendOtpSmsResponse;
import de.valvidex.ai.websocket.esigning.EsigningEnterOtpRequest;
import de.valvidex.ai.websocket.esigning.EsigningEnterOtpResponse;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesRequest;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse;
import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberRequest;
import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberResponse;
import de.valvidex.ai.websocket.esigning.EsigningSigningSubmittedRequest;
import de.valvidex.ai.websocket.esigning.EsigningSigningSubmittedResponse;
import de.valvidex.ai.websocket.nfc.DocumentSupportsNfcRequest;
import de.valvidex.ai.websocket.nfc.DocumentSupportsNfcResponse;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenRequest;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenResponse;
import de.valvidex.ai.websocket.nfc.NfcDataVerificationRequest;
import de.valvidex.ai.websocket.nfc.NfcDataVerificationResponse;
import de.valvidex.ai.websocket.nfc.NfcMrzScanningRequest;
import de.valvidex.ai.websocket.nfc.NfcMrzScanningResponse;
import de.valvidex.ai.websocket.nfc.StartNfcComponentRequest;
import de.valvidex.ai.websocket.nfc.StartNfcComponentResponse;
import de.valvidex.ai.websocket.otpauth.EnterOtpRequest;
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;

import java.io.IOException;

/**
 * Maps each command to the request and response classes that Jackson binds its JSON to. Some
 * request classes, such as ShowInstructionRequest and JalvoLiaDocumentRequest, serve several
 * commands, so the class alone does not identify the command.
 */
public enum Command {

    /**
     * Constructor arguments take the request class first and the response class second. Under
     * Jackson's default enum handling, each constant's name is also the string in a message's
     * command field, so renaming a constant changes what is written and accepted.
     */
    START(StartRequest.class, StartResponse.class),
    FINISH(FinishRequest.class, FinishResponse.class),
    SEGMENTATION(SegmentationRequest.class, SegmentationResponse.class),
    CLASSIFICATION(ClassificationRequest.class, ClassificationResponse.class),
    MANUAL_CLASSIFICATION(ManualClassificationRequest.class, ManualClassificationResponse.class),
    TRACKING_CONFIRMATION(TrackingConfirmationRequest.class, TrackingConfirmationResponse.class),
    OCR(OcrRequest.class, OcrResponse.class),
    OCR_CONFIRMATION(OcrConfirmationRequest.class, OcrConfirmationResponse.class),
    DOCUMENT_IMAGE_VERIFICATION(DocumentImageVerificationRequest.class, DocumentImageVerificationResponse.class),
    FRONTAL_IMAGE_VERIFICATION(FrontalFaceImageVerificationRequest.class, FrontalFaceImageVerificationResponse.class),
    COMPARISON(FaceComparisonRequest.class, FaceComparisonResponse.class),
    LOOKLEFT_IMAGE_VERIFICATION(LookLeftFaceImageVerificationRequest.class, LookLeftFaceImageVerificationResponse.class),
    LOOKRIGHT_IMAGE_VERIFICATION(LookRightFaceImageVerificationRequest.class, LookRightFaceImageVerificationResponse.class),
    LIVE_DETECTION(LivenessDetectionRequest.class, LivenessDetectionResponse.class),
    SECURITY_FEATURE(SecurityFeatureRequest.class, SecurityFeatureResponse.class),
    RECONNECT(ReconnectRequest.class, ReconnectResponse.class),
    DOCUMENT_IMAGE_CAPTURE(DocumentImageCaptureRequest.class, DocumentImageCaptureResponse.class),
    /**
     * SHOW_INSTRUCTION, SHOW_SECURITY_FEATURE_INSTRUCTION and SHOW_JALVOLIA_INSTRUCTION all parse
     * requests as ShowInstructionRequest, so their requests bind identically and only the response
     * class differs per constant.
     */
    SHOW_INSTRUCTION(ShowInstructionRequest.class, ShowInstructionResponse.class),
    SHOW_SECURITY_FEATURE_INSTRUCTION(ShowInstructionRequest.class, SecurityFeatureShowFrontInstructionResponse.class),
    SHOW_JALVOLIA_INSTRUCTION(ShowInstructionRequest.class, ShowJalvoliaInstructionResponse.class),
    LIVENESS_RECORDING_CONFIRMATION(LivenessRecordingConfirmationRequest.class, LivenessRecordingConfirmationResponse.class),
    SECURITY_FEATURE_RECORDING_CONFIRMATION(SecurityFeatureRecordingConfirmationRequest.class, SecurityFeatureRecordingConfirmationResponse.class),
    /**
     * From START_DOCUMENT_COMPONENT to FINISH_DOCUMENT_COMPONENT, every class except the shared
     * ShowInstructionRequest comes from the additionalDocument package.
     */
    START_DOCUMENT_COMPONENT(StartDocumentComponentRequest.class, StartDocumentComponentResponse.class),
    /**
     * This is the fourth user of ShowInstructionRequest, so a change to that class affects all
     * four instruction commands at once.
     */
    SHOW_DOCUMENT_INSTRUCTION(ShowInstructionRequest.class, DocumentInstructionResponse.class),
    SHOW_DOCUMENT_DATA_INPUT(ShowDocumentDataInputRequest.class, ShowDocumentDataInputResponse.class),
    SUBMIT_DOCUMENT_DATA_INPUT(SaveDocumentDataRequest.class, SaveDocumentDataResponse.class),
    ADDITIONAL_DOCUMENT_IMAGE_CAPTURE(AddDocumentImageCaptureRequest.class, AddDocumentImageCaptureResponse.class),
    DOCUMENT_IMAGE_CONFIRMATION(DocumentImageConfirmationRequest.class, DocumentImageConfirmationResponse.class),
    FINISH_DOCUMENT_COMPONENT(FinishDocumentComponentRequest.class, FinishDocumentComponentResponse.class),
    /**
     * START_COMPONENT uses StartComponentRequest and StartComponentResponse. These are separate
     * from the component-specific start constants such as START_DOCUMENT_COMPONENT,
     * START_NFC_COMPONENT and START_EMIRATES_NFC_COMPONENT, each of which has its own classes.
     */
    START_COMPONENT(StartComponentRequest.class, StartComponentResponse.class),
    ABORT(AbortRequest.class, AbortResponse.class),
    /**
     * USER_FEEDBACK has no request class, so getRequestClass returns null for it and unpackRequest
     * hands a null target class to the mapper; only its response side is bound.
     */
    USER_FEEDBACK(null, UserFeedbackResponse.class),
    JALVOLIA_LIVENESS(JalvoLiaLivenessRequest.class, JalvoLiaLivenessResponse.class),
    /**
     * JALVOLIA_FRONT_DOCUMENT and JALVOLIA_BACK_DOCUMENT share both classes, so a parsed object's
     * class alone cannot show which of the two it came from; code that needs to know must keep the
     * constant alongside the object.
     */
    JALVOLIA_FRONT_DOCUMENT(JalvoLiaDocumentRequest.class, JalvoLiaDocumentResponse.class),
    JALVOLIA_BACK_DOCUMENT(JalvoLiaDocumentRequest.class, JalvoLiaDocumentResponse.class),
    /**
     * The group from START_NFC_COMPONENT to NFC_DATA_VERIFICATION binds to classes from the nfc
     * package, while the Emirates pair below uses the emiratesnfc package; each of these constants
     * has its own distinct request and response class.
     */
    START_NFC_COMPONENT(StartNfcComponentRequest.class, StartNfcComponentResponse.class),
    NFC_MRZ_SCANNING(NfcMrzScanningRequest.class, NfcMrzScanningResponse.class),
    DOCUMENT_SUPPORTS_NFC(DocumentSupportsNfcRequest.class, DocumentSupportsNfcResponse.class),
    GENERATE_OAUTH_TOKEN(GenerateOauthTokenRequest.class, GenerateOauthTokenResponse.class),
    NFC_DATA_VERIFICATION(NfcDataVerificationRequest.class, NfcDataVerificationResponse.class),
    START_EMIRATES_NFC_COMPONENT(StartEmiratesNfcComponentRequest.class, StartEmiratesNfcComponentResponse.class),
    EMIRATES_NFC_DATA_PROCESS(EmiratesNfcDataProcessRequest.class, EmiratesNfcDataProcessResponse.class),
    /**
     * ESIGNING_INITIAL carries null for both classes, so both getters return null and both unpack
     * methods hand a null target class to the mapper. Callers that dispatch on the getters must
     * check for null first.
     */
    ESIGNING_INITIAL(null, null),
    ESIGNING_INPUT_MOBILE_NUMBER(EsigningInputMobileNumberRequest.class, EsigningInputMobileNumberResponse.class),
    ESIGNING_GET_APPROVAL_PHRASES(EsigningGetApprovalPhrasesRequest.class, EsigningGetApprovalPhrasesResponse.class),
    ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS(EsigningConsentScreenAndSendOtpSmsRequest.class, EsigningConsentScreenAndSendOtpSmsResponse.class),
    ESIGNING_ENTER_OTP(EsigningEnterOtpRequest.class, EsigningEnterOtpResponse.class),
    ESIGNING_SIGNING_SUBMITTED(EsigningSigningSubmittedRequest.class, EsigningSigningSubmittedResponse.class),
    HEARTBEAT(HeartbeatRequest.class, HeartbeatResponse.class),
    /**
     * Each of the four bank-transfer classes passes its own constant to its superclass
     * constructor, so the command is set during binding rather than left to the caller.
     */
    BANKTRANSFER_START(BankTransferStartRequest.class, BankTransferStartResponse.class),
    BANKTRANSFER_END(BankTransferEndRequest.class, BankTransferEndResponse.class),
    /**
     * ENTER_OTP and ESIGNING_ENTER_OTP are separate constants whose classes come from the otpauth
     * and esigning packages respectively, so dispatch must not confuse the two.
     */
    ENTER_OTP(EnterOtpRequest.class, EnterOtpResponse.class);

    /**
     * Non-final, but assigned only in the constructor and never changed by any method here. Both
     * use raw wildcard bounds, so the unpack methods return WebSocketRequest<?> or
     * WebSocketResponse<?> and a cast is needed to reach the concrete subclass.
     */
    private Class<? extends WebSocketResponse> responseClass;
    private Class<? extends WebSocketRequest> requestClass;

    /**
     * The two parameters have different upper bounds, so the compiler rejects a response class
     * passed as the request argument unless that class also extends WebSocketRequest.
     */
    Command(Class<? extends WebSocketRequest> requestClass, Class<? extends WebSocketResponse> responseClass) {
        this.responseClass = responseClass;
        this.requestClass = requestClass;
    }

    /**
     * Null for USER_FEEDBACK and ESIGNING_INITIAL; every other constant has a non-null request
     * class.
     */
    public Class<? extends WebSocketRequest> getRequestClass() {
        return requestClass;
    }

    /**
     * Null only for ESIGNING_INITIAL.
     */
    public Class<? extends WebSocketResponse> getResponseClass() {
        return responseClass;
    }

    /**
     * Parses the bytes as JSON into this constant's request class, and Jackson's parse and binding
     * errors surface as IOException subclasses. For example, BANKTRANSFER_END given the bytes of
     * {"id":7,"token":"abc","data":{"paymentSuccessful":true},"extra":1} works as follows: it
     * passes id 7 and token abc to the creator, builds a Data holding true, passes null for the
     * absent state, and skips extra because the class ignores unknown fields.
     */
    public WebSocketRequest<?> unpackRequest(ObjectMapper mapper, byte[] json) throws IOException {
        return mapper.readValue(json, requestClass);
    }

    /**
     * Mirror of unpackRequest for the response class. The response classes shown name their state
     * parameter next_state where the requests name it state, so the same session value travels
     * under a different JSON key in each direction.
     */
    public WebSocketResponse<?> unpackResponse(ObjectMapper mapper, byte[] json) throws IOException {
        return mapper.readValue(json, responseClass);
    }

}
