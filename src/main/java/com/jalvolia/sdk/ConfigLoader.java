/*
 * Builds an HTTP request builder aimed at a caller-given URL and fills it with SDK headers. It can
 * add a header whose value is read from SharedPreferences, and a hashed token header.
 * loadWithPayload serializes a payload object to JSON and posts it through that builder. Header
 * names, preference keys and error messages are produced at run time by two table-driven decoders,
 * whose per-character steps are methods looked up by reflection and cached in
 * ReflectionCache.cache. The static block runs initNameBytes and initTables before any decoding,
 * because decodeName and both decoders read the tables those methods fill.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

final class ConfigLoader {

    /**
     * Byte table that decodeName walks as a chain of step values; filled by initNameBytes.
     */
    private static byte[] nameBytes;
    private static int nameBase;
    /**
     * Character table read by decodeLongString at index start + position.
     */
    private static char[] secondaryChars;
    /**
     * Passed unchanged as the third argument of the four-argument reflected function in
     * decodeLongString, so every character decoded there depends on it.
     */
    private static long seed;
    /**
     * Character table that decodeString maps in full before it cuts out the requested slice.
     */
    private static char[] primaryChars;
    /**
     * The four counters below are kept in 0..127 by taking % 128 after each update; they start
     * non-negative, so no remainder goes negative. decodeString writes decodeState and
     * decodeCounter, decodeLongString writes decodeState, and the public entry points write
     * callState and callCounter.
     */
    private static int decodeCounter;
    private static int decodeState;
    private static int callCounter;
    private static int callState;
    /**
     * Media type given to every payload body in loadWithPayload; parsed once in the static block
     * from a decoded string.
     */
    private static final KeyHolder bodyType;

    static {
        // Must come before any decodeName call, because decodeName reads nameBytes.
        initNameBytes();
        decodeCounter = 0;
        decodeState = 1;
        callCounter = 0;
        callState = 1;
        // Fills primaryChars, secondaryChars and seed; the decodeString call below reads
        // primaryChars, so this order is required.
        initTables();
        TextUtils.getCapsMode("", 0, 0);
        ViewConfiguration.getScrollBarFadeDuration();
        View.MeasureSpec.getMode(0);
        int[] params = {};
        Object[] out = new Object[1];
        decodeString(params, "",
                true, out);
        // The decoder hands back its text through out[0]; the text is interned and parsed once, so
        // every body built later shares this single type object.
        bodyType = KeyHolder.parse(((String) out[0]).intern());
        callCounter = (callState + 115) % 128;
    }

    /**
     * Checked exception that carries a decoded message; createBuilder throws it when the token
     * header cannot be produced.
     */
    public static final class ConfigException extends Exception {
        public ConfigException(final String message) {
            super(message);
        }
    }

    /**
     * Passes the payload on to loadWithPayload with the flag set to TRUE, so a token header is
     * always required on this path and a missing token ends in ConfigException.
     */
    public static ConfigBuilder2 buildConfig(Context context, String licenseKey, Object payload) throws ConfigException {
        int state = callCounter + 17;
        callState = state % 128;
        if (state % 2 == 0) {
            loadWithPayload(context, licenseKey, payload, Boolean.TRUE);
            throw null;
        }
        return loadWithPayload(context, licenseKey, payload, Boolean.TRUE);
    }

    /**
     * Encodes the payload to JSON first, then wraps it as a body with bodyType, then builds the
     * headers through createBuilder, then attaches the body as a POST and builds. Because the JSON
     * is encoded before createBuilder runs, a failing payload fails before any header check. A
     * ConfigException from createBuilder reaches the caller unchanged.
     */
    public static ConfigBuilder2 loadWithPayload(Context context, String licenseKey, Object payload, Boolean requireVoiceOverAccessibilityOnForSimpleUiEnabled) throws ConfigException {
        final String payloadJson = new JsonEncoder().configure().create().toJson(payload);
        final RequestBody2 payloadBody = RequestBody2.createFromString(bodyType, payloadJson);
        final ConfigBuilder2 result = createBuilder(context, licenseKey, requireVoiceOverAccessibilityOnForSimpleUiEnabled).post(payloadBody).build();
        callState = (callCounter + 51) % 128;
        return result;
    }

    // Decodes a string from the primary character table; each step goes through reflected helpers.
    private static void decodeString(int[] params, String flagText, boolean reverse, Object[] out) {
        try {
            Object flagSource = flagText;
            // When flagText is null, flags stays null and the chained per-position pass further
            // down is skipped.
            if (flagText != null) {
                decodeState = (decodeCounter + 115) % 128;
                flagSource = flagText.getBytes("");
                decodeCounter = (decodeState + 61) % 128;
            }
            byte[] flags = (byte[]) flagSource;
            DecodeIndex index = new DecodeIndex();
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = primaryChars;
            Throwable failure;
            decode: {
                // The whole table is mapped, not only the slice. The mapped copy replaces the
                // local source, so primaryChars itself is never modified.
                if (source != null) {
                    int sourceLength = source.length;
                    char[] mapped = new char[sourceLength];
                    for (int pos = 0; pos < sourceLength; pos++) {
                        char ch = source[pos];
                        char charValue;
                        try {
                            Object[] args = {(int) ch};
                            Map cache = ReflectionCache.cache;
                            // Each reflected method is resolved once per integer key and stored in
                            // the shared cache, so later calls skip both resolve and getMethod.
                            Object method = cache.get(758398363);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.resolve((char) (TextUtils.getCapsMode("", 0, 0) + 45170),
                                        966 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        23 - ImageFormat.getBitsPerPixel(0));
                                byte zero = (byte) 0;
                                Object[] name = new Object[1];
                                decodeName(zero, (byte) (zero | 8), zero, name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(758398363, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            // Leaves the whole decode block with failure set; the code after the
                            // block unwraps and rethrows it.
                            break decode;
                        }
                        mapped[pos] = charValue;
                    }
                    source = mapped;
                }
                char[] chars = new char[length];
                // Needs offset + length to be no more than the table length, otherwise arraycopy
                // throws. That exception is not caught here and propagates through the outer
                // catch.
                System.arraycopy(source, offset, chars, 0, length);
                if (flags != null) {
                    char[] result = new char[length];
                    index.value = 0;
                    // previous starts at '\0', so the first position's function sees 0 as its
                    // chained input. After that, previous is the output char just written, which
                    // makes each output depend on the one before it.
                    char previous = '\0';
                    while (true) {
                        int pos = index.value;
                        if (pos >= length) {
                            chars = result;
                            break;
                        }
                        // flags is indexed by output position and must be at least length long. A
                        // byte equal to 1 selects the function cached under -661763506; any other
                        // byte selects the one under 309960665.
                        if (flags[pos] == 1) {
                            char current = chars[pos];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ReflectionCache.cache;
                                Object method = cache.get(-661763506);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.resolve((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            102 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            TextUtils.getTrimmedLength("") + 23);
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = type.getMethod("", paramTypes);
                                    cache.put(-661763506, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            result[pos] = charValue;
                        } else {
                            char current = chars[pos];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ReflectionCache.cache;
                                Object method = cache.get(309960665);
                                if (method == null) {
                                    char typeKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class type = (Class) ReflectionCache.resolve(typeKey,
                                            573 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                            (ViewConfiguration.getLongPressTimeout() >> 16) + 32);
                                    byte zero = (byte) 0;
                                    byte one = (byte) (zero + 1);
                                    Object[] name = new Object[1];
                                    decodeName(zero, one, (byte) (one - 1), name);
                                    String methodName = (String) name[0];
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = type.getMethod(methodName, paramTypes);
                                    cache.put(309960665, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            result[pos] = charValue;
                        }
                        previous = result[index.value];
                        try {
                            // index.value is not advanced anywhere else in this loop, so the loop
                            // moves forward only through this reflected call, which receives the
                            // index holder twice.
                            Object[] args = {index, index};
                            Map cache = ReflectionCache.cache;
                            Object method = cache.get(-215753767);
                            if (method == null) {
                                char typeKey = (char) KeyEvent.normalizeMetaState(0);
                                int typeId = 1160 - (ViewConfiguration.getTapTimeout() >> 16);
                                float minVolume = AudioTrack.getMinVolume();
                                Class type = (Class) ReflectionCache.resolve(typeKey, typeId,
                                        24 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                                byte zero = (byte) 0;
                                byte same = (byte) zero;
                                Object[] name = new Object[1];
                                decodeName(zero, same, (byte) same, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(-215753767, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                    }
                }
                // Left rotation by rotation places, for example with length 5 and rotation 2,
                // "abcde" as "cdeab". rotation must not exceed length.
                if (rotation > 0) {
                    decodeState = (decodeCounter + 107) % 128;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, so the order matters: "cdeab" becomes "baedc",
                // whereas reversing first and then rotating would give "cbaed".
                if (reverse) {
                    char[] reversed = new char[length];
                    index.value = 0;
                    while (true) {
                        int pos = index.value;
                        if (pos >= length) {
                            break;
                        }
                        reversed[pos] = chars[length - pos - 1];
                        pos++;
                        index.value = pos;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    decodeState = (decodeCounter + 75) % 128;
                    index.value = 0;
                    while (true) {
                        int pos = index.value;
                        if (pos >= length) {
                            break;
                        }
                        // Subtracts the same value as shift, for example 100 - 3 = 97. The
                        // compound assignment narrows back to char, so results wrap modulo 65536
                        // instead of going negative.
                        chars[pos] -= params[2];
                        pos++;
                        index.value = pos;
                    }
                }
                String decoded = new String(chars);
                int state = decodeState + 101;
                decodeCounter = state % 128;
                if (state % 2 != 0) {
                    int trap = 87 / 0;
                    out[0] = decoded;
                    return;
                }
                out[0] = decoded;
                return;
            }
            // Method.invoke wraps a thrown exception in InvocationTargetException; getCause
            // recovers the original throwable when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes a string from the secondary character table using the seed.
    private static void decodeLongString(int start, char key, int length, Object[] out) {
        try {
            DecodeCounter counter = new DecodeCounter();
            // The second pass keeps only the low 16 bits of each value through the (char)(int)
            // cast; for example 0x10041 becomes 0x0041.
            long[] values = new long[length];
            counter.value = 0;
            decodeState = (decodeCounter + 27) % 128;
            Throwable failure;
            while (true) {
                // counter.value is advanced only by the reflected call at the bottom of the loop;
                // pos is read from it at the top of each turn.
                int pos = counter.value;
                if (pos >= length) {
                    char[] chars = new char[length];
                    counter.value = 0;
                    while (true) {
                        int charPos = counter.value;
                        if (charPos >= length) {
                            out[0] = new String(chars);
                            return;
                        }
                        chars[charPos] = (char) (int) values[charPos];
                        try {
                            Object[] args = {counter, counter};
                            Map cache = ReflectionCache.cache;
                            Object method = cache.get(1610369988);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) ReflectionCache.resolve((char) ((globalActionKeyTimeout < 0L ? -1
                                        : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                                        26 - (KeyEvent.getMaxKeyCode() >> 16), 26 - Color.red(0)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(1610369988, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    break;
                }
                decodeState = (decodeCounter + 73) % 128;
                char encoded = secondaryChars[start + pos];
                Map cache;
                Long mapped;
                try {
                    Object[] args = {(int) encoded};
                    cache = ReflectionCache.cache;
                    Object method = cache.get(758577109);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.resolve((char) (45170 - ExpandableListView.getPackedPositionType(0L)),
                                965 - TextUtils.lastIndexOf("", '0', 0, 0), 24 - TextUtils.getOffsetBefore("", 0));
                        byte zero = (byte) 0;
                        byte two = (byte) (zero + 2);
                        Object[] name = new Object[1];
                        decodeName(zero, two, (byte) (two - 2), name);
                        method = type.getMethod((String) name[0], int.class);
                        cache.put(758577109, method);
                    }
                    mapped = (Long) ((Method) method).invoke(null, args);
                    mapped.longValue();
                } catch (Throwable t) {
                    failure = t;
                    break;
                }
                // The position fed to the function is the current counter value, so equal input
                // chars at different positions can decode differently.
                long position = counter.value;
                long currentSeed = seed;
                long longValue;
                try {
                    // The order of the arguments matches the declared parameter types long, long,
                    // long, int; Method.invoke unboxes the Long and Integer values.
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = currentSeed;
                    args[1] = position;
                    args[0] = mapped;
                    Object method = cache.get(1588310333);
                    if (method == null) {
                        char typeKey = (char) Drawable.resolveOpacity(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class type = (Class) ReflectionCache.resolve(typeKey, 1327 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                23 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        // The name arguments come from nameBytes.length, so changing that table
                        // changes which method name is looked up.
                        byte nameLength = (byte) nameBytes.length;
                        Object[] name = new Object[1];
                        decodeName((byte) 0, nameLength, (byte) (nameLength - 4), name);
                        String methodName = (String) name[0];
                        Class[] paramTypes = new Class[4];
                        Class<Long> longType = long.class;
                        paramTypes[0] = longType;
                        paramTypes[1] = longType;
                        paramTypes[2] = longType;
                        paramTypes[3] = int.class;
                        method = type.getMethod(methodName, paramTypes);
                        cache.put(1588310333, method);
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    failure = t;
                    break;
                }
                values[pos] = longValue;
                try {
                    Object[] args = {counter, counter};
                    // This is the same cache key as the counter step in the second pass, so
                    // whichever loop resolves it first stores it for both.
                    Object method = cache.get(1610369988);
                    if (method == null) {
                        method = ((Class) ReflectionCache.resolve((char) (-1 - MotionEvent.axisFromString("")),
                                26 - View.MeasureSpec.getSize(0), ExpandableListView.getPackedPositionChild(0L) + 27))
                                .getMethod("", Object.class, Object.class);
                        cache.put(1610369988, method);
                    }
                    ((Method) method).invoke(null, args);
                    // The loop continues only after a successful step; any failure falls through
                    // to the break with failure set.
                    continue;
                } catch (Throwable t) {
                    failure = t;
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the builder from createBuilder with the token flag set to TRUE and does not build
     * it, so callers can still add to it.
     */
    public static ConfigBuilder2.Builder newBuilder(Context context, String licenseKey) throws ConfigException {
        int state = callState + 3;
        callCounter = state % 128;
        ConfigBuilder2.Builder builder;
        if (state % 2 != 0) {
            builder = createBuilder(context, licenseKey, Boolean.TRUE);
            int trap = 94 / 0;
        } else {
            builder = createBuilder(context, licenseKey, Boolean.TRUE);
        }
        return builder;
    }

    /**
     * Uses licenseKey as the request URL, then adds headers in a fixed order: SDK version, two
     * URL-encoded copies of it, one fixed decoded pair, an optional value taken from
     * SharedPreferences, and, when the flag is true, a hashed token. The Boolean is unboxed at the
     * flag check, so passing null throws NullPointerException there.
     */
    public static ConfigBuilder2.Builder createBuilder(Context context, String licenseKey, Boolean requireVoiceOverAccessibilityOnForSimpleUiEnabled) throws ConfigException {
        callCounter = (callState + 41) % 128;
        final String sdkVersion = BuildInfo.sdkVersion;
        // A null version becomes an empty string only for this first header; the two encoded
        // headers pass BuildInfo.sdkVersion through UrlUtil.encode directly.
        final String sdkVersionString = sdkVersion == null ? "" : sdkVersion;

        ConfigBuilder2.Builder builder = new ConfigBuilder2.Builder().url(licenseKey);
        int[] versionParams = {};
        Object[] versionKey = new Object[1];
        decodeString(versionParams, null, true, versionKey);
        builder = builder.addHeader(((String) versionKey[0]).intern(), sdkVersionString);
        int[] hashParams = {};
        Object[] hashKey = new Object[1];
        decodeString(hashParams, "", true, hashKey);
        builder = builder.addHeader(((String) hashKey[0]).intern(), UrlUtil.encode(BuildInfo.sdkVersion));
        Object[] altHashKey = new Object[1];
        decodeLongString(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                12 - (ViewConfiguration.getTapTimeout() >> 16), altHashKey);
        builder = builder.addHeader(((String) altHashKey[0]).intern(), UrlUtil.encode(BuildInfo.sdkVersion));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] customKey = new Object[1];
        decodeLongString(ExpandableListView.getPackedPositionGroup(0L) + 12,
                (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 14, customKey);
        final String customHeader = ((String) customKey[0]).intern();
        Object[] customValue = new Object[1];
        decodeLongString((ViewConfiguration.getScrollBarSize() >> 8) + 27,
                (char) Gravity.getAbsoluteGravity(0, 0),
                View.MeasureSpec.getMode(0) + 32, customValue);
        builder = builder.addHeader(customHeader, ((String) customValue[0]).intern());
        Object[] prefsName = new Object[1];
        decodeLongString(Color.green(0) + 59,
                (char) ExpandableListView.getPackedPositionType(0L),
                -16777199 - Color.rgb(0, 0, 0), prefsName);
        // Mode 0 is Context.MODE_PRIVATE; the preference file name is decoded at run time.
        final SharedPreferences sharedPreferences = context.getSharedPreferences(((String) prefsName[0]).intern(), 0);
        Object[] overrideKey = new Object[1];
        decodeLongString(76 - View.MeasureSpec.getSize(0),
                (char) Color.red(0),
                30 - View.combineMeasuredStates(0, 0), overrideKey);
        // The default of "" means that a missing key and a stored empty string are treated the
        // same way, and neither adds the extra header.
        final String override = sharedPreferences.getString(((String) overrideKey[0]).intern(), "");
        if (!override.equals("")) {
            callState = (callCounter + 39) % 128;
            Object[] overrideHeader = new Object[1];
            decodeLongString(106 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    (char) (56774 - (android.os.Process.myPid() >> 22)),
                    (ViewConfiguration.getTouchSlop() >> 8) + 12, overrideHeader);
            builder.addHeader(((String) overrideHeader[0]).intern(), override);
        }
        if (requireVoiceOverAccessibilityOnForSimpleUiEnabled) {
            int state = callCounter + 67;
            callState = state % 128;
            if (state % 2 == 0) {
                String token = UrlUtil.token;
                throw null;
            }
            // The token must be present before any hashing starts; if it is missing, the call
            // fails at once with a decoded message.
            if (UrlUtil.token == null) {
                Object[] missingMessage = new Object[1];
                decodeLongString(Color.rgb(0, 0, 0) + 16777334,
                        (char) TextUtils.getTrimmedLength(""),
                        22 - ExpandableListView.getPackedPositionGroup(0L), missingMessage);
                String message = ((String) missingMessage[0]).intern();
                throw new ConfigException(message);
            }
            try {
                final StringBuilder sb = new StringBuilder();
                float maxVolume = AudioTrack.getMaxVolume();
                float minVolume = AudioTrack.getMinVolume();
                Object[] prefix = new Object[1];
                decodeLongString(28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        32 - (ViewConfiguration.getJumpTapTimeout() >> 16), prefix);
                // The hash input is the decoded prefix followed directly by the token; the Hasher
                // output is lower-cased before it becomes the header value.
                String hashedDeals = Hasher.hash(sb.append(((String) prefix[0]).intern()).append(UrlUtil.token).toString()).toLowerCase();
                int[] tokenParams = {};
                Object[] tokenHeader = new Object[1];
                decodeString(tokenParams, "", true, tokenHeader);
                builder.addHeader(((String) tokenHeader[0]).intern(), hashedDeals);
            } catch (Exception e) {
                Object[] failureMessage = new Object[1];
                decodeLongString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 140,
                        (char) (Color.red(0) + 55064),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 27, failureMessage);
                String message = ((String) failureMessage[0]).intern();
                throw new ConfigException(message);
            }
        }
        // Returned unbuilt, so callers such as loadWithPayload can still set the method and body.
        return builder;
    }

    /**
     * Assigns both character tables and the seed. Both decoders read these values, so this must
     * run before either decoder; the static block calls it before its own decodeString call.
     */
    public static void initTables() {
        primaryChars = new char[]{};
        secondaryChars = new char[]{};
        seed = -6548171042910781658L;
    }

    /**
     * Holds no state; every member is static.
     */
    public ConfigLoader() {
    }

    // Builds a reflected method name from the name byte table.
    private static void decodeName(byte lengthParam, int startParam, byte offsetParam, Object[] out) {
        int doubledLength = lengthParam * 2;
        int value = 106 - startParam;
        int pos = 4 - offsetParam * 4;
        byte[] source = nameBytes;
        byte[] result = new byte[1 - doubledLength];
        int last = 0 - doubledLength;
        int index;
        if (source == null) {
            value = last + pos;
            pos++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                // The high-byte String constructor with 0 maps each byte to the char with the same
                // low 8 bits, so byte values from -128 to -1 become chars 128 to 255 rather than
                // negative values.
                out[0] = new String(result, 0);
                return;
            }
            byte step = source[pos];
            index++;
            pos++;
            value += step;
        }
    }

    /**
     * Must run before decodeName; the static block calls it first of all.
     */
    public static void initNameBytes() {
        nameBytes = new byte[]{};
        nameBase = 232;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is rethrown unchanged.
        // The method never returns normally; its return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
