/*
 * Keeps a list of record timestamps and decides whether more records are blocked: when the list
 * holds 14 entries inside a 5-minute window (16 inside 10 minutes with longWindow), pruning stores
 * the newest time as lastTimestamp, and checks report blocked until 5 minutes after it. initialize
 * must run first; it reads an encrypted JSON file from the cache directory whose name and key are
 * hashes of the package name, the android_id and decoded suffixes. Each method that edits the list
 * afterwards schedules an asynchronous rewrite of that file. invokeDispatch routes key building,
 * trimming and the block check, and decodeString supplies the names used along the way.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RateLimiter {

    private static byte[] methodNameBytes;
    private static int decodeSeed;
    private static long decodeKey;
    private static char[] encodedChars;
    /**
     * Record times in milliseconds, oldest first; pruneTimestamps and loadState depend on that
     * order, and the list is null until initialize runs.
     */
    private static LinkedList<Long> timestamps;
    /**
     * Time at which the current block began, or 0 when none; getExpiryTime adds 5 minutes to it.
     */
    private static long lastTimestamp;
    /**
     * Set by the trimming branch of invokeDispatch and saved with the state; within this class
     * only loadState can set it back to false.
     */
    private static boolean blocked;
    private static String packageName;
    private static boolean initialized;
    /**
     * True only when initialize found and read the saved file; recordAttempts does nothing in that
     * case.
     */
    private static boolean loaded;
    private static String androidId;
    /**
     * Switches to a 10-minute window with a 16-entry limit instead of 5 minutes and 14;
     * getExpiryTime still adds 5 minutes either way.
     */
    public static boolean longWindow;

    public static void initSecrets() {
        methodNameBytes = new byte[]{};
        decodeSeed = 233;
    }

    static {
        // The tables read by decodeString and decodeMethodName are filled first, before anything
        // in this class can decode a name.
        initSecrets();
        initConstants();

        RateLimiter.packageName = "";
        RateLimiter.initialized = false;
        RateLimiter.loaded = false;
        RateLimiter.androidId = "";
        RateLimiter.longWindow = false;
    }

    /**
     * Runs once, and later calls return at the flag. It resets the list and block state, then
     * loading may replace the list, lastTimestamp and blocked. Methods that check initialized do
     * nothing until this finishes.
     */
    public static void initialize(Context context) {
        if (RateLimiter.initialized) {
            return;
        }
        RateLimiter.timestamps = new LinkedList<Long>();
        RateLimiter.lastTimestamp = 0L;
        RateLimiter.blocked = false;
        RateLimiter.packageName = context.getPackageName();
        // These must be set before loading, because buildFileName and the key bytes are both
        // derived from them.
        RateLimiter.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");

        RateLimiter.loaded = loadStateSafely(context);

        RateLimiter.initialized = true;
    }
    // Selects the operation from the three arguments: 1 builds the key bytes, 2 trims the history, anything else checks the block state.
    public static Object invokeDispatch(Object[] objs, int op, int mask, int seed) {
        // Callers pass a fixed op and mask pair with the current time, cast to int, as seed.
        int notOp = ~op;
        int notSeed = ~seed;
        int maskOnly = ~(~mask | op);
        int selector = (maskOnly | seed) * 54
                + ((~(op | notSeed) | (~(notOp | seed) | maskOnly)) * 54
                + ((~(notOp | mask) | ~(notSeed | mask)) * -108 + (mask * -107 + op * 55)));
        Object result = null;
        switch (selector) {
            case 1:
                result = encodeKeyBytes(objs);
                break;
            case 2:
                // This branch and the default one cast objs[0] to Context, so they need a
                // one-element array; the key branch ignores objs.
                Context contextForReset = (Context) objs[0];
                // Only the first pass acts: it sets blocked, keeps the newest three entries by
                // dropping from the front, and saves. Later passes return null with no change.
                // Example: five entries leave the last three.
                if (!blocked) {
                    blocked = true;
                    while (RateLimiter.timestamps.size() > 3) {
                        RateLimiter.timestamps.removeFirst();
                    }

                    persistAsync(contextForReset);
                }
                result = null;
                break;
            default:
                result = checkBlocked(objs);
                break;
        }
        return result;
    }
    /**
     * Appends the current wall-clock time at the tail, where pruneTimestamps treats it as the
     * newest entry, then saves.
     */
    public static void recordTimestamp(Context context) {
        if (!RateLimiter.initialized) {
            return;
        }
        RateLimiter.timestamps.add(new Date().getTime());
        persistAsync(context);
    }
    /**
     * Seeds the list only when no saved state was loaded, adding count copies of one current time;
     * e.g. count 3 adds three equal entries and saves once. A count of 0 or less changes nothing.
     */
    public static void recordAttempts(Context context, int count) {
        if (RateLimiter.loaded) {
            return;
        }
        if (count > 0) {
            final long now = new Date().getTime();
            for (int i = 0; i < count; i++) {
                RateLimiter.timestamps.add(now);
            }
            persistAsync(context);
        }
    }
    /**
     * Drops the newest entry and saves; an empty list is left unsaved.
     */
    public static void removeLastTimestamp(Context context) {
        if (!RateLimiter.initialized) {
            return;
        }
        if (!RateLimiter.timestamps.isEmpty()) {
            RateLimiter.timestamps.removeLast();
            persistAsync(context);
        }
    }
    /**
     * Replaces the newest entry with the current time; only recordTimestamp saves, so this writes
     * once even when the list was empty.
     */
    public static void dropLastAndRecord(Context context) {
        if (!RateLimiter.initialized) {
            return;
        }
        if (!RateLimiter.timestamps.isEmpty()) {
            RateLimiter.timestamps.removeLast();
        }


        recordTimestamp(context);
    }
    public static void persistState(Context context) {

        invokeDispatch(new Object[] {context}, 622581512, -622581510, (int) System.currentTimeMillis());
    }
    public static boolean isBlocked(Context context) {
        // The result is unboxed to boolean, so this op and mask pair has to reach the branch that
        // returns a Boolean.
        return (boolean) invokeDispatch(new Object[] {context}, 1692835633, ~1692835632, (int) System.currentTimeMillis());
    }
    // getExpiryTime - returns timestamp when rate limiting expires, or 0 if no limit
    public static long getExpiryTime(Context context) {
        // Pruning first may start a block, so one call can go from 0 to a time. Example:
        // lastTimestamp 1,000,000 gives 1,300,000.
        pruneTimestamps(context);
        if (RateLimiter.lastTimestamp != 0) {
            return RateLimiter.lastTimestamp + 300000L;
        }
        return 0L;
    }
    private static Object checkBlocked(Object[] objs) {
        Context context = (Context) objs[0];
        // With the flag set the list is not consulted, so no pruning or saving happens here.
        if (SdkFlags.rateLimitDisabled) {
            return false;
        }
        final long resumeTime = getExpiryTime(context);
        // Example: expiry 1,300,000 with now 1,299,999 reports blocked; now 1,300,000 does not.
        if (resumeTime > 0) {
            // Check if current time is still before the resume timestamp
            final long now = new Date().getTime();
            return now < resumeTime;
        }
        return false;
    }
    private static Object encodeKeyBytes(Object[] objs) {
        try {
            // The key bytes depend on the package name, the android_id and a decoded suffix.
            final String identity = RateLimiter.packageName + RateLimiter.androidId;
            int offset = 28 - View.combineMeasuredStates(0, 0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char key = (char) (9775 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            long uptimeMillis = SystemClock.uptimeMillis();
            int length = 12 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] suffix = new Object[1];
            decodeString(offset, key, length, suffix);
            final byte[] output = Hasher.hashToBytes(identity + ((String) suffix[0]).intern());
            return output;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked ones included, leave this method unchanged
            // without a throws clause.
            throw rethrow(thrown);
        }
    }
    /**
     * Measures the window from the newest entry rather than the system clock, so an idle gap
     * removes nothing until another record arrives.
     */
    private static void pruneTimestamps(Context context) {
        if (RateLimiter.timestamps.isEmpty()) {
            return;
        }

        long oldSize = RateLimiter.timestamps.size();
        long now = RateLimiter.timestamps.peekLast();
        long cutoffTime = now - (longWindow ? 600000L : 300000L);  // 10min or 5min

        while (!RateLimiter.timestamps.isEmpty()) {
            // Stops at the first entry inside the window, relying on oldest-first order.
            if (RateLimiter.timestamps.peekFirst() < cutoffTime) {
                RateLimiter.timestamps.removeFirst();
            } else {
                break;
            }
        }
        // Rate limit when too many entries fall within the window
        long maxSessions = longWindow ? 16L : 14L;
        // Example: with longWindow false, 14 entries within 5 minutes of the newest start a block
        // at the newest time and empty the list, so counting restarts from zero.
        if (RateLimiter.timestamps.size() >= maxSessions) {
            RateLimiter.lastTimestamp = now;
            RateLimiter.timestamps.clear();
        }

        // Saves only when entries were removed or cleared; a prune that changes nothing writes no
        // file.
        if (RateLimiter.timestamps.size() != oldSize) {
            persistAsync(context);
        }
    }    private static void writeStateFile(File dir) throws Exception {
        // Serializes the list, lastTimestamp and blocked under decoded key names, plus a value
        // from ClassResolver.randomPadding(16, 128), and writes the UTF-8 JSON through
        // EncryptedFileStore under buildFileName in dir. The key names must match those loadState
        // decodes, or loaded fields fall back to defaults.
        final JSONObject state = new JSONObject();
        final JSONArray timestampsArray = new JSONArray();
        for (final Long timestamp : RateLimiter.timestamps) {
            timestampsArray.put(timestamp.longValue());
        }
        Object[] timestampsName = new Object[1];
        decodeString(-16777216 - Color.rgb(0, 0, 0),
                (char) (45577 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                2 - TextUtils.indexOf("", "", 0), timestampsName);
        state.put(((String) timestampsName[0]).intern(), (Object) timestampsArray);
        Object[] lastTimestampName = new Object[1];
        decodeString(2 - (ViewConfiguration.getLongPressTimeout() >> 16),
                (char) (TextUtils.getOffsetAfter("", 0) + 65042),
                KeyEvent.getDeadChar(0, 0) + 2, lastTimestampName);
        state.put(((String) lastTimestampName[0]).intern(), RateLimiter.lastTimestamp);
        Object[] blockedName = new Object[1];
        decodeString(3 - TextUtils.indexOf("", '0'), (char) View.resolveSize(0, 0),
                2 - Color.argb(0, 0, 0, 0), blockedName);
        state.put(((String) blockedName[0]).intern(), RateLimiter.blocked);
        int paddingOffset = (byte) KeyEvent.getModifierMetaStateMask() + 7;
        char paddingKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] paddingName = new Object[1];
        decodeString(paddingOffset, paddingKey, scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, paddingName);
        state.put(((String) paddingName[0]).intern(), ClassResolver.randomPadding(16, 128));
        // loadState passes the same dispatch arguments, so writing and reading use the same key
        // bytes.
        byte[] key = (byte[]) invokeDispatch(new Object[0], -159012236, 159012237, (int) System.currentTimeMillis());
        EncryptedFileStore.write(new File(dir, buildFileName()), key, state.toString().getBytes(StandardCharsets.UTF_8));
    }
    private static String buildFileName() throws Exception {
        // The name depends only on the app, the device and a decoded suffix, so loadState can
        // rebuild the name writeStateFile used.
        final String identity = RateLimiter.packageName + RateLimiter.androidId;
        float pointLength = PointF.length(0.0F, 0.0F);
        int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 7;
        char key = (char) (48068 - TextUtils.indexOf("", ""));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 20;
        Object[] suffix = new Object[1];
        decodeString(offset, key, length, suffix);
        final String hash = Hasher.hashToString(identity + ((String) suffix[0]).intern());
        return hash;
    }
    private static void loadState(Context context) throws Exception {

        // Needs packageName and androidId from initialize, since both the key and the file name
        // depend on them.
        byte[] key = (byte[]) invokeDispatch(new Object[0], -159012236, 159012237, (int) System.currentTimeMillis());
        final byte[] fileContent = EncryptedFileStore.read(new File(context.getCacheDir(), buildFileName()), key);
        final JSONObject state = new JSONObject(new String(fileContent, 0, fileContent.length, StandardCharsets.UTF_8));
        // Clearing comes after the read and the parse succeed, so a missing or corrupt file leaves
        // the list as initialize set it.
        RateLimiter.timestamps.clear();
        int timestampsOffset = ExpandableListView.getPackedPositionGroup(0L);
        char timestampsKey = (char) (45577 - Color.blue(0));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int timestampsLength = 3 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] timestampsName = new Object[1];
        decodeString(timestampsOffset, timestampsKey, timestampsLength, timestampsName);
        final JSONArray timestampsArray = state.optJSONArray(((String) timestampsName[0]).intern());
        if (timestampsArray != null) {
            for (int i = 0; i < timestampsArray.length(); i++) {
                RateLimiter.timestamps.add(timestampsArray.getLong(i));
            }
            // Sorting restores the oldest-first order pruneTimestamps depends on, whatever order
            // the file held.
            Collections.sort(RateLimiter.timestamps);
        }
        Object[] lastTimestampName = new Object[1];
        decodeString(2 - View.MeasureSpec.getSize(0), (char) (View.MeasureSpec.getSize(0) + 65042),
                (ViewConfiguration.getScrollBarSize() >> 8) + 2, lastTimestampName);
        // An absent key yields 0 here and false for blocked below, meaning no active block.
        RateLimiter.lastTimestamp = state.optLong(((String) lastTimestampName[0]).intern(), 0L);
        Object[] blockedName = new Object[1];
        decodeString(TextUtils.getOffsetAfter("", 0) + 4, (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                1 - android.os.Process.getGidForName(""), blockedName);
        RateLimiter.blocked = state.optBoolean(((String) blockedName[0]).intern(), false);
    }
    /**
     * A missing file is the first-run case and is not logged; any other failure is. Both return
     * false, which lets recordAttempts seed the list.
     */
    private static boolean loadStateSafely(Context context) {
        try {
            loadState(context);
            return true;
        } catch (final FileNotFoundException ignored) {
            return false;
        } catch (final Exception e) {
            ClassResolver.logError(e.getMessage());
            e.getStackTrace();
            return false;
        }
    }
    /**
     * A null context skips saving. Otherwise the write runs later on RunnableAsyncTask's single
     * thread into the cache directory, where loadState looks, and exceptions from it are only
     * logged.
     */
    private static void persistAsync(Context context) {
        if (context == null) {
            return;
        }
        RunnableAsyncTask.runOnSingleThread(() -> {
            try {
                writeStateFile(context.getCacheDir());
            } catch (final Exception e) {
                ClassResolver.logError(e.getMessage());
            }
        });
    }

    // Decodes an entry of the encoded character table through reflectively resolved helpers.
    private static void decodeString(int offset, char key, int length, Object[] out) {
        // Each position runs three reflective calls: one turns the table character into a long,
        // one mixes it with the position, decodeKey and key, and one advances cursor. Each Method
        // is looked up once and cached in ReflectionCache.methods under a fixed int. The loop ends
        // only when that third call moves cursor.position to length, and offset + length must stay
        // inside encodedChars.
        try {
            DecodeCursor cursor = new DecodeCursor();
            long[] decoded = new long[length];
            cursor.position = 0;
            while (cursor.position < length) {
                int index = cursor.position;
                char encoded = encodedChars[offset + index];
                Object[] charArgs = {(int) encoded};
                Map methodCache = ReflectionCache.methods;
                Object method = methodCache.get(758577109);
                if (method == null) {
                    char classKey = (char) (45169 - TextUtils.indexOf("", '0', 0));
                    float maxVolume = AudioTrack.getMaxVolume();
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class charClass = (Class) ReflectionCache.loadClass(classKey,
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 965,
                            25 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                    byte zero = (byte) 0;
                    Object[] methodName = new Object[1];
                    decodeMethodName(zero, zero, zero, methodName);
                    method = charClass.getMethod((String) methodName[0], int.class);
                    methodCache.put(758577109, method);
                }
                long charValue = (Long) ((Method) method).invoke(null, charArgs);

                Object[] mixArgs = {charValue, (long) cursor.position, decodeKey, (int) key};
                method = methodCache.get(1588310333);
                if (method == null) {
                    Class mixerClass = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            1326 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            23 - (ViewConfiguration.getEdgeSlop() >> 16));
                    byte zero = (byte) 0;
                    byte one = (byte) (zero + 1);
                    Object[] methodName = new Object[1];
                    decodeMethodName(zero, one, (byte) (one - 1), methodName);
                    method = mixerClass.getMethod((String) methodName[0], long.class, long.class, long.class, int.class);
                    methodCache.put(1588310333, method);
                }
                decoded[index] = (Long) ((Method) method).invoke(null, mixArgs);

                // Advances the cursor
                Object[] cursorArgs = {cursor, cursor};
                method = methodCache.get(1610369988);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                            KeyEvent.normalizeMetaState(0) + 26, View.resolveSizeAndState(0, 0, 0) + 26))
                            .getMethod("", Object.class, Object.class);
                    methodCache.put(1610369988, method);
                }
                ((Method) method).invoke(null, cursorArgs);
            }
            // The second pass narrows each long to a char, keeping its low 16 bits.
            char[] chars = new char[length];
            cursor.position = 0;
            while (cursor.position < length) {
                int index = cursor.position;
                chars[index] = (char) decoded[index];
                Object[] cursorArgs = {cursor, cursor};
                Map methodCache = ReflectionCache.methods;
                Object method = methodCache.get(1610369988);
                if (method == null) {
                    char classKey = (char) KeyEvent.getDeadChar(0, 0);
                    int classOffset = 26 - (ViewConfiguration.getScrollBarSize() >> 8);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    method = ((Class) ReflectionCache.loadClass(classKey, classOffset,
                            26 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)))
                            .getMethod("", Object.class, Object.class);
                    methodCache.put(1610369988, method);
                }
                ((Method) method).invoke(null, cursorArgs);
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // Reflection wraps failures in InvocationTargetException, so the cause is rethrown
            // when present.
            Throwable cause = thrown.getCause();
            throw rethrow(cause != null ? cause : thrown);
        }
    }

    // Builds a reflective method name from the method name table.
    private static void decodeMethodName(int indexSeed, byte valueSeed, short lengthSeed, Object[] out) {
        // The first byte is 104 - 2 * valueSeed, and each later byte adds the next table entry to
        // the previous value. length is 1 - 3 * lengthSeed, so the zero seeds passed from
        // decodeString give one byte and never read the table.
        byte[] table = methodNameBytes;
        int value = 104 - valueSeed * 2;
        int index = 3 - indexSeed * 4;
        int length = 1 - lengthSeed * 3;
        byte[] bytes = new byte[length];
        int position = 0;
        // With no table the first value becomes index + length instead.
        if (table == null) {
            value = index + length;
        }
        while (true) {
            bytes[position] = (byte) value;
            index++;
            if (++position == length) {
                // This String constructor puts each byte in the low 8 bits of a char whose high
                // byte is 0.
                out[0] = new String(bytes, 0);
                return;
            }
            value += table[index];
        }
    }

    /**
     * Sets the character table and the long that decodeString mixes into every character.
     */
    public static void initConstants() {
        encodedChars = new char[]{};
        decodeKey = -6971692506834266040L;
    }
    /**
     * Passes the same dispatch arguments as the key lookups in writeStateFile and loadState.
     */
    private static byte[] getSecretBytes() throws Exception {
        return (byte[]) invokeDispatch(new Object[0], -159012236, 159012237, (int) System.currentTimeMillis());
    }

    /**
     * T is inferred as RuntimeException at call sites, so the unchecked cast lets the original
     * Throwable be thrown as is; the return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
