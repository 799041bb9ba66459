/*
 * Finds and loads typefaces by key and deletes downloaded font files. A key maps through
 * fontFileIds to a file id. loadTypeface first looks for that .otf in the app's files directory,
 * then falls back to a bundled asset under fonts/, but only for keys listed in assetFontKeys.
 * deleteFontFiles goes through fontKeys and removes the matching files. Other code must fill these
 * static collections before either method finds anything.
 */
package de.valvidex.core.store;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import de.valvidex.core.IDnowOrchestrator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class FontCache {
    public static final ArrayList assetFontKeys;
    public static final HashMap fontFileIds;
    public static List fontKeys;

    static {
        fontFileIds = new HashMap();
        fontKeys = new ArrayList();
        assetFontKeys = new ArrayList();
    }

    public static Typeface loadTypeface(final Context context, final String s) {
        // A key with no entry in fontFileIds gives the path "/null.otf" through string
        // concatenation.
        final String string = "/" + FontCache.fontFileIds.get(s) + ".otf";
        try {
            // The file is resolved from the orchestrator's app context; the context parameter is
            // used only for assets.
            final File file = new File(IDnowOrchestrator.getAppContext().getFilesDir(), string);
            if (file.exists()) {
                return Typeface.createFromFile(file);
            }
            // The asset lookup uses the key itself as the file name, so key "Bold" loads
            // fonts/Bold.otf.
            if (FontCache.assetFontKeys.contains(s)) {
                final AssetManager assets = context.getAssets();
                final StringBuilder sb = new StringBuilder();
                sb.append("fonts/");
                sb.append(s);
                sb.append(".otf");
                return Typeface.createFromAsset(assets, sb.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null is returned when neither source has the font or when loading throws.
        return null;
    }

    public static void deleteFontFiles() {
        // An exception stops the loop and leaves the remaining files in place.
        try {
            final Iterator<String> iterator = FontCache.fontKeys.iterator();
            while (iterator.hasNext()) {
                // Uses the same path rule as loadTypeface, so only files under their mapped ids in
                // the files directory are removed, never assets.
                final File file = new File(IDnowOrchestrator.getAppContext().getFilesDir(), "/" + FontCache.fontFileIds.get(iterator.next()) + ".otf");
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
