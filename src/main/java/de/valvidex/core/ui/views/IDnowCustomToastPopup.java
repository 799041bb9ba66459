package de.valvidex.core.ui.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.render.R;

/**
 * Error popup shown above an anchor view; it dismisses itself after autoDismissInterval ms, and a
 * show while visible only restarts that timer.
 */
public class IDnowCustomToastPopup {
    private PopupWindow popupWindow = null;
    private final Handler autoDismissHandler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismissRunnable = this::destroy;
    private final long autoDismissInterval = 5000L;

    /**
     * Negative offsets lift the popup; e.g. popup 200 px, anchor 150 px, bottom dimension 120 px
     * gives -200 - 150 + 120 = -230.
     */
    private int calculateYOffset(View popupView, View anchor) {
        // The popup is not laid out yet, so it must be measured here for its height to be known.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupViewHeight = popupView.getMeasuredHeight();
        int anchorViewHeight = anchor.getMeasuredHeight();
        int y_offset = -popupViewHeight;
        y_offset -= anchorViewHeight; // Move in the opposite direction of the anchor view

        int bottomOffset = anchor.getContext().getResources().getDimensionPixelSize(R.dimen.idnow_di_45dp);
        y_offset += bottomOffset;

        return y_offset;
    }

    private PopupWindow createPopupWindow(View popupView) {
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        // Keep the popup window open when touched outside
        popupWindow.setOutsideTouchable(false);
        // Set the background color to transparent
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Show or dismiss animation
        popupWindow.setAnimationStyle(R.style.CustomPopupAnimationStyle);
        return popupWindow;
    }

    /**
     * Builds the popup content; the icon loads one of the two named animations, or the bundled
     * exclamation when neither is available.
     */
    private View inflate(Activity activity,
                         String message,
                         String riveAnimationName,
                         String defaultAnimationName) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(R.layout.idnow_custom_popup_toast, null, false);

        // Error background
        View iconBackground = popupView.findViewById(R.id.icon_background);
        LottieAnimationView popupIcon = popupView.findViewById(R.id.popup_icon);
        TextView popupMessage = popupView.findViewById(R.id.popup_message);
        IDnowCommonUtils.applyCustomFont(activity, popupMessage, "regular");

        Drawable background = iconBackground.getBackground();
        // The error tint is applied only when the icon background is a GradientDrawable; any other
        // background keeps its color.
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.ERROR));
        }
        // Set message
        popupMessage.setText(message);

        LottieAnimationHelper.loadAnimationWithFallback(
                popupIcon,
                riveAnimationName,
                defaultAnimationName,
                R.raw.idnow_static_exclamation_error
        );

        LottieAnimationHelper.applyColorFilter(
                popupIcon,
                "attention",
                IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE)
        );

        return popupView;
    }

    /**
     * Also the auto-dismiss callback; clearing the field makes isShowing false so the next show
     * builds a new window.
     */
    public void destroy() {
        dismiss();
        popupWindow = null;
    }

    /**
     * Close the popup window.
     */
    public void dismiss() {
        // Removing the pending callback first stops a later timer from closing a popup shown
        // afterwards.
        autoDismissHandler.removeCallbacks(autoDismissRunnable);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    /**
     * Check if the popup window is showing.
     *
     * @return `true` if it is showing, otherwise `false`
     */
    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * This is a utility for showing a popup window within a specific container view
     * Use this to show an error message or alert to the users
     *
     * @param activity   The current activity
     * @param anchor     The anchor view. The popup window will be shown above this view
     * @param message    The message to show
     * @param rive       Rive animation file name
     * @param lottieAnimation  Lottie animation file name
     */
    public void show(Activity activity,
                     View anchor,
                     String message,
                     String rive,
                     String lottieAnimation) {
        // Renewing keeps the first message; a new message is not shown while the old popup is
        // visible.
        if (isShowing()) {
            // Renew
            autoDismissHandler.removeCallbacks(autoDismissRunnable);
            autoDismissHandler.postDelayed(autoDismissRunnable, autoDismissInterval);
        }
        else { // New show
            // Posted to the anchor so it runs after the anchor is laid out and its measured height
            // is valid.
            anchor.post(() -> {
                View popupView = inflate(activity, message, rive, lottieAnimation);
                // A finishing activity gets no popup and no timer.
                if (!activity.isFinishing() && !isShowing()) {
                    try {
                        popupWindow = createPopupWindow(popupView);

                        int y_offset = calculateYOffset(popupView, anchor);
                        popupWindow.showAsDropDown(anchor, 0, y_offset, Gravity.BOTTOM);

                        autoDismissHandler.postDelayed(autoDismissRunnable, autoDismissInterval);
                    } catch (Exception e) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
