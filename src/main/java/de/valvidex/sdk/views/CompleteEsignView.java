package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view of the SDK's screens, named by the view bindings; the tree holds no code of its own for it.
 */
public class CompleteEsignView extends FrameLayout {

    public CompleteEsignView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor; XML layouts naming this view depend on it.
     */
    public CompleteEsignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
