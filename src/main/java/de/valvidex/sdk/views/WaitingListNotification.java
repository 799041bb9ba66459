package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view of the SDK's screens, named by the view bindings; the tree holds no code of its own for it.
 */
public class WaitingListNotification extends FrameLayout {

    public WaitingListNotification(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; XML layouts naming this view need it.
     */
    public WaitingListNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
