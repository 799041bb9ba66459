/*
 * Shows the intro screen, which lists the steps of the ident process as animated rows and then
 * reveals the start button. onCreateView binds the views, sets texts and click handlers, and
 * installs a layout listener. That listener starts the row sequence only after the list view has a
 * real height, because row heights are derived from it. initData sorts the session's item list,
 * and addIntroItemRows adds one row per second by re-posting itself until every item is shown.
 * After that, showContinueButton fades the start button in. As a NetworkStateListener registered
 * in onViewCreated, the fragment disables the start button when the connection drops and enables
 * it again after it returns.
 */
package de.valvidex.core.ui.main.intro;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.TextResources;
import de.valvidex.core.data.rest.IDnowIntroItemData;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.ColorKeyPathListener;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Intro part of the ident process that provides a quick overview of what is happening in the ident process.
 */
public class IDnowIntroFragment extends Fragment implements NetworkStateListener {

    /**
     * Despite its name this is a ScrollView; its measured height is what getMaxItemHeight divides
     * among the rows.
     */
    private ScrollView introListLinear;
    private TextView introTitle;
    private LinearLayout introListItemLayout;
    /**
     * Set from the list size in initData; it ends the row chain and is the divisor in
     * getMaxItemHeight.
     */
    private int introItemSize;
    private IDnowPrimaryButton introInstructionStart;
    private IDnowActivityCallback activityCallback;

    /**
     * Replaced in initData by the session's own list, so the starting empty list is used only
     * until then.
     */
    private List<IDnowIntroItemData> introItemDatas = new ArrayList<>();
    /**
     * Index of the next row to add, so it is also the step number minus one; initData resets it to
     * zero.
     */
    private int introItemCount = 0;
    private IDnowIntroItemData introItemData;

    /**
     * Each call posts exactly one row with a 1000 ms delay, and that posted task calls this method
     * again until all rows exist. Example with 3 items: rows appear at about 1 s, 2 s and 3 s, and
     * the button is scheduled 1 s after the last row.
     */
    private void addIntroItemRows() {
        introListItemLayout.postDelayed(() -> {
            // If the fragment is detached or its view is gone, the chain stops here and no later
            // rows or button follow.
            if (getActivity() == null || getView() == null) {
                return;
            }
            // Recomputed for every row from the list view's current height.
            int maxHeight = getMaxItemHeight();
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with the container for layout params but not attached yet; addView below
            // attaches it.
            View introListItemRow = inflater.inflate(R.layout.idnow_intro_list_item, introListItemLayout, false);
            introItemData = introItemDatas.get(introItemCount);

            final TextView introInstructionItem = introListItemRow.findViewById(R.id.intro_item_instruction);
            introInstructionItem.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.BLACK));
            introInstructionItem.setText(NameMapper.resolveName(introItemData.getTitle()));
            IDnowCommonUtils.applyCustomFont(getContext(), introInstructionItem, "regular");

            // Positions 1 to 9 have step animations; from the tenth row getStepImage returns 0 and
            // no step animation is loaded.
            final int stepImage = getStepImage(introItemCount + 1);
            final LottieAnimationView introItemStep = introListItemRow.findViewById(R.id.intro_item_step);

            if (stepImage != 0) {
                final int primaryVariantColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_VARIANT);
                final String stepJson = TextResources.translate("");
                // Non-empty JSON from TextResources takes precedence over the bundled raw step
                // animation.
                if (!CollectionUtils.isNullOrEmpty(stepJson)) {
                    introItemStep.setAnimationFromJson(stepJson, null);
                } else {
                    introItemStep.setAnimation(stepImage);

                }
                // The PRIMARY-VARIANT key path is recoloured after the composition loads, but only
                // when the style gives a non-default colour.
                if (primaryVariantColor != IDnowStyle.IDNOW_COLOR_DEFAULT && !TextUtils.isEmpty("[PRIMARY-VARIANT]")) {
                    introItemStep.addLottieOnCompositionLoadedListener(new ColorKeyPathListener(introItemStep, "[PRIMARY-VARIANT]", primaryVariantColor));
                }
                introItemStep.playAnimation();
            }

            final String lottieName = introItemData.getLottieName();
            LottieAnimationView introItemImage = introListItemRow.findViewById(R.id.intro_item_image);

            // A row without a Lottie name shows a transparent image and gets no tint.
            if (TextUtils.isEmpty(lottieName)) {
                introItemImage.setImageResource(android.R.color.transparent);
            } else {
                // An unknown name maps to 0; with no JSON override the row then shows a
                // transparent image.
                final int defaultImage = getDefaultImage(lottieName);

                final int primaryColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY);
                final String imageJson = TextResources.translate(lottieName);
                // Order of precedence: translated JSON for this name, then the bundled animation
                // for a known name, then transparent.
                if (!CollectionUtils.isNullOrEmpty(imageJson)) {
                    introItemImage.setAnimationFromJson(imageJson, null);
                } else if (defaultImage != 0) {
                    introItemImage.setAnimation(defaultImage);
                } else {
                    introItemImage.setImageResource(android.R.color.transparent);
                }
                if (primaryColor != IDnowStyle.IDNOW_COLOR_DEFAULT && !TextUtils.isEmpty("[PRIMARY]")) {
                    introItemImage.addLottieOnCompositionLoadedListener(new ColorKeyPathListener(introItemImage, "[PRIMARY]", primaryColor));
                }
                introItemImage.playAnimation();
            }

            introListItemLayout.addView(introListItemRow);
            ViewGroup.LayoutParams lp = introListItemRow.getLayoutParams();
            // Every row gets the same fixed height, which getMaxItemHeight computed.
            lp.height = maxHeight;
            introListItemRow.setLayoutParams(lp);
            // Incremented before the check below, so with N items exactly N rows are added.
            introItemCount++;

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.idnow_fade_in);
            introListItemRow.startAnimation(animation);

            if (introItemCount < introItemSize) {
                addIntroItemRows();
            } else {
                showContinueButton();
            }
        }, 1000);
    }

    /**
     * Maps the five known asset names to bundled raw animations; any other name returns 0.
     */
    private int getDefaultImage(String lottieName) {
        switch (lottieName) {
            case "animation_intro_lighting.json":
                return R.raw.idnow_animation_intro_lighting;
            case "animation_intro_bank_transfer.json":
                return R.raw.idnow_animation_intro_bank_transfer;
            case "animation_intro_sign_document.json":
                return R.raw.idnow_animation_intro_sign_document;
            case "animation_intro_selfie.json":
                return R.raw.idnow_animation_intro_selfie;
            case "animation_intro_id_doc.json":
                return R.raw.idnow_animation_intro_id_doc;
            default:
                return 0;
        }
    }

    /**
     * Requires introItemSize > 0, which initData guarantees by starting rows only for a non-empty
     * list. Example with a height of 1200: 1 or 2 items give 400 each (1200/3), 3 items give 400,
     * 4 give 300, and 6 give 1200/4 - 20 = 280, so from five items on the rows overflow and the
     * list scrolls.
     */
    private int getMaxItemHeight() {
        int maxItemHeight = introListLinear.getHeight();
        maxItemHeight /= introItemSize;
        if (introItemSize < 3) {
            maxItemHeight = introListLinear.getHeight() / 3;
        }
        if (introItemSize > 4) {
            maxItemHeight = introListLinear.getHeight() / 4;
            maxItemHeight = maxItemHeight - 20;
        }
        return maxItemHeight;
    }

    /**
     * Maps a 1-based row position to its bundled step animation; positions outside 1 to 9 return
     * 0.
     */
    private int getStepImage(int position) {
        switch (position) {
            case 1:
                return R.raw.idnow_intro_step_1;
            case 2:
                return R.raw.idnow_intro_step_2;
            case 3:
                return R.raw.idnow_intro_step_3;
            case 4:
                return R.raw.idnow_intro_step_4;
            case 5:
                return R.raw.idnow_intro_step_5;
            case 6:
                return R.raw.idnow_intro_step_6;
            case 7:
                return R.raw.idnow_intro_step_7;
            case 8:
                return R.raw.idnow_intro_step_8;
            case 9:
                return R.raw.idnow_intro_step_9;
            default:
                return 0;
        }
    }

    public static void hideMe(final IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowIntroFragment.class);
    }

    /**
     * Resets the counter and takes the session list directly, sorting it in place by display
     * order. A null list is skipped and adds no rows.
     */
    private void initData() {
        introItemCount = 0;
        introItemDatas = CaptureSession.getInstance().recognitionResults;
        if (introItemDatas != null) {
            introItemDatas.sort(Comparator.comparingInt(IDnowIntroItemData::getDisplayOrder));
            introItemSize = introItemDatas.size();
            // With a null or empty list no row is added and showContinueButton is never reached,
            // so the start button is never revealed by this chain.
            if (!introItemDatas.isEmpty()) {
                addIntroItemRows();
            }
        }
    }

    private void initView(final View v) {
        introInstructionStart = v.findViewById(R.id.intro_instruction_start);
        introListLinear = v.findViewById(R.id.intro_list_linear);
        introTitle = v.findViewById(R.id.intro_title);
        introListItemLayout = v.findViewById(R.id.intro_list_item_layout);
        // Rows cannot be sized before layout gives the list a height, so items start on the first
        // layout pass with a positive height. The listener stays attached, but the flag makes it
        // ignore every later change.
        introListLinear.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean isFirstTime = true;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (isFirstTime) {
                    int height = bottom - top;
                    if (height > 0) {
                        isFirstTime = false;
                        startAddingItems();
                    }
                }
            }
        });
        introTitle.setText(NameMapper.resolveName("idnow.platform.intro.header"));
        IDnowCommonUtils.applyCustomFont(getContext(), introTitle, "medium");

        LottieAnimationView btnClose = v.findViewById(R.id.idnow_close_button);
        LottieAnimationHelper.loadAnimation(btnClose, "animation_close.json", R.raw.idnow_animation_close_button);
        LottieAnimationHelper.applyColorFilter(btnClose, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));
        btnClose.setContentDescription(NameMapper.resolveName("idnow.platform.label.close"));

        // Clicks do nothing while no activity callback is attached.
        btnClose.setOnClickListener(v1 -> {
            if (activityCallback != null) {
                InsightsTracker.recordEvent("Intro_Cancel Button");
                activityCallback.showAbortConfirmation();
            }
        });
        introInstructionStart.setText(NameMapper.resolveName("idnow.platform.intro.button.ready"));
        // Starting the ident is delegated to the host activity, and the tap is recorded first.
        introInstructionStart.setOnClickListener((v1) -> {
            if (activityCallback != null) {
                InsightsTracker.recordEvent("Intro_Ready Button");
                activityCallback.startIdent();
            }
        });
    }

    private void showContinueButton() {
        // Runs 1000 ms after the last row and is skipped if the view is gone by then.
        introInstructionStart.postDelayed(() -> {
            if (getActivity() == null || getView() == null) {
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.idnow_fade_in);
            introInstructionStart.startAnimation(animation);
            introInstructionStart.setVisibility(View.VISIBLE);
        }, 1000);
    }

    public static void showMe(final IDnowBaseActivity activity) {
        IDnowFragmentManager.showFragment(activity, IDnowIntroFragment.class);
    }

    /**
     * Only forwards to initData, which resets the count and starts the row chain.
     */
    private void startAddingItems() {
        initData();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.idnow_fragment_intro, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the timed event that onViewCreated started.
        InsightsTracker.endEvent("TS_Introduction Screen");
        activityCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        introInstructionStart = null;
        introListLinear = null;
        introTitle = null;
        introListItemLayout = null;
        // Unregistered together with the view, so network callbacks stop before the button field
        // is nulled; activityCallback itself stays until onDestroy.
        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(null);
        }
    }

    @Override
    public void onNetworkAvailable() {
        if (getView() != null) {
            // Re-enabling waits 1000 ms; the inner null check covers the view being destroyed
            // during that wait.
            introInstructionStart.postDelayed(() -> {
                if (introInstructionStart != null) {
                    introInstructionStart.setEnabled(true);
                }
            }, 1000);
        }
    }

    @Override
    public void onNetworkLost() {
        // A null field means the view is already destroyed, so nothing is disabled and no alert is
        // shown.
        if (introInstructionStart != null) {
            introInstructionStart.setEnabled(false);
            if (activityCallback != null) {
                activityCallback.showAlertMessage(getResources().getString(R.string.idnow_platform_error_noConnection));
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activityCallback != null) {
            // Registered only when the host implements the callback; otherwise the button never
            // reacts to network changes.
            activityCallback.setOnNetworkChangedCallback(this);
        }
        InsightsTracker.recordEvent("Introduction screen shown");
        // Starts the timed event that onDestroy ends.
        InsightsTracker.startEvent("TS_Introduction Screen");
    }
}
