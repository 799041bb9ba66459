/*
 * Shows a single-button alert whose title, message and button text come from the arguments set by
 * newInstance. onCreate reads them into fields and onViewCreated puts them on the views. A click
 * on the button notifies a SimpleAlertDismissCallback found in onAttach, first on the host
 * activity and then on the parent fragment. The fragment never removes itself; whoever receives
 * the callback must dismiss it.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.render.R;

public class IDnowSimpleAlertFragment extends Fragment {
    private String alertMessage;
    private String alertTitle;
    private String buttonText;
    private SimpleAlertDismissCallback simpleAlertDismissCallback;

    @NonNull
    public static IDnowSimpleAlertFragment newInstance(String title, String message, String buttonLabel) {
        IDnowSimpleAlertFragment fragment = new IDnowSimpleAlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("alert_title", title);
        bundle.putString("alert_message", message);
        bundle.putString("button_text", buttonLabel);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViews(@NonNull View view) {
        ((TextView) view.findViewById(R.id.title_view)).setText(this.alertTitle);
        ((TextView) view.findViewById(R.id.message_body_view)).setText(this.alertMessage);
        ((TextView) view.findViewById(R.id.ok_button)).setText(this.buttonText);
        // Without a callback the click does nothing and the alert stays on screen.
        view.findViewById(R.id.ok_button).setOnClickListener(v -> {
            if (IDnowSimpleAlertFragment.this.simpleAlertDismissCallback != null) {
                IDnowSimpleAlertFragment.this.simpleAlertDismissCallback.onSimpleAlertDismiss();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When both the activity and the parent fragment implement the callback, the activity
        // wins.
        if (context instanceof SimpleAlertDismissCallback) {
            this.simpleAlertDismissCallback = (SimpleAlertDismissCallback) context;
        } else if (getParentFragment() instanceof SimpleAlertDismissCallback) {
            this.simpleAlertDismissCallback = (SimpleAlertDismissCallback) getParentFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A fragment created without newInstance has no arguments, so all three texts stay null.
        if (getArguments() != null) {
            this.alertTitle = getArguments().getString("alert_title");
            this.alertMessage = getArguments().getString("alert_message");
            this.buttonText = getArguments().getString("button_text");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.idnow_fragment_simple_alert, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener reference so the destroyed fragment no longer holds its host.
        this.simpleAlertDismissCallback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews(view);
    }

    public interface SimpleAlertDismissCallback {
        void onSimpleAlertDismiss();
    }
}
