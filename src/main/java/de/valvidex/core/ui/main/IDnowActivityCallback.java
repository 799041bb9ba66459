/*
 * Methods the face, selfie and document-feedback fragments call on the activity that hosts them.
 * Each fragment reaches it by casting its host, and skips the call when the host does not
 * implement it.
 */
package de.valvidex.core.ui.main;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.NetworkStateListener;

/**
 * What the screens of the ident ask of the activity that hosts them ({@link IDnowActivity}).
 */
public interface IDnowActivityCallback {

    void captureImage();

    void confirmAdditionDocument(boolean confirmed);

    void continueInstructionScreenButton(SessionState state);

    SessionState getNextState();

    /**
     * The face and selfie fragments call this from a main-looper Handler about one second after a
     * passed check.
     */
    void handleNextState(SessionState nextState);

    void handleUserFeedbackWithImage();

    void hideRatingPopup(boolean rated);

    void initiateAbort(String reasonCode);

    void onCameraDeniedPopupDismiss(boolean openSettings);

    void sendCommandFromUiToController(IDnowStartStateData startStateData);

    void sendManualClassification(String countryCode, DocumentType documentType);

    void setOnNetworkChangedCallback(NetworkStateListener listener);

    void showAbortConfirmation();

    void showAlertMessage(String message);

    boolean showRatingPopup();

    void startIdent();
}
