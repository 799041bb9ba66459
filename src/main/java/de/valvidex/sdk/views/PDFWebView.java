package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A view of the SDK's screens, named by the view bindings; the tree holds no code of its own for it.
 */
public class PDFWebView extends WebView {

    public PDFWebView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so XML layouts can declare this view.
     */
    public PDFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
