/*
 * Runs once a Lottie composition has loaded. It lists every key path in the animation view, and
 * for each path whose text contains the keyword it cuts a key out of that text and passes it with
 * the color to LottieAnimationHelper.applyColorFilter. Each match is tinted separately, so several
 * matching paths give several callbacks.
 */
package de.valvidex.core.util;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public final class ColorKeyPathListener implements LottieOnCompositionLoadedListener {
    public final LottieAnimationView animationView;
    public final String keyword;
    public final int color;

    public ColorKeyPathListener(LottieAnimationView animationView, String keyword, int color) {
        this.animationView = animationView;
        this.keyword = keyword;
        this.color = color;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        // The "**" path resolves to every element of the loaded composition.
        List<KeyPath> keyPaths = this.animationView.resolveKeyPath(new KeyPath("**"));
        for (int i = 0; i < keyPaths.size(); i++) {
            if (keyPaths.get(i).toString().contains(this.keyword)) {
                LottieAnimationView lottieAnimationView = this.animationView;
                String keyPathString = keyPaths.get(i).toString();
                // The filter key is taken from the path text between index 14 and the first comma.
                // Any text of 15 characters or fewer gives an empty key.
                String formattedKeyword = keyPathString.length() > 15 ? keyPathString.substring(14, keyPathString.indexOf(",")) : "";
                LottieAnimationHelper.applyColorFilter(lottieAnimationView, formattedKeyword, this.color);
            }
        }
    }
}
