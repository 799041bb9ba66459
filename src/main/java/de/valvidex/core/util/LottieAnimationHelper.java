/*
 * Loads and tints Lottie animations. The loaders first look up a text resource under the given
 * key; if it is non-empty they use it as animation JSON, and otherwise they fall back to the
 * bundled animation resource id. applyColorFilter is the step ColorKeyPathListener uses to tint
 * one layer.
 */
package de.valvidex.core.util;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;

import de.valvidex.core.data.TextResources;

public abstract class LottieAnimationHelper {

    /**
     * Starts playback right after the source is set, whichever source was chosen.
     */
    public static void loadAnimation(LottieAnimationView animationView, String animation, int res) {
        String json = TextResources.translate(animation);
        if (!CollectionUtils.isEmpty(json)) {
            animationView.setAnimationFromJson(json, null);
        } else {
            animationView.setAnimation(res);
        }
        animationView.playAnimation();
    }

    /**
     * The keyword followed by "**" matches that key and every element beneath it. Each of those is
     * drawn through a fixed-color SRC_ATOP filter.
     */
    public static void applyColorFilter(LottieAnimationView lottieAnimationViewIcon, String keyword, int color) {
        lottieAnimationViewIcon.addValueCallback(new KeyPath(keyword, "**"), LottieProperty.COLOR_FILTER, new ColorFilterCallback(color));
    }

    /**
     * Chooses the source the same way as loadAnimation but does not start playback, so the caller
     * decides when it plays.
     */
    public static void prepareAnimation(LottieAnimationView animationView, String templateKey, int animationResId) {
        String animation = TextResources.translate(templateKey);
        if (!CollectionUtils.isEmpty(animation)) {
            animationView.setAnimationFromJson(animation, null);
        } else {
            animationView.setAnimation(animationResId);
        }
    }

    /**
     * Tries key1 first, then key2 only if key1 gives empty text, then the resource. For example,
     * if key1 is empty and key2 holds JSON, key2's JSON is played.
     */
    public static void loadAnimationWithFallback(LottieAnimationView animationView, String key1, String key2, int animationResId) {
        String animation = TextResources.translate(key1);
        if (CollectionUtils.isEmpty(animation)) {
            animation = TextResources.translate(key2);
        }
        if (!CollectionUtils.isEmpty(animation)) {
            animationView.setAnimationFromJson(animation, null);
        } else {
            animationView.setAnimation(animationResId);
        }
        animationView.playAnimation();
    }


}
