/*
 * Holds process-wide static styling: a map of customized colours, plus fixed text sizes.
 * processColors rebuilds the map from scratch, and getColor consults it before falling back to
 * each constant's built-in value. Each getColor call reads the map at that moment, so
 * processColors must run before styleStatusBar or other callers for a customization to take
 * effect.
 */
package de.valvidex.core.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Window;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Colours and text sizes of the SDK's screens. Each colour has a built-in value; the resources'
 * customizations ("public.idnow.platform.color.<name>", e.g. ...color.primary_button = "#FF6E00")
 * replace it (processColors).
 */
public final class IDnowStyle {

    /** Returned for no colour; no built-in colour has this value. */
    public static final int IDNOW_COLOR_DEFAULT = Color.TRANSPARENT;

    private static final String COLOR_KEY_PREFIX = "public.idnow.platform.color.";

    public enum IDnowColor {
        BLACK(0xFF000000),
        WHITE(0xFFFFFFFF),
        TEXT(0xFF212121),
        PRIMARY(0xFFFF6E00),
        PRIMARY_DARK(0xFFC43C00),
        PRIMARY_VARIANT(0xFFFFA040),
        PRIMARY_HEADER(0xFF212121),
        PRIMARY_BUTTON(0xFFFF6E00),
        PRIMARY_BUTTON_PRESSED(0xFFC43C00),
        PRIMARY_BUTTON_TEXT(0xFFFFFFFF),
        PRIMARY_TRACKING(0xFF4CAF50),
        SECONDARY_BUTTON_OUTLINE(0xFFFF6E00),
        SECONDARY_BUTTON_TEXT(0xFFFF6E00),
        BUTTON_GREY(0xFF9E9E9E),
        BUTTON_DISABLED(0xFFBDBDBD),
        GRAY_1(0xFFE0E0E0),
        GRAY_2(0xFF757575),
        ERROR(0xFFD32F2F),
        SUCCESS_COLOR(0xFF388E3C),
        IDCARD_BORDER_NORMAL(0xFFFFFFFF);

        final int defaultColor;

        IDnowColor(int defaultColor) {
            this.defaultColor = defaultColor;
        }
    }

    public enum IDnowFontSize {
        SMALL(14f),
        NORMAL(16f),
        LARGE(20f);

        final float dip;

        IDnowFontSize(float dip) {
            this.dip = dip;
        }
    }

    /**
     * Holds only the overrides. An absent key means the built-in value, which is why the map
     * starts empty and getColor checks for null.
     */
    private static final Map<IDnowColor, Integer> colors = new EnumMap<>(IDnowColor.class);

    private IDnowStyle() {
    }

    public static int getColor(IDnowColor color) {
        if (color == null) {
            return IDNOW_COLOR_DEFAULT;
        }
        Integer custom = colors.get(color);
        return custom != null ? custom : color.defaultColor;
    }

    public static float getTextSize(IDnowFontSize size) {
        // A null size falls back to NORMAL, so the result is 16 dip rather than an exception.
        return size == null ? IDnowFontSize.NORMAL.dip : size.dip;
    }

    /**
     * Takes the colours the customizations name; the others keep (or get back) their built-in
     * value. A value Color.parseColor cannot read is skipped.
     */
    public static void processColors(Map<String, String> customizations) {
        // Clearing happens before the null check, so a null map also drops every earlier override.
        colors.clear();
        if (customizations == null) {
            return;
        }
        for (IDnowColor color : IDnowColor.values()) {
            String value = customizations.get(COLOR_KEY_PREFIX + color.name().toLowerCase(Locale.ROOT));
            if (value == null || value.isEmpty()) {
                continue;
            }
            try {
                // Trimming lets a value such as " #C43C00 " parse. A malformed value throws
                // IllegalArgumentException, which leaves that colour without an override.
                colors.put(color, Color.parseColor(value.trim()));
            } catch (IllegalArgumentException e) {
                // keep the built-in colour
            }
        }
    }

    public static void setPaintColor(Paint paint, int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    public static void styleStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(getColor(IDnowColor.PRIMARY_DARK));
        }
    }
}
