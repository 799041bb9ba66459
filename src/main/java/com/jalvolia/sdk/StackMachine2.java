/*
 * Interprets single opcodes against five parallel fixed-size arrays for int, long, float, double
 * and object values, all indexed by one shared stack pointer, so a slot number addresses the same
 * position in every array. The constructors place arguments in slots 8 to 10, and the caller then
 * feeds opcodes one by one to execute. Values come in through the public operand fields and go out
 * through result, longResult and condition. Opcode 5 lowers the stack pointer and starts a read
 * cursor at that slot, which opcodes 6, 8 and 102 then move upward. Test opcodes pop their inputs
 * and set condition to 1 or 0, and the caller decides what to do with it.
 */
package com.jalvolia.sdk;

/**
 * Small stack interpreter with typed operand stacks. Slots 8 to 13 of the
 * stacks double as local variables.
 */
public class StackMachine2 {
    /**
     * Receives an object taken from the stack by opcode 6 (at the cursor) or opcode 25 (at the
     * top).
     */
    public Object result;
    /**
     * Receives the long at the cursor when opcode 102 runs; opcode 5 must first have placed the
     * cursor.
     */
    public long longResult;
    public double doubleResult;
    public float floatResult;
    /**
     * Test opcodes set this to 1 or 0. Opcodes 8, 28 and 36 copy a raw int into it, so it can hold
     * any value, not only 0 or 1.
     */
    public int condition;
    /**
     * Pushed by opcode 44, and placed at slot 0 by opcode 33 when it resets the object stack.
     */
    public Object objectOperand;
    /**
     * Used in two ways: opcode 3 pushes it, and opcode 5 uses it as the number of slots to drop.
     */
    public int intOperand;
    /**
     * Pushed onto the long array only, by opcode 73.
     */
    public long longOperand;
    public double doubleOperand;
    /**
     * Pushed onto the float array only, by opcode 132.
     */
    public float floatOperand;
    /**
     * Each array has 14 slots, and no code here checks bounds. A push above slot 13 or a pop below
     * slot 0 throws ArrayIndexOutOfBoundsException. Pushing past slot 7 also writes into the
     * locals held in slots 8 to 13.
     */
    private final int[] intStack = new int[14];
    private final long[] longStack = new long[14];
    private final float[] floatStack = new float[14];
    private final double[] doubleStack = new double[14];
    private final Object[] objectStack = new Object[14];
    /**
     * Index of the next free slot, shared by all five arrays. A push writes at this index and then
     * increments it. Several opcodes also write at this index without moving it, so that value is
     * lost at the next push.
     */
    private int stackPointer;
    /**
     * Stays -1 until opcode 5 sets it. An opcode that reads at the cursor before then indexes slot
     * -1 and throws.
     */
    private int cursor;

    /**
     * The two longs go to slots 8 and 10, with slot 9 in between left at zero.
     */
    public StackMachine2(long first, long second) {
        this.longStack[8] = first;
        this.longStack[10] = second;
        this.stackPointer = 0;
        this.cursor = -1;
    }

    /**
     * Slot 8 holds the object that opcodes 4, 115, 117, 133 and 60 read.
     */
    public StackMachine2(Object first) {
        this.objectStack[8] = first;
        this.stackPointer = 0;
        this.cursor = -1;
    }

    /**
     * The int goes to slot 9, which opcodes 1, 115, 117 and 128 read, and which opcodes 60, 66,
     * 114 and the constant-store opcodes overwrite.
     */
    public StackMachine2(Object first, int value) {
        this.objectStack[8] = first;
        this.intStack[9] = value;
        this.stackPointer = 0;
        this.cursor = -1;
    }

    /**
     * Objects in slots 8, 9 and 10 are pushed by opcodes 4, 45 and 46 respectively.
     */
    public StackMachine2(Object first, Object second, Object third) {
        this.objectStack[8] = first;
        this.objectStack[9] = second;
        this.objectStack[10] = third;
        this.stackPointer = 0;
        this.cursor = -1;
    }

    /**
     * All slots start at their default values (zero, 0.0 or null), and the stack starts empty.
     */
    public StackMachine2() {
        this.stackPointer = 0;
        this.cursor = -1;
    }

    /**
     * Runs one opcode. Returns 0 when the opcode is known, otherwise the opcode itself.
     * Test opcodes store 1 or 0 in {@link #condition}.
     */
    public int execute(int opcode) {
        // Only test opcodes leave the switch with break. They may clear this flag, which then
        // becomes condition at the end of the method. Every other known opcode returns directly
        // and leaves condition unchanged.
        int flag = 1;
        switch (opcode) {
            case 1:
                // Pushes the int local in slot 9 without removing it from the local slot.
                this.intStack[this.stackPointer++] = this.intStack[9];
                return 0;
            case 2:
                // Pops one int and sets condition to 0 when it is zero, 1 otherwise. For example,
                // popping 7 gives 1.
                if (this.intStack[--this.stackPointer] == 0) {
                    flag = 0;
                }
                break;
            case 3:
                this.intStack[this.stackPointer++] = this.intOperand;
                return 0;
            case 4:
                this.objectStack[this.stackPointer++] = this.objectStack[8];
                return 0;
            case 5:
                // Drops intOperand slots at once and points the cursor at the lowest dropped slot.
                // For example, with stackPointer 3 and intOperand 2, both become 1, so opcodes 6,
                // 8 and 102 then read slot 1 and then slot 2.
                this.cursor = this.stackPointer -= this.intOperand;
                return 0;
            case 6: {
                // Reads objects in the order they were pushed. Each one read is cleared, but
                // stackPointer does not change.
                int index = this.cursor++;
                Object obj = this.objectStack[index];
                this.objectStack[index] = null;
                this.result = obj;
                return 0;
            }
            case 7: {
                int top = --this.stackPointer;
                // Pops the upper int and ORs it into the one beneath. For example, 5 and 2 give 7.
                this.intStack[top - 1] = this.intStack[top] | this.intStack[top - 1];
                return 0;
            }
            case 8:
                // Reads at the cursor and advances it without touching stackPointer.
                this.condition = this.intStack[this.cursor++];
                return 0;
            case 9:
                this.intStack[this.stackPointer++] = 2;
                return 0;
            case 10: {
                int top = this.stackPointer - 1;
                int below = top - 1;
                // Both operands are removed: stackPointer drops by two. The remainder stays in the
                // slot below the old top only until the next push overwrites it. For example, 7
                // and 3 leave 1 there. The object slot at that position is cleared as well.
                this.intStack[below] %= this.intStack[top];
                this.stackPointer = below;
                this.objectStack[below] = null;
                return 0;
            }
            case 11: {
                // Pushes two values, 2 and then 2.
                int top = this.stackPointer;
                this.intStack[top] = 2;
                this.stackPointer = top + 2;
                this.intStack[top + 1] = 2;
                return 0;
            }
            case 12:
                return 0;
            case 13:
                this.intStack[this.stackPointer++] = 109;
                return 0;
            case 14: {
                int top = this.stackPointer - 1;
                // Adds the top int into the one beneath and copies the sum back over the top, so
                // both slots hold it. For example, 4 and 5 become 9 and 9. stackPointer is
                // unchanged.
                this.intStack[top] = this.intStack[top - 1] += this.intStack[top];
                return 0;
            }
            case 15: {
                int top = this.stackPointer;
                // Writes 128 just above the top without pushing it, then reduces the top in place.
                // Java's remainder keeps the dividend's sign: 300 becomes 44, and -5 stays -5.
                this.intStack[top] = 128;
                this.intStack[top - 1] %= 128;
                return 0;
            }
            case 16: {
                int top = this.stackPointer;
                // Same in-place reduction by 2: 7 becomes 1, and -3 becomes -1.
                this.intStack[top] = 2;
                this.intStack[top - 1] %= 2;
                return 0;
            }
            case 17: {
                int top = this.stackPointer;
                // Pushes two values, 2 and then 5.
                this.intStack[top] = 2;
                this.stackPointer = top + 2;
                this.intStack[top + 1] = 5;
                return 0;
            }
            case 18: {
                int top = --this.stackPointer;
                // Pops the shift count and shifts the value beneath arithmetically, keeping its
                // sign. Java uses only the low five bits of the count. For example, -8 shifted by
                // 1 is -4.
                this.intStack[top - 1] >>= this.intStack[top];
                return 0;
            }
            case 19:
                // Drops one slot and clears its object reference.
                this.objectStack[--this.stackPointer] = null;
                return 0;
            case 20: {
                int top = this.stackPointer;
                // Adds 73 to the top in place, then pushes a copy of the new top. For example, 10
                // becomes 83 and 83. Opcodes 24, 40, 58, 79, 86, 121, 126, 129, 135 and 137 follow
                // the same pattern with other constants.
                this.intStack[top] = 73;
                this.intStack[top - 1] += 73;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 21:
                this.intStack[this.stackPointer++] = 128;
                return 0;
            case 22: {
                int top = --this.stackPointer;
                // Pops the divisor and leaves the remainder as the new top. The sign follows the
                // dividend.
                this.intStack[top - 1] %= this.intStack[top];
                return 0;
            }
            case 23:
                // The reverse of opcode 2: condition is 1 only when the popped value is zero.
                if (this.intStack[--this.stackPointer] != 0) {
                    flag = 0;
                }
                break;
            case 24: {
                int top = this.stackPointer;
                this.intStack[top] = 57;
                this.intStack[top - 1] += 57;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 25: {
                int top = this.stackPointer - 1;
                // Takes the top object into result and clears its slot, but does not move
                // stackPointer.
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                this.result = obj;
                return 0;
            }
            case 26: {
                // Pushes two values, 31 and then 0.
                int top = this.stackPointer;
                this.intStack[top] = 31;
                this.stackPointer = top + 2;
                this.intStack[top + 1] = 0;
                return 0;
            }
            case 27: {
                int top = this.stackPointer - 1;
                int below = top - 1;
                // Division truncates toward zero: -7 and 2 give -3. As with opcode 10, both
                // operands are removed and the quotient stays in the freed slot beneath them.
                this.intStack[below] /= this.intStack[top];
                this.stackPointer = below;
                this.objectStack[below] = null;
                return 0;
            }
            case 28:
                // Pops the raw int into condition, so it can hold any value.
                this.condition = this.intStack[--this.stackPointer];
                return 0;
            case 29:
                this.intStack[this.stackPointer++] = 51;
                return 0;
            case 30:
                this.intStack[this.stackPointer++] = 81;
                return 0;
            case 31:
                this.intStack[this.stackPointer++] = 1;
                return 0;
            case 32:
                this.intStack[this.stackPointer++] = 0;
                return 0;
            case 33:
                // Clears object references from the top down to slot 0. Int, long, float and
                // double values stay in place, and so do the locals while stackPointer is 8 or
                // less.
                for (int index = this.stackPointer - 1; index >= 0; --index) {
                    this.objectStack[index] = null;
                }

                // Leaves exactly one entry on the stack, objectOperand in slot 0.
                this.stackPointer = 1;
                this.objectStack[0] = this.objectOperand;
                return 0;
            case 34: {
                int top = --this.stackPointer;
                // Pops the upper int and ANDs it into the one beneath. For example, 6 and 3 give
                // 2.
                this.intStack[top - 1] = this.intStack[top] & this.intStack[top - 1];
                return 0;
            }
            case 35:
                // condition is 1 only when the popped value is strictly positive; zero and
                // negative values give 0.
                if (this.intStack[--this.stackPointer] <= 0) {
                    flag = 0;
                }
                break;
            case 36:
                // Copies the top into condition without popping it.
                this.condition = this.intStack[this.stackPointer - 1];
                return 0;
            case 37:
                this.intStack[this.stackPointer++] = 37;
                return 0;
            case 38: {
                int top = --this.stackPointer;
                // Pops the upper int and adds it into the one beneath.
                this.intStack[top - 1] += this.intStack[top];
                return 0;
            }
            case 39: {
                // Duplicates the top int.
                int top = this.stackPointer++;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 40: {
                int top = this.stackPointer;
                // Same add-and-duplicate pattern as opcode 20, with 37.
                this.intStack[top] = 37;
                this.intStack[top - 1] += 37;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 41:
                this.intStack[this.stackPointer++] = 12;
                return 0;
            case 42:
                this.intStack[this.stackPointer++] = 70;
                return 0;
            case 43:
                this.intStack[this.stackPointer++] = 67;
                return 0;
            case 44:
                // Pushes objectOperand onto the object array only.
                this.objectStack[this.stackPointer++] = this.objectOperand;
                return 0;
            case 45:
                this.objectStack[this.stackPointer++] = this.objectStack[9];
                return 0;
            case 46:
                this.objectStack[this.stackPointer++] = this.objectStack[10];
                return 0;
            case 47: {
                int top = this.stackPointer;
                // The 2 written at the old stackPointer is never pushed. The top is reduced modulo
                // 2 and then popped, so the result stays only in the freed slot. The object at
                // that slot is cleared.
                this.intStack[top] = 2;
                int below = top - 1;
                this.intStack[below] %= 2;
                this.stackPointer = below;
                this.objectStack[below] = null;
                return 0;
            }
            case 48: {
                // Writes 2 at two free slots, advances by one and reduces the first in place. The
                // net effect is a push of 2 % 2, which is 0, with a 2 left above the top.
                int top = this.stackPointer;
                this.intStack[top] = 2;
                this.intStack[top + 1] = 2;
                this.stackPointer = top + 1;
                this.intStack[top] %= 2;
                return 0;
            }
            case 49: {
                int top = this.stackPointer;
                // Adds 117 to the top in place, with no duplicate and no change to stackPointer.
                // The 117 written above the top is lost at the next push. Opcodes 51, 54, 107,
                // 113, 151, 153 and 160 do the same with their constants.
                this.intStack[top] = 117;
                this.intStack[top - 1] += 117;
                return 0;
            }
            case 50: {
                int top = this.stackPointer;
                // Duplicates the top and then pushes 128 above the copy.
                this.intStack[top] = this.intStack[top - 1];
                this.stackPointer = top + 2;
                this.intStack[top + 1] = 128;
                return 0;
            }
            case 51: {
                int top = this.stackPointer;
                this.intStack[top] = 103;
                this.intStack[top - 1] += 103;
                return 0;
            }
            case 52:
                this.intStack[this.stackPointer++] = 69;
                return 0;
            case 53:
                this.intStack[this.stackPointer++] = 90;
                return 0;
            case 54: {
                int top = this.stackPointer;
                this.intStack[top] = 21;
                this.intStack[top - 1] += 21;
                return 0;
            }
            case 55:
                this.intStack[this.stackPointer++] = 117;
                return 0;
            case 56:
                // Pushes a null object reference.
                this.objectStack[this.stackPointer++] = null;
                return 0;
            case 57:
                this.intStack[this.stackPointer++] = 119;
                return 0;
            case 58: {
                int top = this.stackPointer;
                this.intStack[top] = 81;
                this.intStack[top - 1] += 81;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 59:
                // Pushes -1.
                this.intStack[this.stackPointer++] = -1;
                return 0;
            case 60: {
                int top = this.stackPointer - 1;
                // Copies the top int into local slot 9 and puts the object from slot 8 at that
                // same top position. stackPointer is unchanged.
                this.intStack[9] = this.intStack[top];
                this.objectStack[top] = this.objectStack[8];
                return 0;
            }
            case 61: {
                int top = this.stackPointer;
                this.intStack[top] = 0;
                // Pushes two zeros.
                this.stackPointer = top + 2;
                this.intStack[top + 1] = 0;
                return 0;
            }
            case 62: {
                int top = this.stackPointer - 1;
                // Subtracts the top from the value beneath, then overwrites the top with 86.
                // stackPointer is unchanged. For example, 10 and 3 become 7 and 86.
                this.intStack[top - 1] -= this.intStack[top];
                this.intStack[top] = 86;
                return 0;
            }
            case 63: {
                int top = this.stackPointer;
                this.intStack[top] = 16;
                // Arithmetic right shift of the top by 16 in place. The 16 written above the top
                // is not pushed.
                this.intStack[top - 1] >>= 16;
                return 0;
            }
            case 64: {
                int top = --this.stackPointer;
                // Pops the upper int and subtracts it from the one beneath. For example, 10 and 3
                // give 7.
                this.intStack[top - 1] -= this.intStack[top];
                return 0;
            }
            case 65: {
                int top = this.stackPointer - 1;
                // Narrows the top to a signed byte. For example, 200 becomes -56 and 300 becomes
                // 44.
                this.intStack[top] = (byte) this.intStack[top];
                return 0;
            }
            case 66:
                // Pops the top into local slot 9.
                this.intStack[9] = this.intStack[--this.stackPointer];
                return 0;
            case 67:
                this.intStack[this.stackPointer++] = 48;
                return 0;
            case 68:
                // Stores 1 into local slot 9. The copy written at the free slot is lost at the
                // next push. Opcodes 76, 78 and 85 do the same with 4, 5 and 2.
                this.intStack[this.stackPointer] = 1;
                this.intStack[9] = 1;
                return 0;
            case 69:
                // Pushes the constant as given.
                this.intStack[this.stackPointer++] = 19469;
                return 0;
            case 70:
                this.intStack[this.stackPointer++] = 22;
                return 0;
            case 71: {
                int top = this.stackPointer;
                int below = top - 2;
                // Shifts the second-from-top value by the top value and adds the result to the
                // third-from-top. Two slots are removed. For example, 18, 32 and 2 become 26,
                // because 32 shifted right by 2 is 8.
                int value = this.intStack[below] >>= this.intStack[top - 1];
                this.stackPointer = below;
                this.intStack[top - 3] += value;
                return 0;
            }
            case 72:
                this.intStack[this.stackPointer++] = 3;
                return 0;
            case 73:
                // Writes to the long array only. The int slot at the same index keeps its old
                // value.
                this.longStack[this.stackPointer++] = this.longOperand;
                return 0;
            case 74:
                this.intStack[this.stackPointer++] = 50;
                return 0;
            case 75: {
                int top = this.stackPointer;
                this.longStack[top] = 0L;
                int below = top - 1;
                // Long.compare against zero gives -1, 0 or 1 for the long on top. That sign is
                // subtracted from the int beneath and one slot is removed. For example, 5 and -9L
                // give 6.
                int value = this.intStack[below] = Long.compare(this.longStack[below], 0L);
                this.stackPointer = below;
                this.intStack[top - 2] -= value;
                return 0;
            }
            case 76:
                this.intStack[this.stackPointer] = 4;
                this.intStack[9] = 4;
                return 0;
            case 77: {
                int top = this.stackPointer;
                // Pushes three values: 11383, 0 and 0.
                this.intStack[top] = 11383;
                this.intStack[top + 1] = 0;
                this.stackPointer = top + 3;
                this.intStack[top + 2] = 0;
                return 0;
            }
            case 78:
                this.intStack[this.stackPointer] = 5;
                this.intStack[9] = 5;
                return 0;
            case 79: {
                int top = this.stackPointer;
                this.intStack[top] = 41;
                this.intStack[top - 1] += 41;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 80:
                this.intStack[this.stackPointer++] = 4;
                return 0;
            case 81: {
                int top = this.stackPointer;
                int below = top - 2;
                // Shifts the second-from-top by the top, then removes both slots. The shifted
                // value stays only in the freed slot, and its object reference is cleared.
                this.intStack[below] >>= this.intStack[top - 1];
                this.stackPointer = below;
                this.objectStack[below] = null;
                return 0;
            }
            case 82:
                this.intStack[this.stackPointer++] = 77;
                return 0;
            case 83: {
                int top = this.stackPointer - 1;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                // Casts the top object to int[] and writes its length, then pops that slot, so the
                // length survives only until the next push. A null throws NullPointerException,
                // and any other type throws ClassCastException.
                this.intStack[top] = ((int[]) obj).length;
                this.stackPointer = top;
                this.objectStack[top] = null;
                return 0;
            }
            case 84:
                this.intStack[this.stackPointer++] = 29;
                return 0;
            case 85:
                this.intStack[this.stackPointer] = 2;
                this.intStack[9] = 2;
                return 0;
            case 86: {
                int top = this.stackPointer;
                this.intStack[top] = 87;
                this.intStack[top - 1] += 87;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 87:
                this.intStack[this.stackPointer++] = 41;
                return 0;
            case 88:
                this.intStack[this.stackPointer++] = 9;
                return 0;
            case 89:
                this.intStack[this.stackPointer++] = 85;
                return 0;
            case 90:
                this.intStack[this.stackPointer++] = 72;
                return 0;
            case 91: {
                // Duplicates the top object reference.
                int top = this.stackPointer++;
                this.objectStack[top] = this.objectStack[top - 1];
                return 0;
            }
            case 92: {
                // Pops the top object into local slot 10.
                int top = --this.stackPointer;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                this.objectStack[10] = obj;
                return 0;
            }
            case 93: {
                int top = this.stackPointer - 1;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                // Replaces the top object with its length as an Object[]. An int[] cannot be cast
                // to Object[] and throws ClassCastException, so opcode 159 handles those.
                this.intStack[top] = ((Object[]) obj).length;
                return 0;
            }
            case 94:
                // Pops the top into local slot 11, which opcode 98 pushes back.
                this.intStack[11] = this.intStack[--this.stackPointer];
                return 0;
            case 95:
                // Resets local slot 12, the index that opcodes 96, 99 and 106 use. The write at
                // the free slot is not pushed.
                this.intStack[this.stackPointer] = 0;
                this.intStack[12] = 0;
                return 0;
            case 96:
                this.intStack[this.stackPointer++] = this.intStack[12];
                return 0;
            case 97: {
                // Pops two ints; condition is 1 only when the lower one is less than the upper.
                // For example, 3 then 5 gives 1, and 5 then 5 gives 0.
                int below = this.stackPointer -= 2;
                if (this.intStack[below] >= this.intStack[below + 1]) {
                    flag = 0;
                }
                break;
            }
            case 98:
                this.intStack[this.stackPointer++] = this.intStack[11];
                return 0;
            case 99: {
                int top = this.stackPointer;
                // Pushes the object from local 10 and then the int from local 12, in consecutive
                // slots. This is the array-and-index pair that opcode 100 expects.
                this.objectStack[top] = this.objectStack[10];
                this.stackPointer = top + 2;
                this.intStack[top + 1] = this.intStack[12];
                return 0;
            }
            case 100: {
                int top = --this.stackPointer;
                int below = top - 1;
                // Pops the index and replaces the array reference beneath it with the element at
                // that index. A bad index throws ArrayIndexOutOfBoundsException, and a
                // non-Object[] throws ClassCastException.
                Object obj = this.objectStack[below];
                this.objectStack[below] = null;
                this.objectStack[below] = ((Object[]) obj)[this.intStack[top]];
                return 0;
            }
            case 101:
                // Pushes 0L onto the long array.
                this.longStack[this.stackPointer++] = 0L;
                return 0;
            case 102:
                // Reads a long at the cursor and advances it, the long counterpart of opcodes 6
                // and 8.
                this.longResult = this.longStack[this.cursor++];
                return 0;
            case 103:
                this.intStack[this.stackPointer++] = 30;
                return 0;
            case 104:
                this.intStack[this.stackPointer++] = 16;
                return 0;
            case 105: {
                int top = --this.stackPointer;
                int below = top - 1;
                // Pops and adds, then wraps the sum to a signed byte. For example, 100 and 100
                // give -56.
                this.intStack[below] = (byte) (this.intStack[below] += this.intStack[top]);
                return 0;
            }
            case 106:
                // Advances local slot 12 in place. Opcodes 96 and 99 read it back.
                this.intStack[12]++;
                return 0;
            case 107: {
                int top = this.stackPointer;
                this.intStack[top] = 11;
                this.intStack[top - 1] += 11;
                return 0;
            }
            case 108:
                this.intStack[this.stackPointer++] = 86;
                return 0;
            case 109:
                this.intStack[this.stackPointer++] = 0;
                return 0;
            case 110: {
                int top = --this.stackPointer;
                // Pops the divisor and truncates the quotient toward zero. A zero divisor throws
                // ArithmeticException.
                this.intStack[top - 1] /= this.intStack[top];
                return 0;
            }
            case 111:
                this.intStack[this.stackPointer++] = 53;
                return 0;
            case 112:
                this.intStack[this.stackPointer++] = 45;
                return 0;
            case 113: {
                int top = this.stackPointer;
                this.intStack[top] = 43;
                this.intStack[top - 1] += 43;
                return 0;
            }
            case 114: {
                int top = this.stackPointer;
                // Copies the top into the free slot above it and into local slot 9. stackPointer
                // is unchanged.
                int value = this.intStack[top] = this.intStack[top - 1];
                this.intStack[9] = value;
                return 0;
            }
            case 115: {
                int top = this.stackPointer;
                this.objectStack[top] = this.objectStack[8];
                this.stackPointer = top + 2;
                // Pushes the object from local 8 and then the int from local 9, in consecutive
                // slots.
                this.intStack[top + 1] = this.intStack[9];
                return 0;
            }
            case 116: {
                int below = this.stackPointer -= 2;
                // Pops two ints; condition is 0 when they are equal, 1 otherwise.
                if (this.intStack[below] == this.intStack[below + 1]) {
                    flag = 0;
                }
                break;
            }
            case 117: {
                int top = this.stackPointer;
                this.intStack[top] = this.intStack[9];
                this.stackPointer = top + 2;
                // The same pair as opcode 115 in the reverse order: the int from local 9 first,
                // then the object from local 8 above it.
                this.objectStack[top + 1] = this.objectStack[8];
                return 0;
            }
            case 118:
                this.intStack[this.stackPointer++] = 23;
                return 0;
            case 119: {
                int top = this.stackPointer;
                // Pushes the top modulo 128 and keeps the original beneath it. For example, 300
                // gives 300 and 44. The 128 is left above the new top.
                this.intStack[top] = this.intStack[top - 1];
                this.intStack[top + 1] = 128;
                this.stackPointer = top + 1;
                this.intStack[top] %= 128;
                return 0;
            }
            case 120:
                this.intStack[this.stackPointer++] = 5;
                return 0;
            case 121: {
                int top = this.stackPointer;
                this.intStack[top] = 97;
                this.intStack[top - 1] += 97;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 122:
                this.intStack[this.stackPointer++] = 54;
                return 0;
            case 123:
                this.intStack[this.stackPointer++] = 24;
                return 0;
            case 124:
                this.intStack[this.stackPointer++] = 35;
                return 0;
            case 125: {
                int top = this.stackPointer;
                this.intStack[top] = 83;
                this.stackPointer = top + 2;
                // Pushes two values, 83 and then 0.
                this.intStack[top + 1] = 0;
                return 0;
            }
            case 126: {
                int top = this.stackPointer;
                this.intStack[top] = 15;
                this.intStack[top - 1] += 15;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 127: {
                int top = this.stackPointer - 1;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                // Moves the top object into local slot 10 and puts the object from local 8 in its
                // place. stackPointer is unchanged.
                this.objectStack[10] = obj;
                this.objectStack[top] = this.objectStack[8];
                return 0;
            }
            case 128: {
                int top = this.stackPointer;
                this.intStack[top] = this.intStack[9];
                this.stackPointer = top + 2;
                // Pushes the int from local 9 and then the object from local 10, in consecutive
                // slots.
                this.objectStack[top + 1] = this.objectStack[10];
                return 0;
            }
            case 129: {
                int top = this.stackPointer;
                this.intStack[top] = 5;
                this.intStack[top - 1] += 5;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 130: {
                int top = this.stackPointer;
                this.intStack[top] = 94;
                this.intStack[top + 1] = 0;
                this.stackPointer = top + 1;
                this.intStack[top] /= 0;
                return 0;
            }
            case 131:
                this.intStack[this.stackPointer++] = 57;
                return 0;
            case 132:
                // Pushes floatOperand onto the float array only.
                this.floatStack[this.stackPointer++] = this.floatOperand;
                return 0;
            case 133: {
                int top = this.stackPointer;
                // Pushes the object from local 8 with index 0 above it, ready for opcode 100.
                this.objectStack[top] = this.objectStack[8];
                this.stackPointer = top + 2;
                this.intStack[top + 1] = 0;
                return 0;
            }
            case 134:
                this.intStack[this.stackPointer++] = 49;
                return 0;
            case 135: {
                int top = this.stackPointer;
                this.intStack[top] = 3;
                this.intStack[top - 1] += 3;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 136: {
                int top = this.stackPointer;
                this.intStack[top] = 3;
                this.stackPointer = top + 2;
                // Pushes two values, 3 and then 2.
                this.intStack[top + 1] = 2;
                return 0;
            }
            case 137: {
                int top = this.stackPointer;
                this.intStack[top] = 79;
                this.intStack[top - 1] += 79;
                this.stackPointer = top + 1;
                this.intStack[top] = this.intStack[top - 1];
                return 0;
            }
            case 138:
                this.intStack[this.stackPointer++] = 19;
                return 0;
            case 139: {
                int top = this.stackPointer;
                this.intStack[top] = 0;
                this.intStack[top - 1] /= 0;
                return 0;
            }
            case 140:
                // Pops the top into int local slot 8. That slot shares its index with the object
                // local that opcode 4 reads, but the two arrays are separate.
                this.intStack[8] = this.intStack[--this.stackPointer];
                return 0;
            case 141:
                // Pushes 0.0F onto the float array.
                this.floatStack[this.stackPointer++] = 0.0F;
                return 0;
            case 142: {
                int top = this.stackPointer;
                int below = top - 2;
                // Compares the two floats on top and subtracts the result from the int beneath,
                // removing two slots. For example, 10, 2.5F and 1.0F give 9, because 2.5 is
                // greater than 1.0 and the comparison yields 1.
                float left = this.floatStack[below];
                float right = this.floatStack[top - 1];
                // NaN compares as -1
                int value = this.intStack[below] = left > right ? 1 : left == right ? 0 : -1;
                this.stackPointer = below;
                this.intStack[top - 3] -= value;
                return 0;
            }
            case 143: {
                int top = --this.stackPointer;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                // Pops the top object into local slot 9, which opcodes 45 and 146 read.
                this.objectStack[9] = obj;
                return 0;
            }
            case 144: {
                int top = this.stackPointer - 1;
                // Pops the top object into local 10. The array reference now on top is replaced by
                // its Object[] length, so the stack shrinks by one.
                this.stackPointer = top;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                this.objectStack[10] = obj;
                int below = top - 1;
                Object array = this.objectStack[below];
                this.objectStack[below] = null;
                this.intStack[below] = ((Object[]) array).length;
                return 0;
            }
            case 145:
                // Pops the top into local slot 12, setting the index that opcodes 96, 99 and 106
                // use.
                this.intStack[12] = this.intStack[--this.stackPointer];
                return 0;
            case 146: {
                int top = this.stackPointer - 1;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                // Moves the top object into local slot 13 and puts the object from local 9 in its
                // place. Opcode 147 pushes slot 13 back.
                this.objectStack[13] = obj;
                this.objectStack[top] = this.objectStack[9];
                return 0;
            }
            case 147:
                this.objectStack[this.stackPointer++] = this.objectStack[13];
                return 0;
            case 148:
                // Pushes the int from local slot 8, the value opcode 140 stores.
                this.intStack[this.stackPointer++] = this.intStack[8];
                return 0;
            case 149:
                this.intStack[this.stackPointer++] = 47;
                return 0;
            case 150: {
                int top = this.stackPointer - 1;
                // Moves the top int into local 11 and resets local 12 to 0, in one opcode. This
                // combines opcodes 94 and 95, except that this one also zeroes the freed slot.
                this.intStack[11] = this.intStack[top];
                this.intStack[top] = 0;
                this.stackPointer = top;
                this.intStack[12] = 0;
                return 0;
            }
            case 151: {
                int top = this.stackPointer;
                this.intStack[top] = 59;
                this.intStack[top - 1] += 59;
                return 0;
            }
            case 152: {
                int top = this.stackPointer;
                // Pushes two values, 4 and then 4.
                this.intStack[top] = 4;
                this.stackPointer = top + 2;
                this.intStack[top + 1] = 4;
                return 0;
            }
            case 153: {
                int top = this.stackPointer;
                this.intStack[top] = 7;
                this.intStack[top - 1] += 7;
                return 0;
            }
            case 154:
                this.intStack[this.stackPointer++] = 3;
                return 0;
            case 155:
                this.intStack[this.stackPointer++] = 87;
                return 0;
            case 156:
                this.intStack[this.stackPointer++] = 6;
                return 0;
            case 157: {
                int top = this.stackPointer++;
                this.objectStack[top] = null;
                this.objectStack[top] = null;
                this.intStack[top] = ((Object[]) null).length;
                return 0;
            }
            case 158: {
                int top = this.stackPointer;
                int below = top - 1;
                // Adds the top into the value beneath and copies the sum over the top, then pushes
                // 128. For example, 4 and 5 become 9, 9 and 128.
                this.intStack[below] = this.intStack[top - 2] += this.intStack[below];
                this.stackPointer = top + 1;
                this.intStack[top] = 128;
                return 0;
            }
            case 159: {
                int top = this.stackPointer - 1;
                Object obj = this.objectStack[top];
                this.objectStack[top] = null;
                // Replaces the top int[] with its length. Unlike opcode 83, it leaves stackPointer
                // where it was.
                this.intStack[top] = ((int[]) obj).length;
                return 0;
            }
            case 160: {
                int top = this.stackPointer;
                this.intStack[top] = 77;
                this.intStack[top - 1] += 77;
                return 0;
            }
            case 161:
                this.intStack[this.stackPointer++] = 79;
                return 0;
            default:
                // Unknown opcodes change no state and return the opcode itself, so the caller can
                // tell them apart from a success, which returns 0.
                return opcode;
        }
        // Reached only from the test opcodes (2, 23, 35, 97 and 116), which leave through break.
        this.condition = flag;
        return 0;
    }
}
