/*
 * Builds the screen in code: a title, a link button for each of the terms and privacy URLs held by
 * CaptureSession, and Accept and Cancel buttons. Accept asks IDnowOrchestrator to start the ident
 * activity and then finishes this one. Cancel and the back key open the base class's abort
 * choices.
 */
package de.valvidex.core.ui.qes;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.ScreenHelper;
import de.valvidex.render.R;

/**
 * Second screen of the QES flows: links to the terms and the privacy notice; accepting starts the
 * identification.
 */
public class IDnowQesTermsActivity extends IDnowBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setId(R.id.qes_terms_root);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        title.setText(NameMapper.resolveNameOr("idnow.platform.qes.terms.title", "Terms of the signature"));
        root.addView(title);
        // Each link is added only when its URL is non-null, so the screen may show zero, one or
        // two links.
        addLink(root, NameMapper.resolveNameOr("idnow.platform.qes.terms.gtu", "Terms"), CaptureSession.getInstance().termsUrl);
        addLink(root, NameMapper.resolveNameOr("idnow.platform.qes.terms.privacy", "Privacy"), CaptureSession.getInstance().privacyUrl);
        Button accept = new Button(this);
        accept.setText(NameMapper.resolveNameOr("idnow.platform.qes.terms.accept", "Accept"));
        accept.setOnClickListener(v -> {
            // The ident activity is started before finish(), so the flow moves on and this screen
            // does not stay behind it.
            IDnowOrchestrator.getInstance().startIdentActivity();
            finish();
        });
        root.addView(accept);
        Button cancel = new Button(this);
        cancel.setText(NameMapper.resolveNameOr("idnow.platform.cancel", "Cancel"));
        cancel.setOnClickListener(v -> showAbortChoices(this, 0));
        root.addView(cancel);
        setContentView(root);
    }

    private void addLink(LinearLayout root, String label, String url) {
        // A missing URL adds no button at all, rather than a button that opens nothing.
        if (url == null) {
            return;
        }
        Button link = new Button(this);
        link.setText(label);
        // The URL is opened through ScreenHelper with this activity as the context.
        link.setOnClickListener(v -> ScreenHelper.openUrl(this, url));
        root.addView(link);
    }

    @Override
    public void onBackPressed() {
        // Back opens the abort choices instead of finishing, the same as Cancel.
        showAbortChoices(this, 0);
    }
}
