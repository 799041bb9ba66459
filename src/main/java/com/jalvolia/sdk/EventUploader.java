/*
 * Records SDK events (an event name, a time, a session id and an optional diagnostic id) and posts
 * them to a remote endpoint. Events that cannot be sent go into an encrypted JSON file in the app
 * cache directory. sendEvent captures the event on the caller's thread and builds and enqueues the
 * request in a task passed to RunnableAsyncTask.runOnSingleThread; failures append the event to
 * the cache through queueEvent and mergeAndWrite. flushEvents schedules flushCachedEvents, which
 * reads and deletes the cache under the shared semaphore, then uploads the batch and writes it
 * back if that fails. The public entry points reach their private handlers through dispatch, which
 * picks one from the sum of two integer arguments.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

class EventUploader {

    /**
     * Byte source for buildLookupString, which would read it at rising indices after the first
     * byte; initLookupTable sets it during class initialization.
     */
    private static byte[] lookupBytes;
    private static int lookupOffset;
    /**
     * decodeString reads this table at an index derived from tableOffset and the output position;
     * initCipherKeys sets it.
     */
    private static char[] cipherTable;
    /**
     * Passed unchanged as the third argument to the mixing method in decodeString for every
     * character, so changing it changes every string that method produces.
     */
    private static long cipherSeed;
    /**
     * maskInt, maskChar and maskLong are each XORed with the same 64-bit constant inside
     * decodeWithKey, and the results are folded into every output character of that method.
     */
    private static int maskInt;
    private static char maskChar;
    private static long maskLong;

    // Control-flow counters used by the string decoders.
    private static int stringStepA;
    /**
     * Each update stores a value from 0 to 127, computed from the other counter of the pair plus a
     * constant.
     */
    private static int stringStepB;

    // Control-flow counters used by the remaining members.
    private static int flowStepA;
    private static int flowStepB;

    /**
     * Set to true in the static initializer and never changed, so the default branch of
     * decodeEventName never raises its AssertionError.
     */
    private static boolean assertionsDisabled;

    /**
     * A single permit means only one thread at a time runs the read-modify-write in mergeAndWrite
     * or the read-and-delete in flushCachedEvents; both release it in a finally block.
     */
    static private final Semaphore lock;

    /**
     * Volatile so hasCachedEvents on any thread sees the latest value; mergeAndWrite sets it after
     * writing the cache, and readCachedEvents clears it when it deletes the file.
     */
    static private volatile boolean eventsPending;

    static {
        // Runs first, so lookupBytes is assigned before any reflective method lookup calls
        // buildLookupString.
        initLookupTable();
        stringStepA = 0;
        stringStepB = 1;
        flowStepA = 0;
        flowStepB = 1;
        // The key material has to be in place before the first decodeString or decodeWithKey call,
        // and any static method of the class can make that call.
        initCipherKeys();
        flowStepA = (flowStepB + 51) % 128;
        assertionsDisabled = true;
        // Class initialization finishes before any static method runs, so the semaphore exists
        // before the first cache access.
        lock = new Semaphore(1);
        // Starts false in every new process, even when a cache file from an earlier run is still
        // on disk.
        eventsPending = false;
    }


    /**
     * Maps an EventType to the event name that is sent and cached. Each case computes arguments
     * from arithmetic on platform calls: a table offset, key and length for decodeString, or a key
     * and shift for decodeWithKey. It then returns the interned result. For example, the
     * enroll-fail case adds Color.argb(0, 0, 0, 0), which is 0, to 54, so decodeString starts its
     * table reads from offset 54.
     */
    private static String decodeEventName(EventType eventType) {
        flowStepA = (flowStepB + 111) % 128;
        switch (eventType) {
            case FT_EVENT_ENROLL_SESSION_START: {
                int offset = 52 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char key = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int length = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                // The decoders return their result through a one-element array; out[0] is set only
                // after a full string has been built, and any failure propagates instead.
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_MID_ENROLL_SESSION_GLASSES_SUCCESS: {
                char key = (char) (32403 - (ViewConfiguration.getScrollBarSize() >> 8));
                int shift = View.resolveSizeAndState(0, 0, 0) + 23331180;
                Object[] out = new Object[1];
                decodeWithKey("\0\0\0\0", "", key, shift, "", out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_ENROLL_SESSION_SUCCESS: {
                int offset = Color.green(0) + 53;
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char key = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_ENROLL_SESSION_FAIL: {
                int offset = Color.argb(0, 0, 0, 0) + 54;
                char key = (char) (MotionEvent.axisFromString("") + 1);
                int length = 1 - View.MeasureSpec.getMode(0);
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_ENROLL_SESSION_CANCEL: {
                char key = (char) (6045 - View.getDefaultSize(0, 0));
                int shift = TextUtils.getOffsetAfter("", 0) - 520753053;
                Object[] out = new Object[1];
                decodeWithKey("\0\0\0\0", "", key, shift, "", out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_VERIFY_SESSION_START: {
                int offset = (android.os.Process.myTid() >> 22) + 55;
                long uptimeMillis = SystemClock.uptimeMillis();
                char key = (char) (10622 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                int length = 1 - TextUtils.indexOf("", "", 0);
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_VERIFY_SESSION_SUCCESS: {
                int offset = 56 - Color.alpha(0);
                char key = (char) (8275 - TextUtils.indexOf("", "", 0, 0));
                float complexToFloat = TypedValue.complexToFloat(0);
                int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_VERIFY_SESSION_FAIL: {
                int offset = 57 - (android.os.Process.myPid() >> 22);
                char key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
                float minVolume = AudioTrack.getMinVolume();
                int length = 1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_VERIFY_SESSION_CANCEL: {
                char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 61922);
                int shift = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1479914502;
                Object[] out = new Object[1];
                decodeWithKey("\0\0\0\0", "", key, shift, "", out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_AUTH_SESSION_START: {
                char key = (char) (32652 - ImageFormat.getBitsPerPixel(0));
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int shift = 1041565814 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                Object[] out = new Object[1];
                decodeWithKey("\0\0\0\0", "", key, shift, "", out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_AUTH_SESSION_SUCCESS: {
                int offset = TextUtils.getOffsetAfter("", 0) + 58;
                char key = (char) ExpandableListView.getPackedPositionGroup(0L);
                int length = (android.os.Process.myTid() >> 22) + 1;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                String name = ((String) out[0]).intern();
                int step = flowStepB + 5;
                flowStepA = step % 128;
                if (step % 2 != 0) {
                    int crash = 70 / 0;
                }
                return name;
            }
            case FT_EVENT_AUTH_SESSION_FAIL: {
                int offset = TextUtils.getCapsMode("", 0, 0) + 59;
                char key = (char) Color.red(0);
                float minVolume = AudioTrack.getMinVolume();
                int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_AUTH_SESSION_CANCEL: {
                int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 60;
                long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                char key = (char) (52422
                        - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1));
                int length = Drawable.resolveOpacity(0, 0) + 1;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_DIAGNOSTIC_UPLOAD_FAIL: {
                int offset = 61 - Color.alpha(0);
                float minVolume = AudioTrack.getMinVolume();
                char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int length = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_FACESCAN_SESSION_SUCCESS: {
                char key = (char) (13506 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                int shift = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1030588913;
                Object[] out = new Object[1];
                decodeWithKey("\0\0\0\0", "", key, shift, "", out);
                return ((String) out[0]).intern();
            }
            case FT_EVENT_PHOENIX_SESSION_FAIL: {
                char key = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 53138);
                int shift = 1483373155 - TextUtils.indexOf("", "", 0);
                Object[] out = new Object[1];
                decodeWithKey("\0\0\0\0", "", key, shift, "", out);
                String name = ((String) out[0]).intern();
                int step = flowStepB + 45;
                flowStepA = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return name;
            }
            case FT_EVENT_FACESCAN_SESSION_FAIL: {
                char key = (char) (android.os.Process.getGidForName("") + 45876);
                int shift = -231237003 - (ViewConfiguration.getLongPressTimeout() >> 16);
                Object[] out = new Object[1];
                decodeWithKey("\0\0\0\0", "", key, shift, "", out);
                return ((String) out[0]).intern();
            }
            // An EventType with no case of its own lands here. Because assertionsDisabled is true,
            // it still gets a name from the cipher table rather than an AssertionError.
            default: {
                if (!assertionsDisabled) {
                    throw new AssertionError();
                }
                int offset = KeyEvent.keyCodeFromString("") + 62;
                char key = (char) Color.red(0);
                int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                return ((String) out[0]).intern();
            }
        }
    }


    /**
     * Handler for dispatch selector 2. It takes the Context from args[0], reads the cache with
     * deletion while holding the lock, then uploads after releasing it, so the network call never
     * blocks mergeAndWrite. An event queued while the upload is in flight starts a new cache file
     * instead of joining this batch. If the read throws, the exception is printed, events stays
     * null and nothing is uploaded. An empty list skips the upload too.
     */
    private static Object flushCachedEvents(Object[] args) {
        Context context = (Context) args[0];
        int step = flowStepB + 17;
        flowStepA = step % 128;
        List<EventRecord> events = null;

        try {
            lock.acquire();
            // Boolean.TRUE makes readCachedEvents delete the file and clear eventsPending, so the
            // returned list is the only copy until uploadEvents writes it back after a failure.
            events = readCachedEvents(context, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.release();
        }

        if (events != null && step % 2 != 0) {
            throw null;
        }

        if (events != null) {
            flowStepA = (flowStepB + 59) % 128;
            if (!events.isEmpty()) {
                int uploadStep = flowStepB + 105;
                flowStepA = uploadStep % 128;
                if (uploadStep % 2 != 0) {
                    EventUploader.uploadEvents(context, events);
                    throw null;
                }
                EventUploader.uploadEvents(context, events);
            }
        }
        return null;
    }


    /**
     * Assigns the character table, the mixing seed and the three masks used by both string
     * decoders. The static initializer calls it, and a later call resets the fields to the same
     * values.
     */
    public static void initCipherKeys() {
        cipherTable = new char[]{};
        cipherSeed = -1932122108558640373L;
        maskLong = -5501548692756502971L;
        maskInt = 1878425428;
        maskChar = '\ue645';
    }


    // Picks the handler from a selector computed out of the three numbers.
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The expression reduces to first + second, whatever third is. Checking each bit
        // combination shows that the three bracketed terms T1, T2 and T3 satisfy T1 - T2 + 2·T3 =
        // first + second, so 168 times that sum minus 167·(first + second) leaves first + second,
        // with 32-bit wraparound. For example, reportEvent passes 1127377268 and -1127377267,
        // giving 1; the current time passed as third has no effect.
        int notSecond = ~second;
        int selector = (~(first | ~third) | notSecond) * 168
                + ((~(second | first) | ~(first | third)) * -168
                + ((~(~first | notSecond) | ~(notSecond | third)) * 336 + (second * -167 + first * -167)));
        // Selector 1 goes to sendEventTask and 2 to flushCachedEvents. Every other value,
        // including the 0 produced by flushEvents, goes to scheduleFlush.
        return selector != 1 ? selector != 2 ? scheduleFlush(args) : flushCachedEvents(args) : sendEventTask(args);
    }


    /**
     * Handler for any selector other than 1 or 2. It posts a task through
     * RunnableAsyncTask.runOnSingleThread that calls dispatch with -120498549 and 120498551; their
     * sum of 2 selects flushCachedEvents, so the cache read and upload run off the caller's
     * thread.
     */
    static private Object scheduleFlush(Object[] args) {
        Context context = (Context) args[0];
        int step = flowStepB + 19;
        flowStepA = step % 128;
        if (step % 2 != 0) {
            final Context applicationContext = context.getApplicationContext();
            RunnableAsyncTask.runOnSingleThread(() -> dispatch(new Object[]{applicationContext}, -120498549, 120498551,
                    (int) System.currentTimeMillis()));
            throw null;
        }
        // The task captures the application Context rather than the caller's, so a short-lived
        // Context such as an Activity is not kept reachable by the queued task.
        final Context applicationContext = context.getApplicationContext();
        RunnableAsyncTask.runOnSingleThread(() -> dispatch(new Object[]{applicationContext}, -120498549, 120498551,
                (int) System.currentTimeMillis()));
        int nextStep = flowStepB + 33;
        flowStepA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return null;
    }


    /**
     * Builds a string of length characters into out[0] in two passes. The first pass fills
     * values[i] for each position: a table character goes to a reflectively resolved method that
     * returns a Long seed, and a second method mixes that seed, the position, cipherSeed and key
     * into a long. The second pass narrows each long to a char and makes the String. Neither loop
     * changes counter.index directly, so the reflected call that receives the counter twice is
     * what moves both loops toward length. Resolved methods are kept in
     * RuntimeClassLoader.methodCache under fixed integer keys, so each is loaded once.
     */
    static private void decodeString(int tableOffset, char key, int length, Object[] out) {
        try {
            LongIndexCounter counter = new LongIndexCounter();
            long[] values = new long[length];
            // The same counter object serves both passes, so it is reset to 0 before each one.
            counter.index = 0;
            Throwable failure;
            while (true) {
                int index = counter.index;
                if (index >= length) {
                    char[] chars = new char[length];
                    counter.index = 0;
                    while (true) {
                        int charIndex = counter.index;
                        if (charIndex >= length) {
                            String result = new String(chars);
                            int step = stringStepA + 97;
                            stringStepB = step % 128;
                            if (step % 2 == 0) {
                                throw null;
                            }
                            out[0] = result;
                            return;
                        }
                        int step = stringStepA + 67;
                        stringStepB = step % 128;
                        if (step % 2 == 0) {
                            chars[charIndex] = (char) (int) values[charIndex];
                            try {
                                Object[] args = {counter, counter};
                                Map cache = RuntimeClassLoader.methodCache;
                                Object method = cache.get(1610369988);
                                if (method == null) {
                                    method = ((Class) RuntimeClassLoader.loadClass((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                            25 - android.os.Process.getGidForName(""),
                                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 26))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(1610369988, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            int crash = 2 / 0;
                            continue;
                        }
                        // The cast keeps only the low 16 bits of the mixed long; for example,
                        // 0x12345 becomes the char 0x2345.
                        chars[charIndex] = (char) (int) values[charIndex];
                        try {
                            Object[] args = {counter, counter};
                            Map cache = RuntimeClassLoader.methodCache;
                            Object method = cache.get(1610369988);
                            if (method == null) {
                                char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                int classIndex = 26 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = ((Class) RuntimeClassLoader.loadClass(classKey, classIndex,
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 25))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(1610369988, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                int step = stringStepB + 37;
                stringStepA = step % 128;
                if (step % 2 != 0) {
                    char tableChar = cipherTable[tableOffset >>> index];
                    Map cache;
                    Long seed;
                    try {
                        Object[] args = {(int) tableChar};
                        cache = RuntimeClassLoader.methodCache;
                        Object method = cache.get(758577109);
                        if (method == null) {
                            char classKey = (char) ((android.os.Process.myTid() >> 22) + 45170);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class target = (Class) RuntimeClassLoader.loadClass(classKey,
                                    966 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    24 - (android.os.Process.myPid() >> 22));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) zeroCopy, nameOut);
                            method = target.getMethod((String) nameOut[0], int.class);
                            cache.put(758577109, method);
                        }
                        seed = (Long) ((Method) method).invoke(null, args);
                        seed.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long position = counter.index;
                    long seedKey = cipherSeed;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seedKey;
                        args[1] = position;
                        args[0] = seed;
                        Object method = cache.get(1588310333);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            Class target = (Class) RuntimeClassLoader.loadClass((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    TextUtils.lastIndexOf("", '0') + 1327, KeyEvent.normalizeMetaState(0) + 23);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) (zeroCopy + 2), nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = target.getMethod(methodName, parameterTypes);
                            cache.put(1588310333, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    values[index] = mixed;
                    try {
                        Object[] args = {counter, counter};
                        Object method = cache.get(1610369988);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            method = ((Class) RuntimeClassLoader.loadClass((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                    25 - TextUtils.indexOf("", '0', 0, 0), 26 - Color.argb(0, 0, 0, 0)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(1610369988, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    char tableChar = cipherTable[tableOffset + index];
                    Map cache;
                    Long seed;
                    try {
                        // The table char is boxed as an Integer to match the int.class parameter
                        // that the method was looked up with.
                        Object[] args = {(int) tableChar};
                        cache = RuntimeClassLoader.methodCache;
                        Object method = cache.get(758577109);
                        if (method == null) {
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            char classKey = (char) (45171
                                    - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                            int classIndex = 966 - TextUtils.getOffsetBefore("", 0);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class target = (Class) RuntimeClassLoader.loadClass(classKey, classIndex,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 23);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) zeroCopy, nameOut);
                            method = target.getMethod((String) nameOut[0], int.class);
                            cache.put(758577109, method);
                        }
                        seed = (Long) ((Method) method).invoke(null, args);
                        seed.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // The counter value is widened to long to fill the second long parameter of
                    // the mixing method.
                    long position = counter.index;
                    long seedKey = cipherSeed;
                    long mixed;
                    try {
                        // The slots are filled in parameter order (seed, position, cipherSeed,
                        // key) to match the long, long, long, int signature that getMethod was
                        // given.
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seedKey;
                        args[1] = position;
                        args[0] = seed;
                        Object method = cache.get(1588310333);
                        if (method == null) {
                            Class target = (Class) RuntimeClassLoader.loadClass((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                    1326 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 23);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) (zeroCopy + 2), nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = target.getMethod(methodName, parameterTypes);
                            cache.put(1588310333, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Stored before the counter is advanced, so values[index] holds the result for
                    // exactly this position.
                    values[index] = mixed;
                    try {
                        Object[] args = {counter, counter};
                        Object method = cache.get(1610369988);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            char classKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                            int classIndex = 26 - View.resolveSizeAndState(0, 0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            method = ((Class) RuntimeClassLoader.loadClass(classKey, classIndex,
                                    27 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(1610369988, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                break;
            }
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // so the cause is rethrown when present and callers see the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions leave this method, which declares none, without
            // wrapping them.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Produces one output char per char of encoded, working on copies of the key and permutation
     * arrays. For each position, two reflected calls derive firstIndex and secondIndex from state.
     * A third updates state using a key-derived int and the permutation char at firstIndex. A
     * fourth returns a char that replaces permutationCopy[secondIndex], and keyCopy[secondIndex]
     * takes state.value. Because every step writes back into both arrays, each output char depends
     * on all earlier ones, so positions must be processed from 0 upward.
     */
    static private void decodeWithKey(String permutation, String encoded, char key, int shift, String keySource, Object[] out) {
        try {
            int step = (stringStepA + 125) % 128;
            stringStepB = step;
            Object keyChars;
            // A null keySource or encoded is carried through as a null array instead of being
            // converted.
            if (keySource != null) {
                step += 65;
                stringStepA = step % 128;
                if (step % 2 != 0) {
                    keySource.toCharArray();
                    throw null;
                }
                keyChars = keySource.toCharArray();
            } else {
                keyChars = keySource;
            }
            char[] keyArray = (char[]) keyChars;
            Object encodedChars;
            if (encoded != null) {
                int encodedStep = stringStepA + 55;
                stringStepB = encodedStep % 128;
                if (encodedStep % 2 == 0) {
                    encoded.toCharArray();
                    throw null;
                }
                encodedChars = encoded.toCharArray();
                stringStepA = (stringStepB + 35) % 128;
            } else {
                encodedChars = encoded;
            }
            char[] encodedArray = (char[]) encodedChars;
            char[] permutationArray = (char[]) (permutation != null ? permutation.toCharArray() : permutation);
            CipherState state = new CipherState();
            int keyLength = keyArray.length;
            char[] keyCopy = new char[keyLength];
            int permutationLength = permutationArray.length;
            char[] permutationCopy = new char[permutationLength];
            System.arraycopy(keyArray, 0, keyCopy, 0, keyLength);
            System.arraycopy(permutationArray, 0, permutationCopy, 0, permutationLength);
            // The key char alters only position 0 of the key copy and the shift only position 2 of
            // the permutation copy, so calls that differ in key or shift start from different
            // tables.
            keyCopy[0] ^= key;
            permutationCopy[2] += (char) shift;
            int encodedLength = encodedArray.length;
            char[] decoded = new char[encodedLength];
            // state.index is both the loop position and an input to the reflected calls, so it
            // must start at 0.
            state.index = 0;
            while (state.index < encodedLength) {
                Throwable failure;
                failed: {
                    Map cache;
                    int firstIndex;
                    int secondIndex;
                    try {
                        Object[] args = {state};
                        cache = RuntimeClassLoader.methodCache;
                        Object method = cache.get(-282078909);
                        if (method == null) {
                            Class target = (Class) RuntimeClassLoader.loadClass((char) ExpandableListView.getPackedPositionType(0L),
                                    android.os.Process.getGidForName("") + 1039,
                                    android.os.Process.getGidForName("") + 23);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) (zeroCopy | 0x25), nameOut);
                            method = target.getMethod((String) nameOut[0], Object.class);
                            cache.put(-282078909, method);
                        }
                        firstIndex = (Integer) ((Method) method).invoke(null, args);
                        Object[] secondArgs = {state};
                        Object secondMethod = cache.get(-1656614525);
                        if (secondMethod == null) {
                            char classKey = (char) (TextUtils.getOffsetAfter("", 0) + 60337);
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            long packedPositionAgain = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class target = (Class) RuntimeClassLoader.loadClass(classKey,
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 827,
                                    (packedPositionAgain < 0L ? -1 : packedPositionAgain == 0L ? 0 : 1) + 24);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) (zeroCopy | 0x26), nameOut);
                            secondMethod = target.getMethod((String) nameOut[0], Object.class);
                            cache.put(-1656614525, secondMethod);
                        }
                        secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // Key positions repeat every four output positions; for state.index 5 the
                    // value comes from keyCopy[1], multiplied by 32718.
                    int mixedKey = keyCopy[state.index % 4] * 32718;
                    char permutationChar = permutationCopy[firstIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) permutationChar;
                        args[1] = mixedKey;
                        args[0] = state;
                        Object method = cache.get(-455145673);
                        if (method == null) {
                            Class target = (Class) RuntimeClassLoader.loadClass((char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                    View.resolveSizeAndState(0, 0, 0) + 700, 24 - TextUtils.getCapsMode("", 0, 0));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) (zeroCopy | 0x20), nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] parameterTypes = new Class[3];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            method = target.getMethod(methodName, parameterTypes);
                            cache.put(-455145673, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // Read before keyCopy[secondIndex] is overwritten below, so the replacement
                    // char is computed from the previous key value in that slot.
                    int swapKey = keyCopy[secondIndex] * 32718;
                    char swapChar = permutationCopy[firstIndex];
                    char swapped;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) swapChar;
                        args[0] = swapKey;
                        Object method = cache.get(-472887431);
                        if (method == null) {
                            char classKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class target = (Class) RuntimeClassLoader.loadClass(classKey,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1037,
                                    23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] nameOut = new Object[1];
                            buildLookupString(zero, zeroCopy, (byte) (zeroCopy | 0x1f), nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            method = target.getMethod(methodName, parameterTypes);
                            cache.put(-472887431, method);
                        }
                        swapped = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    permutationCopy[secondIndex] = swapped;
                    // Both arrays are updated before the output char is computed, and the output
                    // uses the new state.value.
                    char stateChar = keyCopy[secondIndex] = state.value;
                    int position = state.index;
                    // The char cast cuts the combined XOR to 16 bits, so only the low 16 bits of
                    // each mask term reach the output.
                    decoded[position] = (char) (int) (stateChar ^ encodedArray[position] ^ (maskLong ^ 0xb3a6929cc5bbe645L)
                            ^ (int) (maskInt ^ 0xb3a6929cc5bbe645L)
                            ^ (char) (int) (maskChar ^ 0xb3a6929cc5bbe645L));
                    state.index = position + 1;
                    continue;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Reached only when every position has been filled; a failure at any step leaves
            // out[0] untouched.
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Stores an event straight in the cache with a caller-supplied time and ids. Nothing is sent;
     * the event waits for the next flushEvents.
     */
    static public void saveEvent(Context context, String event, long time, String sessionId, String diagnosticId) {
        int step = flowStepB + 27;
        flowStepA = step % 128;
        int parity = step % 2;
        queueEvent(context, event, time, sessionId, diagnosticId);
        if (parity != 0) {
            throw null;
        }
        flowStepA = (flowStepB + 107) % 128;
    }


    /**
     * Returns eventsPending without touching the disk. It reports what this process last did to
     * the cache, not whether the file exists, so a cache left by an earlier run reads as false
     * until this process writes or flushes.
     */
    static public boolean hasCachedEvents() {
        flowStepB = (flowStepA + 115) % 128;
        boolean pending = eventsPending;
        int step = flowStepB + 9;
        flowStepA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return pending;
    }


    /**
     * Handler for dispatch selector 1, reached from reportEvent and reportSessionStatus. args[0]
     * must be a Context and args[1] an EventType, or the casts throw ClassCastException. sendEvent
     * is called with no completion callback.
     */
    static private Object sendEventTask(Object[] args) {
        Context context = (Context) args[0];
        EventType eventType = (EventType) args[1];
        flowStepB = (flowStepA + 45) % 128;
        EventUploader.sendEvent(context, eventType, null);
        int step = flowStepB + 117;
        flowStepA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return null;
    }


    /**
     * Replaces the whole cache file with the JSON of the given list, encrypted under getCacheKey.
     * Callers must hold lock and pass the full merged list, because anything left out is gone
     * after the overwrite.
     */
    static private void writeCache(Context context, List<EventRecord> existingEvents) throws Exception {
        String jsonEvents = new JsonMapper().toJson(existingEvents);
        byte[] cacheKey = getCacheKey(context);
        FileCrypto.writeEncrypted(new File(context.getCacheDir(), getCacheFileName()), cacheKey,
                jsonEvents.getBytes(StandardCharsets.UTF_8));
        flowStepB = (flowStepA + 85) % 128;
    }


    /**
     * Wraps one event in a singleton list for mergeAndWrite, which only reads it through addAll.
     * The session id is stored in the record's diagnosticSessionId field.
     */
    static private void queueEvent(final Context context, final String eventName, final long millisecondsSinceEpoch, final String sessionId, final String diagnosticId) {
        mergeAndWrite(context, Collections.singletonList(new EventRecord(eventName, millisecondsSinceEpoch, sessionId, diagnosticId)));
        int step = flowStepB + 31;
        flowStepA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }


    /**
     * Appends newEvents to the cache under lock: read without deleting, add, write back, then mark
     * pending. The read and write share one hold of the lock. Otherwise a flush between them could
     * read and delete the file, and this write would then restore those events next to the
     * uploaded copy. Any exception is printed and the method returns without setting
     * eventsPending.
     */
    static private void mergeAndWrite(Context context, List<EventRecord> newEvents) {
        flowStepB = (flowStepA + 23) % 128;
        try {
            lock.acquire();

            List<EventRecord> existingEvents = readCachedEvents(context, Boolean.FALSE);
            // readCachedEvents returns a fresh ArrayList, so addAll works here; a list taken
            // straight from Arrays.asList would throw UnsupportedOperationException.
            existingEvents.addAll(newEvents);

            writeCache(context, existingEvents);

            // Set only after writeCache returns, so a failed write does not mark events as
            // pending.
            eventsPending = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            lock.release();
        }
        int step = flowStepA + 125;
        flowStepB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }


    /**
     * Returns the interned cache file name produced by decodeWithKey. writeCache and
     * readCachedEvents both call it to locate the file inside context.getCacheDir().
     */
    static private String getCacheFileName() {
        int step = flowStepB + 33;
        flowStepA = step % 128;
        Object fileName;
        if (step % 2 != 0) {
            char key = (char) (TextUtils.lastIndexOf("", '1', 1) + 4967);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int shift = -2129101196 >>> (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decodeWithKey("\0\0\0\0", "", key, shift, "", out);
            fileName = out[0];
        } else {
            char key = (char) (TextUtils.lastIndexOf("", '0', 0) + 7193);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int shift = -2129101196 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decodeWithKey("\0\0\0\0", "", key, shift, "", out);
            fileName = out[0];
        }
        return ((String) fileName).intern();
    }


    /**
     * Builds the cache encryption key. A device secret from DeviceKeyProvider.dispatch and a label
     * string from decodeWithKey are passed to KeyDerivation.derive. Both writeCache and
     * readCachedEvents call this, so both must get the same key for a cached file to be read back.
     * Exceptions from the provider or the derivation reach the caller, which holds the lock and
     * catches them.
     */
    static private byte[] getCacheKey(Context context) throws Exception {
        int step = flowStepB + 25;
        flowStepA = step % 128;
        byte[] cacheKey;
        if (step % 2 != 0) {
            byte[] secret = (byte[]) DeviceKeyProvider.dispatch(new Object[]{context}, -1208734657, 1208734657, (int) System.currentTimeMillis());
            char key = (char) (View.getDefaultSize(0, 1) + 1079);
            int shift = Color.blue(0);
            Object[] out = new Object[1];
            decodeWithKey("\0\0\0\0", "", key, shift, "", out);
            cacheKey = KeyDerivation.derive(secret, ((String) out[0]).intern());
        } else {
            byte[] secret = (byte[]) DeviceKeyProvider.dispatch(new Object[]{context}, -1208734657, 1208734657, (int) System.currentTimeMillis());
            char key = (char) (23814 - View.getDefaultSize(0, 0));
            int shift = Color.blue(0);
            Object[] out = new Object[1];
            decodeWithKey("\0\0\0\0", "", key, shift, "", out);
            cacheKey = KeyDerivation.derive(secret, ((String) out[0]).intern());
        }
        int nextStep = flowStepB + 99;
        flowStepA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return cacheKey;
    }


    /**
     * first plus second equals 1, so dispatch runs sendEventTask on the calling thread, and
     * sendEvent then moves the network work onto the background task.
     */
    static public void reportEvent(Context context, EventType eventType) {
        dispatch(new Object[]{context, eventType}, 1127377268, -1127377267, (int) System.currentTimeMillis());
    }


    /**
     * The two values sum to 0, so dispatch falls through to scheduleFlush, and this returns as
     * soon as the flush has been posted.
     */
    static public void flushEvents(Context context) {
        dispatch(new Object[]{context}, -1481768856, 1481768856, (int) System.currentTimeMillis());
    }


    /**
     * Sends one event to the endpoint, with the cache as fallback. It returns early, sending and
     * caching nothing, when BuildInfo.dispatch yields false. The name, time and ids are captured
     * on the calling thread; the request is built and enqueued inside a task posted through
     * RunnableAsyncTask.runOnSingleThread. A non-200 response or a network failure queues the
     * event and then runs completionCallback.
     */
    static public void sendEvent(final Context context, final EventType eventType, final Runnable completionCallback) {
        int step = flowStepA + 1;
        flowStepB = step % 128;
        if (step % 2 == 0) {
            boolean enabled = (Boolean) BuildInfo.dispatch(new Object[0], 109316151, -109316145,
                    (int) System.currentTimeMillis());
            int crash = 18 / 0;
            if (!enabled) {
                return;
            }
        } else if (!(Boolean) BuildInfo.dispatch(new Object[0], 109316151, -109316145, (int) System.currentTimeMillis())) {
            return;
        }

        // decodeEventName gives the raw name; EventNameFormatter.format produces the form that is
        // both sent and cached.
        final String eventName = EventNameFormatter.format(EventUploader.decodeEventName(eventType));
        // Captured once here, so a copy queued after a failed request keeps the time of the event,
        // not the time of the failure.
        final long eventTime = (new Date()).getTime();
        final String diagnosticId;
        // The temporary lets diagnosticId be final, as the lambda and callbacks require, while it
        // is assigned only for some event types.
        String diagnosticIdTmp = null;
        // Only event types whose attachesDiagnosticId returns true carry
        // DiagnosticSession.diagnosticId. Others use null, which also leaves the diagnostic field
        // out of the form below.
        if (eventType.attachesDiagnosticId()) {
            flowStepA = (flowStepB + 39) % 128;
            diagnosticIdTmp = DiagnosticSession.diagnosticId;
        }
        diagnosticId = diagnosticIdTmp;
        // Read on the calling thread, so a later change to DiagnosticSession.sessionId does not
        // affect this event.
        final String sessionId = DiagnosticSession.sessionId;

        // With no endpoint id the event is cached right away, and the background task below still
        // runs.
        if (BuildInfo.endpointId == null) {
            int queueStep = flowStepB + 77;
            flowStepA = queueStep % 128;
            if (queueStep % 2 != 0) {
                queueEvent(context, eventName, eventTime, sessionId, diagnosticId);
                int crash = 23 / 0;
            } else {
                queueEvent(context, eventName, eventTime, sessionId, diagnosticId);
            }
        }

        RunnableAsyncTask.runOnSingleThread(() -> {
            ApiCall networkOperation = UrlUtil.getClient(context);

            // Construct the request
            StringBuilder urlBuilder = new StringBuilder();
            int urlOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 64;
            long urlNanos = SystemClock.elapsedRealtimeNanos();
            char urlKey = (char) (1 - (urlNanos < 0L ? -1 : urlNanos == 0L ? 0 : 1));
            int urlLength = 45 - (ViewConfiguration.getTapTimeout() >> 16);
            Object[] urlOut = new Object[1];
            decodeString(urlOffset, urlKey, urlLength, urlOut);
            // The target URL is a fixed prefix from decodeString followed by BuildInfo.endpointId.
            String url = urlBuilder.append(((String) urlOut[0]).intern()).append(BuildInfo.endpointId).toString();

            FormParameters.Builder emptyBuilder = new FormParameters.Builder();
            int nameOffset = 109 - View.MeasureSpec.getMode(0);
            char nameKey = (char) (54661 - (ViewConfiguration.getTouchSlop() >> 8));
            int nameLength = 1 - (ViewConfiguration.getTapTimeout() >> 16);
            Object[] nameOut = new Object[1];
            decodeString(nameOffset, nameKey, nameLength, nameOut);
            FormParameters.Builder builder = emptyBuilder.add(((String) nameOut[0]).intern(), eventName);

            char sessionKey = (char) (51338 - KeyEvent.normalizeMetaState(0));
            int sessionShift = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1274944970;
            Object[] sessionOut = new Object[1];
            decodeWithKey("\0\0\0\0", "", sessionKey, sessionShift, "", sessionOut);
            builder.add(((String) sessionOut[0]).intern(), sessionId);

            // The diagnostic id field is added only when an id was captured, so the form carries
            // two or three fields.
            if (diagnosticId != null) {
                flowStepA = (flowStepB + 61) % 128;
                int idOffset = (KeyEvent.getMaxKeyCode() >> 16) + 110;
                char idKey = (char) (6097 - TextUtils.getOffsetAfter("", 0));
                long idNanos = SystemClock.elapsedRealtimeNanos();
                int idLength = 13 - (idNanos < 0L ? -1 : idNanos == 0L ? 0 : 1);
                Object[] idOut = new Object[1];
                decodeString(idOffset, idKey, idLength, idOut);
                builder.add(((String) idOut[0]).intern(), diagnosticId);
                flowStepA = (flowStepB + 17) % 128;
            }

            // Make the request
            try {
                networkOperation
                    .prepare(ConfigLoader.newBuilder(context, url).withParameters(builder.build()).build())
                    .enqueue(new ResponseCallback(true) {
                        @Override
                        public final void onResponse(ApiResponse networkResponse) throws IOException {
                            // Any status other than 200, including other 2xx codes, is treated as
                            // a failure and the event is cached.
                            if (
                                    networkResponse.statusCode != HttpsURLConnection.HTTP_OK) {
                                queueEvent(
                                        context,
                                        eventName,
                                        eventTime,
                                        sessionId,
                                        diagnosticId
                                );
                            }

                            if (completionCallback != null) {
                                completionCallback.run();
                            }
                        }

                        @Override
                        public final void onFailure(IOException networkOperationException) {
                            queueEvent(
                                    context,
                                    eventName,
                                    eventTime,
                                    sessionId,
                                    diagnosticId
                            );

                            if (completionCallback != null) {
                                completionCallback.run();
                            }
                        }
                    });
            } catch (ConfigLoader.ConfigException exception) {
                // On this path completionCallback does not run, unlike the response and failure
                // paths.
                queueEvent(context, eventName, eventTime, sessionId, diagnosticId);

                return;
            }
            int doneStep = flowStepA + 119;
            flowStepB = doneStep % 128;
            if (doneStep % 2 == 0) {
                throw null;
            }
        });
        int finalStep = flowStepA + 71;
        flowStepB = finalStep % 128;
        if (finalStep % 2 == 0) {
            int crash = 43 / 0;
        }
    }


    /**
     * Posts the whole batch as one request to a URL from decodeString, with the body built by
     * ConfigLoader.buildConfig from the events. After a network failure or a non-200 status the
     * batch goes back through mergeAndWrite, which merges it with anything cached since the flush
     * read the file. When ConfigLoader throws ConfigException the method returns without calling
     * mergeAndWrite.
     */
    static private void uploadEvents(final Context context, List<EventRecord> pendingEvents) {
        float complexToFloat = TypedValue.complexToFloat(0);
        int urlOffset = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
        char urlKey = (char) View.MeasureSpec.getMode(0);
        int urlLength = 51 - TextUtils.lastIndexOf("", '0', 0);
        Object[] urlOut = new Object[1];
        decodeString(urlOffset, urlKey, urlLength, urlOut);
        String url = ((String) urlOut[0]).intern();

        try {
            UrlUtil
                .getClient(context)
                .prepare(ConfigLoader.buildConfig(context, url, pendingEvents))
                .enqueue(new ResponseCallback() {
                    // The cache was cleared when read, so a failed upload writes the events back.
                    @Override
                    public final void onFailure(IOException networkOperationException) {
                        mergeAndWrite(context, pendingEvents);
                    }

                    @Override
                    public final void onResponse(ApiResponse networkResponse) throws IOException {
                        // As in sendEvent, only status 200 counts as delivered; any other status
                        // restores the batch.
                        if (networkResponse.statusCode != HttpsURLConnection.HTTP_OK) {
                            mergeAndWrite(context, pendingEvents);
                        }
                    }
                });
        } catch (ConfigLoader.ConfigException e) {
            KeyEvent.normalizeMetaState(0);
            SystemClock.elapsedRealtime();
            e.getMessage();
            return;
        }
        int step = flowStepA + 29;
        flowStepB = step % 128;
        if (step % 2 == 0) {
            int crash = 64 / 0;
        }
    }


    /**
     * Returns the cached events as a new mutable ArrayList, or an empty one when the file does not
     * exist. The file is read with FileCrypto.readEncrypted using getCacheKey and parsed as a JSON
     * array of EventRecord. When deleteAfterRead is true, the file is deleted and eventsPending
     * cleared only after parsing succeeds, so a read or parse error leaves the file in place.
     * Unboxing deleteAfterRead throws NullPointerException if it is null.
     */
    static private List<EventRecord> readCachedEvents(Context context, Boolean deleteAfterRead) throws Exception {
        File cacheFile = new File(context.getCacheDir(), getCacheFileName());
        if (cacheFile.exists()) {
            byte[] eventBytes = FileCrypto.readEncrypted(cacheFile, getCacheKey(context));
            String existingEventsJson = new String(eventBytes, StandardCharsets.UTF_8);

            EventRecord[] existingEvents = new JsonMapper().fromJson(existingEventsJson, EventRecord[].class);

            if (deleteAfterRead) {
                flowStepA = (flowStepB + 47) % 128;
                cacheFile.delete();

                eventsPending = false;
            }

            // The array is copied into an ArrayList so callers such as mergeAndWrite can add to
            // it.
            List<EventRecord> events = new ArrayList<>(Arrays.asList(existingEvents));
            flowStepB = (flowStepA + 49) % 128;
            return events;
        }
        return new ArrayList<>();
    }


    /**
     * Logs the status through StatusLogger.dispatch, then maps it to a verify-session event. The
     * event is sent with the same dispatch arguments reportEvent uses, whose sum of 1 selects
     * sendEventTask.
     */
    static public void reportSessionStatus(Context context, JalvoLiaSessionStatus sessionStatus) {
        int step = flowStepA + 73;
        flowStepB = step % 128;
        if (step % 2 == 0) {
            StatusLogger.dispatch(new Object[]{sessionStatus, context}, -382586871, 382586872, (int) System.currentTimeMillis());
            int ordinal = sessionStatus.ordinal();
            int crash = 29 / 0;
            switch (ordinal) {
                case 4: {
                    dispatch(new Object[]{context, EventType.FT_EVENT_VERIFY_SESSION_SUCCESS}, 1127377268, -1127377267,
                            (int) System.currentTimeMillis());
                    return;
                }
                case 8:
                case 9:
                case 13:
                case 12: {
                    dispatch(new Object[]{context, EventType.FT_EVENT_VERIFY_SESSION_FAIL}, 1127377268, -1127377267,
                            (int) System.currentTimeMillis());
                    return;
                }
                case 0:
                    return;
                case 2:
                case 6:
                case 5: {
                    dispatch(new Object[]{context, EventType.FT_EVENT_VERIFY_SESSION_CANCEL}, 1127377268, -1127377267,
                            (int) System.currentTimeMillis());
                    break;
                }
                default:
                    break;
            }
        } else {
            StatusLogger.dispatch(new Object[]{sessionStatus, context}, -382586871, 382586872, (int) System.currentTimeMillis());
            // Only the statuses named below produce an event. NON_PRODUCTION_MODE_KEY_INVALID
            // returns explicitly, and any other status falls to default; neither sends anything.
            switch (sessionStatus) {
                case SESSION_COMPLETED_SUCCESSFULLY: {
                    dispatch(new Object[]{context, EventType.FT_EVENT_VERIFY_SESSION_SUCCESS}, 1127377268, -1127377267,
                            (int) System.currentTimeMillis());
                    return;
                }
                case TIMEOUT:
                case CONTEXT_SWITCH:
                case REVERSE_PORTRAIT_NOT_ALLOWED:
                case LANDSCAPE_MODE_NOT_ALLOWED: {
                    dispatch(new Object[]{context, EventType.FT_EVENT_VERIFY_SESSION_FAIL}, 1127377268, -1127377267,
                            (int) System.currentTimeMillis());
                    return;
                }
                case NON_PRODUCTION_MODE_KEY_INVALID:
                    return;
                case USER_CANCELLED:
                case CAMERA_PERMISSION_DENIED:
                case SESSION_UNSUCCESSFUL: {
                    dispatch(new Object[]{context, EventType.FT_EVENT_VERIFY_SESSION_CANCEL}, 1127377268, -1127377267,
                            (int) System.currentTimeMillis());
                    break;
                }
                default:
                    break;
            }
        }
        int endStep = flowStepB + 19;
        flowStepA = endStep % 128;
        if (endStep % 2 != 0) {
            throw null;
        }
    }


    /**
     * Every member is static, so an instance carries no state.
     */
    public EventUploader() {}


    /**
     * Assigns lookupBytes for buildLookupString; the static initializer calls this before
     * initCipherKeys.
     */
    public static void initLookupTable() {
        lookupBytes = new byte[] {};
        lookupOffset = 94;
    }


    /**
     * Builds a string of offsetYear * 4 + 1 characters. The first byte is 104 - offsetDay, and
     * each later byte is the previous one minus lookupBytes[readIndex], with readIndex starting at
     * 4 - 3 * offsetMonth and rising by one per byte. With offsetYear 0, which every caller here
     * passes, the loop stores one byte and returns before reading lookupBytes. The String(byte[],
     * int) constructor with a high byte of 0 maps each byte to a char from 0 to 255.
     */
    private static void buildLookupString(byte offsetYear, byte offsetMonth, int offsetDay, Object[] resultHolder) {
        int value = 104 - offsetDay;
        int lastIndex = offsetYear * 4;
        byte[] sourceBytes = lookupBytes;
        int readIndex = 3 - offsetMonth * 3;
        byte[] output = new byte[lastIndex + 1];
        int writeIndex;
        if (sourceBytes == null) {
            writeIndex = 0;
            // When lookupBytes is null the starting value drops by lastIndex; with lastIndex 0
            // this changes nothing.
            value = -lastIndex + value;
        } else {
            writeIndex = 0;
        }
        while (true) {
            readIndex++;
            output[writeIndex] = (byte) value;
            int nextIndex = writeIndex + 1;
            // Checked after storing, so the last byte written sits at lastIndex and no table byte
            // is read past it.
            if (writeIndex == lastIndex) {
                resultHolder[0] = new String(output, 0);
                return;
            }
            byte delta = sourceBytes[readIndex];
            writeIndex = nextIndex;
            value = -delta + value;
        }
    }


    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged while the
     * compiler treats it as unchecked. The RuntimeException return type only lets callers write
     * throw sneakyThrow(x); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static class EventRecord {

        @JsonKey(name = "event")
        private String event;
        @JsonKey(name = "time")
        private long time;
        @JsonKey(name = "diagnosticSessionId")
        private String diagnosticSessionId;
        @JsonKey(name = "diagnosticId")
        private String diagnosticId;

        /**
         * The time is milliseconds since the epoch: from Date.getTime in sendEvent, or the
         * caller's value in saveEvent. queueEvent passes the session id as diagnosticSessionId.
         */
        public EventRecord(String event, long time, String diagnosticSessionId, String diagnosticId) {
            this.event = event;
            this.time = time;
            this.diagnosticSessionId = diagnosticSessionId;
            this.diagnosticId = diagnosticId;
        }
    }
}
