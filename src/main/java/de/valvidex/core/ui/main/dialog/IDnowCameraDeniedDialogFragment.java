/*
 * Shows a popup saying that camera and notification permissions are needed, and offers Cancel or a
 * jump to this app's page in system settings. showMe and hideMe add and remove it through
 * IDnowFragmentManager, keyed by class. The host activity learns the choice through
 * onCameraDeniedPopupDismiss, but only if it implements IDnowActivityCallback; that reference is
 * taken in onAttach and cleared in onDestroy. Texts come from NameMapper with English fallbacks
 * and are filled in onViewCreated, after the shared generic dialog layout is inflated.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.render.R;

public class IDnowCameraDeniedDialogFragment extends Fragment {
    private IDnowActivityCallback activityCallback;

    /**
     * Reports the dismissal to the host, with true when the user chose Settings. It does nothing
     * when the host lacks the callback or after onDestroy has cleared it.
     */
    private void closeMe(boolean openSettings) {
        if (activityCallback != null) {
            activityCallback.onCameraDeniedPopupDismiss(openSettings);
        }
    }

    public static void hideMe(@NonNull IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowCameraDeniedDialogFragment.class);
    }

    /**
     * Opens the system app-details screen for the package of the app context so the user can grant
     * permissions there. Any exception from building or starting the intent is caught and ignored,
     * which leaves the user on the current screen.
     */
    private void openPermissionSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + IDnowOrchestrator.getAppContext().getPackageName()));

            // NEW_TASK starts settings in its own task, NO_HISTORY drops that screen once the user
            // leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void setUpView(@NonNull View view) {
        TextView titleLabel = view.findViewById(R.id.title_view);
        titleLabel.setText(NameMapper.resolveNameOr("idnow.platform.android.permissionDenied.dialog.title", "Grant Permissions"));

        TextView messageLabel = view.findViewById(R.id.message_body_view);
        messageLabel.setText(NameMapper.resolveNameOr("idnow.platform.android.permissionDenied.dialog.message", "In order to proceed the identification, please go to Settings and make sure Camera and Notifications Permissions are granted."));

        TextView noButton = view.findViewById(R.id.no_button);
        noButton.setText(NameMapper.resolveNameOr("idnow.platform.android.permissionDenied.dialog.cancel", "Cancel"));
        noButton.setOnClickListener(v -> closeMe(false));

        TextView yesButton = view.findViewById(R.id.yes_button);
        yesButton.setText(NameMapper.resolveNameOr("idnow.platform.android.permissionDenied.dialog.settings", "Settings"));
        yesButton.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
        // The host is told true first and settings open afterwards, so the callback runs before
        // the system screen is launched.
        yesButton.setOnClickListener(v -> {
            closeMe(true);
            openPermissionSettings();
        });

        IDnowCommonUtils.applyCustomFont(getContext(), titleLabel, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), messageLabel, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), noButton, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), yesButton, "regular");
    }

    public static void showMe(@NonNull IDnowBaseActivity activity) {
        // Passes no argument bundle, so nothing is read from getArguments in this fragment.
        IDnowFragmentManager.showFragment(activity, IDnowCameraDeniedDialogFragment.class, null, true, 0, 0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without the callback is ignored; then Cancel does nothing and Settings only opens
        // the settings screen.
        if (context instanceof IDnowActivityCallback) {
            this.activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.idnow_fragment_dialog_generic, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference so that a late click cannot call into a destroyed host.
        this.activityCallback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setUpView(view);
    }
}
