/*
 * Shows a two-page screen where the user first picks an issuing country and then a document type,
 * and passes the final choice to the hosting activity. The document-option map does not travel in
 * the Bundle. newInstance parks it in a static store under a timestamp key, and onViewCreated
 * reads it back by that key before it builds the pager adapter. A search field above the pager
 * filters the country page. After a country is picked, the field shows that country read-only and
 * the search icon becomes a way back to the country list. Lifecycle order matters: onAttach
 * captures the activity callback, onCreate reads the flag that initView needs, and onViewCreated
 * registers for the network changes that onDestroyView unregisters.
 */
package de.valvidex.core.ui.main.manual_classification;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.DocumentOption;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.store.TreeMapHolder;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

import java.util.Map;

/**
 * Receives country and document choices from the pager adapter and network up/down notices, and
 * forwards the final country and document pair through the activity callback when one is attached.
 */
@SuppressWarnings("ConstantConditions")
public class IDnowManualClassificationFragment extends Fragment implements
        IDnowManualClassificationPagerAdaper.ItemSelectedListener, NetworkStateListener {

    public static final String TAG = IDnowManualClassificationFragment.class.getSimpleName();
    /**
     * Bundle key for the long lookup key into argsStore, not for the map itself.
     */
    private static final String DOCUMENT_OPTION_DATA = "document_option_data";
    /**
     * Bundle key for the flag that changes the header text and reveals the "not listed" button.
     */
    private static final String DOCUMENT_NOT_ALLOWED = "document_not_allowed";

    private IDnowManualClassificationPagerAdaper pagerAdapter;
    private Map<String, DocumentOption> unClassificationData;
    private boolean isDocumentNotAllowedFeedback;
    private IDnowActivityCallback activityCallback;
    /**
     * Both are written only by onCountrySelectedListener. countryCode is what gets sent with the
     * chosen document type, and returning to page 0 resets it to "".
     */
    private String countryName;
    private String countryCode;

    private ViewPager viewpager;
    private TextView idSelectionHeader;
    private TextView btnCountryNotListed;
    private LottieAnimationView countrySearchIcon;
    private TextView idSelectionTitle;
    private EditText searchText;

    /**
     * Static, so it is shared by every instance and outlives any single fragment; it maps the
     * timestamp keys written by newInstance to their document-option maps.
     */
    private static TreeMapHolder argsStore = new TreeMapHolder();

    /**
     * Reads back the key written by newInstance; this needs non-null arguments, which holds for
     * instances built through newInstance.
     */
    private Long getMyDataIndex() {
        return getArguments().getLong(DOCUMENT_OPTION_DATA);
    }

    public static void hideMe(IDnowBaseActivity parentActivity) {
        IDnowFragmentManager.hideFragment(parentActivity, IDnowManualClassificationFragment.class);
    }

    /**
     * Needs viewpager from initView and unClassificationData from onViewCreated, so it can only
     * run after both.
     */
    private void initData() {
        pagerAdapter = new IDnowManualClassificationPagerAdaper(getChildFragmentManager(), unClassificationData);
        pagerAdapter.setItemSelectedListener(this);
        viewpager.setAdapter(pagerAdapter);
    }

    private void initView(View v) {
        viewpager = v.findViewById(R.id.viewpager);
        countrySearchIcon = v.findViewById(R.id.country_search_icon);
        idSelectionHeader = v.findViewById(R.id.id_selection_header);
        btnCountryNotListed = v.findViewById(R.id.btn_country_not_listed);
        idSelectionTitle = v.findViewById(R.id.id_selection_title);
        searchText = v.findViewById(R.id.search_text);

        // In feedback mode the header explains that the document isn't allowed and the button is
        // made visible; otherwise the button keeps whatever visibility the layout gives it.
        if (isDocumentNotAllowedFeedback) {
            idSelectionHeader.setText(
                    NameMapper.resolveName("idnow.platform.userfeedback.document.not.allowed.title"));
            btnCountryNotListed.setVisibility(View.VISIBLE);
        } else {
            idSelectionHeader.setText(
                    NameMapper.resolveName("idnow.platform.classification.idselection.userfeedback"));
        }
        idSelectionTitle
                .setText(NameMapper.resolveName("idnow.platform.classification.idselection.select.issuing.country"));
        searchText.setHint(
                        NameMapper.resolveName("idnow.platform.classification.idselection.select.issuing.country.hint"));
        btnCountryNotListed
                        .setText(NameMapper.resolveNameOr("idnow.platform.userfeedback.document.not.allowed.abort", "My country/document is not listed"));
        // Goes straight to the abort popup with a fixed cancellation reason, unlike the close
        // button, which asks the activity for an abort confirmation.
        btnCountryNotListed.setOnClickListener(v1 -> IDnowAbortPopupFragment.showMe((IDnowBaseActivity) requireActivity(), "USER_CANCELLATION_DOCUMENT_NOT_ACCEPTED"));
        countrySearchIcon.setAnimation(R.raw.idnow_static_ic_icons_search);

        IDnowCommonUtils.applyCustomFont(getContext(), idSelectionHeader, "bold");
        IDnowCommonUtils.applyCustomFont(getContext(), idSelectionTitle, "bold");
        IDnowCommonUtils.applyCustomFont(getContext(), searchText, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), btnCountryNotListed, "medium");

        idSelectionTitle.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
        btnCountryNotListed.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));

        LottieAnimationView abortButton = v.findViewById(R.id.idnow_close_button);
        LottieAnimationHelper.loadAnimation(abortButton, "animation_close.json", R.raw.idnow_animation_close_button);
        LottieAnimationHelper.applyColorFilter(abortButton, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));
        abortButton.setContentDescription(NameMapper.resolveName("idnow.platform.label.close"));
        abortButton.setOnClickListener(v12 -> {
            if (activityCallback != null) {
                activityCallback.showAbortConfirmation();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the country list. Clearing the field while page 0 is current sends the
                // empty text through the text watcher to the country search. countryCode is reset
                // so no earlier country is kept.
                if (position == 0) {
                    countrySearchIcon.setAnimation(R.raw.idnow_static_ic_icons_search);
                    searchText.setEnabled(true);
                    searchText.setText("");
                    idSelectionTitle
                            .setText(NameMapper.resolveName("idnow.platform.classification.idselection.select.issuing.country"));
                    countryCode = "";
                } else {
                    // Page 1 shows the chosen country read-only; because the current item is 1
                    // here, the text watcher does not treat this text as a search.
                    countrySearchIcon.setAnimation(R.raw.idnow_static_ic_edit);
                    searchText.setEnabled(false);
                    searchText.setText(countryName);
                    idSelectionTitle
                            .setText(NameMapper.resolveName("idnow.platform.classification.idselection.issuing.country"));
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only typing on page 0 reaches the country search.
                if (viewpager.getCurrentItem() == 0) {
                    pagerAdapter.onSearchTextChange(s);
                }
            }
        });

        // The icon acts as a back control only from page 1; taps on page 0 do nothing.
        countrySearchIcon.setOnClickListener(v13 -> {
            if (viewpager.getCurrentItem() == 1) {
                viewpager.setCurrentItem(0);
            }
        });
    }

    public static IDnowManualClassificationFragment newInstance(Map<String, DocumentOption> unClassificationData,
                                                                boolean isDocumentNotAllowedFeedback) {
        IDnowManualClassificationFragment fragment = new IDnowManualClassificationFragment();
        Bundle args = new Bundle();
        // The current time in milliseconds serves as the key. For example, if it reads 5000, the
        // Bundle holds 5000 and argsStore maps 5000 to the map. When the map is null, nothing is
        // stored under the key.
        long renadomKey = System.currentTimeMillis();
        if (unClassificationData != null) {
            argsStore.entries.put(renadomKey, unClassificationData);
        }
        args.putLong(DOCUMENT_OPTION_DATA, renadomKey);
        args.putBoolean(DOCUMENT_NOT_ALLOWED, isDocumentNotAllowedFeedback);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is set only when the host implements the interface, which is why every
        // later use checks it for null.
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public void onCountrySelectedListener(int pos, String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        if (!TextUtils.isEmpty(countryCode)) {
            InsightsTracker.recordEvent("ID_Selection_Continue button");
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the argument is absent, the flag stays false.
        if (getArguments() != null) {
            if (getArguments().containsKey(DOCUMENT_NOT_ALLOWED)) {
                isDocumentNotAllowedFeedback = getArguments().getBoolean(DOCUMENT_NOT_ALLOWED);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.idnow_fragment_manual_classification, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the timed event started in onViewCreated.
        InsightsTracker.endEvent("TS_ID selection Screen");

        // Release view references to avoid leaks
        viewpager = null;
        countrySearchIcon = null;
        idSelectionHeader = null;
        btnCountryNotListed = null;
        idSelectionTitle = null;
        searchText = null;
        // Undoes the registration made in onViewCreated, so network notices stop once the views
        // above have been released.
        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(null);
        }
    }

    @Override
    public void onDocumentSelectedListener(int pos, DocumentType documentType) {
        if (activityCallback != null) {
            // Sends the countryCode last stored by onCountrySelectedListener.
            activityCallback.sendManualClassification(countryCode, documentType);
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Clicks come back 1000 ms after the network returns. The inner null check matters because
        // onDestroyView may clear the field before the delayed task runs.
        if (countrySearchIcon != null) {
            // Re-enable the search icon after a one-second delay
            countrySearchIcon.postDelayed(() -> {
                if (countrySearchIcon != null) {
                    countrySearchIcon.setClickable(true);
                }
            }, 1000);
        }
    }

    @Override
    public void onNetworkLost() {
        // While offline, the icon ignores taps, so the user can't go back from page 1 to the
        // country list.
        if (countrySearchIcon != null) {
            countrySearchIcon.setClickable(false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(this);
        }
        // Must run before initData, because the adapter is built from this map; the key comes from
        // getMyDataIndex.
        unClassificationData = (Map<String, DocumentOption>) argsStore.entries.get(getMyDataIndex());
        initData();
        InsightsTracker.recordEvent("ID_Selection screen shown");
        InsightsTracker.startEvent("TS_ID selection Screen");
    }

}
