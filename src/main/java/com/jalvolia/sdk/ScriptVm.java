/*
 * Interprets one numbered instruction per call to execute, against five typed arrays (int, long,
 * float, double and Object) that all share a single stackTop, so index i is the same logical slot
 * whichever array holds its value. A caller sets inputs through the public fields frameSize,
 * longValue, floatRegister, doubleConstant and constantObject, calls execute in sequence, and
 * reads the outputs from intResult, longResult, floatResult and objectResult. A nonzero return
 * always means the switch has no case for that opcode. Fixed slots 9 to 15 act as registers:
 * constructors seed object or int registers 9 to 11, and many opcodes move values between those
 * slots and the stack top. Opcode 11 opens a read window that opcodes 12, 29, 127 and 281 step
 * through with readIndex, so it has to run before any of them.
 */
package com.jalvolia.sdk;

/**
 * Small stack machine. Slots 9 to 15 of the stacks double as registers.
 */
public class ScriptVm {
    /**
     * Written in only two ways: conditional opcodes store 1 or 0 here through the shared tail of
     * execute, and opcodes 4, 12 and 21 copy an int into it directly.
     */
    public int intResult;
    /**
     * Input only: opcode 211 pushes it onto the float stack, and execute never assigns it.
     */
    public float floatRegister;
    /**
     * Pushed as an int by opcode 1 and subtracted from stackTop by opcode 11, so it must not
     * exceed the current depth when 11 runs or stackTop goes negative.
     */
    public int frameSize;
    /**
     * Assigned only by opcode 127, from the long slot at readIndex.
     */
    public long longResult;
    /**
     * Input only: opcode 27 pushes it onto the long stack.
     */
    public long longValue;
    /**
     * Receives objects taken off the stack by opcode 18 (the top slot) and opcode 29 (the slot at
     * readIndex); both null the source slot, so the object is held here and no longer in the
     * stack.
     */
    public Object objectResult;
    public double doubleRegister;
    /**
     * Assigned only by opcode 281, from the float slot at readIndex.
     */
    public float floatResult;
    /**
     * Input only: opcode 25 pushes it, and opcode 24 resets the stack so that it is the only
     * entry.
     */
    public Object constantObject;
    /**
     * Input only: opcode 122 pushes it onto the double stack.
     */
    public double doubleConstant;
    /**
     * Every typed array has 16 slots and is indexed by the same stackTop, so a push beyond index
     * 15 throws ArrayIndexOutOfBoundsException. A stack that grows to index 9 or beyond writes
     * into the same slots the register opcodes use.
     */
    private final int[] intStack;
    private final long[] longStack;
    private final float[] floatStack;
    private final double[] doubleStack;
    private final Object[] objectStack;
    /**
     * Index of the first free slot, so the top value sits at stackTop - 1. Many opcodes write a
     * constant or a copy into ints[stackTop] or objects[stackTop] without raising it, so that slot
     * is scratch and nothing left there survives the next instruction.
     */
    private int stackTop;
    /**
     * Cursor for frame reads: set by opcode 11 and advanced after each read by opcodes 12, 29, 127
     * and 281. Constructors start it at -1, so a read before opcode 11 would index slot -1.
     */
    private int readIndex;

    /**
     * Runs one instruction. Returns 0 when the opcode is handled, otherwise the opcode itself.
     * Conditional instructions store 1 in intResult when the condition holds, else 0.
     */
    public int execute(int opcode) {
        // Only the conditional cases leave the switch by break and reach the tail that copies this
        // flag into intResult; every other case returns directly. Each conditional case clears the
        // flag when its test fails, so it stays 1 only when the test holds.
        int condition = 1;
        switch (opcode) {
            case 1:
                this.intStack[this.stackTop++] = this.frameSize;
                return 0;
            // Literal pushes like this one raise stackTop by one and write only the int array, so
            // the object, long, float and double arrays keep whatever older value sat at that
            // index.
            case 2:
                this.intStack[this.stackTop++] = 2;
                return 0;
            // Pops both operands: the remainder of the second by the top is written into the lower
            // slot, but stackTop ends two lower, so the result sits in the first free slot and the
            // next push overwrites it. Example: ints [17, 5] with stackTop 2 gives ints[0] = 2,
            // stackTop 0, and objectStack[0] cleared. A zero divisor throws ArithmeticException,
            // as Java's % does.
            case 3: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] %= ints[last];
                this.stackTop = second;
                this.objectStack[second] = null;
                return 0;
            }
            // Peeks without popping; opcode 21 is the variant that removes the value.
            case 4:
                this.intResult = this.intStack[this.stackTop - 1];
                return 0;
            // Does nothing but still returns 0, so the caller treats it as handled.
            case 5:
                return 0;
            case 6:
                this.intStack[this.stackTop++] = 55;
                return 0;
            // Pops the top and adds it into the value below. Example: [3, 4] becomes [7]. Overflow
            // wraps around as Java int arithmetic does.
            case 7: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] += ints[last];
                return 0;
            }
            // Duplicates the top int; only the int array is copied, so the object slot at the new
            // index is not copied along with it.
            case 8: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 9:
                this.intStack[this.stackTop++] = 128;
                return 0;
            // Unlike opcode 3, the remainder stays on the stack: [17, 5] becomes [2]. The sign
            // follows the dividend, so [-17, 5] becomes [-2].
            case 10: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] %= ints[last];
                return 0;
            }
            // Drops frameSize slots and points readIndex at the first of them, so the popped
            // values become a window for the sequential reads. Example: stackTop 5 and frameSize 3
            // give stackTop 2 and readIndex 2; opcode 12 then reads ints[2], ints[3] and ints[4]
            // on successive calls. A later push reuses those slots.
            case 11:
                this.readIndex = this.stackTop -= this.frameSize;
                return 0;
            // Reads the int at readIndex and advances the cursor; the stack itself is not changed.
            case 12:
                this.intResult = this.intStack[this.readIndex++];
                return 0;
            // Pops one int; the condition holds when it is nonzero.
            case 13: {
                int last = --this.stackTop;
                if (this.intStack[last] == 0) {
                    condition = 0;
                }
                break;
            }
            case 14:
                this.intStack[this.stackTop++] = 17;
                return 0;
            // Replaces the top with top % 128 while stackTop stays put; the 128 left in
            // ints[stackTop] is only scratch. Example: 300 becomes 44, and -5 stays -5 because
            // Java's remainder keeps the sign of the dividend.
            case 15: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 128;
                this.stackTop = top;
                ints[top - 1] %= 128;
                return 0;
            }
            // Pops one int; the condition holds when it equals zero, the reverse of opcode 13.
            case 16: {
                int last = --this.stackTop;
                if (this.intStack[last] != 0) {
                    condition = 0;
                }
                break;
            }
            // Replaces the top with top % 2: 7 becomes 1, and -7 becomes -1, not 1.
            case 17: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 2;
                this.stackTop = top;
                ints[top - 1] %= 2;
                return 0;
            }
            // Moves the top object into objectResult and nulls its slot, but stackTop is not
            // lowered, so the slot still counts as occupied and now holds null.
            case 18: {
                Object[] objects = this.objectStack;
                int last = this.stackTop - 1;
                Object value = objects[last];
                objects[last] = null;
                this.objectResult = value;
                return 0;
            }
            case 19: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int next = top + 1;
                ints[top] = 46;
                ints[next] = 0;
                this.stackTop = next;
                ints[top] /= 0;
                return 0;
            }
            // Pops one slot and nulls its object entry; the int, long, float and double arrays at
            // that index are left as they were.
            case 20: {
                int last = --this.stackTop;
                this.objectStack[last] = null;
                return 0;
            }
            // Pops the top int into intResult, unlike opcode 4, which leaves it in place.
            case 21:
                this.intResult = this.intStack[--this.stackTop];
                return 0;
            case 22:
                this.intStack[this.stackTop++] = 87;
                return 0;
            case 23:
                this.intStack[this.stackTop++] = 78;
                return 0;
            // Nulls every object slot below stackTop, from the top down to index 0, and then
            // leaves constantObject as the only entry. Object registers at or above the old
            // stackTop keep their values, and the non-object arrays are not cleared.
            case 24: {
                for (int index = this.stackTop - 1; index >= 0; index--) {
                    this.objectStack[index] = null;
                }
                Object[] objects = this.objectStack;
                this.stackTop = 1;
                objects[0] = this.constantObject;
                return 0;
            }
            case 25:
                this.objectStack[this.stackTop++] = this.constantObject;
                return 0;
            case 26:
                this.intStack[this.stackTop++] = 37;
                return 0;
            // Pushes longValue onto the long array only; the int and object slots at that index
            // keep stale values.
            case 27:
                this.longStack[this.stackTop++] = this.longValue;
                return 0;
            // Pops two longs, compares them as -1, 0 or 1, and adds the result to the int beneath
            // them, which becomes the new top. Example: [10, 5L, 9L] compares 5 with 9, giving -1,
            // so the stack becomes [9].
            case 28: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                long[] longs = this.longStack;
                long left = longs[second];
                long right = longs[top - 1];
                int result = ints[second] = left < right ? -1 : left == right ? 0 : 1;
                this.stackTop = second;
                ints[top - 3] += result;
                return 0;
            }
            // Takes the object at readIndex into objectResult, nulls that slot and advances the
            // cursor, the object counterpart of opcode 12.
            case 29: {
                Object[] objects = this.objectStack;
                int index = this.readIndex;
                this.readIndex = index + 1;
                Object value = objects[index];
                objects[index] = null;
                this.objectResult = value;
                return 0;
            }
            // Adds 77 to the top and duplicates it; the scratch 77 written first is overwritten by
            // the copy. Example: [10] becomes [87, 87].
            case 30: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 77;
                ints[top - 1] += 77;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 31:
                this.intStack[this.stackTop++] = 11;
                return 0;
            // Adds the top two ints and stores the sum in both slots, then pushes 128. Example:
            // [3, 4] becomes [7, 7, 128].
            case 32: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                ints[last] = ints[top - 2] += ints[last];
                this.stackTop = top + 1;
                ints[top] = 128;
                return 0;
            }
            case 33: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int next = top + 1;
                ints[top] = 86;
                ints[next] = 0;
                this.stackTop = next;
                ints[top] /= 0;
                return 0;
            }
            case 34:
                this.intStack[this.stackTop++] = 5;
                return 0;
            case 35:
                this.intStack[this.stackTop++] = 27;
                return 0;
            case 36:
                this.intStack[this.stackTop++] = 89;
                return 0;
            case 37: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                objects[top] = null;
                int[] ints = this.intStack;
                objects[top] = null;
                ints[top] = ((Object[]) null).length;
                this.stackTop = top;
                objects[top] = null;
                return 0;
            }
            case 38:
                this.intStack[this.stackTop++] = 68;
                return 0;
            case 39:
                this.intStack[this.stackTop++] = 64;
                return 0;
            // Pops two objects and compares them by reference with !=, not equals; the condition
            // holds when both slots held the same object or both were null. Both object slots are
            // nulled.
            case 40: {
                int top = this.stackTop;
                int second = top - 2;
                this.stackTop = second;
                Object[] objects = this.objectStack;
                Object left = objects[second];
                objects[second] = null;
                int last = top - 1;
                Object right = objects[last];
                objects[last] = null;
                if (left != right) {
                    condition = 0;
                }
                break;
            }
            case 41:
                this.intStack[this.stackTop++] = -1;
                return 0;
            case 42:
                this.intStack[this.stackTop++] = 640;
                return 0;
            case 43:
                this.intStack[this.stackTop++] = 7;
                return 0;
            // Adds the top into the value below and writes the sum back into the top as well, so
            // the depth does not change. Example: [3, 4] becomes [7, 7].
            case 44: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int sum = ints[top - 2] += ints[last];
                this.stackTop = top;
                ints[last] = sum;
                return 0;
            }
            case 45:
                this.objectStack[this.stackTop++] = null;
                return 0;
            case 46:
                this.intStack[this.stackTop++] = 1;
                return 0;
            case 47:
                this.intStack[this.stackTop++] = 0;
                return 0;
            case 48:
                this.intStack[this.stackTop++] = 84;
                return 0;
            case 49:
                this.intStack[this.stackTop++] = 28;
                return 0;
            case 50:
                this.intStack[this.stackTop++] = 39;
                return 0;
            // Adds a fixed constant to the top in place; the constant is first written into the
            // scratch slot ints[stackTop] and never counted. Example: [1] becomes [104]. Opcodes
            // 89, 91, 187, 222, 223, 224, 234, 262, 265, 269, 278, 290, 291 and 301 follow the
            // same pattern with other constants.
            case 51: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 103;
                this.stackTop = top;
                ints[top - 1] += 103;
                return 0;
            }
            // Pushes two ints, 24 and then 0, raising stackTop by two; opcodes 69, 71, 75, 90, 96,
            // 114, 125, 200, 209, 235, 255 and 297 push other fixed pairs the same way.
            case 52: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 24;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            // Division form of opcode 3: both operands are popped, and the quotient is left in the
            // first free slot with its object entry cleared. Java int division truncates toward
            // zero, and a zero divisor throws ArithmeticException.
            case 53: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] /= ints[last];
                this.stackTop = second;
                this.objectStack[second] = null;
                return 0;
            }
            case 54:
                this.intStack[this.stackTop++] = 90;
                return 0;
            // Pushes object register 9. The register keeps its value, so the object is now
            // referenced from two slots.
            case 55: {
                Object[] objects = this.objectStack;
                objects[this.stackTop++] = objects[9];
                return 0;
            }
            // Uses two slots: the object from register 9 at the old top and the int 0 just above
            // it. The int array at the first slot and the object array at the second are not
            // written.
            case 56: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = objects[9];
                int[] ints = this.intStack;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            case 57:
                this.longStack[this.stackTop++] = 0L;
                return 0;
            // Pops one slot and leaves the long comparison of the two former top slots as an int
            // in the lower one. Example: [5L, 9L] becomes [-1]; equal values give 0.
            case 58: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                long[] longs = this.longStack;
                long left = longs[second];
                long right = longs[last];
                ints[second] = left < right ? -1 : left == right ? 0 : 1;
                return 0;
            }
            // Narrows the top to an unsigned 16-bit value with a char cast, then pushes 7.
            // Example: [-1] becomes [65535, 7] and [65537] becomes [1, 7].
            case 59: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                ints[last] = (char) ints[last];
                this.stackTop = top + 1;
                ints[top] = 7;
                return 0;
            }
            case 60:
                this.intStack[this.stackTop++] = 16;
                return 0;
            // Pops the count and shifts the value below arithmetically, so the sign is kept: [-16,
            // 2] becomes [-4]. As in Java, only the low five bits of the count are used, so a
            // count of 33 shifts by 1.
            case 61: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] >>= ints[last];
                return 0;
            }
            // Copies the top object into object register 10 and leaves it on the stack; the copy
            // briefly written into the scratch slot is nulled again.
            case 62: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                Object value = objects[top] = objects[top - 1];
                this.stackTop = top;
                objects[top] = null;
                objects[10] = value;
                return 0;
            }
            case 63: {
                Object[] objects = this.objectStack;
                objects[this.stackTop++] = objects[10];
                return 0;
            }
            case 64:
                this.intStack[this.stackTop++] = 6;
                return 0;
            // Shifts the top right by 16 in place, keeping the sign, so 196608 becomes 3.
            case 65: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 16;
                this.stackTop = top;
                ints[top - 1] >>= 16;
                return 0;
            }
            // Converts the long in the top slot into its sign as an int in the same slot, without
            // changing the depth: a long of -7 gives -1, 0 gives 0, and 42 gives 1.
            case 66: {
                long[] longs = this.longStack;
                int top = this.stackTop;
                longs[top] = 0L;
                this.stackTop = top;
                int[] ints = this.intStack;
                int last = top - 1;
                long value = longs[last];
                ints[last] = value < 0L ? -1 : value == 0L ? 0 : 1;
                return 0;
            }
            // Pops the top and subtracts it from the value below: [10, 3] becomes [7].
            case 67: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] -= ints[last];
                return 0;
            }
            // Shifts the top right by 16, pops it and subtracts it from the value below. Example:
            // [100, 196608] becomes [97], since 196608 >> 16 is 3.
            case 68: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 16;
                int last = top - 1;
                int shifted = ints[last] >>= 16;
                this.stackTop = last;
                ints[top - 2] -= shifted;
                return 0;
            }
            case 69: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 0;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            // Adds the top two ints, narrows the sum to an unsigned 16-bit value, and replaces the
            // old top with 39 while the depth stays the same. Example: [65535, 2] becomes [1, 39],
            // because 65537 wraps to 1.
            case 70: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] = (char) (ints[second] += ints[last]);
                this.stackTop = top;
                ints[last] = 39;
                return 0;
            }
            case 71: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 2;
                this.stackTop = top + 2;
                ints[top + 1] = 2;
                return 0;
            }
            // Adds 75 to the top and duplicates the result; opcodes 74, 87, 199, 256, 266, 272,
            // 274, 279, 289 and 300 do the same with other constants. Example: [5] becomes [80,
            // 80].
            case 72: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 75;
                ints[top - 1] += 75;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            // Duplicates the top int and then pushes 128: [9] becomes [9, 9, 128].
            case 73: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = ints[top - 1];
                this.stackTop = top + 2;
                ints[top + 1] = 128;
                return 0;
            }
            case 74: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 91;
                ints[top - 1] += 91;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 75: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 5;
                this.stackTop = top + 2;
                ints[top + 1] = 2;
                return 0;
            }
            // Addition form of opcode 3: both operands are popped, and the sum is left in the
            // first free slot with its object entry nulled.
            case 76: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] += ints[top - 1];
                this.stackTop = second;
                this.objectStack[second] = null;
                return 0;
            }
            case 77:
                this.intStack[this.stackTop++] = 72;
                return 0;
            case 78:
                this.intStack[this.stackTop++] = 80;
                return 0;
            case 79:
                this.intStack[this.stackTop++] = 95;
                return 0;
            case 80:
                this.intStack[this.stackTop++] = 2;
                return 0;
            case 81:
                this.intStack[this.stackTop++] = 4;
                return 0;
            // Sets int register 9 to 1 without changing the stack; opcode 83 does the same with 6,
            // and opcode 257 sets it from a popped value.
            case 82: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 1;
                this.stackTop = top;
                ints[9] = 1;
                return 0;
            }
            case 83: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 6;
                this.stackTop = top;
                ints[9] = 6;
                return 0;
            }
            // Pushes int register 9, the counterpart of opcodes 82, 83 and 257.
            case 84: {
                int[] ints = this.intStack;
                ints[this.stackTop++] = ints[9];
                return 0;
            }
            case 85:
                this.intStack[this.stackTop++] = 29;
                return 0;
            // Reads the length of the int[] held in the top object slot and then pops that slot,
            // so the length is written only into the first free slot and is not kept. Opcode 225
            // is the variant that keeps it. A non-int[] object throws ClassCastException.
            case 86: {
                int[] ints = this.intStack;
                int last = this.stackTop - 1;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                ints[last] = ((int[]) value).length;
                this.stackTop = last;
                objects[last] = null;
                return 0;
            }
            case 87: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 85;
                ints[top - 1] += 85;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            // Computes top % 2 and then pops it, clearing the object slot, so the remainder is not
            // kept; with only a scratch value left, the net effect is dropping the top.
            case 88: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 2;
                this.stackTop = top;
                int last = top - 1;
                ints[last] %= 2;
                this.stackTop = last;
                this.objectStack[last] = null;
                return 0;
            }
            case 89: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 51;
                this.stackTop = top;
                ints[top - 1] += 51;
                return 0;
            }
            case 90: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 14;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            case 91: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 47;
                this.stackTop = top;
                ints[top - 1] += 47;
                return 0;
            }
            // Pops the top object into object register 9 and nulls its stack slot, so the register
            // now holds the only stack reference to it.
            case 92: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[9] = value;
                return 0;
            }
            case 93:
                this.intStack[this.stackTop++] = 31;
                return 0;
            // Net effect is pushing one 0, computed as 2 % 2; the second 2, written one slot
            // higher, is scratch because stackTop rises by only one.
            case 94: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int next = top + 1;
                ints[top] = 2;
                ints[next] = 2;
                this.stackTop = next;
                ints[top] %= 2;
                return 0;
            }
            case 95:
                this.intStack[this.stackTop++] = 109;
                return 0;
            case 96: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 49;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            // Divides the value below by the popped top and keeps the quotient on the stack: [17,
            // 5] becomes [3] and [-7, 2] becomes [-3], since Java truncates toward zero.
            case 97: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] /= ints[last];
                return 0;
            }
            case 98:
                this.intStack[this.stackTop++] = 83;
                return 0;
            case 99:
                this.intStack[this.stackTop++] = 53;
                return 0;
            case 100:
                this.intStack[this.stackTop++] = 22;
                return 0;
            case 101:
                this.intStack[this.stackTop++] = 30;
                return 0;
            case 102:
                this.intStack[this.stackTop++] = 21;
                return 0;
            // Copies the top long into long register 14 without popping. The long array is
            // separate from the int and object arrays, so this does not touch int or object slot
            // 14.
            case 103: {
                long[] longs = this.longStack;
                int top = this.stackTop;
                long value = longs[top] = longs[top - 1];
                this.stackTop = top;
                longs[14] = value;
                return 0;
            }
            case 104: {
                long[] longs = this.longStack;
                longs[this.stackTop++] = longs[14];
                return 0;
            }
            // Pops the top long and adds it into the long below, with overflow wrapping around as
            // in Java.
            case 105: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                long[] longs = this.longStack;
                longs[top - 2] += longs[last];
                return 0;
            }
            case 106:
                this.intStack[this.stackTop++] = 47;
                return 0;
            case 107:
                this.intStack[this.stackTop++] = 8;
                return 0;
            // Shifts the second value right by the top, pops both, and adds the result to the
            // third. Example: [100, 64, 3] becomes [108], since 64 >> 3 is 8.
            case 108: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                int shifted = ints[second] >>= ints[top - 1];
                this.stackTop = second;
                ints[top - 3] += shifted;
                return 0;
            }
            case 109: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 5712;
                ints[top + 1] = 0;
                this.stackTop = top + 3;
                ints[top + 2] = 0;
                return 0;
            }
            // Narrows the top to an unsigned 16-bit value in place: -1 becomes 65535.
            case 110: {
                int[] ints = this.intStack;
                int last = this.stackTop - 1;
                ints[last] = (char) ints[last];
                return 0;
            }
            case 111: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 68;
                ints[top + 1] = 0;
                this.stackTop = top + 3;
                ints[top + 2] = 0;
                return 0;
            }
            // Same as opcode 28, but the comparison result is subtracted from the int beneath:
            // [10, 5L, 9L] becomes [11].
            case 112: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                long[] longs = this.longStack;
                long left = longs[second];
                long right = longs[top - 1];
                int result = ints[second] = left < right ? -1 : left == right ? 0 : 1;
                this.stackTop = second;
                ints[top - 3] -= result;
                return 0;
            }
            // Pops the count, shifts the value below arithmetically and then narrows it to 16
            // unsigned bits. Example: [-1, 4] gives -1 >> 4 = -1, which is stored as 65535.
            case 113: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] = (char) (ints[second] >>= ints[last]);
                return 0;
            }
            case 114: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 14;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            // Pops one int; the condition holds when it is zero or positive.
            case 115: {
                int last = --this.stackTop;
                if (this.intStack[last] < 0) {
                    condition = 0;
                }
                break;
            }
            // Pops the top object into object register 11 and nulls its stack slot.
            case 116: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[11] = value;
                return 0;
            }
            // Duplicates the top object reference into the next slot; the int array at the new
            // slot is not written.
            case 117: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                objects[top] = objects[top - 1];
                return 0;
            }
            case 118:
                this.intStack[this.stackTop++] = 5712;
                return 0;
            // Subtracts the top from the value below, narrows the difference to 16 unsigned bits,
            // and replaces the top with 22 while the depth stays the same. Example: [1, 2] becomes
            // [65535, 22].
            case 119: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] = (char) (ints[second] -= ints[last]);
                this.stackTop = top;
                ints[last] = 22;
                return 0;
            }
            case 120:
                this.intStack[this.stackTop++] = 69;
                return 0;
            // Shifts the second value right by the top, subtracts that from the third, and leaves
            // a 0 above it, so the stack loses one slot. Example: [20, 32, 2] becomes [12, 0],
            // since 32 >> 2 is 8.
            case 121: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                int shifted = ints[second] >>= ints[last];
                ints[top - 3] -= shifted;
                this.stackTop = last;
                ints[second] = 0;
                return 0;
            }
            case 122:
                this.doubleStack[this.stackTop++] = this.doubleConstant;
                return 0;
            case 123:
                this.doubleStack[this.stackTop++] = 0.0D;
                return 0;
            // Compares two doubles as 1 when greater, 0 when equal, otherwise -1, which includes
            // any comparison with NaN. The char cast then turns -1 into 65535, so the int left in
            // place of the operands is 1, 0 or 65535. One slot is popped.
            case 124: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                double[] doubles = this.doubleStack;
                double left = doubles[second];
                double right = doubles[last];
                ints[second] = (char) (ints[second] = left > right ? 1 : left == right ? 0 : -1);
                return 0;
            }
            case 125: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 15;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            // Uses two slots: null in the object array at the old top and the int 0 just above it.
            case 126: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = null;
                int[] ints = this.intStack;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            // Reads the long at readIndex into longResult and advances the cursor.
            case 127:
                this.longResult = this.longStack[this.readIndex++];
                return 0;
            // Pushes object register 11 and then the int 1 in the slot above it, using two slots.
            case 128: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = objects[11];
                int[] ints = this.intStack;
                this.stackTop = top + 2;
                ints[top + 1] = 1;
                return 0;
            }
            // Array load: pops the index and replaces the Object[] below it with its element at
            // that index. Example: [arr, 2] becomes [arr[2]]. An out-of-range index throws
            // ArrayIndexOutOfBoundsException.
            case 129: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                Object[] objects = this.objectStack;
                int second = top - 2;
                Object array = objects[second];
                objects[second] = null;
                objects[second] = ((Object[]) array)[this.intStack[last]];
                return 0;
            }
            // Replaces the int[] in the top object slot with its element 0 as an int, nulling the
            // object entry. An empty array throws ArrayIndexOutOfBoundsException.
            case 130: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 0;
                this.stackTop = top;
                int last = top - 1;
                Object[] objects = this.objectStack;
                Object array = objects[last];
                objects[last] = null;
                ints[last] = ((int[]) array)[0];
                return 0;
            }
            // Pops the top int into int register 10.
            case 131: {
                int last = --this.stackTop;
                int[] ints = this.intStack;
                ints[10] = ints[last];
                return 0;
            }
            case 132: {
                Object[] objects = this.objectStack;
                objects[this.stackTop++] = objects[11];
                return 0;
            }
            // Replaces the Object[] on top with its element 0, in the object array at the same
            // depth; opcodes 141 and 146 do the same with indexes 3 and 7.
            case 133: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 0;
                this.stackTop = top;
                Object[] objects = this.objectStack;
                int last = top - 1;
                Object array = objects[last];
                objects[last] = null;
                objects[last] = ((Object[]) array)[0];
                return 0;
            }
            // Like opcode 130, it replaces the int[] on top with its element 0, then duplicates
            // that int. Example: an array whose element 0 is 5 leaves [5, 5].
            case 134: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 0;
                this.stackTop = top;
                int last = top - 1;
                Object[] objects = this.objectStack;
                Object array = objects[last];
                objects[last] = null;
                ints[last] = ((int[]) array)[0];
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            // Saves the top int in int register 9 and replaces it with int register 10, so the
            // depth stays the same. Example: with register 10 holding 4, [7] becomes [4] and
            // register 9 becomes 7.
            case 135: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                ints[9] = ints[last];
                this.stackTop = top;
                ints[last] = ints[10];
                return 0;
            }
            // Pops two ints; the condition holds when they are equal.
            case 136: {
                int top = this.stackTop;
                int second = this.stackTop = top - 2;
                int[] ints = this.intStack;
                if (ints[second] != ints[top - 1]) {
                    condition = 0;
                }
                break;
            }
            case 137:
                this.intStack[this.stackTop++] = 9;
                return 0;
            // Pops the index, replaces the int[] below with its element at that index, then pushes
            // 0 again, so the net depth is unchanged. Example: [arr, 1] becomes [arr[1], 0].
            case 138: {
                int top = this.stackTop;
                int last = top - 1;
                this.stackTop = last;
                int[] ints = this.intStack;
                int second = top - 2;
                Object[] objects = this.objectStack;
                Object array = objects[second];
                objects[second] = null;
                ints[second] = ((int[]) array)[ints[last]];
                this.stackTop = top;
                ints[last] = 0;
                return 0;
            }
            // Copies the top object into object register 10, leaving it on the stack, and then
            // pushes object register 11.
            case 139: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                Object value = objects[top] = objects[top - 1];
                objects[top] = null;
                objects[10] = value;
                this.stackTop = top + 1;
                objects[top] = objects[11];
                return 0;
            }
            // Replaces the top object with object register 10 without changing the depth.
            case 140: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                objects[last] = null;
                this.stackTop = top;
                objects[last] = objects[10];
                return 0;
            }
            case 141: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 3;
                this.stackTop = top;
                Object[] objects = this.objectStack;
                int last = top - 1;
                Object array = objects[last];
                objects[last] = null;
                objects[last] = ((Object[]) array)[3];
                return 0;
            }
            // Replaces the top object with object register 10 and then pushes object register 11,
            // so the stack grows by one.
            case 142: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                objects[last] = null;
                objects[last] = objects[10];
                this.stackTop = top + 1;
                objects[top] = objects[11];
                return 0;
            }
            case 143:
                this.intStack[this.stackTop++] = 4;
                return 0;
            // Pushes element 5 of the Object[] held in object register 11; the 5 written to the
            // int array above the new top is scratch. Element 8 is fetched the same way by opcode
            // 147.
            case 144: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                int next = top + 1;
                Object array = objects[top] = objects[11];
                this.intStack[next] = 5;
                this.stackTop = next;
                objects[top] = null;
                objects[top] = ((Object[]) array)[5];
                return 0;
            }
            // Pushes object register 10 and then object register 11.
            case 145: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = objects[10];
                this.stackTop = top + 2;
                objects[top + 1] = objects[11];
                return 0;
            }
            case 146: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 7;
                this.stackTop = top;
                Object[] objects = this.objectStack;
                int last = top - 1;
                Object array = objects[last];
                objects[last] = null;
                objects[last] = ((Object[]) array)[7];
                return 0;
            }
            case 147: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                int next = top + 1;
                Object array = objects[top] = objects[11];
                this.intStack[next] = 8;
                this.stackTop = next;
                objects[top] = null;
                objects[top] = ((Object[]) array)[8];
                return 0;
            }
            // Nulls the top object but keeps the slot counted in the stack, unlike opcode 20,
            // which pops it.
            case 148: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                objects[last] = null;
                this.stackTop = top;
                objects[last] = null;
                return 0;
            }
            // Pushes int register 9 and then the int 1.
            case 149: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = ints[9];
                this.stackTop = top + 2;
                ints[top + 1] = 1;
                return 0;
            }
            // Subtracts the top from the second, multiplies the third by that difference, and
            // leaves 2 above it. Example: [3, 10, 4] becomes [18, 2].
            case 150: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                int difference = ints[second] -= ints[last];
                ints[top - 3] *= difference;
                this.stackTop = last;
                ints[second] = 2;
                return 0;
            }
            // Pops two slots: the top object goes into object register 9, and the length of the
            // Object[] below goes into int register 10. Example: [arr of length 4, obj] leaves the
            // stack two lower, with objectStack[9] = obj and intStack[10] = 4. Register 9 of the
            // object array and register 10 of the int array are separate slots.
            case 151: {
                int top = this.stackTop;
                int last = top - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[9] = value;
                int[] ints = this.intStack;
                int second = top - 2;
                Object array = objects[second];
                objects[second] = null;
                int length = ints[second] = ((Object[]) array).length;
                this.stackTop = second;
                ints[10] = length;
                return 0;
            }
            case 152: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = objects[11];
                int[] ints = this.intStack;
                this.stackTop = top + 2;
                ints[top + 1] = 9;
                return 0;
            }
            case 153: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] *= ints[last];
                return 0;
            }
            // Swaps the top two ints; the object slots are not swapped along with them.
            case 154: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                int value = ints[last];
                int second = top - 2;
                ints[last] = ints[second];
                ints[second] = value;
                return 0;
            }
            // Multiplies the second value by the top, puts the third value's copy in the old top
            // slot, and pushes the negated product. Example: [2, 3, 4] becomes [2, 12, 2, -12].
            case 155: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int product = ints[top - 2] *= ints[last];
                this.stackTop = top + 1;
                ints[top] = product;
                ints[last] = ints[top - 3];
                ints[top] = -ints[top];
                return 0;
            }
            // Pops the top and XORs it into the value below: [6, 3] becomes [5].
            case 156: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                int value = ints[second];
                ints[second] = ints[last] ^ value;
                return 0;
            }
            // Rotates the top three ints so that the top moves to the bottom: [1, 2, 3] becomes
            // [3, 1, 2]. The copy written into the scratch slot and its null object entry are left
            // above the top.
            case 157: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                int value = ints[top] = ints[last];
                int second = top - 2;
                ints[last] = ints[second];
                int third = top - 3;
                ints[second] = ints[third];
                ints[third] = value;
                this.stackTop = top;
                this.objectStack[top] = null;
                return 0;
            }
            // Negates in place; Integer.MIN_VALUE stays unchanged because the negation overflows.
            case 158: {
                int[] ints = this.intStack;
                int last = this.stackTop - 1;
                ints[last] = -ints[last];
                return 0;
            }
            // ANDs the top into the value below and replaces the top with 1: [6, 3] becomes [2,
            // 1].
            case 159: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] &= ints[last];
                this.stackTop = top;
                ints[last] = 1;
                return 0;
            }
            // Shifts the third value left by the fourth, adds the result to the second, and leaves
            // [sum, first] in place of the four operands. Example: [1, 10, 3, 2] gives 3 << 2 =
            // 12, a sum of 22, and the stack becomes [22, 1].
            case 160: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                int shifted = ints[second] <<= ints[top - 1];
                this.stackTop = second;
                int third = top - 3;
                int sum = ints[third] += shifted;
                int fourth = top - 4;
                ints[third] = ints[fourth];
                ints[fourth] = sum;
                return 0;
            }
            // Duplicates the top pair of ints: [a, b] becomes [a, b, a, b].
            case 161: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 2;
                ints[top + 1] = ints[top - 1];
                ints[top] = ints[top - 2];
                return 0;
            }
            case 162: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                int value = ints[second];
                ints[second] = ints[last] & value;
                return 0;
            }
            // Rotates the top three as in opcode 157 and then negates the new top: [1, 2, 3]
            // becomes [3, 1, -2].
            case 163: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                int value = ints[top] = ints[last];
                int second = top - 2;
                ints[last] = ints[second];
                int third = top - 3;
                ints[second] = ints[third];
                ints[third] = value;
                this.stackTop = top;
                this.objectStack[top] = null;
                ints[last] = -ints[last];
                return 0;
            }
            // ORs the top two values, pops both, and adds the result to the third: [10, 4, 1]
            // becomes [15].
            case 164: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                int value = ints[second];
                int combined = ints[second] = ints[top - 1] | value;
                this.stackTop = second;
                ints[top - 3] += combined;
                return 0;
            }
            // Pushes the AND of the top two ints and keeps both operands: [6, 3] becomes [6, 3,
            // 2]. The copy above the new top is scratch.
            case 165: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int next = top + 1;
                ints[next] = ints[top - 1];
                int value = ints[top] = ints[top - 2];
                this.stackTop = next;
                ints[top] = ints[next] & value;
                return 0;
            }
            // Rotates the top three as in opcode 157, pops one, and ORs the old first and second
            // into the new top. Example: [1, 2, 4] rotates to [4, 1, 2] and ends as [4, 3].
            case 166: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                int value = ints[top] = ints[last];
                int second = top - 2;
                ints[last] = ints[second];
                int third = top - 3;
                ints[second] = ints[third];
                ints[third] = value;
                this.objectStack[top] = null;
                this.stackTop = last;
                int other = ints[second];
                ints[second] = ints[last] | other;
                return 0;
            }
            // Adds the top two and leaves the sum three times: [2, 3] becomes [5, 5, 5].
            case 167: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                ints[last] = ints[top - 2] += ints[last];
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            // Shifts the top right by 20 and then pushes 8190.
            case 168: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 20;
                ints[top - 1] >>= 20;
                this.stackTop = top + 1;
                ints[top] = 8190;
                return 0;
            }
            // Pushes 1, a copy of the top and another 1, so [7] becomes [7, 1, 7, 1].
            case 169: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 1;
                this.stackTop = top + 3;
                ints[top + 2] = 1;
                ints[top + 1] = ints[top - 1];
                return 0;
            }
            // XORs the top two and moves the result below the two values that were under them,
            // dropping one slot. Example: [1, 2, 5, 3] gives 5 ^ 3 = 6 and the stack becomes [6,
            // 1, 2].
            case 170: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                int value = ints[second] ^ ints[last];
                ints[second] = value;
                ints[last] = value;
                int third = top - 3;
                ints[second] = ints[third];
                int fourth = top - 4;
                ints[third] = ints[fourth];
                ints[fourth] = value;
                this.stackTop = last;
                this.objectStack[last] = null;
                return 0;
            }
            case 171: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] <<= ints[last];
                return 0;
            }
            // Keeps both operands, pushes their OR and then 1: [5, 3] becomes [5, 3, 7, 1].
            case 172: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int next = top + 1;
                ints[next] = ints[top - 1];
                ints[top] = (ints[top] = ints[top - 2]) | ints[next];
                this.stackTop = top + 2;
                ints[next] = 1;
                return 0;
            }
            // Copies the top below the next two and keeps it on top as well: [1, 2, 3] becomes [3,
            // 1, 2, 3].
            case 173: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                int last = top - 1;
                int value = ints[top] = ints[last];
                int second = top - 2;
                ints[last] = ints[second];
                int third = top - 3;
                ints[second] = ints[third];
                ints[third] = value;
                return 0;
            }
            // XORs the top two, pops both, and subtracts the result from the third: [10, 6, 3]
            // becomes [5].
            case 174: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                int value = ints[second];
                int combined = ints[second] = ints[top - 1] ^ value;
                this.stackTop = second;
                ints[top - 3] -= combined;
                return 0;
            }
            case 175:
                this.intStack[this.stackTop++] = 23;
                return 0;
            // Shifts the value below right by the top and replaces the top with 1022: [-64, 3]
            // becomes [-8, 1022].
            case 176: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] >>= ints[last];
                this.stackTop = top;
                ints[last] = 1022;
                return 0;
            }
            // Subtracts the top from the value below and replaces the top with 1: [10, 3] becomes
            // [7, 1].
            case 177: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] -= ints[last];
                this.stackTop = top;
                ints[last] = 1;
                return 0;
            }
            // Keeps both operands and puts their AND both under and above them: [6, 3] becomes [2,
            // 6, 3, 2].
            case 178: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int next = top + 1;
                int last = top - 1;
                ints[next] = ints[last];
                int second = top - 2;
                int value = (ints[top] = ints[second]) & ints[next];
                ints[top] = value;
                this.stackTop = top + 2;
                ints[next] = value;
                ints[top] = ints[last];
                ints[last] = ints[second];
                ints[second] = value;
                return 0;
            }
            // Drops the top slot, nulling its object entry, and ORs the next two into one.
            // Example: [4, 1, x] becomes [5].
            case 179: {
                int top = this.stackTop;
                this.objectStack[top - 1] = null;
                int second = this.stackTop = top - 2;
                int[] ints = this.intStack;
                int third = top - 3;
                int value = ints[third];
                ints[third] = ints[second] | value;
                return 0;
            }
            // Adds the top two, XORs the sum into the third, and negates it, leaving one value.
            // Example: [5, 1, 2] gives 5 ^ 3 = 6, and the stack becomes [-6].
            case 180: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                int sum = ints[second] += ints[top - 1];
                this.stackTop = second;
                int third = top - 3;
                ints[third] = -(ints[third] ^= sum);
                return 0;
            }
            // Rotates the top three as in opcode 157, pops one, and ANDs the old first and second.
            // Example: [6, 3, 9] rotates to [9, 6, 3] and ends as [9, 2].
            case 181: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                int value = ints[top] = ints[last];
                int second = top - 2;
                ints[last] = ints[second];
                int third = top - 3;
                ints[second] = ints[third];
                ints[third] = value;
                this.objectStack[top] = null;
                this.stackTop = last;
                int other = ints[second];
                ints[second] = ints[last] & other;
                return 0;
            }
            // Shifts the second value left by the top, pops both, and adds the result to the
            // third: [10, 3, 2] becomes [22].
            case 182: {
                int top = this.stackTop;
                int[] ints = this.intStack;
                int second = top - 2;
                int shifted = ints[second] <<= ints[top - 1];
                this.stackTop = second;
                ints[top - 3] += shifted;
                return 0;
            }
            // Pushes the top shifted right by 25 and keeps the original below it; the 25 above is
            // scratch. Example: [67108864] becomes [67108864, 2].
            case 183: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int next = top + 1;
                ints[top] = ints[top - 1];
                ints[next] = 25;
                this.stackTop = next;
                ints[top] >>= 25;
                return 0;
            }
            case 184:
                this.intStack[this.stackTop++] = 254;
                return 0;
            case 185:
                this.intStack[this.stackTop++] = -2;
                return 0;
            // Subtracts the top and one more from the value below, popping the top: [10, 3]
            // becomes [6].
            case 186: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] -= ints[last];
                ints[last] = 1;
                this.stackTop = last;
                ints[second]--;
                return 0;
            }
            // Subtracting -2 adds 2 to the top: [5] becomes [7].
            case 187: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = -2;
                this.stackTop = top;
                ints[top - 1] -= -2;
                return 0;
            }
            // Leaves the top minus the value below, computed as a negated difference: [3, 10]
            // becomes [7].
            case 188: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] = -(ints[second] -= ints[last]);
                return 0;
            }
            // Pops both operands and stores their quotient only in int register 11. Example: [17,
            // 5] leaves the stack two lower and intStack[11] = 3. A zero divisor throws
            // ArithmeticException.
            case 189: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                int quotient = ints[second] /= ints[last];
                this.stackTop = second;
                ints[11] = quotient;
                return 0;
            }
            // Pops two ints; the condition holds when the lower one is strictly less than the top
            // one, so [2, 5] gives 1 and [5, 5] gives 0.
            case 190: {
                int top = this.stackTop;
                int second = this.stackTop = top - 2;
                int[] ints = this.intStack;
                if (ints[second] >= ints[top - 1]) {
                    condition = 0;
                }
                break;
            }
            // Pushes int register 11 and then int register 10, for example as the operands of a
            // comparison such as opcode 190.
            case 191: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = ints[11];
                this.stackTop = top + 2;
                ints[top + 1] = ints[10];
                return 0;
            }
            // Replaces the Object[] on top with its element at the index in int register 11;
            // opcode 261 does the same with int register 9.
            case 192: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int index = ints[top] = ints[11];
                this.stackTop = top;
                Object[] objects = this.objectStack;
                int last = top - 1;
                Object array = objects[last];
                objects[last] = null;
                objects[last] = ((Object[]) array)[index];
                return 0;
            }
            // Pops the top object into object register 12.
            case 193: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[12] = value;
                return 0;
            }
            // Pops one object; the condition holds when it is not null.
            case 194: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                if (value == null) {
                    condition = 0;
                }
                break;
            }
            case 195: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[13] = value;
                return 0;
            }
            case 196: {
                Object[] objects = this.objectStack;
                objects[this.stackTop++] = objects[13];
                return 0;
            }
            case 197: {
                Object[] objects = this.objectStack;
                objects[this.stackTop++] = objects[12];
                return 0;
            }
            // Increments int register 11 in place without touching the stack.
            case 198:
                this.intStack[11]++;
                return 0;
            case 199: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 51;
                ints[top - 1] += 51;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 200: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 67;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            case 201:
                this.intStack[this.stackTop++] = 67;
                return 0;
            case 202:
                this.intStack[this.stackTop++] = 93;
                return 0;
            // Pops one object; the condition holds when it is null, the reverse of opcode 194.
            case 203: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                if (value != null) {
                    condition = 0;
                }
                break;
            }
            case 204:
                this.intStack[this.stackTop++] = 101;
                return 0;
            // Pops two objects; the condition holds when they are different references, the
            // reverse of opcode 40.
            case 205: {
                int top = this.stackTop;
                int second = top - 2;
                this.stackTop = second;
                Object[] objects = this.objectStack;
                Object left = objects[second];
                objects[second] = null;
                int last = top - 1;
                Object right = objects[last];
                objects[last] = null;
                if (left == right) {
                    condition = 0;
                }
                break;
            }
            case 206: {
                int[] ints = this.intStack;
                ints[this.stackTop++] = ints[10];
                return 0;
            }
            case 207:
                this.intStack[this.stackTop++] = 48;
                return 0;
            case 208:
                this.intStack[this.stackTop++] = 15;
                return 0;
            case 209: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 48;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            // Copies the top object into object register 10 and keeps it on the stack, giving the
            // same result as opcode 62 by clearing the slot and then restoring it.
            case 210: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[10] = value;
                this.stackTop = top;
                objects[last] = value;
                return 0;
            }
            case 211:
                this.floatStack[this.stackTop++] = this.floatRegister;
                return 0;
            case 212:
                this.floatStack[this.stackTop++] = 0.0F;
                return 0;
            // Pops one slot and compares two floats as 1, 0 or -1; a NaN operand gives -1. Unlike
            // opcode 124, there is no char cast, so -1 stays -1.
            case 213: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                float[] floats = this.floatStack;
                float left = floats[second];
                float right = floats[last];
                ints[second] = left > right ? 1 : left == right ? 0 : -1;
                return 0;
            }
            // Shifts the top right by 16, pops it, and adds it to the value below: [1, 131072]
            // becomes [3].
            case 214: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 16;
                int last = top - 1;
                int shifted = ints[last] >>= 16;
                this.stackTop = last;
                ints[top - 2] += shifted;
                return 0;
            }
            case 215:
                this.intStack[this.stackTop++] = 26;
                return 0;
            // Copies the top object into object register 11 and keeps it on the stack.
            case 216: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                Object value = objects[top] = objects[top - 1];
                this.stackTop = top;
                objects[top] = null;
                objects[11] = value;
                return 0;
            }
            case 217: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                ints[last] = (char) ints[last];
                this.stackTop = top + 1;
                ints[top] = 26;
                return 0;
            }
            case 218:
                this.intStack[this.stackTop++] = 20;
                return 0;
            case 219: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 6;
                int last = top - 1;
                int shifted = ints[last] >>= 6;
                this.stackTop = last;
                ints[top - 2] += shifted;
                return 0;
            }
            // Moves the top object into object register 10 and reuses the slot for the int 110,
            // leaving its object entry null.
            case 220: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[10] = value;
                int[] ints = this.intStack;
                this.stackTop = top;
                ints[last] = 110;
                return 0;
            }
            case 221:
                this.intStack[this.stackTop++] = 46;
                return 0;
            case 222: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 57;
                this.stackTop = top;
                ints[top - 1] += 57;
                return 0;
            }
            case 223: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 9;
                this.stackTop = top;
                ints[top - 1] += 9;
                return 0;
            }
            case 224: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 99;
                this.stackTop = top;
                ints[top - 1] += 99;
                return 0;
            }
            // Replaces the int[] on top with its length and keeps it on the stack, unlike opcode
            // 86, which pops it.
            case 225: {
                int[] ints = this.intStack;
                int last = this.stackTop - 1;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                ints[last] = ((int[]) value).length;
                return 0;
            }
            case 226:
                this.intStack[this.stackTop++] = 79;
                return 0;
            // Pops the top object into object register 10.
            case 227: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[10] = value;
                return 0;
            }
            // Stores the length of the Object[] in object register 10 into int register 11 without
            // changing the depth. With opcodes 229, 230, 190, 231 and 232, this can drive a
            // counted pass over that array, in which opcode 190 yields 1 while int register 12 is
            // below the length.
            case 228: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                Object array = objects[top] = objects[10];
                int[] ints = this.intStack;
                objects[top] = null;
                int length = ints[top] = ((Object[]) array).length;
                this.stackTop = top;
                ints[11] = length;
                return 0;
            }
            // Zeroes int register 12, the index that opcodes 231 and 232 use.
            case 229: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 0;
                this.stackTop = top;
                ints[12] = 0;
                return 0;
            }
            case 230: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = ints[12];
                this.stackTop = top + 2;
                ints[top + 1] = ints[11];
                return 0;
            }
            // Pushes the element of the Object[] in object register 10 at the index in int
            // register 12; the index copy above the new top is scratch.
            case 231: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                int next = top + 1;
                Object array = objects[top] = objects[10];
                int[] ints = this.intStack;
                int index = ints[next] = ints[12];
                this.stackTop = next;
                objects[top] = null;
                objects[top] = ((Object[]) array)[index];
                return 0;
            }
            case 232:
                this.intStack[12]++;
                return 0;
            case 233:
                this.intStack[this.stackTop++] = 25;
                return 0;
            case 234: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 69;
                this.stackTop = top;
                ints[top - 1] += 69;
                return 0;
            }
            case 235: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 3;
                this.stackTop = top + 2;
                ints[top + 1] = 4;
                return 0;
            }
            case 236:
                this.intStack[this.stackTop++] = 36;
                return 0;
            case 237:
                this.intStack[this.stackTop++] = 45;
                return 0;
            case 238:
                this.intStack[this.stackTop++] = 66;
                return 0;
            case 239: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = objects[10];
                int[] ints = this.intStack;
                this.stackTop = top + 2;
                ints[top + 1] = 2;
                return 0;
            }
            // Pops the length and allocates a byte[] of that size into object register 14. A
            // negative length throws NegativeArraySizeException. The array is stored in the stack
            // slot only long enough to be nulled again.
            case 240: {
                Object[] objects = this.objectStack;
                int last = this.stackTop - 1;
                byte[] buffer = (byte[]) (objects[last] = new byte[this.intStack[last]]);
                this.stackTop = last;
                objects[last] = null;
                objects[14] = buffer;
                return 0;
            }
            case 241: {
                Object[] objects = this.objectStack;
                objects[this.stackTop++] = objects[14];
                return 0;
            }
            // Copies the top int into int register 15 without popping.
            case 242: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int value = ints[top] = ints[top - 1];
                this.stackTop = top;
                ints[15] = value;
                return 0;
            }
            // Pops one int; the condition holds only when it is strictly positive.
            case 243: {
                int last = --this.stackTop;
                if (this.intStack[last] <= 0) {
                    condition = 0;
                }
                break;
            }
            case 244: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = objects[13];
                this.stackTop = top + 2;
                objects[top + 1] = objects[14];
                return 0;
            }
            // Pushes 0 and then int register 15.
            case 245: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 0;
                this.stackTop = top + 2;
                ints[top + 1] = ints[15];
                return 0;
            }
            case 246: {
                int last = this.stackTop - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[14] = value;
                return 0;
            }
            // Moves the top object into object register 13 and replaces it with object register
            // 11, so the depth stays the same.
            case 247: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[13] = value;
                this.stackTop = top;
                objects[last] = objects[11];
                return 0;
            }
            // Replaces the top object with object register 13 and then duplicates it.
            case 248: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                objects[last] = null;
                objects[last] = objects[13];
                this.stackTop = top + 1;
                objects[top] = objects[top - 1];
                return 0;
            }
            // Same shape as opcode 151: pops the top object into object register 15 and the length
            // of the Object[] below into int register 14, lowering the stack by two.
            case 249: {
                int top = this.stackTop;
                int last = top - 1;
                this.stackTop = last;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[15] = value;
                int[] ints = this.intStack;
                int second = top - 2;
                Object array = objects[second];
                objects[second] = null;
                int length = ints[second] = ((Object[]) array).length;
                this.stackTop = second;
                ints[14] = length;
                return 0;
            }
            // Pops the top int into int register 12.
            case 250: {
                int last = --this.stackTop;
                int[] ints = this.intStack;
                ints[12] = ints[last];
                return 0;
            }
            case 251: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = ints[12];
                this.stackTop = top + 2;
                ints[top + 1] = ints[14];
                return 0;
            }
            case 252: {
                Object[] objects = this.objectStack;
                objects[this.stackTop++] = objects[15];
                return 0;
            }
            case 253: {
                int[] ints = this.intStack;
                ints[this.stackTop++] = ints[12];
                return 0;
            }
            // Moves the top object into object register 13 and replaces it with object register 9.
            case 254: {
                int top = this.stackTop;
                int last = top - 1;
                Object[] objects = this.objectStack;
                Object value = objects[last];
                objects[last] = null;
                objects[13] = value;
                this.stackTop = top;
                objects[last] = objects[9];
                return 0;
            }
            case 255: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 1;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            case 256: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 49;
                ints[top - 1] += 49;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            // Pops the top int into int register 9.
            case 257: {
                int last = --this.stackTop;
                int[] ints = this.intStack;
                ints[9] = ints[last];
                return 0;
            }
            case 258:
                this.intStack[this.stackTop++] = 58;
                return 0;
            case 259:
                this.intStack[this.stackTop++] = 0;
                return 0;
            case 260:
                this.intStack[this.stackTop++] = 1;
                return 0;
            case 261: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int index = ints[top] = ints[9];
                this.stackTop = top;
                Object[] objects = this.objectStack;
                int last = top - 1;
                Object array = objects[last];
                objects[last] = null;
                objects[last] = ((Object[]) array)[index];
                return 0;
            }
            case 262: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 107;
                this.stackTop = top;
                ints[top - 1] += 107;
                return 0;
            }
            case 263:
                this.intStack[this.stackTop++] = 107;
                return 0;
            case 264:
                this.intStack[this.stackTop++] = 33;
                return 0;
            case 265: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 117;
                this.stackTop = top;
                ints[top - 1] += 117;
                return 0;
            }
            case 266: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 3;
                ints[top - 1] += 3;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 267:
                this.intStack[this.stackTop++] = 49;
                return 0;
            case 268:
                this.intStack[this.stackTop++] = 62;
                return 0;
            case 269: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 67;
                this.stackTop = top;
                ints[top - 1] += 67;
                return 0;
            }
            case 270:
                this.intStack[this.stackTop++] = 73;
                return 0;
            case 271:
                this.intStack[this.stackTop++] = 119;
                return 0;
            case 272: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 35;
                ints[top - 1] += 35;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 273:
                this.intStack[this.stackTop++] = 81;
                return 0;
            case 274: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 29;
                ints[top - 1] += 29;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 275:
                this.intStack[this.stackTop++] = 59;
                return 0;
            case 276:
                this.intStack[this.stackTop++] = 113;
                return 0;
            case 277:
                this.intStack[this.stackTop++] = 92;
                return 0;
            case 278: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 13;
                this.stackTop = top;
                ints[top - 1] += 13;
                return 0;
            }
            case 279: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 71;
                ints[top - 1] += 71;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            // Pushes three slots, each in a different array: object register 11 at the old top,
            // the int 157 above it, and the long 0 above that.
            case 280: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = objects[11];
                this.intStack[top + 1] = 157;
                long[] longs = this.longStack;
                this.stackTop = top + 3;
                longs[top + 2] = 0L;
                return 0;
            }
            // Reads the float at readIndex into floatResult and advances the cursor.
            case 281:
                this.floatResult = this.floatStack[this.readIndex++];
                return 0;
            // Turns the top float into its sign, pops it, and subtracts the sign from the int
            // below. Example: [10, -2.5f] becomes [11]. NaN counts as -1, so it also adds one.
            case 282: {
                float[] floats = this.floatStack;
                int top = this.stackTop;
                floats[top] = 0.0F;
                int[] ints = this.intStack;
                int last = top - 1;
                float value = floats[last];
                int sign = ints[last] = value > 0.0F ? 1 : value == 0.0F ? 0 : -1;
                this.stackTop = last;
                ints[top - 2] -= sign;
                return 0;
            }
            case 283:
                this.intStack[this.stackTop++] = 157;
                return 0;
            case 284: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 8;
                int last = top - 1;
                int shifted = ints[last] >>= 8;
                this.stackTop = last;
                ints[top - 2] -= shifted;
                return 0;
            }
            case 285: {
                int top = this.stackTop;
                int last = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] += ints[last];
                this.stackTop = top;
                ints[last] = 6;
                return 0;
            }
            // Nulls the top object and reuses its slot for the int 48.
            case 286: {
                int top = this.stackTop;
                int last = top - 1;
                this.objectStack[last] = null;
                int[] ints = this.intStack;
                this.stackTop = top;
                ints[last] = 48;
                return 0;
            }
            // Nulls the top object, sets its int to 0, and pushes another 0.
            case 287: {
                int top = this.stackTop;
                int last = top - 1;
                this.objectStack[last] = null;
                int[] ints = this.intStack;
                ints[last] = 0;
                this.stackTop = top + 1;
                ints[top] = 0;
                return 0;
            }
            // Pushes two null object slots; the int slots at those indexes keep their old values.
            case 288: {
                Object[] objects = this.objectStack;
                int top = this.stackTop;
                objects[top] = null;
                this.stackTop = top + 2;
                objects[top + 1] = null;
                return 0;
            }
            case 289: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 23;
                ints[top - 1] += 23;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 290: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 91;
                this.stackTop = top;
                ints[top - 1] += 91;
                return 0;
            }
            case 291: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 11;
                this.stackTop = top;
                ints[top - 1] += 11;
                return 0;
            }
            case 292:
                this.intStack[this.stackTop++] = 237;
                return 0;
            // Pops the top, subtracts it, and narrows the result to 16 unsigned bits: [1, 2]
            // becomes [65535].
            case 293: {
                int top = this.stackTop;
                int last = this.stackTop = top - 1;
                int[] ints = this.intStack;
                int second = top - 2;
                ints[second] = (char) (ints[second] -= ints[last]);
                return 0;
            }
            case 294:
                this.intStack[this.stackTop++] = 258;
                return 0;
            case 295: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                ints[last] = (char) ints[last];
                this.stackTop = top + 1;
                ints[top] = 28;
                return 0;
            }
            case 296:
                this.intStack[this.stackTop++] = 286;
                return 0;
            case 297: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 19116;
                this.stackTop = top + 2;
                ints[top + 1] = 0;
                return 0;
            }
            case 298: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                int last = top - 1;
                ints[last] = (char) ints[last];
                this.stackTop = top + 1;
                ints[top] = 24;
                return 0;
            }
            // Replaces the float on top with its sign as an int, keeping the depth; NaN gives -1.
            case 299: {
                float[] floats = this.floatStack;
                int top = this.stackTop;
                floats[top] = 0.0F;
                this.stackTop = top;
                int[] ints = this.intStack;
                int last = top - 1;
                float value = floats[last];
                ints[last] = value > 0.0F ? 1 : value == 0.0F ? 0 : -1;
                return 0;
            }
            case 300: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 73;
                ints[top - 1] += 73;
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            case 301: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                ints[top] = 97;
                this.stackTop = top;
                ints[top - 1] += 97;
                return 0;
            }
            // Any opcode without a case is returned as is. Opcode 0 also arrives here and returns
            // 0, the same value a handled opcode returns.
            default:
                return opcode;
        }
        // Reached only through the breaks of the conditional cases, so intResult records whether
        // the test held.
        this.intResult = condition;
        return 0;
    }

    /**
     * Seeds object register 9 and int register 10. These are fixed slots above the empty stack, so
     * they are overwritten once the stack grows to those indexes.
     */
    public ScriptVm(Object first, int value) {
        // Sixteen slots per type cover both the working stack and registers 9 to 15.
        this.intStack = new int[16];
        this.longStack = new long[16];
        this.floatStack = new float[16];
        this.doubleStack = new double[16];
        this.objectStack = new Object[16];
        this.objectStack[9] = first;
        this.intStack[10] = value;
        this.stackTop = 0;
        // -1 marks the read window as not yet opened; opcode 11 sets a real index.
        this.readIndex = -1;
    }

    /**
     * Seeds object registers 9, 10 and 11, the slots the object-register opcodes read from.
     */
    public ScriptVm(Object first, Object second, Object third) {
        this.intStack = new int[16];
        this.longStack = new long[16];
        this.floatStack = new float[16];
        this.doubleStack = new double[16];
        this.objectStack = new Object[16];
        this.objectStack[9] = first;
        this.objectStack[10] = second;
        this.objectStack[11] = third;
        this.stackTop = 0;
        this.readIndex = -1;
    }

    /**
     * Seeds object registers 9 and 10 only; object register 11 starts as null.
     */
    public ScriptVm(Object first, Object second) {
        this.intStack = new int[16];
        this.longStack = new long[16];
        this.floatStack = new float[16];
        this.doubleStack = new double[16];
        this.objectStack = new Object[16];
        this.objectStack[9] = first;
        this.objectStack[10] = second;
        this.stackTop = 0;
        this.readIndex = -1;
    }

    /**
     * Seeds int register 9, which opcodes 84, 149 and 261 read.
     */
    public ScriptVm(int value) {
        this.intStack = new int[16];
        this.longStack = new long[16];
        this.floatStack = new float[16];
        this.doubleStack = new double[16];
        this.objectStack = new Object[16];
        this.intStack[9] = value;
        this.stackTop = 0;
        this.readIndex = -1;
    }

    /**
     * Seeds object register 9 only.
     */
    public ScriptVm(Object first) {
        this.intStack = new int[16];
        this.longStack = new long[16];
        this.floatStack = new float[16];
        this.doubleStack = new double[16];
        this.objectStack = new Object[16];
        this.objectStack[9] = first;
        this.stackTop = 0;
        this.readIndex = -1;
    }

    /**
     * Leaves every register at its default: null for objects and zero for numbers.
     */
    public ScriptVm() {
        this.intStack = new int[16];
        this.longStack = new long[16];
        this.floatStack = new float[16];
        this.doubleStack = new double[16];
        this.objectStack = new Object[16];
        this.stackTop = 0;
        this.readIndex = -1;
    }
}
