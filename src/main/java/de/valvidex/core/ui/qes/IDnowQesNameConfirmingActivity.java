/*
 * Builds the screen in code: a title, the orderId held by the shared CaptureSession shown as the
 * name line, and Confirm and Cancel buttons. Confirm starts IDnowQesTermsActivity and finishes
 * this activity. Cancel and the back key both open the base class's abort choices.
 */
package de.valvidex.core.ui.qes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

/**
 * First screen of the QES flows (CONTRACT, QES_ONLY): the user confirms the name the signature
 * will carry (CaptureSession.orderId, from api/v1/originalData), then reads the terms.
 */
public class IDnowQesNameConfirmingActivity extends IDnowBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setId(R.id.qes_confirm_root);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        title.setText(NameMapper.resolveNameOr("idnow.platform.qes.nameconfirm.title", "Is this your name?"));
        root.addView(title);
        TextView name = new TextView(this);
        name.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        name.setText(CaptureSession.getInstance().orderId);
        root.addView(name);
        Button confirm = new Button(this);
        confirm.setText(NameMapper.resolveNameOr("idnow.platform.qes.nameconfirm.confirm", "Confirm"));
        confirm.setOnClickListener(v -> {
            // Finishing right after the start takes this screen off the back stack, so the terms
            // screen becomes the next step and the flow does not come back here.
            startActivityForResult(new Intent(this, IDnowQesTermsActivity.class), 0);
            finish();
        });
        root.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText(NameMapper.resolveNameOr("idnow.platform.cancel", "Cancel"));
        cancel.setOnClickListener(v -> showAbortChoices(this, 0));
        root.addView(cancel);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; it opens the same abort choices as Cancel.
        showAbortChoices(this, 0);
    }
}
