/*
 * Shows a slide-up screen explaining why a document capture was rejected, with a title, a message,
 * up to two guidance bullets and a preview that is either an animation or the cropped captured
 * frame. showMe packs the session state and two text keys into the fragment arguments.
 * onCreateView inflates the layout and wires the views through initView, and onViewCreated then
 * runs initData, which reads those arguments and drives setupTextMessages and setupImagePreview by
 * substring matches on the message key. The main button either hands a retry to the host activity
 * or starts an abort, depending on a flag that preview setup may clear. The host callback exists
 * only when the attached context implements IDnowActivityCallback; it is cleared in onDestroy, and
 * the view references are cleared in onDestroyView.
 */
package de.valvidex.core.ui.main.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.capture.CameraController;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.Frame;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.BitmapLoadTask;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.Quad;
import de.valvidex.render.R;

public class IDnowUserFeedbackWithPreviewImageFragment extends Fragment {

    /**
     * Assigned in onAttach only when the host implements the callback interface, and nulled in
     * onDestroy, so every use checks it for null first.
     */
    private IDnowActivityCallback activityCallback;
    /**
     * The text and preview branching calls contains() on this key without a null check, so callers
     * of showMe must supply a message key.
     */
    private String userFeedbackMessageKey;
    private String userFeedbackTitleKey;

    private TextView instructionTitle;
    private TextView instructionMessage;
    private LinearLayout guidanceOneLayout;
    private LinearLayout guidanceTwoLayout;
    private TextView guidanceTextOne;
    private TextView guidanceTextTwo;
    private IDnowPrimaryButton mainButton;
    private LottieAnimationView yourPhoto;
    private LottieAnimationView imageWrongIcon;
    /**
     * True makes the main button retry, false makes it abort; initData sets it to true before
     * setupImagePreview, which clears it for the technical-issue key only.
     */
    private boolean mainActionTryAgain;
    /**
     * May be null; every "front" test below then fails, so a null state is treated like the back
     * side.
     */
    private SessionState sessionState;

    public static void hideMe(@NonNull IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowUserFeedbackWithPreviewImageFragment.class);
    }

    /**
     * Must run after initView, because it writes to mainButton and the setup methods write to the
     * other views. Without arguments nothing is filled in and the views keep their layout
     * defaults.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userFeedbackMessageKey = bundle.getString("message_key");
            userFeedbackTitleKey = bundle.getString("title_key");
            sessionState = (SessionState) bundle.getSerializable("session_state");
            // Default label and action are set first so that setupImagePreview can override both
            // for specific keys.
            mainButton.setText(NameMapper.resolveNameOr("idnow.platform.try.again", "Try Again"));
            mainActionTryAgain = true;
            setupTextMessages();
            setupImagePreview();
            // Records the resolved message text, not the raw key.
            InsightsTracker.recordEventWithMessage("UserFeedback*", NameMapper.resolveName(userFeedbackMessageKey));
        }
    }

    private void initView(View view) {
        guidanceOneLayout = view.findViewById(R.id.guidance_one_root);
        guidanceTwoLayout = view.findViewById(R.id.guidance_two_root);
        yourPhoto = view.findViewById(R.id.your_id_photo);
        imageWrongIcon = view.findViewById(R.id.image_wrong_icon);
        mainButton = view.findViewById(R.id.main_button);
        instructionTitle = view.findViewById(R.id.user_feedback_with_image_title);
        instructionMessage = view.findViewById(R.id.user_feedback_with_image_message);
        guidanceTextOne = view.findViewById(R.id.guidance_one_text);
        guidanceTextTwo = view.findViewById(R.id.guidance_two_text);

        IDnowCommonUtils.applyCustomFont(getContext(), instructionTitle, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), instructionMessage, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), guidanceTextOne, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), guidanceTextTwo, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), (TextView) view.findViewById(R.id.guidance_one_bullet), "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), (TextView) view.findViewById(R.id.guidance_two_bullet), "regular");

        LottieAnimationView closeButton = view.findViewById(R.id.idnow_close_button);
        LottieAnimationHelper.loadAnimation(closeButton, "animation_close.json", R.raw.idnow_animation_close_button);
        LottieAnimationHelper.applyColorFilter(closeButton, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));
        closeButton.setContentDescription(NameMapper.resolveName("idnow.platform.label.close"));
        // Closing only asks the host to confirm an abort; the cancel event is recorded even when
        // no callback is attached.
        closeButton.setOnClickListener(v -> {
            if (activityCallback != null) {
                activityCallback.showAbortConfirmation();
            }
            InsightsTracker.recordEvent(InsightsTracker.getCancelLabel(sessionState));
        });

        // Does nothing when no host callback is attached.
        mainButton.setOnClickListener(v -> {
            if (activityCallback != null) {
                if (mainActionTryAgain) {
                    activityCallback.handleUserFeedbackWithImage();
                    // For the non-unique mobile number key, the retry handling runs first and the
                    // flow is then also moved to the mobile number input state.
                    if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.namirial.non.unique.mobilenumber.description")) {
                        activityCallback.handleNextState(SessionState.ESIGNING_INPUT_MOBILE_NUMBER);
                    }
                } else {
                    // Reached only for the technical-issue key, the one case where
                    // mainActionTryAgain was cleared.
                    activityCallback.initiateAbort("APP_CANCELLATION_TSP_TECHNICAL_EXCEPTION");
                }
            }
        });
    }

    /**
     * Scales the holder's bitmap to fit inside CameraController.DEFAULT_RESOLUTION while keeping
     * its aspect ratio, because ScaleToFit.CENTER uses the smaller of the two axis factors. If the
     * target were 1280x720, a 400x200 crop would get min(3.2, 3.6) = 3.2 and become 1280x640. The
     * holder is changed in place and returned; a null holder returns null, and a null bitmap
     * leaves the holder unchanged.
     */
    private BitmapHolder resizeBitmap(BitmapHolder bitmapHolder) {
        if (bitmapHolder == null) {
            return null;
        }

        Bitmap originalBitmap = bitmapHolder.bitmap;

        if (originalBitmap != null) {

            Matrix matrix = new Matrix();
            matrix.setRectToRect(
                    new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()),
                    new RectF(0, 0, CameraController.DEFAULT_RESOLUTION.getWidth(), CameraController.DEFAULT_RESOLUTION.getHeight()),
                    Matrix.ScaleToFit.CENTER);

            // Apply the transformation to the original bitmap to get the scaled bitmap
            Bitmap scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), matrix, true);
            bitmapHolder.bitmap = scaledBitmap;
        }
        return bitmapHolder;
    }

    /**
     * Checks run in order and the first match wins. The "wrong.document.side" test must come
     * before the "wrong.document" test, because the longer key also contains the shorter one and
     * would otherwise get the generic front/back animation.
     */
    private void setupImagePreview() {
        imageWrongIcon.setVisibility(View.GONE);
        if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.wrong.document.side")) {
            // The front or back alert is chosen from the session state name, not from the key.
            if (sessionState != null && sessionState.name().toLowerCase().contains("front")) {
                LottieAnimationHelper.loadAnimationWithFallback(yourPhoto, "animation_id_front_alert.json", "static_id_front.json", R.raw.idnow_static_id_front);
            } else {
                LottieAnimationHelper.loadAnimationWithFallback(yourPhoto, "animation_id_back_alert.json", "static_id_back.json", R.raw.idnow_static_id_back);
            }
        } else if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.no.corners")
                || userFeedbackMessageKey.contains("idnow.platform.userfeedback.wrong.document")) {
            LottieAnimationHelper.loadAnimationWithFallback(yourPhoto, "animation_id_front_back_alert.json", "static_front_back_id_alert.json", R.raw.idnow_static_front_back_id_alert);
        } else if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.namirial.non.unique.mobilenumber.description")) {
            // Shows the cancel icon and a custom button label, but leaves mainActionTryAgain true,
            // so the button still retries and then moves to mobile number input.
            yourPhoto.setAnimation(R.raw.idnow_static_icon_cancel);
            mainButton.setText(NameMapper.resolveName("idnow.platform.userfeedback.namirial.non.unique.mobilenumber.button.text"));
        } else if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.aisigning.technical.issue.description")) {
            // The only branch that turns the main button into an abort with a finish label.
            yourPhoto.setAnimation(R.raw.idnow_static_icon_cancel);
            mainButton.setText(NameMapper.resolveName("idnow.platform.abortScreen.buttonFinish"));
            mainActionTryAgain = false;
        } else {
            // Any other key shows the actual captured frame: the YUV frame is converted to a
            // bitmap, cropped to the detected corner box, and scaled.
            BitmapProcessor bitmapProcessor = IDnowOrchestrator.getInstance().sessionState;
            CaptureSession captureSession = CaptureSession.getInstance();
            BitmapHolder bitmapHolder = null;
            byte[] bitmapToByte;
            boolean isFlagL = AppConfig.getInstance().isFlagL();
            Frame frame;
            Quad quad;
            // For segmentation states with flag L on, the frame comes from the capture session by
            // state; otherwise it is taken from the orchestrator's local data for the matching
            // side.
            if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
                if (isFlagL) {
                    frame = captureSession.getFrameBySessionState(sessionState);
                } else {
                    frame = sessionState == SessionState.FRONT_SEGMENTATION ? IDnowOrchestrator.getInstance().localData.takeFrontFrame(false) : IDnowOrchestrator.getInstance().localData.takeBackFrame(false);
                }
                // The corner box is picked by whether the state name contains "front", and is read
                // from the capture session in both flag modes.
                if (sessionState.name().toLowerCase().contains("front")) {
                    quad = captureSession.frontMetadata;
                } else {
                    quad = captureSession.backMetadata;
                }
                if (frame != null) {
                    bitmapHolder = bitmapProcessor.yuvToBitmap(frame.bytes, frame.width, frame.height);
                    if (quad != null) {
                        // Crop width and height are the box extents; for example minX 100 and maxX
                        // 900 give an 800-pixel-wide crop starting at x 100. Scaling happens only
                        // after a crop, so a frame without a box keeps its converted size.
                        bitmapHolder = bitmapProcessor.crop(bitmapHolder, quad.getMinX(), quad.getMinY(), quad.getMaxX() - quad.getMinX(), quad.getMaxY() - quad.getMinY());
                        bitmapHolder = resizeBitmap(bitmapHolder);
                    }
                }
            } else {
                // Non-segmentation states choose the side by name, and a null state falls into the
                // back branch.
                if ((sessionState != null && sessionState.name().toLowerCase().contains("front"))) {
                    if (isFlagL) {
                        frame = captureSession.getFrameBySessionState(sessionState);
                    } else {
                        frame = captureSession.getFrontFrame();
                    }
                    quad = captureSession.frontMetadata;
                } else {
                    if (isFlagL) {
                        frame = captureSession.getFrameBySessionState(sessionState);
                    } else {
                        frame = captureSession.getBackFrame();
                    }
                    quad = captureSession.backMetadata;
                }
                if (frame != null) {
                    bitmapHolder = bitmapProcessor.yuvToBitmap(frame.bytes, frame.width, frame.height);
                    if (quad != null) {
                        bitmapHolder = bitmapProcessor.crop(bitmapHolder, quad.getMinX(), quad.getMinY(), quad.getMaxX() - quad.getMinX(), quad.getMaxY() - quad.getMinY());
                        bitmapHolder = resizeBitmap(bitmapHolder);
                    }
                }
            }

            if (bitmapHolder != null) {
                // The wrong-image overlay is shown only over a real captured image.
                imageWrongIcon.setVisibility(View.VISIBLE);
                // The image is compressed at quality 100 and passed as bytes to BitmapLoadTask,
                // which puts it into yourPhoto.
                bitmapToByte = bitmapProcessor.compressBitmap(bitmapHolder, 100);
                (new BitmapLoadTask(yourPhoto)).execute(bitmapToByte);
            } else {
                // With no usable frame, the same generic front/back alert used for missing corners
                // is shown.
                LottieAnimationHelper.loadAnimationWithFallback(yourPhoto, "animation_id_front_back_alert.json", "static_front_back_id_alert.json", R.raw.idnow_static_front_back_id_alert);
            }
        }
    }

    /**
     * The wrong-side case ignores the passed title key and uses its own side-specific keys. Every
     * other case resolves the title and message from the passed keys and adds guidance only for
     * four known message keys. resolveNameOr falls back to the English default when a key has no
     * text, and the side test comes first for the same substring reason as in setupImagePreview.
     */
    private void setupTextMessages() {
        String guidanceOne = null;
        String guidanceTwo = null;
        String title;
        String message;
        if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.wrong.document.side")) { // Wrong side of ID detected
            if (sessionState != null && sessionState.name().toLowerCase().contains("front")) {
                title = NameMapper.resolveNameOr("idnow.platform.userfeedback.wrong.document.side.front.title", "Wrong side");
                message = NameMapper.resolveNameOr("idnow.platform.userfeedback.wrong.document.side.front.description", "We have detected the back of your ID");
                guidanceOne = NameMapper.resolveNameOr("idnow.platform.userfeedback.wrong.document.side.front.guidance.one", "Scan the front of your ID");
            } else {
                title = NameMapper.resolveNameOr("idnow.platform.userfeedback.wrong.document.side.back.title", "Wrong side");
                message = NameMapper.resolveNameOr("idnow.platform.userfeedback.wrong.document.side.back.description", "We have detected the front of your ID");
                guidanceOne = NameMapper.resolveNameOr("idnow.platform.userfeedback.wrong.document.side.back.guidance.one", "Scan the back of your ID");
            }
        } else {
            title = NameMapper.resolveName(userFeedbackTitleKey);
            message = NameMapper.resolveName(userFeedbackMessageKey);
            // Only the unclear-OCR case fills both guidance rows; other unmatched keys show none.
            if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.documentFaceImage.notVisible")) { // Face image on document not visible
                guidanceOne = NameMapper.resolveNameOr("idnow.platform.userfeedback.documentFaceImage.notVisible.guidance.one", "Make sure there is no glare or finger covering the face");
            } else if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.ocr.unclear")) { // Text on document unclear
                guidanceOne = NameMapper.resolveNameOr("idnow.platform.userfeedback.ocr.unclear.guidance.one", "Move away from direct light in case of glare or reflection");
                guidanceTwo = NameMapper.resolveNameOr("idnow.platform.userfeedback.ocr.unclear.guidance.two", "Move fingers so nothing is covered, all 4 corners visible");
            } else if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.no.corners")) { // Not all corners of ID visible
                guidanceOne = NameMapper.resolveNameOr("idnow.platform.userfeedback.no.corners.found.guidance.one", "Make sure all four corners are visible and in zone on the photo");
            } else if (userFeedbackMessageKey.contains("idnow.platform.userfeedback.wrong.document")) { // Wrong document detected
                guidanceOne = NameMapper.resolveNameOr("idnow.platform.userfeedback.wrong.document.guidance.one", "Use the same document scanned for the front photo");
            }
        }

        instructionTitle.setText(title);
        instructionMessage.setText(message);
        // A guidance row is hidden entirely when it has no text, so the layout collapses instead
        // of showing an empty bullet.
        if (guidanceOne != null) {
            guidanceOneLayout.setVisibility(View.VISIBLE);
            guidanceTextOne.setText(guidanceOne);
        } else {
            guidanceOneLayout.setVisibility(View.GONE);
        }

        if (guidanceTwo != null) {
            guidanceTwoLayout.setVisibility(View.VISIBLE);
            guidanceTextTwo.setText(guidanceTwo);
        } else {
            guidanceTwoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The session state goes into the arguments as a Serializable, and initData casts it back; the
     * two animations play on show and hide.
     */
    public static void showMe(@NonNull IDnowBaseActivity activity, SessionState sessionState, String messageKey, String titleKey) {
        Bundle args = new Bundle();
        args.putSerializable("session_state", sessionState);
        args.putString("message_key", messageKey);
        args.putString("title_key", titleKey);
        IDnowFragmentManager.showFragment(activity,
                IDnowUserFeedbackWithPreviewImageFragment.class,
                args,
                true,
                R.anim.idnow_slide_up,
                R.anim.idnow_slide_down);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the callback null, so the buttons
        // then only log events.
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the views are wired here; their content is filled later in onViewCreated, once
        // initData can reach every view.
        View view = inflater.inflate(R.layout.idnow_user_feedback_with_image_preview, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the host reference means clicks that arrive after destruction do nothing.
        this.activityCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the timed event started in onViewCreated, so each shown view produces one start/end
        // pair.
        InsightsTracker.endEvent("TS_User feedback");
        guidanceOneLayout = null;
        guidanceTwoLayout = null;
        instructionMessage = null;
        instructionTitle = null;
        guidanceTextOne = null;
        guidanceTextTwo = null;
        mainButton = null;
        yourPhoto = null;
        // Clearing the view references drops them with the destroyed view; the fragment itself can
        // outlive its view.
        imageWrongIcon = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because initView has already assigned every view that initData and the setup
        // methods write to.
        initData();
        InsightsTracker.recordEvent("User_Feedback screen shown");
        // Starts the timed event that onDestroyView ends.
        InsightsTracker.startEvent("TS_User feedback");
    }
}
