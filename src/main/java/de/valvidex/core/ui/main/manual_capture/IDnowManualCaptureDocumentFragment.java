/*
 * Drives one screen of a document-capture flow in three modes picked by an integer argument. Mode
 * 0 shows a capture button over an overlay frame. Mode 1 previews the stored captured image with
 * continue and retake actions. Mode 2 shows a chooser to upload an image or PDF or to take a
 * photo. Arguments are read in onViewCreated and passed to updateData, which sizes the overlay,
 * draws the border and sets the texts and visibility for the mode. Clicks, picked files and
 * network changes are forwarded to the host activity's callback, and images move through the
 * CaptureSession singleton. The isInFileChooserFlow flag decides which loading and checkmark views
 * later calls to showLoading and showSubmittedSuccess use.
 */
package de.valvidex.core.ui.main.manual_capture;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowLottieImageButton;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.main.dialog.IDnowSimpleAlertFragment;
import de.valvidex.core.ui.views.IDnowIDCardBorder;
import de.valvidex.core.ui.views.IDnowLNIDcardOverlay;
import de.valvidex.core.util.BitmapLoadTask;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

/**
 * Acts as the click listener for every interactive view, as the dismiss callback of the child
 * alert, and as the network listener that onViewCreated registers with the host.
 */
public class IDnowManualCaptureDocumentFragment extends Fragment
        implements View.OnClickListener, IDnowSimpleAlertFragment.SimpleAlertDismissCallback, NetworkStateListener {

    public static final String TAG = "IDnowManualCaptureDocumentFragment";

    /**
     * Overlay whose width and height ratios are set by the setRatio overloads; its border
     * rectangle is what drawIDCardBorder turns into corner coordinates.
     */
    private IDnowLNIDcardOverlay idCardOverlay;
    private ImageView imagePreview;
    /**
     * Loading animation used by showLoading whenever isInFileChooserFlow is false; chooserLoading
     * takes its place while the flag is true.
     */
    private LottieAnimationView imageLoading;

    private TextView retakeText;
    private IDnowPrimaryButton continueButton;
    private LottieAnimationView retakeRes;
    private TextView message;
    private TextView title;
    private TextView popupMessage;
    private IDnowLottieImageButton captureButton;
    private LottieAnimationView animationInstruction;
    private LottieAnimationView checkmark;
    /**
     * Corner border drawn from the overlay rectangle; showSubmittedSuccess switches its colour
     * from the normal border colour to the success colour.
     */
    private IDnowIDCardBorder borderCorner;
    private LinearLayout controllerLayout;
    private Guideline animationGuidelineTop;
    private Guideline animationGuidelineBottom;
    private Guideline loadingGuideline;
    /**
     * The retake control is a layout rather than a button, so onClick matches it by the
     * retake_layout id and the network handlers toggle both enabled and clickable on it.
     */
    private LinearLayout redoButton;

    /**
     * Container of the chooser views; it is visible only in mode 2, and modes 0 and 1 hide it
     * explicitly.
     */
    private ConstraintLayout chooserRoot;
    private TextView chooserTitle;
    private LottieAnimationView chooserAnimation;
    private LottieAnimationView chooserLoading;
    private LottieAnimationView chooserCheckmark;
    private TextView chooserMessage;
    private IDnowPrimaryButton chooserBtnUploadPicture;
    private IDnowPrimaryButton chooserBtnUploadPdf;
    private TextView chooserBtnTakePicture;

    /**
     * Set in onAttach only when the host implements the callback interface; otherwise it stays
     * null and capture, confirm, continue and close send nothing to the host.
     */
    private IDnowActivityCallback activityCallback;
    private String documentType;
    /**
     * Mode from the arguments: 0 capture, 1 preview, 2 chooser; any other value skips the mode
     * switch in updateData and leaves the layout's initial visibility.
     */
    private int fragmentType;
    /**
     * FRONT_SEGMENTATION and BACK_SEGMENTATION select the manual OCR texts, labels and commands;
     * every other state, including null, takes the additional-document branch.
     */
    private SessionState sessionState;
    private DocumentType idDocumentType;
    private RectF borderAreaRect;
    /**
     * Set true by both upload buttons and false by take-photo; handleFilePickerResult keeps it
     * true, so onContinue leaves this fragment visible and the chooser's loading and checkmark
     * views are used.
     */
    private boolean isInFileChooserFlow = false;
    public boolean isInFileChooserFlow() { return isInFileChooserFlow; }

    // Document file picker launchers
    private final ActivityResultLauncher<String[]> filePickerLauncher =
        registerForActivityResult(
            new ActivityResultContracts.OpenDocument(),
            this::handleFilePickerResult);

    /**
     * Both launchers deliver a nullable Uri to handleFilePickerResult, so photo-picker and
     * document-picker results share one decoding path; they are registered during field
     * initialisation because registerForActivityResult must be called before the fragment is
     * created.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher =
        registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            this::handleFilePickerResult);

    /**
     * Packs the four values into arguments under the keys onViewCreated reads back; session state
     * and document type go in with putSerializable and come back with casts, so the key strings
     * must match there.
     */
    public static IDnowManualCaptureDocumentFragment newInstance(int typeFragment,
                                                                 SessionState sessionState,
                                                                 String documentTypeName,
                                                                 DocumentType documentType) {
        Bundle bundle = new Bundle();
        bundle.putString("document_type", documentTypeName);
        bundle.putInt("fragment_type", typeFragment);
        bundle.putSerializable("session_state", sessionState);
        bundle.putSerializable("id_document_type", documentType);

        IDnowManualCaptureDocumentFragment fragment = new IDnowManualCaptureDocumentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the same bundle as newInstance but passes the class and bundle to the fragment
     * manager helper instead of an instance, so the keys here must also stay in step with
     * onViewCreated.
     */
    public static void showMe(IDnowBaseActivity activity,
                              int typeFragment,
                              SessionState sessionState,
                              String documentTypeName,
                              DocumentType documentType) {
        Bundle bundle = new Bundle();
        bundle.putString("document_type", documentTypeName);
        bundle.putInt("fragment_type", typeFragment);
        bundle.putSerializable("session_state", sessionState);
        bundle.putSerializable("id_document_type", documentType);
        IDnowFragmentManager.showFragment(activity, IDnowManualCaptureDocumentFragment.class, bundle, true);
    }

    /**
     * The cast relies on the helper returning either null or an instance found for this class.
     */
    public static IDnowManualCaptureDocumentFragment findMe(IDnowBaseActivity activity) {
        return (IDnowManualCaptureDocumentFragment) IDnowFragmentManager.findFragment(activity, IDnowManualCaptureDocumentFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowManualCaptureDocumentFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the callback is accepted without error; only tracking and
        // local view changes then happen on clicks.
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are looked up immediately after inflation so every field is set before
        // onViewCreated calls updateData.
        View view = inflater.inflate(R.layout.idnow_fragment_manualcapture_doc, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the fields keep their defaults and updateData never runs, so no mode
        // is applied.
        Bundle bundle = getArguments();
        if (bundle != null) {
            documentType = bundle.getString("document_type");
            fragmentType = bundle.getInt("fragment_type");
            sessionState = (SessionState) bundle.getSerializable("session_state");
            idDocumentType = (DocumentType) bundle.getSerializable("id_document_type");
            updateData(fragmentType);
        }

        // Registers this fragment for network changes; onDestroyView unregisters it by passing
        // null to the same setter.
        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(this);
        }
        // Track screen view
        InsightsTracker.startEvent(InsightsTracker.getScreenLabel(sessionState, fragmentType));
    }

    /**
     * Sizes the overlay first, then draws the border from the resulting rectangle, then applies
     * the mode. For example, FRONT_SEGMENTATION with a document type that is not a paper document
     * leaves the overlay ratio and guidelines unchanged before the border is drawn.
     */
    public void updateData(int fragmentType) {
        // Segmentation states change the layout only for paper documents; every other state always
        // gets the paper-document guidelines and the ratio chosen by the document name.
        if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
            setRatio(idDocumentType);
        } else {
            // For additional document
            updateUiForPaperDocument();
            setRatio();
        }
        // Must follow the ratio calls, because the border corners are computed from the overlay
        // rectangle those calls reshape.
        drawIDCardBorder();
        switch (fragmentType) {
            case 0:
                chooserRoot.setVisibility(View.GONE);
                // With a null session state the label stays empty and the empty string is still
                // recorded.
                String captureScreenLabel = "";
                if (sessionState != null) {
                    switch (sessionState) {
                        case FRONT_SEGMENTATION:
                        case BACK_SEGMENTATION:
                            captureScreenLabel = "Manual_OCR_Capture screen shown";
                            break;
                        default:
                            captureScreenLabel = "Additional_Document screen shown";
                            break;
                    }
                }
                InsightsTracker.recordEvent(captureScreenLabel);
                imagePreview.setVisibility(View.GONE);
                captureButton.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);
                redoButton.setVisibility(View.GONE);
                // The capture animation is prepared on every entry into mode 0, and the button is
                // re-enabled because a previous capture click disables it.
                LottieAnimationHelper.prepareAnimation(captureButton, "animation_capture.json", R.raw.idnow_camera_capture);
                captureButton.enable();
                message.setVisibility(View.VISIBLE);
                message.setText(getCaptureMessage(sessionState));
                if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
                    showTitle();
                } else {
                    // Additional/manual document
                    title.setVisibility(View.GONE);
                    popupMessage.setVisibility(View.VISIBLE);
                    // The hint key embeds documentType; a type of "passport" would resolve
                    // "idnow.platform.documentcapture.v2.passport.capture.hint".
                    popupMessage.setText(NameMapper.resolveName(
                            "idnow.platform.documentcapture.v2." + documentType + ".capture.hint"));
                    // Hides the hint after 3000 ms; the null check matters because onDestroyView
                    // clears popupMessage and the posted runnable may run after that.
                    popupMessage.postDelayed(() -> {
                        if (popupMessage != null) {
                            popupMessage.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                break;
            case 1:
                chooserRoot.setVisibility(View.GONE);
                String previewScreenLabel = "";
                if (sessionState != null) {
                    switch (sessionState) {
                        case FRONT_SEGMENTATION:
                        case BACK_SEGMENTATION:
                            previewScreenLabel = "Manual_OCR_Image_Preview screen shown";
                            break;
                        default:
                            previewScreenLabel = "Additional_Document_Image_Preview screen shown";
                            break;
                    }
                }
                InsightsTracker.recordEvent(previewScreenLabel);
                imagePreview.setVisibility(View.VISIBLE);
                // The capture button is made INVISIBLE rather than GONE here, so it keeps its
                // space in the layout while the preview is shown.
                captureButton.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
                if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
                    showTitle();
                    continueButton.setText(NameMapper.resolveName("idnow.platform.ocr.manual.continueButton"));
                    retakeText.setText(NameMapper.resolveName("idnow.platform.ocr.manual.retakeButton"));
                    message.setText(NameMapper.resolveName("idnow.platform.ocr.manual.preview.message"));
                } else {
                    // Additional/manual document
                    title.setVisibility(View.GONE);
                    continueButton.setText(NameMapper.resolveName(
                            "idnow.platform.documentcapture.v2.preview.continueButton"));
                    retakeText.setText(NameMapper.resolveName("idnow.platform.documentcapture.v2.preview.redoButton"));
                    message.setText(NameMapper.resolveName("idnow.platform.documentcapture.v2.preview.message"));
                }
                // Tries the primary animation asset, then the second asset name, then the bundled
                // raw resource.
                LottieAnimationHelper.loadAnimationWithFallback(retakeRes, "animation_retake_image.json", "retake_image.json", R.raw.idnow_retake_btn);

                // Pick the stored image that belongs to the current document side
                CaptureSession captureSession = CaptureSession.getInstance();
                // Front states read frontFrameBytes, back states read backFrameBytes, and any
                // other state reads the generic frameBytes; for example BACK_OCR previews the back
                // image.
                byte[] frameBytes;
                switch (sessionState) {
                    case FRONT_SEGMENTATION:
                    case FRONT_CLASSIFICATION:
                    case FRONT_DOCUMENT_IMAGE_CAPTURE:
                    case FRONT_OCR:
                        frameBytes = captureSession.frontFrameBytes;
                        break;
                    case BACK_SEGMENTATION:
                    case BACK_CLASSIFICATION:
                    case BACK_DOCUMENT_IMAGE_CAPTURE:
                    case BACK_OCR:
                        frameBytes = captureSession.backFrameBytes;
                        break;
                    default:
                        frameBytes = captureSession.frameBytes;
                        break;
                }
                // If no bytes are stored for the side, the preview image keeps whatever it showed
                // before.
                if (frameBytes != null) {
                    // Decoding is handed to the load task with the preview view as its target, and
                    // the bytes are wrapped in a two-dimensional array because the task takes byte
                    // arrays as its input.
                    new BitmapLoadTask(imagePreview).execute(new byte[][]{frameBytes});
                }
                break;
            case 2:
                // Show the chooser and hide the capture UI
                chooserRoot.setVisibility(View.VISIBLE);

                // Mode 2 hides every capture and preview view, so only the chooser container and
                // its children remain visible.
                InsightsTracker.recordEvent("Additional_Document_Instruction screen shown");

                imagePreview.setVisibility(View.GONE);
                captureButton.setVisibility(View.GONE);
                redoButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                message.setVisibility(View.GONE);
                animationInstruction.setVisibility(View.GONE);

                // Each chooser text uses the second argument as a default when the key does not
                // resolve.
                chooserTitle.setText(NameMapper.resolveNameOr(
                        "idnow.platform.additionalDocument.title", "Proof of address"));
                chooserMessage.setText(NameMapper.resolveNameOr(
                        "idnow.platform.additionalDocument.description",
                        "Take a photo or upload file showing the front of document where your address is located"));
                chooserBtnUploadPicture.setText(NameMapper.resolveNameOr(
                        "IDnowTextData.CHOOSER_SCREEN_UPLOAD_FILE_BUTTON", "Upload picture"));
                chooserBtnUploadPdf.setText(NameMapper.resolveNameOr(
                        "idnow.platform.additionalDocument.Upload", "Upload file"));
                chooserBtnTakePicture.setText(NameMapper.resolveNameOr(
                        "idnow.platform.label.capture", "Take photo"));

                // The animation is looked up by a name built from documentType, falling back to
                // the generic additional-document asset and then to the raw resource.
                LottieAnimationHelper.loadAnimationWithFallback(chooserAnimation,
                        "animation_" + documentType + ".json",
                        "animation_additional_doc.json",
                        R.raw.idnow_animation_additional_doc);

                chooserTitle.setVisibility(View.VISIBLE);
                chooserMessage.setVisibility(View.VISIBLE);
                chooserAnimation.setVisibility(View.VISIBLE);
                chooserBtnUploadPicture.setVisibility(View.VISIBLE);
                chooserBtnUploadPdf.setVisibility(View.VISIBLE);
                chooserBtnTakePicture.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The end label is built from the same session state and mode as the start label in
        // onViewCreated, so the two events pair up.
        super.onDestroyView();
        // Track screen end
        InsightsTracker.endEvent(InsightsTracker.getScreenLabel(sessionState, fragmentType));

        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(null);
        }
        // Release all view references to prevent leaks
        idCardOverlay = null;
        // The popup runnable, onNetworkAvailable, hideMessageInstruction and getBorderAreaRect all
        // test these fields or getView for null, which is what keeps late callbacks from touching
        // destroyed views.
        continueButton = null;
        message = null;
        title = null;
        animationInstruction = null;
        imageLoading = null;
        checkmark = null;
        borderCorner = null;
        captureButton = null;
        redoButton = null;
        imagePreview = null;
        retakeText = null;
        retakeRes = null;
        popupMessage = null;
        controllerLayout = null;
        animationGuidelineTop = null;
        animationGuidelineBottom = null;
        loadingGuideline = null;
        chooserRoot = null;
        chooserTitle = null;
        chooserAnimation = null;
        chooserLoading = null;
        chooserCheckmark = null;
        chooserMessage = null;
        chooserBtnUploadPicture = null;
        chooserBtnUploadPdf = null;
        chooserBtnTakePicture = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is cleared only here and not in onDestroyView, so it remains usable when
        // the view is recreated for the same fragment.
        activityCallback = null;
    }

    /**
     * Looks up all views, applies colours, fonts and accessibility texts, and routes every
     * interactive view to onClick; it must run before updateData, which uses these fields without
     * null checks.
     */
    private void initView(View root) {
        chooserRoot = root.findViewById(R.id.chooser_root);
        controllerLayout = root.findViewById(R.id.title_instruction_layout);
        message = root.findViewById(R.id.instruction_message);
        title = root.findViewById(R.id.instruction_title);
        continueButton = root.findViewById(R.id.button_continue);
        imageLoading = root.findViewById(R.id.image_loading);
        captureButton = root.findViewById(R.id.manual_capture);
        // The capture button's content description reuses the same text key as the chooser's
        // take-photo label.
        captureButton.setContentDescription(NameMapper.resolveName("idnow.platform.label.capture"));
        redoButton = root.findViewById(R.id.retake_layout);
        imagePreview = root.findViewById(R.id.preview_image);
        retakeText = root.findViewById(R.id.retake_text);
        retakeRes = root.findViewById(R.id.retake_animation);
        popupMessage = root.findViewById(R.id.instruction_popup);
        animationGuidelineTop = root.findViewById(R.id.guide_animation_top);
        animationGuidelineBottom = root.findViewById(R.id.guide_animation_bottom);
        loadingGuideline = root.findViewById(R.id.guide_loading);

        // ADDITIONAL_DOCUMENT_UPLOAD_CHOOSER views
        chooserTitle = root.findViewById(R.id.chooser_title);
        chooserAnimation = root.findViewById(R.id.chooser_animation);
        chooserMessage = root.findViewById(R.id.chooser_message);
        chooserBtnUploadPicture = root.findViewById(R.id.chooser_btn_upload_picture);
        chooserBtnUploadPdf = root.findViewById(R.id.chooser_btn_upload_pdf);
        chooserBtnTakePicture = root.findViewById(R.id.chooser_btn_take_photo);
        chooserLoading = root.findViewById(R.id.chooser_loading);
        chooserCheckmark = root.findViewById(R.id.chooser_checkmark);

        // Apply theme colors to chooser views
        chooserTitle.setTextColor(
                IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        chooserMessage.setTextColor(
                IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        // The pressed state maps to GRAY_2 and every other state to the primary button colour; the
        // empty state set must come last because a ColorStateList uses the first matching entry
        // and an empty set matches all states.
        chooserBtnTakePicture.setTextColor(
                new ColorStateList(
                        new int[][]{ new int[]{android.R.attr.state_pressed}, new int[]{} },
                        new int[]{
                                IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2),
                                IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON)
                        }
                )
        );
        IDnowCommonUtils.styleRetakeButton(getContext(), redoButton);
        LottieAnimationView closeButton = root.findViewById(R.id.idnow_close_button);
        LottieAnimationHelper.loadAnimation(closeButton, "animation_close.json", R.raw.idnow_animation_close_button);
        // Recolours the layer named "disabledState" inside the close animation to white.
        LottieAnimationHelper.applyColorFilter(closeButton, "disabledState",
                IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        closeButton.setContentDescription(NameMapper.resolveName("idnow.platform.label.close"));
        animationInstruction = root.findViewById(R.id.animation_instruction);
        idCardOverlay = root.findViewById(R.id.border_overlay);
        checkmark = root.findViewById(R.id.idnow_checkmark);
        checkmark.setContentDescription(NameMapper.resolveName("idnow.platform.tick.success"));
        borderCorner = root.findViewById(R.id.idcard_border);
        // All clickable views share this fragment as listener, and onClick dispatches on the view
        // id.
        captureButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        chooserBtnUploadPicture.setOnClickListener(this);
        chooserBtnUploadPdf.setOnClickListener(this);
        chooserBtnTakePicture.setOnClickListener(this);

        IDnowCommonUtils.applyCustomFont(getContext(), title, "medium");
        IDnowCommonUtils.applyCustomFont(getContext(), message, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), popupMessage, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), chooserTitle, "medium");
        IDnowCommonUtils.applyCustomFont(getContext(), chooserMessage, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), chooserBtnTakePicture, "regular");
    }

    /**
     * A "driversLicense" name, in any letter case, gets a fixed height ratio of 0.65; any other
     * name, including null, gets the screen-dependent height from getRatioHeight.
     */
    public void setRatio() {
        if (documentType != null && documentType.equalsIgnoreCase("driversLicense")) {
            idCardOverlay.setRatio(0.92f, 0.65f);
        } else {
            idCardOverlay.setRatio(0.92f, getRatioHeight());
        }
    }

    /**
     * Returns 1.1 only when the screen aspect ratio exceeds 1.8; a ratio of 2.0 gives 1.1, while
     * 1.78 and exactly 1.8 both give 1.0.
     */
    private float getRatioHeight() {
        double deviceRatio = IDnowCommonUtils.getScreenAspectRatio(getActivity());
        return deviceRatio > 1.8 ? 1.1f : 1.0f;
    }

    /**
     * Only the two segmentation states get a title; every other state yields an empty string.
     */
    private String getCaptureTitle(SessionState sessionState) {
        switch (sessionState) {
            case FRONT_SEGMENTATION:
                return NameMapper.resolveName("idnow.platform.ocr.manual.instruction.frontside.title");
            case BACK_SEGMENTATION:
                return NameMapper.resolveName("idnow.platform.ocr.manual.instruction.backside.title");
            default:
                return "";
        }
    }

    /**
     * ADDITIONAL_DOCUMENT_IMAGE_CAPTURE builds its key from documentType, the segmentation states
     * use fixed keys, and other states show no message.
     */
    private String getCaptureMessage(SessionState sessionState) {
        switch (sessionState) {
            case FRONT_SEGMENTATION:
                return NameMapper.resolveName("idnow.platform.ocr.manual.instruction.frontside.message");
            case BACK_SEGMENTATION:
                return NameMapper.resolveName("idnow.platform.ocr.manual.instruction.backside.message");
            case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
                return NameMapper.resolveName("idnow.platform.documentcapture.v2." + documentType + ".capture.message");
            default:
                return "";
        }
    }

    /**
     * Truncates the overlay rectangle to ints and passes the corners as top-left, top-right,
     * bottom-left, bottom-right, all in the normal border colour. For example, left 40.7, top
     * 300.2, width 1000.9 and height 650.5 become corners (40,300), (1040,300), (40,950) and
     * (1040,950). Drawing is skipped when the top truncates to 0 or less, so a top of 0.9 also
     * draws nothing.
     */
    public void drawIDCardBorder() {
        borderAreaRect = getBorderAreaRect();
        if (borderAreaRect != null) {
            int offsetY = (int) borderAreaRect.top;
            int offsetX = (int) borderAreaRect.left;
            int width = (int) borderAreaRect.width();
            int height = (int) borderAreaRect.height();
            if (offsetY > 0) {
                borderCorner.setTrackingCoordinates(offsetX, offsetY,
                        offsetX + width, offsetY, offsetX, offsetY + height, offsetX + width, offsetY + height,
                        IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL),
                        IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL),
                        IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL),
                        IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL));
                borderCorner.setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL));
            }
        }
    }

    /**
     * Measures against the full display size from the system resources rather than this view's
     * size, and returns null once onDestroyView has cleared the overlay.
     */
    public RectF getBorderAreaRect() {
        if (idCardOverlay != null) {
            float previewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            float previewHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            return idCardOverlay.getBorderRect(previewWidth, previewHeight);
        }
        return null;
    }

    /**
     * Document types that are not paper documents leave both the overlay ratio and the guidelines
     * untouched.
     */
    public void setRatio(DocumentType type) {
        if (IDnowCommonUtils.isPaperDocument(type)) {
            idCardOverlay.setRatio(0.92f, getRatioHeight());
            updateUiForPaperDocument();
        }
    }

    /**
     * Shows loading before the host is told anything. Segmentation states ignore the flag and send
     * a start-state command for the current state; any other state passes the flag on, which is
     * true from continue and false from retake.
     */
    private void confirmingClick(boolean confirm) {
        showLoading(true);
        if (activityCallback != null) {
            if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
                IDnowStartStateData data = new IDnowStartStateData(sessionState);
                activityCallback.sendCommandFromUiToController(data);
            } else {
                // Additional/manual document
                activityCallback.confirmAdditionDocument(confirm);
            }
        }
    }

    /**
     * Dispatches on the clicked view id; each branch records its own tracking label before acting.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chooser_btn_upload_picture) {
            InsightsTracker.recordEvent("Additional_Document_Upload button");
            isInFileChooserFlow = true;
            // Uses the system photo picker limited to images when it is available, and otherwise
            // falls back to the document picker limited to JPEG files.
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(requireActivity())) {
                imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
            } else {
                filePickerLauncher.launch(new String[]{"image/jpeg"});
            }
        } else if (v.getId() == R.id.chooser_btn_upload_pdf) {
            InsightsTracker.recordEvent("Additional_Document_Upload button");
            isInFileChooserFlow = true;
            // PDFs always go through the document picker, since the photo picker cannot return
            // them.
            filePickerLauncher.launch(new String[]{"application/pdf"});
        } else if (v.getId() == R.id.chooser_btn_take_photo) {
            InsightsTracker.recordEvent("Additional_Document_TakePicture button");
            // Clears any preview from an earlier upload and resets the flag, so onContinue hides
            // this fragment before the host continues to live capture.
            CaptureSession.getInstance().previewBitmap = null;
            isInFileChooserFlow = false;
            onContinue();
        } else if (v.getId() == R.id.button_continue) {
            onContinue();
        } else if (v.getId() == R.id.manual_capture) {
            String captureLabel = "";
            if (sessionState != null) {
                switch (sessionState) {
                    case FRONT_SEGMENTATION:
                    case BACK_SEGMENTATION:
                        captureLabel = "Manual_OCR_Capture_Capture button";
                        break;
                    default:
                        captureLabel = "Additional_Document_Capture button";
                        break;
                }
            }
            InsightsTracker.recordEvent(captureLabel);
            showLoading(true);
            captureButton.disable();

            if (activityCallback != null) {
                activityCallback.captureImage();
            }
        } else if (v.getId() == R.id.retake_layout) {
            String retakeLabel = "";
            if (sessionState != null) {
                switch (sessionState) {
                    case FRONT_SEGMENTATION:
                    case BACK_SEGMENTATION:
                        retakeLabel = "Manual_OCR_Image_Preview_Retake button";
                        break;
                    default:
                        retakeLabel = "Additional_Document_Image_Preview _Retake button";
                        break;
                }
            }
            InsightsTracker.recordEvent(retakeLabel);

            // For segmentation states, retake re-shows this fragment in mode 0 with an empty
            // document name; for other states it is reported to the host as an unconfirmed
            // additional document.
            if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
                showMe((IDnowBaseActivity) getActivity(), 0, sessionState, "", idDocumentType);
            } else {
                // Additional/manual document
                confirmingClick(false);
            }
        } else if (v.getId() == R.id.idnow_close_button) {
            // The abort confirmation is requested before the cancel label is recorded, and the
            // label is recorded even when no host callback exists.
            if (activityCallback != null) {
                activityCallback.showAbortConfirmation();
            }
            InsightsTracker.recordEvent(
                    InsightsTracker.getCancelLabel(sessionState));
        }
    }

    /**
     * In mode 2 it records the instruction-continue label, hides this fragment only when no file
     * was chosen, and then notifies the host with the current state. In other modes it records the
     * preview-continue label and confirms with true.
     */
    private void onContinue() {
        if (fragmentType == 2) {
            InsightsTracker.recordEvent("Additional_Document_Instruction_Continue button");
            if (!isInFileChooserFlow) {
                hideMe((IDnowBaseActivity) requireActivity());
            }
            if (activityCallback != null) {
                activityCallback.continueInstructionScreenButton(sessionState);
            }
        } else {
            // Manual document/OCR
            String continueLabel;
            if (sessionState == null) {
                continueLabel = "";
            } else {
                switch (sessionState) {
                    case FRONT_SEGMENTATION:
                    case BACK_SEGMENTATION:
                        continueLabel = "Manual_OCR_Image_Preview_Continue button";
                        break;
                    default:
                        continueLabel = "Additional_Document_Image_Preview _Continue button";
                        break;
                }
            }
            InsightsTracker.recordEvent(continueLabel);
            confirmingClick(true);
        }
    }

    /**
     * A null Uri, which the pickers return when the user cancels, does nothing and leaves
     * isInFileChooserFlow set.
     */
    private void handleFilePickerResult(Uri uri) {
        if (uri != null) {
                Bitmap bitmap = getBitmapFromFilePicked(uri);
                if (bitmap != null) {
                    showLoading(true);
                    // The chooser buttons are hidden only while the view exists, so that they
                    // cannot start a second pick while the upload is in progress.
                    if (getView() != null) {
                        chooserBtnUploadPicture.setVisibility(View.INVISIBLE);
                        chooserBtnTakePicture.setVisibility(View.INVISIBLE);
                        chooserBtnUploadPdf.setVisibility(View.INVISIBLE);
                    }
                    // store bitmap in singleton so the next session state scene can retrieve the preview.
                    // isInFileChooserFlow is NOT reset here — onContinue() uses it to decide whether
                    // to hide the fragment
                    CaptureSession.getInstance().previewBitmap = new BitmapHolder(bitmap);
                    // Because the flag is still true, onContinue keeps this fragment visible and
                    // the chooser loading and checkmark views stay in use until the host reports
                    // back.
                    onContinue();
                } else {
                    // Show errors from file reading
                    IDnowSimpleAlertFragment alertFragment = IDnowSimpleAlertFragment.newInstance(
                            NameMapper.resolveNameOr("idnow.platform.additionalDocument.convertFail.title", "Whoops!"),
                            NameMapper.resolveNameOr("idnow.platform.additionalDocument.convertFail.message", "Something went wrong retrieving the file from your storage"),
                            NameMapper.resolveNameOr("idnow.platform.additionalDocument.convertFail.okAction", "OK"));
                    // A file that cannot be decoded leaves the chooser buttons visible, so the
                    // user can pick again after dismissing the alert.
                    showAlertFragment(alertFragment, "IDnowSimpleAlertFragment");
                }
        }
    }

    /**
     * Tries the image decoder first and, only when it yields null, renders the first PDF page from
     * a read-only descriptor; any exception returns null, which the caller turns into an alert.
     */
    private Bitmap getBitmapFromFilePicked(Uri uri) {
        try {
            // Hint: we assume only images and pdfs are allowed
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), uri);
            ParcelFileDescriptor parcelFileDescriptor = requireActivity().getContentResolver().openFileDescriptor(
                    uri, "r");

            // Rendering runs only when the image decoder gave no bitmap and the content resolver
            // opened a descriptor.
            if (bitmap == null && parcelFileDescriptor != null) {
                // Only the first page of a PDF is rendered
                PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);
                PdfRenderer.Page page = renderer.openPage(0);

                // The bitmap matches the page size PdfRenderer reports, so a 595 by 842 page
                // becomes a 595 by 842 ARGB_8888 bitmap.
                Bitmap bm = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.render(bm, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();

                return bm;
            }

            return bitmap;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Adds the alert only when no fragment with this tag is currently visible, so repeated
     * failures do not stack alerts; commitAllowingStateLoss lets the commit go through even after
     * the state has been saved.
     */
    private void showAlertFragment(Fragment fragment, String tag) {
        Fragment alertFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (alertFragment == null || !alertFragment.isVisible()) {
            getChildFragmentManager().beginTransaction().add(R.id.ln_layout_root, fragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Moves the animation and loading guidelines to fixed fractions of the parent's size, giving
     * the taller layout used for paper documents.
     */
    private void updateUiForPaperDocument() {
        animationGuidelineTop.setGuidelinePercent(0.2f);
        animationGuidelineBottom.setGuidelinePercent(0.9f);
        loadingGuideline.setGuidelinePercent(0.75f);
    }

    /**
     * Chooses the chooser or capture loading view by the flag. The animation is loaded only when
     * the view goes from hidden to visible, so repeated true calls do not restart it.
     */
    public void showLoading(boolean boo) {
        LottieAnimationView targetLoading = isInFileChooserFlow ? chooserLoading : imageLoading;
        if (boo) {
            if (targetLoading.getVisibility() != View.VISIBLE) {
                targetLoading.setVisibility(View.VISIBLE);
                LottieAnimationHelper.loadAnimation(targetLoading, "animation_loading.json", R.raw.idnow_animation_loading);
            }
        } else {
            targetLoading.setVisibility(View.GONE);
        }
    }

    /**
     * In the chooser flow only the chooser checkmark changes. Otherwise the border turns to the
     * success colour, the message changes, and continue and retake are disabled to block further
     * actions.
     */
    public void showSubmittedSuccess() {
        if (isInFileChooserFlow) {
            chooserCheckmark.setVisibility(View.VISIBLE);
            LottieAnimationHelper.loadAnimation(chooserCheckmark, "animation_checkmark.json", R.raw.idnow_animation_checkmark);
            showLoading(false);
        } else {
            borderCorner.setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.SUCCESS_COLOR));
            checkmark.setVisibility(View.VISIBLE);
            LottieAnimationHelper.loadAnimation(checkmark, "animation_checkmark.json", R.raw.idnow_animation_checkmark);
            String submittedText = NameMapper.resolveNameOr("idnow.platform.documentcapture.v2.success.message", "Submitted");
            message.setText(submittedText);
            showLoading(false);
            continueButton.setEnabled(false);
            redoButton.setEnabled(false);
        }
    }

    /**
     * Undoes the capture click by hiding loading and re-enabling the capture button for another
     * try.
     */
    public void onCaptureFailed() {
        showLoading(false);
        captureButton.enable();
    }

    @Override
    public void onSimpleAlertDismiss() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("IDnowSimpleAlertFragment");
        if (fragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Uses getCaptureTitle, so only the segmentation states get a non-empty title.
     */
    private void showTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText(getCaptureTitle(sessionState));
    }

    /**
     * The getView check keeps this from reaching chooser fields after onDestroyView has cleared
     * them.
     */
    private void enableInstructionButtons(boolean enabled) {
        if (getView() != null) {
            chooserBtnUploadPicture.setEnabled(enabled);
            chooserBtnTakePicture.setEnabled(enabled);
            chooserBtnUploadPdf.setEnabled(enabled);
        }
    }

    /**
     * Buttons are re-enabled 1000 ms after the network returns; the view is checked again inside
     * the runnable because it may have been destroyed during the delay.
     */
    @Override
    public void onNetworkAvailable() {
        if (continueButton != null) {
            continueButton.postDelayed(() -> {
                if (getView() != null) {
                    continueButton.setEnabled(true);
                    redoButton.setEnabled(true);
                    redoButton.setClickable(true);
                    captureButton.enable();
                    enableInstructionButtons(true);
                }
            }, 1000L);
        }
    }

    @Override
    public void onNetworkLost() {
        if (getView() != null) {
            continueButton.setEnabled(false);
            captureButton.disable();
            redoButton.setEnabled(false);
            redoButton.setClickable(false);
            enableInstructionButtons(false);
        }
    }

    /**
     * Hides the title and instruction block; the null check covers calls that arrive after
     * onDestroyView.
     */
    public void hideMessageInstruction() {
        if (controllerLayout != null) {
            controllerLayout.setVisibility(View.GONE);
        }
    }

}
