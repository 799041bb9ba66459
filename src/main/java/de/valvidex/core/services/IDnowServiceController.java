package de.valvidex.core.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.messagepack.MessagePackHelper;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.network.WebSocketObserver;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.util.DefaultMarker;
import de.valvidex.core.util.InsightsTracker;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/*
  Main class for the workflow this class returns the current state and with
  that information it can change the workflow with the state machine
*/
public class IDnowServiceController implements Runnable, WebSocketObserver {

  private static String TAG = "IDnowServiceController";
  /*
   *  In case there's still not connection established, this will initiate it
   */
  private boolean firstConnect;

  /*
   * The Websocketclient object
   */
  private Connectable webSocketClient;
  /*
   * Current active service
   */
  private IDnowService currentService = null;

  /*
   * Current state step
   */
  private SessionState nextState;

  /*
   *
   * List with all services
   */
  private final Map<Command, IDnowService> services;
  /*
   * Index of last replied state, this is mandatory to don't lose the state
   * machine logic
   */
  private int lastReponse = 0;
  /**
   * Server states after which a reply whose id is not newer than lastReponse means the client's
   * last request may have been lost. The client then resends it instead of passing the reply to a
   * service.
   */
  private static final Set<SessionState> statesWhichRequireResend =
      new HashSet<>(Arrays.asList(SessionState.FRONT_MANUAL_CLASSIFICATION,
          SessionState.OCR_CONFIRMATION,
          SessionState.SUBMIT_DOCUMENT_DATA_INPUT,
          SessionState.DOCUMENT_IMAGE_CONFIRMATION));
  /*
   * Handler for responses and messages to this thread
   */
  private Handler handler;
  /*
   * Looper for this thread
   */
  Looper looper;
  /**
   * WebsocketClient Version for compatibility check
   */
  private static String WEBSOCKET_VERSION = "";
  /**
   * Monitor for update(), so that websocket callbacks are parsed and nextState is written one at a
   * time.
   */
  private Object lock;

  private IDnowSegmentationService segmentationService;
  private IDnowOcrService ocrService;
  private IDnowSecurityService securityService;


  /**
   * Initializing the controller. Important is then that all next state
   * are added with the corresponding service.
   *
   * @param webSocketClient
   * @param dataCenter
   * @param ocrHelper
   * @param imageProcessor2
   */
  public IDnowServiceController(Connectable webSocketClient,
      DataCenter dataCenter, IDnowTrackerInterface ocrHelper, ImageProcessor2 imageProcessor2) {
    // The constructor casts this client to WebSocketClient2 in several places, so any other
    // Connectable fails with a ClassCastException.
    this.webSocketClient = webSocketClient;
    services = new HashMap<>();
    // Created first because the classification and manual classification services take it as a
    // constructor argument.
    segmentationService = new IDnowSegmentationService(dataCenter, this.webSocketClient, imageProcessor2);
    IDnowClassificationService classificationService =
        new IDnowClassificationService(dataCenter, this.webSocketClient,
            imageProcessor2, segmentationService);
    IDnowManualClassificationService manualClassificationService = new IDnowManualClassificationService(this.webSocketClient, dataCenter,
        segmentationService);
    securityService =
        new IDnowSecurityService(dataCenter, this.webSocketClient, ocrHelper,
            imageProcessor2, new DefaultMarker());
    // The 3000 is passed to the OCR service as given; its unit is defined inside that service.
    ocrService = new IDnowOcrService(dataCenter, this.webSocketClient, imageProcessor2,
        ocrHelper, 3000);
    IDnowFaceComparissonService faceComparisonService =
        new IDnowFaceComparissonService(this.webSocketClient);
    IDnowFrontalImageVerificationService frontalImageVerificationService =
        new IDnowFrontalImageVerificationService(this.webSocketClient,
            dataCenter, imageProcessor2);
    IDnowLivenessDetectiveService livenessDetectionService =
        new IDnowLivenessDetectiveService(this.webSocketClient,
            IDnowOrchestrator.getInstance().captureManager);
    IDnowDocumentImageCaptureService documentImageCaptureService =
        new IDnowDocumentImageCaptureService(this.webSocketClient, imageProcessor2);

    IDnowTrackingConfirmationService trackingConfirmationService =
        new IDnowTrackingConfirmationService(this.webSocketClient,
           ocrHelper);

    IDnowInstructionScreenService instructionScreenService = new IDnowInstructionScreenService(this.webSocketClient);

    IDnowSecurityFeatureInstructionService securityFeatureInstructionService = new IDnowSecurityFeatureInstructionService(webSocketClient);
    IDnowStartService startService = new IDnowStartService();


    // The services from here on hold only the sender. Each one builds its own requests from the
    // client token.
    IDnowAdditionDocumentImageService additionDocumentImageService = new IDnowAdditionDocumentImageService(this.webSocketClient);
    IDnowShowDocumentInstructionService showDocumentInstructionService = new IDnowShowDocumentInstructionService(this.webSocketClient);
    IDnowStartDocumentComponentService startDocumentComponentService = new IDnowStartDocumentComponentService(this.webSocketClient);
    IDnowDocumentConfirmationService documentConfirmationService = new IDnowDocumentConfirmationService(this.webSocketClient);
    IDnowFinishDocumentComponentService finishDocumentComponentService = new IDnowFinishDocumentComponentService(this.webSocketClient);
    IDnowOcrConfirmService ocrConfirmService = new IDnowOcrConfirmService(this.webSocketClient);
    IDnowSubmitDocumentDataInputService submitDocumentDataInputService = new IDnowSubmitDocumentDataInputService(this.webSocketClient);
    IDnowFaceLivenessService faceLivenessService = new IDnowFaceLivenessService(this.webSocketClient, dataCenter, imageProcessor2);
    IDnowProcessingDataService processingDataService = new IDnowProcessingDataService(this.webSocketClient);
    IDnowUserFeedbackService userFeedbackService = new IDnowUserFeedbackService(this.webSocketClient);
    IDnowJalvoliaLivenessService jalvoliaLivenessService = new IDnowJalvoliaLivenessService(this.webSocketClient);
    IDnowNfcComponentService nfcComponentService = new IDnowNfcComponentService(this.webSocketClient);
    IDnowNfcMrzScanningService nfcMrzScanningService = new IDnowNfcMrzScanningService(this.webSocketClient);
    IDnowNfcSupportedService nfcSupportedService = new IDnowNfcSupportedService(this.webSocketClient);
    IDnowNfcOauthTokenService nfcOauthTokenService = new IDnowNfcOauthTokenService(this.webSocketClient);
    IDnowNfcDataVerificationService nfcDataVerificationService = new IDnowNfcDataVerificationService(this.webSocketClient);
    IDnowQesBankTransferStartService qesBankTransferStartService = new IDnowQesBankTransferStartService(this.webSocketClient);
    IDnowQesBankTransferEndService qesBankTransferEndService = new IDnowQesBankTransferEndService(this.webSocketClient);
    IDnowQesInputMobileNumberService qesInputMobileNumberService = new IDnowQesInputMobileNumberService(this.webSocketClient);
    IDnowQesGetApprovalPhrasesService qesGetApprovalPhrasesService = new IDnowQesGetApprovalPhrasesService(this.webSocketClient);
    IDnowQesConsentSendOtpSmsService qesConsentSendOtpSmsService = new IDnowQesConsentSendOtpSmsService(this.webSocketClient);
    IDnowQesEnterOtpService qesEnterOtpService = new IDnowQesEnterOtpService(this.webSocketClient);
    IDnowQesSigningSubmittedService qesSigningSubmittedService = new IDnowQesSigningSubmittedService(this.webSocketClient);
    IDnowEnterOtpService enterOtpService = new IDnowEnterOtpService(this.webSocketClient);

    /*
     * Map all services to it's corresponding command so the next status
     * will know which service to start
     */
    services.put(Command.START, startService);
    // Each command must map to a service. handleNextState and handleCommandFromResult call into
    // services.get(command) without a null check, so a command with no entry throws
    // NullPointerException.
    services.put(Command.START_DOCUMENT_COMPONENT, startDocumentComponentService);
    services.put(Command.SHOW_DOCUMENT_INSTRUCTION, showDocumentInstructionService);
    services.put(Command.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE, additionDocumentImageService);
    services.put(Command.DOCUMENT_IMAGE_CONFIRMATION, documentConfirmationService);
    services.put(Command.FINISH_DOCUMENT_COMPONENT, finishDocumentComponentService);
    services.put(Command.OCR_CONFIRMATION, ocrConfirmService);
    services.put(Command.OCR, ocrService);
    services.put(Command.SUBMIT_DOCUMENT_DATA_INPUT, submitDocumentDataInputService);
    services.put(Command.LIVE_DETECTION, livenessDetectionService);
    // The look-left and look-right commands share one service instance, so any state it keeps
    // carries over between the two steps.
    services.put(Command.LOOKLEFT_IMAGE_VERIFICATION, faceLivenessService);
    services.put(Command.LOOKRIGHT_IMAGE_VERIFICATION, faceLivenessService);
    services.put(Command.COMPARISON, faceComparisonService);
    services.put(Command.FRONTAL_IMAGE_VERIFICATION, frontalImageVerificationService);
    services.put(Command.SECURITY_FEATURE, securityService);
    services.put(Command.SHOW_SECURITY_FEATURE_INSTRUCTION, securityFeatureInstructionService);
    services.put(Command.SHOW_INSTRUCTION, instructionScreenService);
    // SHOW_JALVOLIA_INSTRUCTION is mapped, but convertNextStateToCommand sends that state to
    // SHOW_INSTRUCTION. Both lead to the same instance.
    services.put(Command.SHOW_JALVOLIA_INSTRUCTION, instructionScreenService);
    services.put(Command.TRACKING_CONFIRMATION, trackingConfirmationService);
    services.put(Command.SEGMENTATION, segmentationService);
    services.put(Command.CLASSIFICATION, classificationService);
    services.put(Command.MANUAL_CLASSIFICATION, manualClassificationService);
    services.put(Command.DOCUMENT_IMAGE_CAPTURE, documentImageCaptureService);
    services.put(Command.FINISH, processingDataService);
    services.put(Command.USER_FEEDBACK, userFeedbackService);
    services.put(Command.JALVOLIA_LIVENESS, jalvoliaLivenessService);
    services.put(Command.START_NFC_COMPONENT, nfcComponentService);
    services.put(Command.NFC_MRZ_SCANNING, nfcMrzScanningService);
    services.put(Command.DOCUMENT_SUPPORTS_NFC, nfcSupportedService);
    services.put(Command.GENERATE_OAUTH_TOKEN, nfcOauthTokenService);
    services.put(Command.NFC_DATA_VERIFICATION, nfcDataVerificationService);
    services.put(Command.BANKTRANSFER_START, qesBankTransferStartService);
    services.put(Command.BANKTRANSFER_END, qesBankTransferEndService);
    services.put(Command.ESIGNING_INPUT_MOBILE_NUMBER, qesInputMobileNumberService);
    services.put(Command.ESIGNING_GET_APPROVAL_PHRASES, qesGetApprovalPhrasesService);
    services.put(Command.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS, qesConsentSendOtpSmsService);
    services.put(Command.ESIGNING_ENTER_OTP, qesEnterOtpService);
    services.put(Command.ESIGNING_SIGNING_SUBMITTED, qesSigningSubmittedService);
    services.put(Command.ENTER_OTP, enterOtpService);
    // The lock must exist before this object is registered as a listener, because update()
    // synchronizes on it.
    lock = new Object();

    /*
     * Register this object to the WebSocketClient to receive result callbacks
     */
    ((WebSocketClient2) this.webSocketClient).listeners.add(this);
    // The local library version, read once here. doWebSocketsVersionsMatch compares server
    // versions against it.
    WEBSOCKET_VERSION = Version.getCurrent();
    /*
     * At first connect we send an start request
     */
    firstConnect = true;
    // Reset runs last, after every service and the listener registration are in place.
    segmentationService.reset();
    classificationService.reset();
    manualClassificationService.reset();
    ocrService.reset();
  }

  /**
   * Method which converts a SessionState to the command of the service
   * that handles it.
   *
   * @param nextState the state to convert
   *
   * @return Command for the state machine
   */
  private Command convertNextStateToCommand(SessionState nextState) {
    // A null state would throw a NullPointerException at the switch. handleNextState returns early
    // on null.
    switch (nextState) {
      case NONE:
        // NONE has no service of its own and is treated as a user feedback step.
        return Command.USER_FEEDBACK;
      case START:
        return Command.START;
      case START_DOCUMENT_COMPONENT:
        return Command.START_DOCUMENT_COMPONENT;
      case SHOW_DOCUMENT_INSTRUCTION:
        return Command.SHOW_DOCUMENT_INSTRUCTION;
      case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
        return Command.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE;
      case FINISH_DOCUMENT_COMPONENT:
        return Command.FINISH_DOCUMENT_COMPONENT;
      case DOCUMENT_IMAGE_CONFIRMATION:
        return Command.DOCUMENT_IMAGE_CONFIRMATION;
      case OCR_CONFIRMATION:
        return Command.OCR_CONFIRMATION;
      case SUBMIT_DOCUMENT_DATA_INPUT:
        return Command.SUBMIT_DOCUMENT_DATA_INPUT;
      case FRONT_OCR:
      case BACK_OCR:
        return Command.OCR;
      case FACE_LOOKLEFT_IMAGE_VERIFICATION:
        return Command.LOOKLEFT_IMAGE_VERIFICATION;
      case FACE_LOOKRIGHT_IMAGE_VERIFICATION:
        return Command.LOOKRIGHT_IMAGE_VERIFICATION;
      case FACE_COMPARISON:
        return Command.COMPARISON;
      case FACE_FRONTAL_IMAGE_VERIFICATION:
        return Command.FRONTAL_IMAGE_VERIFICATION;
      case FACE_LIVENESS:
        return Command.LIVE_DETECTION;
      case FRONT_SECURITY_FEATURE:
      case BACK_SECURITY_FEATURE:
        return Command.SECURITY_FEATURE;
      case SHOW_LIVENESS_INSTRUCTION:
      case SHOW_FRONT_OCR_INSTRUCTION:
      case SHOW_BACK_OCR_INSTRUCTION:
      case SHOW_FACE_COMPARISON_INSTRUCTION:
      case SHOW_JALVOLIA_INSTRUCTION:
        return Command.SHOW_INSTRUCTION;
      case SHOW_FRONT_SECURITY_INSTRUCTION:
        return Command.SHOW_SECURITY_FEATURE_INSTRUCTION;
      case FRONT_SEGMENTATION:
      case BACK_SEGMENTATION:
        return Command.SEGMENTATION;
      case FRONT_TRACKING_CONFIRMATION:
      case BACK_TRACKING_CONFIRMATION:
        return Command.TRACKING_CONFIRMATION;
      case FRONT_MANUAL_CLASSIFICATION:
        return Command.MANUAL_CLASSIFICATION;
      case FRONT_CLASSIFICATION:
      case BACK_CLASSIFICATION:
        return Command.CLASSIFICATION;
      case FRONT_DOCUMENT_IMAGE_CAPTURE:
      case BACK_DOCUMENT_IMAGE_CAPTURE:
        return Command.DOCUMENT_IMAGE_CAPTURE;
      case PROCESSING_DATA:
        return Command.FINISH;
      case JALVOLIA_LIVENESS:
        return Command.JALVOLIA_LIVENESS;
      case START_NFC_COMPONENT:
        return Command.START_NFC_COMPONENT;
      case NFC_MRZ_SCANNING:
        return Command.NFC_MRZ_SCANNING;
      case DOCUMENT_SUPPORTS_NFC:
        return Command.DOCUMENT_SUPPORTS_NFC;
      case GENERATE_OAUTH_TOKEN:
        return Command.GENERATE_OAUTH_TOKEN;
      case NFC_DATA_VERIFICATION:
        return Command.NFC_DATA_VERIFICATION;
      case BANKTRANSFER_START:
        return Command.BANKTRANSFER_START;
      case BANKTRANSFER_END:
        return Command.BANKTRANSFER_END;
      case ESIGNING_INPUT_MOBILE_NUMBER:
        return Command.ESIGNING_INPUT_MOBILE_NUMBER;
      case ESIGNING_GET_APPROVAL_PHRASES:
        return Command.ESIGNING_GET_APPROVAL_PHRASES;
      case ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS:
        return Command.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS;
      case ESIGNING_ENTER_OTP:
        return Command.ESIGNING_ENTER_OTP;
      case ESIGNING_SIGNING_SUBMITTED:
        return Command.ESIGNING_SIGNING_SUBMITTED;
      case ENTER_OTP:
        return Command.ENTER_OTP;
      default:
        // Unmapped states are recorded and fall back to FINISH, so an unknown state ends in the
        // processing-data service instead of throwing.
        InsightsTracker.recordEvent("convertNextStateToCommand unknown"
            + " state: " + nextState);
        return Command.FINISH;
    }
  }

  /**
   * Posts a webSocket response to the handler of this thread.
   *
   * @param response
   */
  private void dispatchWebsocketResponse(WebSocketResponse response) {
    Message msg = Message.obtain();
    // The what codes are 1 for a server response, 2 for a UI start request, 4 for force close and
    // 5 for process failed. They must match the switch in run().
    msg.what = 1;
    msg.obj = response;
    sendMessage(msg);
  }

  /**
   * Checks if the major websocket version is supported by the .aar library version.
   *
   * @param version
   *
   * @return true in case, there's no incompatibility
   */
  private boolean doWebSocketsVersionsMatch(String version) {
    // The default values are chosen so that if the server version can't be parsed, it is treated
    // as compatible. With otherVersion at -1, the check thisVersion >= otherVersion passes.
    int thisVersion = 0;
    int otherVersion = -1;
    try {
      // Only the text before the first '.' is compared. For example, "3.1" against a local "3.0"
      // gives 3 >= 3, which passes. "4.0" against a local "3.0" fails. A version string with no
      // '.' gives index -1, and substring then throws StringIndexOutOfBoundsException, which this
      // catch does not handle.
      int majorNumberThis = WEBSOCKET_VERSION.indexOf(".");
      String subStringThis = WEBSOCKET_VERSION.substring(0, majorNumberThis);
      thisVersion = Integer.parseInt(subStringThis);
      int majorNumberOther = version.indexOf(".");
      String subStringOther = version.substring(0, majorNumberOther);
      otherVersion = Integer.parseInt(subStringOther);
    } catch (NumberFormatException nfe) {
      otherVersion = -1;
    }
    // The check is true when the local major version is the same as the server's or newer than it.
    return thisVersion >= otherVersion;
  }

  /**
   * This is posted to the looper thread so that the activity and the orchestrator are torn down on
   * the controller's thread, not on the socket callback.
   */
  private void forceClose(String message) {
    Message msg = Message.obtain();
    msg.what = 4;
    msg.obj = message;
    sendMessage(msg);
  }

  /**
   * Handling the response for the given
   * command. In case, we got an pending request this one gets resent
   * to re-establish the session workflow.
   *
   * @param websocketResult Response from the server
   * @param resultCount Info counter for the current repsonse
   * @param command Which command the state machine has on this value
   *
   * @return Customer feedback command for the state machine
   */
  private IDnowResponseWrapper handleCommandFromResult(WebSocketResponse websocketResult,
      int resultCount, Command command) {
    // An unknown command yields no result, and nothing is dispatched to the activity.
    if (command == null) {
      return null;
    }
    /*
     * In case, there's some websocket connection issue while in one of the
     * states from above this one will resend the request after reconnect
     */
    if (websocketResult.getId() <= lastReponse &&
        statesWhichRequireResend.contains(nextState) &&
        command != Command.USER_FEEDBACK) {
      // Resends the client's stored pending request under its stored session state. Returning null
      // keeps this stale reply from reaching any service.
      WebSocketClient2 client = (WebSocketClient2) webSocketClient;
      client.sendRequest(client.pendingRequest,
          client.sessionState);
      return null;
    }

    // The server asked for the session to be started again, so a fresh start request is sent.
    if (command == Command.RECONNECT) {
      ((WebSocketClient2) webSocketClient).sendStartRequest();
      return null;
    }
    /*
     * This one gets the current service and starts an onresponse
     * callback for getting the customer feedback data to send
     * to the server
     */
    IDnowResponseWrapper result = services.get(command).onResult(websocketResult);
    /*
     * Clear service parameter
     */
    currentService = null;

    // USER_FEEDBACK replies do not move lastReponse forward. Only replies that belong to a
    // workflow step set the resend threshold.
    if (command != Command.USER_FEEDBACK) {
      String sessionState = "";
      if (nextState != null) {
        sessionState = nextState.toString();
      }
      // Uses the value read above, which is empty if nextState is null.
      InsightsTracker.recordEventWithMessage("Message Received", "Command = " + command.name() + "and NextState = " + sessionState);
      /*
       * In case, we got an actual result this one gets gets set for
       * identifying problems with connection
       */
      lastReponse = resultCount;
    }
    return result;
  }


  /**
   * Method which is responsible for starting an process.
   *
   * @param startMessage Contains the required data for identifying the session
   *
   */
  private void handleNextState(IDnowStartStateData startMessage) {
    /*
     * In case we received no SessionState nothing gets started
     */
    SessionState nextState = startMessage.getState();
    // The result is discarded, so this call has no effect.
    Objects.toString(nextState);
    if (nextState == null) {
      return;
    }
    /*
     * This one converts the SessionState to the corresponding
     * Command.
     */

    Command command = convertNextStateToCommand(nextState);

    InsightsTracker.recordEventWithMessage("Message Sent", "Command = " + command.name() + "and NextState = " + nextState.name());
    /*
     * Gets the service for the according command of the nextstate
     */
    IDnowService service = services.get(command);
    // Kept so that the step currently in progress is known. handleCommandFromResult clears it
    // after the reply.
    currentService = service;
    /*
     * Starts the service for the new state
     */
    service.onStart(startMessage);


  }

  /**
   * Posts code 5 so the activity is told PROCESS_FAILED from the controller thread.
   */
  private void processFailed() {
    Message msg = Message.obtain();
    msg.what = 5;
    sendMessage(msg);
  }

  private void sendMessage(Message msg) {
    // Read once into a local because run() sets the field to null when the loop ends. If the
    // looper is not yet running or has stopped, the message is dropped without any error.
    Handler handler = this.handler;
    if (handler != null) {
      handler.sendMessage(msg);
    }
  }

  /**
   * Returns the time elapsed in the security step
   *
   * @return Elapsed time, -1 without security service
   */
  public int getSecurityStepTimeElapsed() {
    // Returns -1 when there is no security service, so callers can tell that no time was measured.
    if (securityService != null) {
      return securityService.getTimeElapsed();
    } else {
      return -1;
    }
  }

  /**
   * Returns an boolean to check if timeout is reached in case of
   * an processing back security.
   *
   * @return true in case the security step timeout was reached
   */
  public boolean isSecurityStepTimeOut() {
    if (securityService != null) {
      return securityService.isTimeOutReached();
    } else {
      // With no security service, the step counts as timed out.
      return true;
    }
  }

  /**
   * Method which gets called in case the websocket onstart
   * callback was called. Important in this case needs to be that the
   * StartRequest needs to be sent to the server to start an process
   * and which returns all required sessiondata for further requests of an
   * proces flow.
   */
  @Override
  public void onWebSocketOpen() {
    // The first open of the socket starts a new session. Every later open is treated as a
    // reconnect of the same session and reuses the client token.
    if (firstConnect) {
      ((WebSocketClient2) webSocketClient).sendStartRequest();
      firstConnect = false;
    } else {
      WebSocketClient2 client = (WebSocketClient2)webSocketClient;
      /*
       * The connection was opened again, so this one sends a reconnect
       * request
       */
      InsightsTracker.recordEvent("RECONNECT*");
      int requestId = client.nextRequestId();
      client.sendRequest(RequestFactory.createReconnectRequest(requestId,
          client.token), null);
    }
  }

  /**
   * Runnable Initial run method which will be executed when
   * the thread will be created. This one creates the handler
   * of this class and starts an loop for receiving messages and
   * manage them.
   */
  @Override
  public void run() {
    // Initialize the looper for this custom controller
    Looper.prepare();
    // Saving the looper object for further referencing
    looper = Looper.myLooper();
    // The handler exists only while run() is executing. Any message sent before it is created is
    // dropped by sendMessage.
    handler = new Handler(looper) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 1:
            WebSocketResponse websocketResult = (WebSocketResponse) msg.obj;
            IDnowResponseWrapper result = handleCommandFromResult(websocketResult,
                websocketResult.getId(),
                websocketResult.getCommand());
            if (result != null) {
              // Results are passed to the activity only if one is currently attached. Otherwise
              // they are dropped.
              IDnowActivity activity = IDnowOrchestrator.getInstance().mainActivity;
              if (activity != null) {
                activity.dispatchDataResponse(result);
              }
            }
            break;
          case 2:
          /*
           * Method gets connected with the start service request
           * it needs some customer feedback data in this case
           */
            IDnowStartStateData startStateData = (IDnowStartStateData) msg.obj;
            handleNextState(startStateData);
            break;
          case 4:
            IDnowOrchestrator orchestrator =
                IDnowOrchestrator.getInstance();
            IDnowActivity mainActivity = orchestrator.mainActivity;
            if (mainActivity != null) {
              mainActivity.forceCloseActivity();
            }
            // Cleanup runs even when there is no activity to close.
            orchestrator.stopServices();
            break;
          case 5:
            IDnowActivity idnowActivity = IDnowOrchestrator.getInstance().mainActivity;
            if (idnowActivity != null) {
              idnowActivity.handleNextState(SessionState.PROCESS_FAILED);
            }
            break;
          default:
        }
      }
    };
    // This call blocks until the looper is quit. The handler is cleared afterward so that later
    // sends are ignored and don't reach a dead queue.
    Looper.loop();
    handler = null;
  }

  /**
   * Entry point for send messages to this controller
   *
   * @param startStateData
   */
  public void sendCommandFromUiToController(IDnowStartStateData startStateData) {
    // Called from the UI side. The start request is posted so that it runs on the controller
    // thread, in the same order as server responses.
    Message msg = Message.obtain();
    msg.what = 2;
    msg.obj = startStateData;
    sendMessage(msg);
  }

  public void stopAllServices() {
    segmentationService.stop();
    // The OCR and security services stop but keep tracking, while segmentation is stopped
    // outright.
    ocrService.stopServiceKeepTracking();
    securityService.stopServiceKeepTracking();
  }

  public void stopSecurityFeatureService() {
    securityService.stop();
  }

  /**
   * Websocket callback method in case we received an response from
   * the web socket.
   * Important in this case is that we need to lock for
   * synchronization
   *
   * @param response
   */
  @Override
  public void update(byte[] response) {
    // Serializes socket callbacks, so nextState is set in the order the frames arrive, before each
    // response is queued for the handler.
    synchronized (lock) {
      try {
        if (!MessagePackHelper.isError(response)) {
          WebSocketResponse websocketResult =
              MessagePackHelper.unpackResponse(response);
          SessionState startState = websocketResult.getNextState();
          Command command = websocketResult.getCommand();

          // On an incompatible major version, the session is closed before any state from this
          // response is applied.
          if (!doWebSocketsVersionsMatch(websocketResult.getVersion())) {
            forceClose("Please update new version!");
            return;
          }

          // nextState is written here, on the socket thread, and read later on the handler thread
          // by handleCommandFromResult.
          nextState = startState;
          // ABORT cleans up straight away and is never passed to a service. If the command is
          // null, this line throws, and the exception is caught below.
          if (command.equals(Command.ABORT)) {
            IDnowOrchestrator.getInstance().stopServices();
            return;
          }
          dispatchWebsocketResponse(websocketResult);
          websocketResult.getId();
          return;
        }
        // Error frames aren't passed to any service. They always end the flow as PROCESS_FAILED.
        String repr = MessagePackHelper.unpackError(response).toString();
        processFailed();
      } catch (IOException except) {
        // A parse failure is only recorded. No failure state is sent to the UI, so the flow waits
        // for the next frame.
        String stateMachineEvent = "Ident Start Failure";
        String message = except.getMessage();
        InsightsTracker.recordEventWithMessage(stateMachineEvent, message);
        String lineSeparator = System.getProperty("line.separator");
        except.getMessage();
        lineSeparator = System.getProperty("line" +
            ".separator");
        Arrays.toString(except.getStackTrace());
      } catch (Exception except) {
        String stateMachineEvent = "Ident Start Failure";
        String message = except.getMessage();
        InsightsTracker.recordEventWithMessage(stateMachineEvent, message);
      }

    }
  }
}
