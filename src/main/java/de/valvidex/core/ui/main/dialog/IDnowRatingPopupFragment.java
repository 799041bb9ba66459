/*
 * Shows a rating prompt whose "rate now" action chooses a target from AppConfig: the store page of
 * the host app, a configured web URL, or neither. setUpView copies the config into fields when the
 * view is built in onCreateView, so clicks use that snapshot and not later config changes. The
 * outcome goes to the host through hideRatingPopup(rated) on the IDnowActivityCallback taken in
 * onAttach and cleared in onDestroy. findMe, showMe and hideMe wrap IDnowFragmentManager lookups
 * by class.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.render.R;

public class IDnowRatingPopupFragment extends Fragment {
    private IDnowActivityCallback activityCallback;
    /**
     * Package allowed for store rating; it is "" when config has none, which never equals a real
     * package name.
     */
    private String enabledAppRatingPackageName;
    /**
     * Compared case-insensitively with "APP" and "SERVICE"; any other value leads to a plain
     * close.
     */
    private String enabledRatingMode;
    private String hostAppPackageName;
    private String ratingServiceUrl;

    private void closeMe(boolean rated) {
        if (this.activityCallback != null) {
            this.activityCallback.hideRatingPopup(rated);
        }
    }

    /**
     * Returns null when no such fragment is present; otherwise it casts the fragment found by its
     * class.
     */
    public static IDnowRatingPopupFragment findMe(@NonNull IDnowBaseActivity activity) {
        Fragment fragment = IDnowFragmentManager.findFragment(activity, IDnowRatingPopupFragment.class);
        if (fragment != null) {
            return (IDnowRatingPopupFragment) fragment;
        }
        return null;
    }

    public static void hideMe(@NonNull IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowRatingPopupFragment.class);
    }

    /**
     * For example, mode "app" with host and cachedKey both "com.example.bank" opens the store and
     * reports true. Mode "SERVICE" with an empty URL, or mode "NONE", reports false. If the launch
     * fails, its catch reports false and the following closeMe then reports true, so the host
     * receives two calls.
     */
    private void onHandleRatingType() {
        if (this.enabledRatingMode.equalsIgnoreCase("APP")
                && this.hostAppPackageName.equalsIgnoreCase(this.enabledAppRatingPackageName)) {
            openAppOnGooglePlay(this.hostAppPackageName);
            closeMe(true);
        } else if (this.enabledRatingMode.equalsIgnoreCase("SERVICE")
                && !TextUtils.isEmpty(ratingServiceUrl)) {
            openServiceRating(ratingServiceUrl);
            closeMe(true);
        } else closeMe(false);
    }

    private void openAppOnGooglePlay(@NonNull String hostAppPackageName) {
        try {
            requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + hostAppPackageName)));
        } catch (Exception e) {
            InsightsTracker.recordEvent("Open Rating Error" + e.getMessage());
            closeMe(false);
        }
    }

    /**
     * Opens the configured URL with ACTION_VIEW; a failed launch is recorded and reported as
     * false.
     */
    private void openServiceRating(@NonNull String ratingUrl) {
        try {
            requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ratingUrl)));
        } catch (Exception e) {
            InsightsTracker.recordEvent("Open Rating Error" + e.getMessage());
            closeMe(false);
        }
    }

    private void setUpView(@NonNull View view) {
        // Runs from onCreateView while the fragment is attached, so requireActivity returns rather
        // than throws.
        this.hostAppPackageName = requireActivity().getApplicationContext().getPackageName();
        // A null or empty cachedKey becomes "", so APP mode then never matches.
        this.enabledAppRatingPackageName = !TextUtils.isEmpty(AppConfig.getInstance().cachedKey) ? AppConfig.getInstance().cachedKey : "";
        // A missing mode falls back to "APP", but an empty string is kept and matches neither
        // mode.
        this.enabledRatingMode = AppConfig.getInstance().ratingMode != null ? AppConfig.getInstance().ratingMode : "APP";
        // A null URL becomes "", which the isEmpty check treats as not configured.
        this.ratingServiceUrl = AppConfig.getInstance().serviceRatingUrl != null ? AppConfig.getInstance().serviceRatingUrl : "";

        TextView titleLabel = view.findViewById(R.id.title_view);
        // These keys use resolveName without a fallback, unlike the keys in the permission dialog.
        titleLabel.setText(NameMapper.resolveName("idnow.platform.rating.title"));
        titleLabel.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_HEADER));

        TextView messageLabel = view.findViewById(R.id.message_body_view);
        messageLabel.setText(NameMapper.resolveName("idnow.platform.rating.message"));
        messageLabel.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_1));

        TextView noButton = view.findViewById(R.id.no_button);
        noButton.setText(NameMapper.resolveName("idnow.platform.rating.button.nothanks"));
        noButton.setOnClickListener(v -> closeMe(false));

        TextView ratingButton = view.findViewById(R.id.yes_button);
        ratingButton.setText(NameMapper.resolveName("idnow.platform.rating.button.ratenow"));
        ratingButton.setOnClickListener(v -> onHandleRatingType());

        IDnowCommonUtils.applyCustomFont(getContext(), titleLabel, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), messageLabel, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), ratingButton, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), noButton, "regular");
    }

    public static void showMe(@NonNull IDnowBaseActivity activity) {
        IDnowFragmentManager.showFragment(activity, IDnowRatingPopupFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof IDnowActivityCallback) {
            this.activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The views are set up on the inflated tree before it is returned, so findViewById works
        // before attachment.
        View view = layoutInflater.inflate(R.layout.idnow_popup_rating, viewGroup, false);
        setUpView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference so that later clicks only skip the callback.
        this.activityCallback = null;
    }
}
