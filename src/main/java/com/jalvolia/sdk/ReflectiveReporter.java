package com.jalvolia.sdk;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public class ReflectiveReporter {
    private static int keyCountA;
    private static byte[] keyBytesA;
    private static int keyCountD;
    private static byte[] keyBytesD;
    private static int cachedIndex;
    private static byte[] sharedBytes;
    private static int guardIndex;
    private static int guardNext;
    static {
        keyCountA = 0;
        keyBytesA = null;
        keyCountD = 0;
        keyBytesD = null;
        cachedIndex = 0;
        sharedBytes = null;
        initKeyD();
        guardIndex = 0;
        guardNext = 1;
        initKeyA();
        initSharedState();
        cursor = 0;
        phase = 1;
        xorKey = -7595901629141716965L;
    }
    public static void report(Throwable throwable) {
        String buildName = BuildInfo.getBuildTag(null);
        if (buildName != null) {
            long nanos = SystemClock.elapsedRealtimeNanos();
            int seed = 29028 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
            Object[] obj = new Object[1];
            decodeChars("", seed, obj);
            if (buildName.startsWith(((String) obj[0]).intern())) {
                phase = (cursor + 55) % 128;
                Method method = findReportHandler();
                if (method != null) {
                    phase = (cursor + 115) % 128;
                    try {
                        method.invoke(null, throwable);
                    } catch (Exception e) {
                        // A failing handler must not break reporting.
                    }
                }
            }
        }
        Log.getStackTraceString(throwable);
    }
    private static Method findReportHandler() {
        int counter = cursor + 115;
        phase = counter % 128;
        int parity = counter % 2;
        Method method;
        try {
            if (parity == 0) {
                int classSeed = Color.red(1) * 53791;
                Object[] obj2 = new Object[1];
                decodeChars("",
                        classSeed, obj2);
                Class<?> cls2 = Class.forName(((String) obj2[0]).intern());
                long packedPosition = ExpandableListView.getPackedPositionForChild(1, 0);
                int nameSeed = (packedPosition < 1L ? -1 : packedPosition == 1L ? 0 : 1) * 38010;
                Object[] obj3 = new Object[1];
                decodeChars("", nameSeed, obj3);
                String methodName = ((String) obj3[0]).intern();
                Class[] parameterTypes = new Class[1];
                parameterTypes[1] = Throwable.class;
                method = cls2.getMethod(methodName, parameterTypes);
            } else {
                int classSeed = 53791 - Color.red(0);
                Object[] obj4 = new Object[1];
                decodeChars("",
                        classSeed, obj4);
                Class<?> cls = Class.forName(((String) obj4[0]).intern());
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                int nameSeed = 38010 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                Object[] obj5 = new Object[1];
                decodeChars("", nameSeed, obj5);
                method = cls.getMethod(((String) obj5[0]).intern(), Throwable.class);
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
        int nextCounter = cursor + 35;
        phase = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            int trap = 70 / 0;
        }
        return method;
    }

    private static int cursor;
    private static int phase;
    private static long xorKey;

    // Builds an instruction list from the decoded text and runs it through a reflective interpreter.
    public static synchronized void execute(long xor, long keys) {
        try {
            DecodeCursor decodeCursor = new DecodeCursor(xor, keys);
            byte[] table = sharedBytes;
            byte textShift = (byte) table[60];
            short textOffset = (short) table[54];
            Object[] textOut = new Object[1];
            decodeFromSharedBytes(textShift, (short) 432, textOffset, textOut);
            String sourceText = (String) textOut[0];
            byte separatorShift = (byte) table[54];
            Object[] separatorOut = new Object[1];
            decodeFromSharedBytes(separatorShift, (short) (separatorShift | 0x94), (short) 284, separatorOut);
            String separatorText = (String) separatorOut[0];
            Throwable failure;
            collect: {
                short textClassScale;
                short textClassOffset;
                int scratch;
                Object[] parts;
                byte partShift;
                try {
                    Object[] partsArgs = {separatorText};
                    byte classShift = (byte) (cachedIndex & 0xbf);
                    textClassScale = (short) 148;
                    textClassOffset = (short) 269;
                    Object[] classOut = new Object[1];
                    decodeFromSharedBytes(classShift, textClassScale, textClassOffset, classOut);
                    Class<?> textClass = Class.forName((String) classOut[0]);
                    partShift = (byte) 71;
                    scratch = (short) 133;
                    Object[] methodOut = new Object[1];
                    decodeFromSharedBytes(partShift, (short) scratch, (short) 280, methodOut);
                    String partsMethodName = (String) methodOut[0];
                    Object[] paramOut = new Object[1];
                    decodeFromSharedBytes(classShift, textClassScale, textClassOffset, paramOut);
                    parts = (Object[]) textClass.getMethod(partsMethodName, Class.forName((String) paramOut[0])).invoke(sourceText, partsArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break collect;
                }
                int[] program = new int[parts.length];
                int slot = 0;
                while (true) {
                    if (slot < parts.length) {
                        Object part = parts[slot];
                        int parsed;
                        try {
                            Object[] parseArgs = {part};
                            int base = cachedIndex;
                            byte classShift = (byte) (base & 0xbf);
                            short classScale = (short) (base + 3);
                            scratch = (short) 268;
                            Object[] classOut = new Object[1];
                            decodeFromSharedBytes(classShift, classScale, (short) scratch, classOut);
                            Class<?> parserClass = Class.forName((String) classOut[0]);
                            Object[] methodOut = new Object[1];
                            decodeFromSharedBytes((byte) (base & 0x1cb), (short) 113, (short) 278, methodOut);
                            String parseName = (String) methodOut[0];
                            Object[] paramOut = new Object[1];
                            decodeFromSharedBytes(classShift, textClassScale, textClassOffset, paramOut);
                            Object boxed = parserClass.getMethod(parseName, Class.forName((String) paramOut[0])).invoke(null, parseArgs);
                            Object[] valueClassOut = new Object[1];
                            decodeFromSharedBytes(classShift, classScale, (short) scratch, valueClassOut);
                            Class<?> valueClass = Class.forName((String) valueClassOut[0]);
                            Object[] getterOut = new Object[1];
                            decodeFromSharedBytes((byte) 61, (short) 107, (short) 277, getterOut);
                            parsed = (Integer) valueClass.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        program[slot] = parsed;
                        slot++;
                        continue;
                    }
                    slot = partShift;
                    int pc = 0;
                    while (true) {
                        int nextPc = pc + 1;
                        step: {
                            Throwable error;
                            recover: {
                                failed: {
                                    completed: {
                                        readFailed: {
                                            opFailed: {
                                                stored: {
                                                    loadFailed: {
                                                        memberFailed: {
                                                            Object member;
                                                            memberReady: {
                                                                declaredMethodOp: {
                                                                    decodeStringOp: {
                                                                        throwOp: {
                                                                            jumpTo28: {
                                                                                jumpTo25: {
                                                                                    branchOp: {
                                                                                        Throwable invokeError;
                                                                                        rethrowInvokeError: {
                                                                                            Throwable cause;
                                                                                            rethrowCause: {
                                                                                                setIntOp: {
                                                                                                afterMode: {
                                                                                                getterOp: {
                                                                                                invokeTwoOp: {
                                                                                                phaseModeOp: {
                                                                                                storeCursorOp: {
                                                                                                try {
                                                                                                int intValue;
                                                                                                intReady: {
                                                                                                Object value;
                                                                                                switch (decodeCursor.read(program[pc])) {
                                                                                                case -31:
                                                                                                pc = 85;
                                                                                                continue;
                                                                                                case -30:
                                                                                                {
                                                                                                decodeCursor.read(27);
                                                                                                int key = decodeCursor.key;
                                                                                                if (key != 17 && key == 61) {
                                                                                                pc = 55;
                                                                                                continue;
                                                                                                }
                                                                                                pc = 1;
                                                                                                continue;
                                                                                                }
                                                                                                case -29:
                                                                                                pc = 43;
                                                                                                continue;
                                                                                                case -28:
                                                                                                pc = 84;
                                                                                                continue;
                                                                                                case -27:
                                                                                                {
                                                                                                decodeCursor.read(20);
                                                                                                if (decodeCursor.key == 0) {
                                                                                                pc = 83;
                                                                                                continue;
                                                                                                }
                                                                                                break step;
                                                                                                }
                                                                                                case -26:
                                                                                                pc = 86;
                                                                                                continue;
                                                                                                case -25:
                                                                                                pc = 88;
                                                                                                continue;
                                                                                                case -24:
                                                                                                {
                                                                                                decodeCursor.read(20);
                                                                                                if (decodeCursor.key == 0) {
                                                                                                pc = 53;
                                                                                                continue;
                                                                                                }
                                                                                                break step;
                                                                                                }
                                                                                                case -23:
                                                                                                scratch = slot;
                                                                                                break storeCursorOp;
                                                                                                case -22:
                                                                                                scratch = slot;
                                                                                                break phaseModeOp;
                                                                                                case -21:
                                                                                                return;
                                                                                                case -20:
                                                                                                pc = 45;
                                                                                                continue;
                                                                                                case -19:
                                                                                                pc = 74;
                                                                                                continue;
                                                                                                case -18:
                                                                                                scratch = slot;
                                                                                                break invokeTwoOp;
                                                                                                case -17:
                                                                                                break declaredMethodOp;
                                                                                                case -16:
                                                                                                break decodeStringOp;
                                                                                                case -15:
                                                                                                break throwOp;
                                                                                                case -14:
                                                                                                break jumpTo28;
                                                                                                case -13:
                                                                                                break jumpTo25;
                                                                                                case -12:
                                                                                                break branchOp;
                                                                                                case -11:
                                                                                                scratch = slot;
                                                                                                break getterOp;
                                                                                                case -10:
                                                                                                pc = 30;
                                                                                                continue;
                                                                                                case -9:
                                                                                                break setIntOp;
                                                                                                case -8:
                                                                                                {
                                                                                                decodeCursor.mode = 1;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(3);
                                                                                                Object target = decodeCursor.value;
                                                                                                intValue = ((Class) ReflectionCache.resolve((char) Gravity.getAbsoluteGravity(0,
                                                                                                        0),
                                                                                                        52 - (ViewConfiguration.getTapTimeout()
                                                                                                        >> 16),
                                                                                                        (ViewConfiguration.getMaximumDrawingCacheSize()
                                                                                                        >> 24) + 26)).getField("").getInt(target);
                                                                                                break intReady;
                                                                                                }
                                                                                                case -7:
                                                                                                value = ((Class) ReflectionCache.resolve((char) (ViewConfiguration.getKeyRepeatDelay()
                                                                                                        >> 16),
                                                                                                        52
                                                                                                        - ExpandableListView.getPackedPositionGroup(0L),
                                                                                                        TextUtils.indexOf("", "", 0, 0) + 26))
                                                                                                        .getField("").get(null);
                                                                                                break;
                                                                                                case -6:
                                                                                                {
                                                                                                decodeCursor.mode = 2;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(3);
                                                                                                Object target = decodeCursor.value;
                                                                                                decodeCursor.read(3);
                                                                                                Object argument = decodeCursor.value;
                                                                                                try {
                                                                                                Object[] callArgs = {argument};
                                                                                                int base = cachedIndex;
                                                                                                byte classShift = (byte) (base & 0xbf);
                                                                                                scratch = (short) 262;
                                                                                                Object[] classOut = new Object[1];
                                                                                                decodeFromSharedBytes(classShift, (short) (base & 0x1e5), (short) scratch, classOut);
                                                                                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                                                                                scratch = (short) 279;
                                                                                                Object[] methodOut = new Object[1];
                                                                                                decodeFromSharedBytes((byte) 59, (short) (base & 0x1cf), (short) scratch,
                                                                                                        methodOut);
                                                                                                String methodName = (String) methodOut[0];
                                                                                                Object[] paramOut = new Object[1];
                                                                                                decodeFromSharedBytes(classShift, (short) 73, textClassOffset, paramOut);
                                                                                                intValue = (Integer) ownerClass.getMethod(methodName,
                                                                                                        Class.forName((String) paramOut[0]))
                                                                                                        .invoke(target, callArgs);
                                                                                                break intReady;
                                                                                                } catch (Throwable thrown) {
                                                                                                invokeError = thrown;
                                                                                                cause = invokeError.getCause();
                                                                                                scratch = slot;
                                                                                                if (cause != null) {
                                                                                                break rethrowCause;
                                                                                                }
                                                                                                break rethrowInvokeError;
                                                                                                }
                                                                                                }
                                                                                                case -5:
                                                                                                {
                                                                                                decodeCursor.mode = 2;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(3);
                                                                                                Class target = (Class) decodeCursor.value;
                                                                                                decodeCursor.read(3);
                                                                                                value = target.getDeclaredField((String) decodeCursor.value);
                                                                                                break;
                                                                                                }
                                                                                                case -4:
                                                                                                value = "";
                                                                                                break;
                                                                                                case -3:
                                                                                                {
                                                                                                decodeCursor.mode = 1;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(3);
                                                                                                value = Class.forName((String) decodeCursor.value);
                                                                                                break;
                                                                                                }
                                                                                                case -2:
                                                                                                {
                                                                                                byte keyByte = keyBytesA[9];
                                                                                                byte lengthByte = (byte) -keyByte;
                                                                                                Object[] stringOut = new Object[1];
                                                                                                decodeFromKeyA((byte) (keyByte + 1), lengthByte, (byte) lengthByte, stringOut);
                                                                                                value = (String) stringOut[0];
                                                                                                break;
                                                                                                }
                                                                                                case -1:
                                                                                                pc = 40;
                                                                                                continue;
                                                                                                default:
                                                                                                break step;
                                                                                                }
                                                                                                decodeCursor.result = value;
                                                                                                scratch = slot;
                                                                                                break stored;
                                                                                                }
                                                                                                decodeCursor.mode = intValue;
                                                                                                scratch = slot;
                                                                                                break afterMode;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break failed;
                                                                                                }
                                                                                                }
                                                                                                try {
                                                                                                decodeCursor.mode = 1;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(8);
                                                                                                cursor = decodeCursor.key;
                                                                                                slot = scratch;
                                                                                                break step;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                slot = scratch;
                                                                                                break recover;
                                                                                                }
                                                                                                }
                                                                                                try {
                                                                                                decodeCursor.mode = phase;
                                                                                                break afterMode;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break opFailed;
                                                                                                }
                                                                                                }
                                                                                                Object target;
                                                                                                Object argument;
                                                                                                Object extra;
                                                                                                try {
                                                                                                decodeCursor.mode = 3;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(3);
                                                                                                target = decodeCursor.value;
                                                                                                decodeCursor.read(3);
                                                                                                argument = decodeCursor.value;
                                                                                                decodeCursor.read(3);
                                                                                                extra = decodeCursor.value;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break readFailed;
                                                                                                }
                                                                                                Object value;
                                                                                                try {
                                                                                                Object[] callArgs = {argument, extra};
                                                                                                byte classShift = (byte) (cachedIndex & 0xbf);
                                                                                                byte[] sharedTable = sharedBytes;
                                                                                                short classScale = (short) sharedTable[316];
                                                                                                Object[] classOut = new Object[1];
                                                                                                decodeFromSharedBytes(classShift, classScale, (short) 261, classOut);
                                                                                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                                                                                short nameScale = (short) sharedTable[4];
                                                                                                Object[] methodOut = new Object[1];
                                                                                                decodeFromSharedBytes((byte) 61, nameScale, (short) (nameScale | 0x112), methodOut);
                                                                                                String methodName = (String) methodOut[0];
                                                                                                Object[] firstTypeOut = new Object[1];
                                                                                                decodeFromSharedBytes(classShift, (short) 73, textClassOffset, firstTypeOut);
                                                                                                Class firstType = Class.forName((String) firstTypeOut[0]);
                                                                                                short secondScale = (short) sharedTable[54];
                                                                                                Object[] secondTypeOut = new Object[1];
                                                                                                decodeFromSharedBytes((byte) 47, secondScale, (short) (secondScale | 0x10a), secondTypeOut);
                                                                                                value = ownerClass.getMethod(methodName, firstType,
                                                                                                        Class.forName((String) secondTypeOut[0]))
                                                                                                        .invoke(target, callArgs);
                                                                                                } catch (Throwable thrown) {
                                                                                                invokeError = thrown;
                                                                                                try {
                                                                                                cause = invokeError.getCause();
                                                                                                if (cause != null) {
                                                                                                break rethrowCause;
                                                                                                }
                                                                                                break rethrowInvokeError;
                                                                                                } catch (Throwable nested) {
                                                                                                error = nested;
                                                                                                break opFailed;
                                                                                                }
                                                                                                }
                                                                                                try {
                                                                                                decodeCursor.result = value;
                                                                                                break stored;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break opFailed;
                                                                                                }
                                                                                                }
                                                                                                Object target;
                                                                                                try {
                                                                                                decodeCursor.mode = 1;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(3);
                                                                                                target = decodeCursor.value;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break loadFailed;
                                                                                                }
                                                                                                try {
                                                                                                byte classShift = (byte) (cachedIndex & 0xbf);
                                                                                                Object[] classOut = new Object[1];
                                                                                                decodeFromSharedBytes(classShift, (short) 53, (short) 266, classOut);
                                                                                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                                                                                byte nameShift = (byte) 59;
                                                                                                Object[] methodOut = new Object[1];
                                                                                                decodeFromSharedBytes(nameShift, (short) (nameShift & 0xe7), (short) 277, methodOut);
                                                                                                member = ownerClass.getMethod((String) methodOut[0], null)
                                                                                                        .invoke(target, null);
                                                                                                break memberReady;
                                                                                                } catch (Throwable thrown) {
                                                                                                invokeError = thrown;
                                                                                                try {
                                                                                                cause = invokeError.getCause();
                                                                                                if (cause != null) {
                                                                                                break rethrowCause;
                                                                                                }
                                                                                                break rethrowInvokeError;
                                                                                                } catch (Throwable nested) {
                                                                                                error = nested;
                                                                                                break memberFailed;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                try {
                                                                                                decodeCursor.read(4);
                                                                                                break completed;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break opFailed;
                                                                                                }
                                                                                                }
                                                                                                Object target;
                                                                                                Object argument;
                                                                                                int key;
                                                                                                try {
                                                                                                decodeCursor.mode = 3;
                                                                                                decodeCursor.read(2);
                                                                                                decodeCursor.read(3);
                                                                                                target = decodeCursor.value;
                                                                                                decodeCursor.read(3);
                                                                                                argument = decodeCursor.value;
                                                                                                decodeCursor.read(8);
                                                                                                key = decodeCursor.key;
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                scratch = slot;
                                                                                                slot = scratch;
                                                                                                break recover;
                                                                                                }
                                                                                                lookupFailed: {
                                                                                                Object[] callArgs;
                                                                                                byte classShift;
                                                                                                Class ownerClass;
                                                                                                short nameScale;
                                                                                                short nameOffset;
                                                                                                Object[] methodOut;
                                                                                                try {
                                                                                                callArgs = new Object[2];
                                                                                                callArgs[1] = key;
                                                                                                callArgs[0] = argument;
                                                                                                int base = cachedIndex;
                                                                                                classShift = (byte) (base & 0xbf);
                                                                                                Object[] classOut = new Object[1];
                                                                                                decodeFromSharedBytes(classShift, (short) (base & 0x1e5), (short) 262, classOut);
                                                                                                ownerClass = Class.forName((String) classOut[0]);
                                                                                                nameScale = (short) (base & 0xbb);
                                                                                                nameOffset = (short) 279;
                                                                                                methodOut = new Object[1];
                                                                                                scratch = slot;
                                                                                                } catch (Throwable thrown) {
                                                                                                invokeError = thrown;
                                                                                                scratch = slot;
                                                                                                break lookupFailed;
                                                                                                }
                                                                                                try {
                                                                                                decodeFromSharedBytes((short) scratch, nameScale, nameOffset, methodOut);
                                                                                                String methodName = (String) methodOut[0];
                                                                                                Object[] paramOut = new Object[1];
                                                                                                decodeFromSharedBytes(classShift, (short) 73, textClassOffset, paramOut);
                                                                                                ownerClass.getMethod(methodName, Class.forName((String) paramOut[0]),
                                                                                                        int.class).invoke(target, callArgs);
                                                                                                slot = scratch;
                                                                                                break step;
                                                                                                } catch (Throwable thrown) {
                                                                                                invokeError = thrown;
                                                                                                }
                                                                                                }
                                                                                                try {
                                                                                                cause = invokeError.getCause();
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                slot = scratch;
                                                                                                break recover;
                                                                                                }
                                                                                                try {
                                                                                                if (cause == null) {
                                                                                                break rethrowInvokeError;
                                                                                                }
                                                                                                } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break memberFailed;
                                                                                                }
                                                                                            }
                                                                                            try {
                                                                                                throw cause;
                                                                                            } catch (Throwable thrown) {
                                                                                                error = thrown;
                                                                                                break opFailed;
                                                                                            }
                                                                                        }
                                                                                        try {
                                                                                            throw invokeError;
                                                                                        } catch (Throwable thrown) {
                                                                                            error = thrown;
                                                                                            break opFailed;
                                                                                        }
                                                                                    }
                                                                                    try {
                                                                                        scratch = slot;
                                                                                        decodeCursor.read(10);
                                                                                        if (decodeCursor.key == 0) {
                                                                                            pc = 24;
                                                                                            slot = scratch;
                                                                                            continue;
                                                                                        }
                                                                                        slot = scratch;
                                                                                        break step;
                                                                                    } catch (Throwable thrown) {
                                                                                        error = thrown;
                                                                                        break memberFailed;
                                                                                    }
                                                                                }
                                                                                try {
                                                                                    pc = 25;
                                                                                    continue;
                                                                                } catch (Throwable thrown) {
                                                                                    error = thrown;
                                                                                    break memberFailed;
                                                                                }
                                                                            }
                                                                            try {
                                                                                pc = 28;
                                                                                continue;
                                                                            } catch (Throwable thrown) {
                                                                                error = thrown;
                                                                                break memberFailed;
                                                                            }
                                                                        }
                                                                        try {
                                                                            scratch = slot;
                                                                            decodeCursor.read(12);
                                                                            throw (Throwable) decodeCursor.value;
                                                                        } catch (Throwable thrown) {
                                                                            error = thrown;
                                                                            break memberFailed;
                                                                        }
                                                                    }
                                                                    try {
                                                                        scratch = slot;
                                                                        byte keyByte = (byte) -keyBytesA[9];
                                                                        byte lengthByte = (byte) (keyByte - 1);
                                                                        Object[] stringOut = new Object[1];
                                                                        decodeFromKeyA(keyByte, lengthByte, (byte) lengthByte, stringOut);
                                                                        member = (String) stringOut[0];
                                                                        break memberReady;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break memberFailed;
                                                                    }
                                                                }
                                                                try {
                                                                    scratch = slot;
                                                                    decodeCursor.mode = 3;
                                                                    decodeCursor.read(2);
                                                                    decodeCursor.read(3);
                                                                    Class target = (Class) decodeCursor.value;
                                                                    decodeCursor.read(3);
                                                                    String methodName = (String) decodeCursor.value;
                                                                    decodeCursor.read(3);
                                                                    member = target.getDeclaredMethod(methodName, (Class[]) decodeCursor.value);
                                                                } catch (Throwable thrown) {
                                                                    error = thrown;
                                                                    break memberFailed;
                                                                }
                                                            }
                                                            try {
                                                                decodeCursor.result = member;
                                                                break stored;
                                                            } catch (Throwable thrown) {
                                                                error = thrown;
                                                            }
                                                        }
                                                    }
                                                    slot = scratch;
                                                    break recover;
                                                }
                                                try {
                                                    decodeCursor.read(1);
                                                    break completed;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                }
                                            }
                                        }
                                        slot = scratch;
                                        break recover;
                                    }
                                    try {
                                        slot = scratch;
                                        break step;
                                    } catch (Throwable thrown) {
                                        error = thrown;
                                    }
                                }
                            }
                            // Failures inside the guarded instruction ranges resume at their handler; others propagate.
                            if (nextPc >= 30 && nextPc <= 40) {
                                nextPc = 19;
                            } else {
                                if (nextPc < 71 || nextPc > 74) {
                                    throw error;
                                }
                                nextPc = 54;
                            }
                            decodeCursor.result = error;
                            decodeCursor.read(30);
                        }
                        pc = nextPc;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    private static void decodeChars(String text, int seed, Object[] result) {
        try {
            int counter = guardIndex + 95;
            int next = counter % 128;
            guardNext = next;
            if (counter % 2 == 0) {
                throw null;
            }
            Object source;
            if (text != null) {
                next += 115;
                guardIndex = next % 128;
                source = text.toCharArray();
            } else {
                source = text;
            }
            char[] chars = (char[]) source;
            CharDecodeState state = new CharDecodeState();
            state.seed = seed;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                int index = state.index;
                if (index >= chars.length) {
                    char[] decoded = new char[length];
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= chars.length) {
                            result[0] = new String(decoded);
                            return;
                        }
                        decoded[position] = (char) (int) values[position];
                        try {
                            Object[] advanceArgs = {state, state};
                            Map cache = ReflectionCache.methods;
                            Object advance = cache.get(1698764702);
                            if (advance == null) {
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                char classKey = (char) ((packedPosition < 0L ? -1
                                        : packedPosition == 0L ? 0 : 1) + 1);
                                int classOffset = KeyEvent.normalizeMetaState(0) + 573;
                                float complexValue = TypedValue.complexToFloat(0);
                                Class decoderClass = (Class) ReflectionCache.resolve(classKey, classOffset,
                                        (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 32);
                                byte keyByte = keyBytesD[2];
                                byte lengthByte = (byte) keyByte;
                                Object[] nameOut = new Object[1];
                                decodeFromKeyD((byte) (keyByte + 1), lengthByte, (byte) lengthByte, nameOut);
                                advance = decoderClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(1698764702, advance);
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                char current = chars[index];
                Map cache;
                long longValue;
                try {
                    Object[] transformArgs = new Object[3];
                    transformArgs[2] = state;
                    transformArgs[1] = state;
                    transformArgs[0] = (int) current;
                    cache = ReflectionCache.methods;
                    Object transform = cache.get(438004628);
                    if (transform == null) {
                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        char classKey = (char) ((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)
                                + 3476);
                        int classOffset = KeyEvent.getDeadChar(0, 0) + 541;
                        float zeroLength = PointF.length(0.0F, 0.0F);
                        Class decoderClass = (Class) ReflectionCache.resolve(classKey, classOffset, (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 32);
                        byte keyByte = (byte) keyBytesD[2];
                        byte lengthByte = (byte) keyByte;
                        Object[] nameOut = new Object[1];
                        decodeFromKeyD(keyByte, lengthByte, (byte) lengthByte, nameOut);
                        transform = decoderClass.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                        cache.put(438004628, transform);
                    }
                    longValue = (Long) ((Method) transform).invoke(null, transformArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                values[index] = longValue ^ (xorKey ^ 0x814dc7d7457c2426L);
                try {
                    Object[] advanceArgs = {state, state};
                    Object advance = cache.get(1698764702);
                    if (advance == null) {
                        Class decoderClass = (Class) ReflectionCache.resolve((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                View.combineMeasuredStates(0, 0) + 573,
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 32);
                        byte keyByte = keyBytesD[2];
                        byte lengthByte = (byte) keyByte;
                        Object[] nameOut = new Object[1];
                        decodeFromKeyD((byte) (keyByte + 1), lengthByte, (byte) lengthByte, nameOut);
                        advance = decoderClass.getMethod((String) nameOut[0], Object.class, Object.class);
                        cache.put(1698764702, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    private static void decodeFromSharedBytes(short shift, short scale, short offset, Object[] result) {
        int index = 435 - scale;
        byte[] table = sharedBytes;
        int value = shift + 44;
        byte[] temp = new byte[285 - offset];
        int last = 284 - offset;
        int position;
        if (table == null) {
            value = index + last - 1;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            temp[position] = (byte) value;
            int nextPosition = position + 1;
            if (position == last) {
                result[0] = new String(temp, 0);
                return;
            }
            value = value + table[index] - 1;
            position = nextPosition;
        }
    }
    public static void initSharedState() {
        sharedBytes = new byte[]{};
        cachedIndex = 126;
    }
    public static void initKeyA() {
        keyBytesA = new byte[]{};
        keyCountA = 89;
    }
    private static void decodeFromKeyA(short shift, short dataOffset, int keyOffset, Object[] destination) {
        int keyPointer = shift * 17 + 4;
        int dataLength = keyOffset * 17;
        byte[] key = keyBytesA;
        int value = dataOffset + 98;
        byte[] decoded = new byte[dataLength + 1];
        int decodedIndex;
        if (key == null) {
            int start = keyPointer;
            start++;
            decodedIndex = 0;
            value = dataLength + keyPointer + 3;
            keyPointer = start;
        } else {
            decodedIndex = 0;
        }
        while (true) {
            decoded[decodedIndex] = (byte) value;
            if (decodedIndex == dataLength) {
                destination[0] = new String(decoded, 0);
                return;
            }
            decodedIndex++;
            byte step = key[keyPointer];
            keyPointer++;
            value = value + step + 3;
        }
    }
    public static void initKeyD() {
        keyBytesD = new byte[]{};
        keyCountD = 168;
    }
    private static void decodeFromKeyD(int offset, short scale, short length, Object[] result) {
        int keyIndex = 4 - length * 3;
        int value = 111 - offset;
        byte[] keyArray = keyBytesD;
        int last = scale * 4;
        byte[] bytes = new byte[last + 1];
        int position;
        if (keyArray == null) {
            keyIndex++;
            value += last;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            int nextPosition = position + 1;
            if (position == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            byte step = keyArray[keyIndex];
            keyIndex++;
            value = step + value;
            position = nextPosition;
        }
    }
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
