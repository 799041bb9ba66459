package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view of the SDK's screens, named by the view bindings; the tree holds no code of its own for it.
 */
public class CallQualityLightView extends View {

    public CallQualityLightView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor; XML layouts naming this view depend on it.
     */
    public CallQualityLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
