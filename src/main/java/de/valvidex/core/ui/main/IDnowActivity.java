package de.valvidex.core.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.capture.CaptureListener;
import de.valvidex.core.capture.CaptureManager;
import de.valvidex.core.capture.CaptureSettings;
import de.valvidex.core.capture.CameraController;
import de.valvidex.core.capture.PhotoCaptureCallback;
import de.valvidex.core.dto.IDnowManualClassificationStartData;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartDocumentConfirmStateData;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.processing.IDnowFakeTracker;
import de.valvidex.core.services.IDnowServiceController;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.ui.main.abort.IDnowCancelFeedbackFragment;
import de.valvidex.core.ui.main.dialog.IDnowRatingPopupFragment;
import de.valvidex.core.ui.main.finish.IDnowFinishProcessFragment;
import de.valvidex.core.ui.main.intro.IDnowIntroFragment;
import de.valvidex.core.ui.main.manual_capture.IDnowManualCaptureDocumentFragment;
import de.valvidex.core.ui.main.otp.IDnowEnterOtpFragment;
import de.valvidex.core.ui.views.IDnowActivityViewRouter;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.render.R;

/**
 * The ident screen of the automatic ident: it opens the websocket session with the server, runs
 * the service controller on its own thread and shows, for each state the server reports, the
 * screen the tree has for it; states without a screen go straight back to the controller, whose
 * service sends the next request. The session ends in the orchestrator's result dispatch.
 * With manual capture enabled, the document sides are taken by the user on the manual capture
 * screen (the camera preview lies underneath) and sent as stored images.
 */
public class IDnowActivity extends IDnowBaseActivity implements IDnowActivityCallback,
        IDnowAbortPopupFragment.IDnowAbortConfirmationFragmentCallback,
        IDnowCancelFeedbackFragment.IDnowCancelFeedbackFragmentCallback, CaptureListener {

    /** Status code of a session the server reported as failed (PROCESS_FAILED). */
    public static final String STATUS_PROCESS_FAILED = "PROCESS_FAILED";
    /** Status code when the websocket session could not be kept (reset or incompatible server). */
    public static final String STATUS_NO_CONNECTION = "E151";

    private IDnowOrchestrator orchestrator;
    private WebSocketClient2 client;
    private IDnowServiceController controller;
    private Thread controllerThread;
    private NetworkStateListener networkStateListener;
    private IDnowActivityViewRouter viewRouter;
    private PreviewView previewView;
    private CaptureManager captureManager;
    private volatile SessionState currentState;
    private volatile SessionState nextState;
    private boolean identStarted;
    private boolean resultDispatched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orchestrator = IDnowOrchestrator.getInstance();
        // Registers this screen with the orchestrator for the result dispatch.
        orchestrator.mainActivity = this;

        setContentView(R.layout.idnow_activity);
        viewRouter = new IDnowActivityViewRouter(
                (ConstraintLayout) findViewById(R.id.idnow_loading_layout),
                (LottieAnimationView) findViewById(R.id.image_loading),
                (ConstraintLayout) findViewById(R.id.idnow_complex_loading_layout),
                (LottieAnimationView) findViewById(R.id.complex_loading_image),
                (TextView) findViewById(R.id.complex_loading_title),
                (TextView) findViewById(R.id.complex_loading_description));

        // The event starts before the intro, so its time includes the intro screen.
        InsightsTracker.startEvent("TS_Ident");
        // Only TRUE shows the intro; null or false starts the ident at once.
        if (Boolean.TRUE.equals(AppConfig.getInstance().introScreenEnabled)) {
            IDnowIntroFragment.showMe(this);
        } else {
            startIdent();
        }
    }

    @Override
    protected void onDestroy() {
        stopSession();
        // Cleared only if no newer instance has taken its place.
        if (orchestrator != null && orchestrator.mainActivity == this) {
            orchestrator.mainActivity = null;
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ session

    /**
     * Opens the websocket with the platform session key and starts the controller; the controller
     * sends START once the socket is open. The intro, when shown, has done its part.
     */
    @Override
    public void startIdent() {
        // Guards against a second start, e.g. from the intro's button once the session is already
        // open.
        if (identStarted) {
            return;
        }
        identStarted = true;
        IDnowIntroFragment.hideMe(this);
        // Default capture settings only when none are present yet.
        if (orchestrator.captureManager == null) {
            orchestrator.captureManager = new CaptureSettings();
        }
        // A new tracker for each ident, handed to the controller below.
        orchestrator.tracker = new IDnowFakeTracker(orchestrator.localData);
        client = WebSocketClient2.getOrCreate(orchestrator.sessionKey);
        orchestrator.pendingRequest = client;
        controller = new IDnowServiceController(client, orchestrator.localData, orchestrator.tracker, orchestrator.sessionState);
        orchestrator.serviceController = controller;
        // The controller thread runs before connect(), so the controller is in place when the
        // socket opens and START can go out.
        controllerThread = new Thread(controller, "IDnowServiceController");
        controllerThread.start();
        client.connect();
    }

    /**
     * The back camera in photo mode, opened for the first manual capture: its still pictures are
     * filed under the session state and reported to onCaptureFinished.
     */
    private void openCamera() {
        // Only the first manual capture opens the camera; later sides reuse it.
        if (captureManager != null) {
            return;
        }
        previewView = new PreviewView(this);
        ((FrameLayout) findViewById(R.id.cameraContainer)).addView(previewView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        captureManager = new CaptureManager(this, this, previewView, orchestrator.localData, true);
        captureManager.captureCallbacks = this;
        // From here the orchestrator holds the camera's settings instead of the defaults set in
        // startIdent.
        orchestrator.captureManager = captureManager.settings;
    }

    /**
     * Can run several times (results, force close, onDestroy); each part is skipped once it has
     * been cleared.
     */
    private void stopSession() {
        if (captureManager != null) {
            captureManager.controller.release();
            captureManager = null;
        }
        if (client != null) {
            client.disconnect();
            // The controller is detached so no later reply reaches this activity.
            client.listeners.remove(controller);
        }
        // With controller null, later commands from the screens are dropped.
        controller = null;
        client = null;
    }

    /**
     * A reply of the controller's service, delivered on the controller thread.
     */
    public void dispatchDataResponse(IDnowResponseWrapper response) {
        // Runs on the controller thread; the volatile fields make the states visible to the UI
        // thread.
        currentState = response.getCurrentState();
        final SessionState state = response.getNextState();
        // Copied to a local so the UI step handles this reply's state, not that of a later reply.
        runOnUiThread(() -> handleNextState(state));
    }

    /**
     * Shows the screen for the state, or hands the state to the controller when the tree has no
     * screen for it.
     */
    @Override
    public void handleNextState(SessionState state) {
        // A finishing activity ignores late states.
        if (state == null || isFinishing()) {
            return;
        }
        nextState = state;
        // PROCESSING_DATA keeps the loading view up; every other state hides it.
        if (state != SessionState.PROCESSING_DATA) {
            viewRouter.hideLoading();
        }
        switch (state) {
            case FRONT_SEGMENTATION:
            case BACK_SEGMENTATION:
                if (AppConfig.getInstance().isManualOcrEnabled()) {
                    // the side is photographed by the user and segmented as a stored image
                    AppConfig.getInstance().storedImageMode = Boolean.TRUE;
                    openCamera();
                    // Mode 0 here; 1 once a picture is stored (onCaptureFinished).
                    IDnowManualCaptureDocumentFragment.showMe(this, 0, state, "", null);
                } else {
                    sendCommandFromUiToController(new IDnowStartStateData(state));
                }
                break;
            case PROCESSING_DATA:
                // The OCR screen goes away before the loading view shows.
                viewRouter.hideCurrentOCRFragment(this);
                viewRouter.showLoading();
                sendCommandFromUiToController(new IDnowStartStateData(state));
                break;
            case FINISHED:
                finishSession();
                break;
            case PROCESS_FAILED:
                // Reported as an error with PROCESS_FAILED as both status and reason code.
                endWithResult(new IDnowResult(IDnowResult.ResultType.ERROR, STATUS_PROCESS_FAILED), STATUS_PROCESS_FAILED);
                break;
            case ENTER_OTP:
                // The OTP screen sends its own commands; nothing goes to the controller here.
                IDnowEnterOtpFragment.showMe(this);
                break;
            default:
                // States without a screen go straight to the controller, whose service sends the
                // request.
                sendCommandFromUiToController(new IDnowStartStateData(state));
                break;
        }
    }

    private void finishSession() {
        stopSession();
        // Only an explicit FALSE skips the finish screen; null shows it.
        if (Boolean.FALSE.equals(AppConfig.getInstance().showFinishScreen)) {
            dispatchOnce(new IDnowResult(IDnowResult.ResultType.FINISHED, ""));
        } else {
            IDnowFinishProcessFragment.showMe(this);
        }
    }

    private void endWithResult(IDnowResult result, String reasonCode) {
        // The session stops even when a result was already dispatched.
        stopSession();
        if (resultDispatched) {
            return;
        }
        // Set before the dispatch, so a second path (abort, force close, finish) cannot report a
        // second result.
        resultDispatched = true;
        orchestrator.handleIdentResult(this, 0, reasonCode, result);
    }

    private void dispatchOnce(IDnowResult result) {
        if (!resultDispatched) {
            resultDispatched = true;
            orchestrator.dispatchResult(result, this);
        }
    }

    /**
     * The session cannot go on (reconnect timed out, or the server speaks a newer protocol).
     */
    public void forceCloseActivity() {
        // May be called from any thread; all work runs on the UI thread.
        runOnUiThread(() -> {
            stopSession();
            dispatchOnce(new IDnowResult(IDnowResult.ResultType.ERROR, STATUS_NO_CONNECTION));
        });
    }

    // ------------------------------------------------------------------ callback of the screens

    @Override
    public void sendCommandFromUiToController(IDnowStartStateData startStateData) {
        // Read once: stopSession may clear the field between the check and the call.
        IDnowServiceController controller = this.controller;
        if (controller != null) {
            controller.sendCommandFromUiToController(startStateData);
        }
    }

    @Override
    public SessionState getNextState() {
        return nextState;
    }

    @Override
    public void continueInstructionScreenButton(SessionState state) {
        sendCommandFromUiToController(new IDnowStartStateData(state));
    }

    /**
     * Takes the still picture of the side the manual capture screen shows; without a bound camera
     * the screen is told the capture failed.
     */
    @Override
    public void captureImage() {
        CameraController camera = captureManager == null ? null : captureManager.controller;
        // No camera bound, or already released: the screen is told at once instead of waiting for
        // a callback.
        if (camera == null || camera.imageCapture == null) {
            onCaptureError();
            return;
        }
        // The picture is filed under the side the screen currently shows.
        captureManager.sessionState = nextState;
        captureManager.markCaptureTime();
        camera.imageCapture.takePicture(camera.executor, new PhotoCaptureCallback(camera.frameAnalyzer));
    }

    /**
     * The picture is stored: the manual capture screen shows it for confirmation.
     */
    @Override
    public void onCaptureFinished() {
        runOnUiThread(() -> {
            // The session may have stopped since the picture was taken.
            if (!isFinishing() && captureManager != null) {
                IDnowManualCaptureDocumentFragment.showMe(this, 1, captureManager.sessionState, "", null);
            }
        });
    }

    @Override
    public void onCaptureError() {
        runOnUiThread(() -> {
            IDnowManualCaptureDocumentFragment fragment = IDnowManualCaptureDocumentFragment.findMe(this);
            if (fragment != null) {
                fragment.onCaptureFailed();
            }
        });
    }

    @Override
    public void confirmAdditionDocument(boolean confirmed) {
        // Always sent as DOCUMENT_IMAGE_CONFIRMATION, whatever state is on screen.
        sendCommandFromUiToController(new IDnowStartDocumentConfirmStateData(SessionState.DOCUMENT_IMAGE_CONFIRMATION, 0, confirmed));
    }

    @Override
    public void sendManualClassification(String countryCode, DocumentType documentType) {
        // Always sent as FRONT_MANUAL_CLASSIFICATION.
        sendCommandFromUiToController(new IDnowManualClassificationStartData(SessionState.FRONT_MANUAL_CLASSIFICATION, countryCode, documentType));
    }

    /**
     * The user saw the feedback and tries the step again.
     */
    @Override
    public void handleUserFeedbackWithImage() {
        // Falls back to nextState before the first reply has set currentState.
        SessionState state = currentState != null ? currentState : nextState;
        if (state != null) {
            sendCommandFromUiToController(new IDnowStartStateData(state));
        }
    }

    @Override
    public void initiateAbort(String reasonCode) {
        // The cancel request goes out before endWithResult stops the session.
        orchestrator.cancelIdent(reasonCode);
        endWithResult(new IDnowResult(IDnowResult.ResultType.CANCELLED, reasonCode), reasonCode);
    }

    @Override
    public void showAbortConfirmation() {
        showAbortChoices(this, 0);
    }

    /**
     * The answer of the abort confirmation: yes cancels the ident with the popup's reason code,
     * no keeps the session.
     */
    @Override
    public void abortPopupCancelAbortProcess(Boolean shouldAbort, String reasonCode) {
        IDnowAbortPopupFragment.hideMe(this);
        // null counts as no.
        if (Boolean.TRUE.equals(shouldAbort)) {
            // A missing reason code is sent as an empty string.
            initiateAbort(reasonCode == null ? "" : reasonCode);
        }
    }

    /**
     * The cancel reasons screen: the user cancels with the reason picked (or none where none is
     * required).
     */
    @Override
    public void cancelFeedbackConfirmAbort(String reasonCode) {
        initiateAbort(reasonCode == null ? "" : reasonCode);
    }

    /**
     * The user goes back to the session from the cancel reasons screen (it hides itself).
     */
    @Override
    public void cancelFeebackCancelAbort() {
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it always asks for confirmation.
        showAbortConfirmation();
    }

    @Override
    public void showAlertMessage(String message) {
        showBaseAlert(message);
    }

    @Override
    public void setOnNetworkChangedCallback(NetworkStateListener listener) {
        // Only the latest listener is kept.
        this.networkStateListener = listener;
    }

    /**
     * Shows the rating popup after a finished ident when the session asks for it; true while it
     * is shown (the finish screen then waits for hideRatingPopup).
     */
    @Override
    public boolean showRatingPopup() {
        // null counts as off.
        if (Boolean.TRUE.equals(AppConfig.getInstance().ratingAfterSuccess)) {
            IDnowRatingPopupFragment.showMe(this);
            return true;
        }
        return false;
    }

    @Override
    public void hideRatingPopup(boolean rated) {
        // Without a finish screen, closing the popup ends the ident as FINISHED.
        IDnowFinishProcessFragment finish = IDnowFinishProcessFragment.findMe(this);
        if (finish != null) {
            finish.onRatingHandled();
        } else {
            dispatchOnce(new IDnowResult(IDnowResult.ResultType.FINISHED, ""));
        }
    }

    @Override
    public void onCameraDeniedPopupDismiss(boolean openSettings) {
        if (openSettings) {
            // Opens this app's own settings page so the camera permission can be granted; the
            // session stays as it is.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } else {
            // Declining the settings offers to abort, the same as back.
            showAbortConfirmation();
        }
    }
}
