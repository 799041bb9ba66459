/*
 * Wraps the loading-dialog layout in a view binding whose root is a LinearLayout. Both inflate
 * overloads end in bind, which can also wrap a view that is already inflated; getRoot then hands
 * back that same view.
 */
package de.quavibex.video_ident_product_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import de.quavibex.video_ident_product_plugin.R;

public final class WebidVideoIdentProductPluginLayoutLoadingDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    private WebidVideoIdentProductPluginLayoutLoadingDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebidVideoIdentProductPluginLayoutLoadingDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated view is returned detached.
        return inflate(inflater, null, false);
    }

    public static WebidVideoIdentProductPluginLayoutLoadingDialogBinding inflate(LayoutInflater inflater,
                                                                                  ViewGroup parent,
                                                                                  boolean attachToParent) {
        // Inflation never attaches by itself; attaching happens below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.webid_video_ident_product_plugin_layout_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebidVideoIdentProductPluginLayoutLoadingDialogBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException unless the given view is a LinearLayout.
        return new WebidVideoIdentProductPluginLayoutLoadingDialogBinding((LinearLayout) rootView);
    }
}
