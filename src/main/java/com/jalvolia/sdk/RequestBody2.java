package com.jalvolia.sdk;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public abstract class RequestBody2 {

    /** Key mixed into some of the table lookups; set by {@link #initTable()}. **/
    private static int offset = 0;
    /** Source bytes for {@link #decodeString}. **/
    private static byte[] table = null;
    /** Source bytes for {@link #decodeChunk}. **/
    private static byte[] keyBytes = null;
    private static int keyIndex = 0;
    /** Value stored and loaded by the interpreter in {@link #run}. **/
    private static int lastValue = 0;
    /** Value stored and loaded by the interpreter in {@link #run}. **/
    private static int otherValue = 1;

    static {
        RequestBody2.initKeyBytes();
        RequestBody2.initTable();
    }

    @Nullable public abstract KeyHolder contentType();

    public long contentLength() throws IOException {
        return -1L;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    /**
     * Decodes a list of instruction codes and runs them on a {@link HoldingFrame}. Opcodes below
     * zero are handled here; a failing instruction jumps to its handler or is rethrown.
     */
    public static synchronized void run(long first, long second) {
        try {
            HoldingFrame frame = new HoldingFrame(first, second);
            short codesKey = (short) table[52];
            Object[] codesOut = new Object[1];
            decodeString(codesKey, (byte) (codesKey | 0x49), (short) 490, codesOut);
            String encodedCodes = (String) codesOut[0];
            Object[] separatorOut = new Object[1];
            decodeString((short) 342, (byte) 74, (short) 148, separatorOut);
            String separator = (String) separatorOut[0];

            Object[] parts;
            try {
                Object[] args = { separator };
                Object[] decoded = new Object[1];
                decodeString((short) 327, table[27], (short) 148, decoded);
                Class<?> receiverClass = Class.forName((String) decoded[0]);
                decoded = new Object[1];
                decodeString((short) 338, table[70], (short) 133, decoded);
                String methodName = (String) decoded[0];
                decoded = new Object[1];
                decodeString((short) 327, table[27], (short) 148, decoded);
                parts = (Object[]) receiverClass.getMethod(methodName, Class.forName((String) decoded[0]))
                        .invoke(encodedCodes, args);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }

            int[] codes = new int[parts.length];
            for (int idx = 0; idx < parts.length; idx++) {
                Object part = parts[idx];
                try {
                    Object[] args = { part };
                    Object[] decoded = new Object[1];
                    decodeString((short) 326, table[27], (short) 129, decoded);
                    Class<?> numberClass = Class.forName((String) decoded[0]);
                    byte nameKey = table[52];
                    decoded = new Object[1];
                    decodeString((short) 336, nameKey, (short) (nameKey | 0x71), decoded);
                    String parseName = (String) decoded[0];
                    decoded = new Object[1];
                    decodeString((short) 327, table[27], (short) 148, decoded);
                    Object number = numberClass.getMethod(parseName, Class.forName((String) decoded[0]))
                            .invoke(null, args);
                    decoded = new Object[1];
                    decodeString((short) 326, table[27], (short) 129, decoded);
                    Class<?> valueClass = Class.forName((String) decoded[0]);
                    decoded = new Object[1];
                    decodeString((short) 335, table[45], (short) 107, decoded);
                    codes[idx] = (Integer) valueClass.getMethod((String) decoded[0], null).invoke(number, null);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }

            int restart = 0;
            while (true) {
                int next = restart + 1;
                try {
                    switch (frame.fetch(codes[restart])) {
                        case -36:
                            next = 101;
                            break;
                        case -35: {
                            frame.fetch(31);
                            int value = frame.operand;
                            if (value != 83 && value == 98) {
                                next = 78;
                            } else {
                                next = 1;
                            }
                            break;
                        }
                        case -34:
                            next = 96;
                            break;
                        case -33: {
                            frame.fetch(31);
                            int value = frame.operand;
                            if (value != 0 && value == 1) {
                                next = 56;
                            } else {
                                next = 28;
                            }
                            break;
                        }
                        case -32:
                            next = 102;
                            break;
                        case -31:
                            next = 104;
                            break;
                        case -30:
                            frame.fetch(27);
                            if (frame.operand == 0) {
                                next = 76;
                            }
                            break;
                        case -29:
                            frame.state = 1;
                            frame.fetch(2);
                            frame.fetch(9);
                            lastValue = frame.operand;
                            break;
                        case -28:
                            frame.state = otherValue;
                            frame.fetch(5);
                            break;
                        case -27:
                            frame.state = 1;
                            frame.fetch(2);
                            frame.fetch(3);
                            frame.state = frame.top.hashCode();
                            frame.fetch(5);
                            break;
                        case -26:
                            next = 97;
                            break;
                        case -25:
                            next = 99;
                            break;
                        case -24:
                            frame.fetch(24);
                            if (frame.operand == 0) {
                                next = 54;
                            }
                            break;
                        case -23:
                            frame.state = 1;
                            frame.fetch(2);
                            frame.fetch(9);
                            otherValue = frame.operand;
                            break;
                        case -22:
                            frame.state = lastValue;
                            frame.fetch(5);
                            break;
                        case -21:
                            next = 44;
                            break;
                        case -20:
                            next = 69;
                            break;
                        case -19:
                            return;
                        case -18: {
                            frame.state = 3;
                            frame.fetch(2);
                            frame.fetch(3);
                            Object target = frame.top;
                            frame.fetch(3);
                            Object firstArgument = frame.top;
                            frame.fetch(3);
                            Object secondArgument = frame.top;
                            Object result;
                            try {
                                Object[] args = { firstArgument, secondArgument };
                                int key = offset;
                                Object[] decoded = new Object[1];
                                decodeString((short) (key | 0x120), table[27], (short) table[374], decoded);
                                Class<?> ownerClass = Class.forName((String) decoded[0]);
                                decoded = new Object[1];
                                decodeString((short) 337, table[45], (short) table[4], decoded);
                                String methodName = (String) decoded[0];
                                decoded = new Object[1];
                                decodeString((short) 327, table[27], (short) 73, decoded);
                                Class firstType = Class.forName((String) decoded[0]);
                                decoded = new Object[1];
                                decodeString((short) 324, (byte) (key - 4), (short) table[52], decoded);
                                result = ownerClass.getMethod(methodName, firstType, Class.forName((String) decoded[0]))
                                        .invoke(target, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            frame.pending = result;
                            frame.fetch(1);
                            break;
                        }
                        case -17: {
                            frame.state = 3;
                            frame.fetch(2);
                            frame.fetch(3);
                            Class owner = (Class) frame.top;
                            frame.fetch(3);
                            String methodName = (String) frame.top;
                            frame.fetch(3);
                            frame.pending = owner.getDeclaredMethod(methodName, (Class[]) frame.top);
                            frame.fetch(1);
                            break;
                        }
                        case -16: {
                            byte chunkLength = (byte) -keyBytes[9];
                            byte chunkIndex = chunkLength;
                            Object[] decoded = new Object[1];
                            decodeChunk(chunkLength, chunkIndex, (byte) (chunkIndex - 1), decoded);
                            frame.pending = (String) decoded[0];
                            frame.fetch(1);
                            break;
                        }
                        case -15:
                            frame.fetch(13);
                            throw (Throwable) frame.top;
                        case -14:
                            next = 26;
                            break;
                        case -13:
                            next = 24;
                            break;
                        case -12:
                            frame.fetch(11);
                            if (frame.operand == 0) {
                                next = 23;
                            }
                            break;
                        case -11: {
                            frame.state = 1;
                            frame.fetch(2);
                            frame.fetch(3);
                            Object target = frame.top;
                            Object result;
                            try {
                                Object[] decoded = new Object[1];
                                decodeString((short) 324, table[27], (short) 53, decoded);
                                Class<?> ownerClass = Class.forName((String) decoded[0]);
                                decoded = new Object[1];
                                decodeString((short) 335, (byte) -table[384], (short) (offset + 4), decoded);
                                result = ownerClass.getMethod((String) decoded[0], null).invoke(target, null);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            frame.pending = result;
                            frame.fetch(1);
                            break;
                        }
                        case -10:
                            next = 41;
                            break;
                        case -9: {
                            frame.state = 3;
                            frame.fetch(2);
                            frame.fetch(3);
                            Object target = frame.top;
                            frame.fetch(3);
                            Object argument = frame.top;
                            frame.fetch(9);
                            int number = frame.operand;
                            try {
                                Object[] args = new Object[2];
                                args[1] = number;
                                args[0] = argument;
                                Object[] decoded = new Object[1];
                                decodeString((short) 320, table[27], (short) 100, decoded);
                                Class<?> ownerClass = Class.forName((String) decoded[0]);
                                decoded = new Object[1];
                                decodeString((short) 337, table[70], (short) 58, decoded);
                                String methodName = (String) decoded[0];
                                decoded = new Object[1];
                                decodeString((short) 327, table[27], (short) 73, decoded);
                                ownerClass.getMethod(methodName, Class.forName((String) decoded[0]), int.class)
                                        .invoke(target, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            break;
                        }
                        case -8: {
                            frame.state = 1;
                            frame.fetch(2);
                            frame.fetch(3);
                            Object target = frame.top;
                            frame.state = ((Class) SetsInterfaces.arrayString((char) TextUtils.getTrimmedLength(""),
                                    52 - TextUtils.indexOf("", ""),
                                    Color.blue(0) + 26)).getField("")
                                    .getInt(target);
                            frame.fetch(5);
                            break;
                        }
                        case -7:
                            frame.pending = ((Class) SetsInterfaces.arrayString((char) Color.alpha(0),
                                    52 - KeyEvent.keyCodeFromString(""),
                                    (ViewConfiguration.getScrollBarSize() >> 8) + 26)).getField("").get(null);
                            frame.fetch(1);
                            break;
                        case -6: {
                            frame.state = 2;
                            frame.fetch(2);
                            frame.fetch(3);
                            Object target = frame.top;
                            frame.fetch(3);
                            Object argument = frame.top;
                            try {
                                Object[] args = { argument };
                                Object[] decoded = new Object[1];
                                decodeString((short) 320, table[27], (short) 100, decoded);
                                Class<?> ownerClass = Class.forName((String) decoded[0]);
                                decoded = new Object[1];
                                decodeString((short) 337, (byte) -table[384], (short) 78, decoded);
                                String methodName = (String) decoded[0];
                                decoded = new Object[1];
                                decodeString((short) 327, table[27], (short) 73, decoded);
                                frame.state = (Integer) ownerClass.getMethod(methodName,
                                        Class.forName((String) decoded[0]))
                                        .invoke(target, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            frame.fetch(5);
                            break;
                        }
                        case -5: {
                            frame.state = 2;
                            frame.fetch(2);
                            frame.fetch(3);
                            Class owner = (Class) frame.top;
                            frame.fetch(3);
                            frame.pending = owner.getDeclaredField((String) frame.top);
                            frame.fetch(1);
                            break;
                        }
                        case -4:
                            frame.pending = "";
                            frame.fetch(1);
                            break;
                        case -3:
                            frame.state = 1;
                            frame.fetch(2);
                            frame.fetch(3);
                            frame.pending = Class.forName((String) frame.top);
                            frame.fetch(1);
                            break;
                        case -2: {
                            byte key = keyBytes[9];
                            byte chunkLength = (byte) (key + 1);
                            Object[] decoded = new Object[1];
                            decodeChunk(chunkLength, chunkLength, (byte) -key, decoded);
                            frame.pending = (String) decoded[0];
                            frame.fetch(1);
                            break;
                        }
                        case -1:
                            next = 37;
                            break;
                        default:
                            break;
                    }
                } catch (Throwable failure) {
                    // Map the failing instruction to its handler, or rethrow when none covers it.
                    if (next >= 28 && next <= 37 || next >= 56 && next <= 69) {
                        next = 18;
                    } else if (next >= 65 && next <= 69) {
                        next = 55;
                    } else {
                        if (next < 93 || next > 96) {
                            throw failure;
                        }
                        next = 77;
                    }
                    frame.pending = failure;
                    frame.fetch(36);
                }
                restart = next;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns a new request body holding the bytes of {@code content}. A non-null content type
     * without a charset gets "; charset=utf-8" appended.
     */
    public static RequestBody2 create(@Nullable KeyHolder contentType, String content) {
        Charset charset = Util.defaultCharset;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.defaultCharset;
                contentType = KeyHolder.parse(contentType + "; charset=utf-8");
            }
        }
        return create(contentType, content.getBytes(charset));
    }

    public static void initTable() {
        try {
            byte[] data = new byte[512];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, data, 0, 512);
            table = data;
            offset = 31;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns a new request body that transmits {@code content}.
     */
    public static RequestBody2 create(
            @Nullable KeyHolder contentType, byte[] content) {
        return createFromBytes(contentType, content, content.length);
    }

    /** Decodes a string from {@link #table} into {@code out[0]}. */
    private static void decodeString(short lengthCode, short firstCode, short indexCode, Object[] out) {
        byte[] data = RequestBody2.table;
        int value = 118 - firstCode;
        int index = 494 - indexCode;
        byte[] chars = new byte[343 - lengthCode];
        int last = chars.length - 1;
        int position = 0;
        if(data == null)
        {
            value = last + index - 1;
            index++;
        }

        while(true)
        {
            chars[position] = (byte) value;
            if(position == last) break;
            position++;
            value = value + data[index++] - 1;
        }

        out[0] = (new String(chars, 0));
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyIndex = 13;
    }

    private static RequestBody2 createFromBytes(
            @Nullable KeyHolder contentType, byte[] content, int byteCount) {
        if (content == null) throw new NullPointerException("content == null");
        Util.checkBounds(content.length, byteCount);
        return new RequestBody2() {
            @Nullable
            @Override
            public KeyHolder contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, 0, byteCount);
            }
        };
    }

    /** Decodes a string from {@link #keyBytes} into {@code out[0]}. */
    private static void decodeChunk(int lengthCode, int indexCode, short valueCode, Object[] out) {
        int index = indexCode * 17 + 4;
        int value = valueCode + 98;
        byte[] source = keyBytes;
        int length = 18 - lengthCode * 17;
        byte[] chars = new byte[length];
        decode: {
            int step;
            int written;
            int current;
            if (source == null) {
                step = value;
                written = 0;
                current = length;
            } else {
                chars[0] = (byte) value;
                written = 1;
                if (written == length) {
                    break decode;
                }
                step = source[index];
                current = value;
            }
            while (true) {
                index++;
                current = current + step + 3;
                chars[written++] = (byte) current;
                if (written == length) {
                    break;
                }
                step = source[index];
            }
        }
        out[0] = new String(chars, 0);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
