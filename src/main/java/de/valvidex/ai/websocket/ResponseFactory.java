/*
 * Builds each outgoing websocket response of the session protocol through static one-line factory
 * methods. Callers pass plain values (request id, token, next session state and any result fields)
 * and get back a typed response object. Most methods wrap the extra values in the response's
 * nested Data class before calling its constructor, while those with no extra values pass only id,
 * token and state. The class keeps no state, so the methods can be called in any order. The
 * constructors disagree on whether Data comes before or after the session state, and these methods
 * hide that difference from callers.
 */
package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureResponse;
import de.valvidex.ai.websocket.additionalDocument.DocumentImageConfirmationResponse;
import de.valvidex.ai.websocket.additionalDocument.DocumentInstructionResponse;
import de.valvidex.ai.websocket.additionalDocument.FinishDocumentComponentResponse;
import de.valvidex.ai.websocket.additionalDocument.SaveDocumentDataResponse;
import de.valvidex.ai.websocket.additionalDocument.ShowDocumentDataInputResponse;
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentResponse;
import de.valvidex.ai.websocket.additionalDocument.UserInputField;
import de.valvidex.ai.websocket.banktransfer.BankTransferEndResponse;
import de.valvidex.ai.websocket.banktransfer.BankTransferStartResponse;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.Message;
import de.valvidex.ai.websocket.emiratesnfc.EmiratesNfcDataProcessResponse;
import de.valvidex.ai.websocket.emiratesnfc.StartEmiratesNfcComponentResponse;
import de.valvidex.ai.websocket.esigning.EsigningConsentScreenAndSendOtpSmsResponse;
import de.valvidex.ai.websocket.esigning.EsigningEnterOtpResponse;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse;
import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberResponse;
import de.valvidex.ai.websocket.esigning.EsigningSigningSubmittedResponse;
import de.valvidex.ai.websocket.nfc.DocumentSupportsNfcResponse;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenResponse;
import de.valvidex.ai.websocket.nfc.NfcDataVerificationResponse;
import de.valvidex.ai.websocket.nfc.NfcMrzScanningResponse;
import de.valvidex.ai.websocket.nfc.StartNfcComponentResponse;
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;
import de.valvidex.ai.websocket.otpauth.OtpAuthResult;

import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, and every call builds a fresh response object.
 */
public class ResponseFactory {

	/**
	 * The start reply has no Data object: it carries only the id, the token and the state the
	 * session moves to.
	 */
	public static StartResponse createStartResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new StartResponse(aRequestId, aToken, aSessionState);
	}

	public static SegmentationResponse createSegmentationResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final Corners aCorners) {
		// The corners are wrapped in SegmentationResponse.Data, which writes them under the
		// "corners" key inside the data object.
		return new SegmentationResponse(aRequestId, aToken, aSessionState, new SegmentationResponse.Data(aCorners));
	}

	public static ClassificationResponse createClassificationResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final List<ClassificationResult> aClassificationResultList) {
		// This shorter overload calls the five-argument version with null document options. The
		// resulting Data therefore holds the result list and a null options map. Callers that have
		// per-document options must use the other overload.
		return createClassificationResponse(aRequestId, aToken, aSessionState, aClassificationResultList, null);
	}

	public static DocumentImageVerificationResponse createDocumentImageVerificationResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final boolean aVerified, final String aKeep) {
		// The verified flag and the keep string go into Data unchanged. The frontal, look-left and
		// look-right face checks below follow the same pattern.
		return new DocumentImageVerificationResponse(aRequestId, aToken, aSessionState,
				new DocumentImageVerificationResponse.Data(aVerified, aKeep));
	}

	public static ClassificationResponse createClassificationResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final List<ClassificationResult> aClassificationResultList,
			final Map<String, DocumentOption> aDocumentOptions) {
		// The result list and the options map are both handed to ClassificationResponse.Data. The
		// map is null when this method is reached through the four-argument overload.
		return new ClassificationResponse(aRequestId, aToken, aSessionState,
				new ClassificationResponse.Data(aClassificationResultList, aDocumentOptions));
	}

	public static TrackingConfirmationResponse createTrackingConfirmationResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		// Tracking confirmation carries only id, token and state, with no Data.
		return new TrackingConfirmationResponse(aRequestId, aToken, aSessionState);
	}

	public static OcrResponse createOcrResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final List<OcrResult> aOcrResults, final boolean aBulk,
			final int aConfirmationErrorsCount) {
		// The bulk flag and the confirmation error count are passed straight into OcrResponse.Data
		// next to the result list, with no check on the count here.
		return new OcrResponse(aRequestId, aToken, aSessionState,
				new OcrResponse.Data(aOcrResults, aBulk, aConfirmationErrorsCount));
	}

	public static OcrConfirmationResponse createOcrConfirmationResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new OcrConfirmationResponse(aRequestId, aToken, aSessionState);
	}

	public static FrontalFaceImageVerificationResponse createFrontalFaceImageVerificationResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final boolean aVerified, final String aKeep) {
		// Same verified and keep pair as the document image check, wrapped in the frontal-face
		// Data type.
		return new FrontalFaceImageVerificationResponse(aRequestId, aToken, aSessionState,
				new FrontalFaceImageVerificationResponse.Data(aVerified, aKeep));
	}

	public static FaceComparisonResponse createFaceComparisonResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final boolean aSuccess) {
		// The comparison outcome is a primitive boolean, so the Data holds true or false and never
		// null.
		return new FaceComparisonResponse(aRequestId, aToken, aSessionState,
				new FaceComparisonResponse.Data(aSuccess));
	}

	public static LookLeftFaceImageVerificationResponse createLookLeftFaceImageVerificationResponse(
			final int aRequestId, final String aToken, final SessionState aSessionState, final boolean aVerified,
			final String aKeep) {
		// Look-left and look-right checks differ only in the response and Data types they build.
		return new LookLeftFaceImageVerificationResponse(aRequestId, aToken, aSessionState,
				new LookLeftFaceImageVerificationResponse.Data(aVerified, aKeep));
	}

	public static LookRightFaceImageVerificationResponse createLookRightFaceImageVerificationResponse(
			final int aRequestId, final String aToken, final SessionState aSessionState, final boolean aVerified,
			final String aKeep) {
		return new LookRightFaceImageVerificationResponse(aRequestId, aToken, aSessionState,
				new LookRightFaceImageVerificationResponse.Data(aVerified, aKeep));
	}

	public static LivenessDetectionResponse createLivenessDetectionResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final boolean aSuccess) {
		// Liveness uses a primitive success flag, in the same way as face comparison.
		return new LivenessDetectionResponse(aRequestId, aToken, aSessionState,
				new LivenessDetectionResponse.Data(aSuccess));
	}

	public static FinishResponse createFinishResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final boolean aSuccess) {
		// The finish response also carries a primitive success flag, inside FinishResponse.Data.
		return new FinishResponse(aRequestId, aToken, aSessionState, new FinishResponse.Data(aSuccess));
	}

	public static SecurityFeatureResponse createSecurityFeatureResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final Boolean aSuccess) {
		// Unlike the other success flags, this parameter is a boxed Boolean. A null passes through
		// to the "security" field of SecurityFeatureResponse.Data, as do true and false.
		return new SecurityFeatureResponse(aRequestId, aToken, aSessionState,
				new SecurityFeatureResponse.Data(aSuccess));
	}

	/**
	 * Reconnect, abort and heartbeat responses are built from id and token only, with no session
	 * state and no Data.
	 */
	public static ReconnectResponse createReconnectResponse(final int aRequestId, final String aToken) {
		return new ReconnectResponse(aRequestId, aToken);
	}

	public static AbortResponse createAbortResponse(final int aRequestId, final String aToken) {
		return new AbortResponse(aRequestId, aToken);
	}

	public static DocumentImageCaptureResponse createDocumentImageCaptureResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		// Document capture, instruction and most additional-document responses below carry only
		// id, token and state.
		return new DocumentImageCaptureResponse(aRequestId, aToken, aSessionState);
	}

	public static ShowInstructionResponse createInstructionResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new ShowInstructionResponse(aRequestId, aToken, aSessionState);
	}

	public static SecurityFeatureShowFrontInstructionResponse createSecurityFeatureFrontInstructionResponse(
			final int aRequestId, final String aToken, final SessionState aSessionState, final int aDelay) {
		// This constructor takes Data before the session state, the reverse of most others here.
		// The delay becomes the Data's timeoutSeconds, which is written under the FIELD_TIMEOUT
		// key.
		return new SecurityFeatureShowFrontInstructionResponse(aRequestId, aToken,
				new SecurityFeatureShowFrontInstructionResponse.Data(aDelay), aSessionState);
	}

	public static ShowJalvoliaInstructionResponse createShowJalvoliaInstructionResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final String aDelay) {
		// Uses the same data-before-state order as the security-feature instruction, but here the
		// delay is a String and is passed on unchanged.
		return new ShowJalvoliaInstructionResponse(aRequestId, aToken, new ShowJalvoliaInstructionResponse.Data(aDelay),
				aSessionState);
	}

	public static DocumentInstructionResponse createAdditionalDocumentInstructionResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new DocumentInstructionResponse(aRequestId, aToken, aSessionState);
	}

	public static StartDocumentComponentResponse createStartDocumentComponentResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final String aDocumentType, final int aImageAmount,
			final int aDataAmount, final List<UserInputField> aList) {
		// Document type, image amount, data amount and the input-field list go to the Data
		// constructor in that order. The session state is the last constructor argument.
		return new StartDocumentComponentResponse(aRequestId, aToken,
				new StartDocumentComponentResponse.Data(aDocumentType, aImageAmount, aDataAmount, aList),
				aSessionState);
	}

	public static ShowDocumentDataInputResponse createShowDocumentDataInputResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new ShowDocumentDataInputResponse(aRequestId, aToken, aSessionState);
	}

	public static SaveDocumentDataResponse createSaveDocumentDataResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new SaveDocumentDataResponse(aRequestId, aToken, aSessionState);
	}

	public static AddDocumentImageCaptureResponse createAdditionalDocumentImageCaptureResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final int aAmount) {
		// The amount is the only Data value, and the session state again goes last.
		return new AddDocumentImageCaptureResponse(aRequestId, aToken,
				new AddDocumentImageCaptureResponse.Data(aAmount), aSessionState);
	}

	public static DocumentImageConfirmationResponse createDocumentImageConfirmationResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new DocumentImageConfirmationResponse(aRequestId, aToken, aSessionState);
	}

	public static StartComponentResponse createStartComponentResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new StartComponentResponse(aRequestId, aToken, aSessionState);
	}

	public static FinishDocumentComponentResponse createFinishDocumentComponentResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new FinishDocumentComponentResponse(aRequestId, aToken, aSessionState);
	}

	public static ManualClassificationResponse createManualClassificationResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState,
			final ClassificationResult aClassificationResult) {
		// Wraps a single ClassificationResult in ManualClassificationResponse.Data, unlike the
		// list taken by createClassificationResponse.
		return new ManualClassificationResponse(aRequestId, aToken, aSessionState,
				new ManualClassificationResponse.Data(aClassificationResult));
	}

	public static UserFeedbackResponse createUserFeedbackResponse(final int aRequestId, final String aToken,
			final List<Message> aMessages) {
		// UserFeedbackResponse takes no messages or session state in its constructor. The messages
		// are attached with a setter before the object is returned, so the caller never sees a
		// response without them.
		final UserFeedbackResponse response = new UserFeedbackResponse(aRequestId, aToken);
		response.setFeedbackMessages(aMessages);
		return response;
	}

	public static JalvoLiaLivenessResponse createJalvoLiaLivenessResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final boolean aSuccess, final String aSessionId, final String aResultCode,
			final boolean isFallback) {
		// The success flag, session id, result code and fallback flag go into Data in that order.
		// The session id and the result code are both Strings, so swapping them here would compile
		// and silently mix them up.
		return new JalvoLiaLivenessResponse(aRequestId, aToken,
				new JalvoLiaLivenessResponse.Data(aSuccess, aSessionId, aResultCode, isFallback), aSessionState);
	}

	public static JalvoLiaDocumentResponse createFrontJalvoLiaDocumentResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		// Front and back document responses share one class. Only the Command constant passed here
		// tells them apart, so calling the wrong factory sends the wrong command.
		return new JalvoLiaDocumentResponse(aRequestId, Command.JALVOLIA_FRONT_DOCUMENT, aToken, aSessionState);
	}

	public static JalvoLiaDocumentResponse createBackJalvoLiaDocumentResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new JalvoLiaDocumentResponse(aRequestId, Command.JALVOLIA_BACK_DOCUMENT, aToken, aSessionState);
	}

	public static StartNfcComponentResponse createStartNfcComponentResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final String aFirstName, final String aLastName,
			final String aDocumentId, final String aBirthDate, final String aExpirationDate,
			final String aDocumentNumber, final String aCountryCode) {
		// Seven String values go into Data by position. The compiler cannot catch a swapped
		// argument, so this order must match the order the Data constructor expects.
		return new StartNfcComponentResponse(aRequestId, aToken, aSessionState, new StartNfcComponentResponse.Data(
				aFirstName, aLastName, aDocumentId, aBirthDate, aExpirationDate, aDocumentNumber, aCountryCode));
	}

	public static NfcMrzScanningResponse createNfcMrzScanningResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		// MRZ scanning, NFC support and NFC verification responses send only id, token and state.
		return new NfcMrzScanningResponse(aRequestId, aToken, aSessionState);
	}

	public static DocumentSupportsNfcResponse createDocumentSupportsNfcResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new DocumentSupportsNfcResponse(aRequestId, aToken, aSessionState);
	}

	public static GenerateOauthTokenResponse createGenerateOauthTokenResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final String aAccessToken) {
		// The access token is the only value wrapped in GenerateOauthTokenResponse.Data.
		return new GenerateOauthTokenResponse(aRequestId, aToken, aSessionState,
				new GenerateOauthTokenResponse.Data(aAccessToken));
	}

	public static NfcDataVerificationResponse createNfcDataVerificationResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new NfcDataVerificationResponse(aRequestId, aToken, aSessionState);
	}

	public static StartEmiratesNfcComponentResponse createStartEmiratesNfcComponentResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final String aDocumentNumber,
			final String aDateOfBirth, final String aFaceToMatch) {
		// Document number, birth date and face value are all Strings passed by position into Data,
		// so their order matters in the same way.
		return new StartEmiratesNfcComponentResponse(aRequestId, aToken, aSessionState,
				new StartEmiratesNfcComponentResponse.Data(aDocumentNumber, aDateOfBirth, aFaceToMatch));
	}

	public static EmiratesNfcDataProcessResponse createEmiratesNfcDataProcessResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new EmiratesNfcDataProcessResponse(aRequestId, aToken, aSessionState);
	}

	public static EsigningInputMobileNumberResponse createEsigningInputMobileNumberResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final EsigningInputMobileNumberResponse.Data aData) {
		// The mobile-number and approval-phrase responses take a Data object the caller has
		// already built, so the caller alone decides its contents. The bank-transfer start
		// response below works the same way.
		return new EsigningInputMobileNumberResponse(aRequestId, aToken, aSessionState, aData);
	}

	public static EsigningGetApprovalPhrasesResponse createEsigningGetApprovalPhrasesResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState, final EsigningGetApprovalPhrasesResponse.Data aData) {
		return new EsigningGetApprovalPhrasesResponse(aRequestId, aToken, aSessionState, aData);
	}

	public static EsigningConsentScreenAndSendOtpSmsResponse createEsigningConsentScreenAndSendOtpSmsResponse(
			final int aRequestId, final String aToken, final SessionState aSessionState) {
		return new EsigningConsentScreenAndSendOtpSmsResponse(aRequestId, aToken, aSessionState);
	}

	public static EsigningEnterOtpResponse createEsigningEnterOtpResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new EsigningEnterOtpResponse(aRequestId, aToken, aSessionState);
	}

	public static EsigningSigningSubmittedResponse createEsigningSigningSubmittedResponse(final int aRequestId,
			final String aToken, final SessionState aSessionState) {
		return new EsigningSigningSubmittedResponse(aRequestId, aToken, aSessionState);
	}

	public static HeartbeatResponse createHeartbeatResponse(final int aRequestId, final String aToken) {
		return new HeartbeatResponse(aRequestId, aToken);
	}

	public static BankTransferStartResponse createBankTransferStartResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState, final BankTransferStartResponse.Data aData) {
		return new BankTransferStartResponse(aRequestId, aToken, aSessionState, aData);
	}

	public static BankTransferEndResponse createBankTransferEndResponse(final int aRequestId, final String aToken,
			final SessionState aSessionState) {
		return new BankTransferEndResponse(aRequestId, aToken, aSessionState);
	}

	public static LivenessRecordingConfirmationResponse createLivenessRecordingConfirmationResponse(
			final int aRequestId, final String aToken, final SessionState aSessionState) {
		// Recording confirmations carry no Data. The security-feature variant's constructor passes
		// null as its payload.
		return new LivenessRecordingConfirmationResponse(aRequestId, aToken, aSessionState);
	}

	public static SecurityFeatureRecordingConfirmationResponse createSecurityFeatureRecordingConfirmationResponse(
			final int aRequestId, final String aToken, final SessionState aSessionState) {
		return new SecurityFeatureRecordingConfirmationResponse(aRequestId, aToken, aSessionState);
	}

	public static EnterOtpResponse createEnterOtpResponse(final int aRequestId, final String aToken,
		final OtpAuthResult aOtpAuthResult, final SessionState aSessionState) {
		// The OTP result comes before the session state, both in this method's parameters and in
		// EnterOtpResponse's data-before-state constructor.
		return new EnterOtpResponse(aRequestId, aToken, new EnterOtpResponse.Data(aOtpAuthResult), aSessionState);
	}
}
