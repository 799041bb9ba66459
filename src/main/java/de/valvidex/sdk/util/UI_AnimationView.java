package de.valvidex.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view of the SDK's screens, named by the view bindings; the tree holds no code of its own for it.
 */
public class UI_AnimationView extends View {

    /**
     * The one-argument constructor is used when the view is created in code.
     */
    public UI_AnimationView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor. Without it the view cannot be used in XML.
     */
    public UI_AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
