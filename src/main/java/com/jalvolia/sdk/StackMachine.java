/*
 * Interprets one opcode per call over parallel stacks that share a single top index, so slot i of
 * the int stack and slot i of the object stack are the same stack position and each opcode picks
 * which array it reads. Callers set operand or pendingObject, call execute, then read flag or
 * resultObject. Constructor arguments sit in object slots 5 to 9, so the running stack must stay
 * below slot 5 or pushes overwrite them. Opcode 2 cuts a frame off the stack, and opcodes 3 and 5
 * then read that frame upward.
 */
package com.jalvolia.sdk;

/**
 * Small stack-based interpreter. Each opcode passed to {@link #execute(int)}
 * works on an int stack and an object stack; slots 5 to 9 of the object stack
 * hold the constructor arguments.
 */
public class StackMachine
{
    public    int          operand = 0;
    public    double       doubleOperand;
    public    Object       pendingObject;
    public    Object       resultObject;

    public    double       doubleResult;
    public    float        operandFloat, floatResult;
    public    int          flag;
    public    long         startTime, endTime;

    private final int[]    intStack = new int[10];
    private final long[]   longStack = new long[10];
    private final float[]  floatStack = new float[10];
    private final double[] doubleStack = new double[10];
    private final Object[] objectStack = new Object[10];

    /**
     * Next free slot for every stack; opcodes that push a pair advance it by 2 and put one value
     * in each array.
     */
    private int            stackTop;
    /**
     * Base of the frame set by opcode 2; it is -1 until then, so opcodes 3 and 5 need an opcode 2
     * first.
     */
    private int            framePointer;

    public StackMachine()  { stackTop = 0; framePointer = -1; }
    /**
     * Arguments fill object slots 5 upward; the shorter overloads leave the later slots null.
     */
    public StackMachine(Object p1, Object p2, Object p3, Object p4, Object p5)  { this.objectStack[5] = p1; this.objectStack[6] = p2; this.objectStack[7] = p3; this.objectStack[8] = p4; this.objectStack[9] = p5; stackTop = 0; framePointer = -1; }
    public StackMachine(Object p1, Object p2, Object p3, Object p4)  { this.objectStack[5] = p1; this.objectStack[6] = p2; this.objectStack[7] = p3; this.objectStack[8] = p4; stackTop = 0; framePointer = -1; }
    public StackMachine(Object p1, Object p2)  { this.objectStack[5] = p1; this.objectStack[6] = p2; stackTop = 0; framePointer = -1; }
    public StackMachine(Object p1)  { this.objectStack[5] = p1; stackTop = 0; framePointer = -1; }

    /** Runs one opcode; returns 0 when it was handled, otherwise the opcode itself. */
    public int execute(int op)
    {
        switch (op)
        {
        case 1: intStack[stackTop++] = 1; return 0;
        // Pops operand slots at once and points framePointer at the lowest one: stackTop 3 and
        // operand 2 leave both at 1, and opcode 3 then reads slot 1, then slot 2.
        case 2: framePointer = stackTop -= operand; return 0;
        case 3: flag = intStack[framePointer++]; return 0;
        case 4: objectStack[stackTop++] = pendingObject; return 0;
        // Hands the frame's object to resultObject and nulls the slot so the array keeps no
        // reference.
        case 5: resultObject = objectStack[framePointer]; objectStack[framePointer++] = null; return 0;
        case 6: intStack[stackTop++] = operand; return 0;
        case 7: flag = intStack[--stackTop] != 0 ? 1 : 0; return 0;
        // Pushes argument slot 5 as an object and the int 1 in the slot above it, as one two-slot
        // pair.
        case 8: objectStack[stackTop] = objectStack[5]; stackTop += 2; intStack[stackTop - 1] = 1; return 0;
        case 9: objectStack[stackTop++] = objectStack[5]; return 0;
        case 10: objectStack[stackTop++] = null; return 0;
        case 11: {
            stackTop -= 2;
            Object first = objectStack[stackTop]; objectStack[stackTop] = null;
            Object second = objectStack[stackTop + 1]; objectStack[stackTop + 1] = null;
            // Compares references with ==, so two equal but distinct objects give flag 0.
            flag = first == second ? 1 : 0;
            return 0;
                }
        case 12: objectStack[stackTop++] = objectStack[9]; return 0;
        case 13: objectStack[stackTop++] = objectStack[6]; return 0;
        case 14: {
            stackTop--;
            Object top = objectStack[stackTop]; objectStack[stackTop] = null;
            flag = top == null ? 1 : 0;
            return 0;
                }
        case 15: objectStack[stackTop] = objectStack[5]; stackTop += 2; objectStack[stackTop - 1] = objectStack[9]; return 0;
        case 16: intStack[stackTop++] = 0; return 0;
        case 17: objectStack[stackTop++] = objectStack[7]; return 0;
        case 18: objectStack[--stackTop] = null; return 0;
        case 19: intStack[stackTop] = 2; stackTop += 2; intStack[stackTop - 1] = 2; return 0;
        // The index stackTop - 2 is evaluated before --stackTop runs, so the divisor is popped
        // into the dividend's slot: [7, 3] becomes [1].
        case 20: intStack[stackTop - 2] %= intStack[--stackTop]; return 0;
        case 21: intStack[stackTop++] = 2; return 0;
        case 22: intStack[stackTop++] = 15; return 0;
        // Stores the sum of the top two ints in both slots, then pushes 128: [5, 6] becomes [11,
        // 11, 128].
        case 23: intStack[stackTop - 1] = intStack[stackTop - 2] += intStack[stackTop - 1]; intStack[stackTop++] = 128; return 0;
        case 24: flag = intStack[--stackTop] == 0 ? 1 : 0; return 0;
        // Writes 61 into the free slot above the top as scratch and adds it to the top without
        // moving stackTop; opcodes 28, 64 and 69 work the same way with their own constants.
        case 25: intStack[stackTop] = 61; intStack[stackTop - 1] += 61; return 0;
        case 26: intStack[stackTop] = intStack[stackTop - 1]; stackTop++; return 0;
        case 27: intStack[stackTop++] = 128; return 0;
        case 28: intStack[stackTop] = 103; intStack[stackTop - 1] += 103; return 0;
        // Duplicates the top and reduces the copy modulo 128, leaving 128 unpushed above it: 300
        // becomes [300, 44].
        case 29: intStack[stackTop] = intStack[stackTop - 1]; intStack[stackTop + 1] = 128; stackTop++; intStack[stackTop - 1] %= 128; return 0;
        case 30: flag = intStack[--stackTop]; return 0;
        case 31: intStack[stackTop++] = 71; return 0;
        case 32: intStack[stackTop++] = 30; return 0;
        case 33: intStack[stackTop++] = 61; return 0;
        case 34: intStack[stackTop++] = 66; return 0;
        case 35: objectStack[stackTop] = objectStack[9]; stackTop += 2; intStack[stackTop - 1] = 1; return 0;
        case 36: objectStack[stackTop++] = objectStack[8]; return 0;
        case 37: objectStack[stackTop] = objectStack[8]; stackTop += 2; objectStack[stackTop - 1] = objectStack[5]; return 0;
        case 38: objectStack[stackTop] = objectStack[6]; stackTop += 2; objectStack[stackTop - 1] = objectStack[7]; return 0;
        case 39: intStack[stackTop - 2] %= intStack[--stackTop]; objectStack[--stackTop] = null; return 0;
        case 40: return 0;
        case 41: intStack[stackTop++] = 89; return 0;
        case 42: intStack[stackTop - 2] += intStack[--stackTop]; return 0;
        case 43: intStack[stackTop] = 2; intStack[stackTop - 1] %= 2; return 0;
        case 44: intStack[stackTop++] = 111; return 0;
        case 45: intStack[stackTop - 1] = intStack[stackTop - 2] += intStack[stackTop - 1]; return 0;
        case 46: intStack[stackTop] = 128; intStack[stackTop - 1] %= 128; return 0;
        case 47: intStack[stackTop++] = 40; return 0;
        case 48: intStack[stackTop++] = 23; return 0;
        case 49: objectStack[stackTop] = objectStack[5]; stackTop += 2; objectStack[stackTop - 1] = objectStack[stackTop - 2]; return 0;
        case 50: intStack[stackTop] = 2; intStack[stackTop + 1] = 2; stackTop++; intStack[stackTop - 1] %= 2; return 0;
        case 51: intStack[stackTop++] = 77; return 0;
        // Takes the top object without moving stackTop, so the slot stays counted but now holds
        // null.
        case 52: resultObject = objectStack[stackTop - 1]; objectStack[stackTop - 1] = null; return 0;
        case 53: {
            Object array = objectStack[stackTop - 1]; objectStack[stackTop - 1] = null;
            // The array reference is replaced by its length in the int slot at the same position;
            // a value that is not an int[] throws ClassCastException, and null throws
            // NullPointerException.
            intStack[stackTop - 1] = ((int[]) array).length;
            return 0;
                }
        // Adds 75 to the top and then pushes a copy: 10 becomes [85, 85].
        case 54: intStack[stackTop] = 75; intStack[stackTop - 1] += 75; stackTop++; intStack[stackTop - 1] = intStack[stackTop - 2]; return 0;
        case 55: intStack[stackTop++] = 7; return 0;
        case 56: intStack[stackTop++] = 10; return 0;
        case 57: intStack[stackTop++] = 2; return 0;
        case 58: for (int i = stackTop - 1; i >= 0; i--) objectStack[i] = null;
            // Only slots below stackTop are cleared, so argument slots 5 to 9 survive as long as
            // stackTop was at most 5.
            stackTop = 1; objectStack[0] = pendingObject; return 0;
        case 59: objectStack[stackTop] = objectStack[5]; objectStack[stackTop + 1] = objectStack[6]; stackTop += 3; objectStack[stackTop - 1] = objectStack[7]; return 0;
        case 60: objectStack[stackTop] = objectStack[stackTop - 1]; stackTop++; return 0;
        case 61: {
            stackTop--;
            Object top = objectStack[stackTop]; objectStack[stackTop] = null;
            // Pops the top object into slot 6, replacing the second constructor argument that
            // opcodes 13, 38 and 62 push.
            objectStack[6] = top;
            return 0;
                }
        case 62: objectStack[stackTop] = objectStack[5]; stackTop += 2; objectStack[stackTop - 1] = objectStack[6]; return 0;
        case 63: objectStack[stackTop] = objectStack[8]; stackTop += 2; intStack[stackTop - 1] = 0; return 0;
        case 64: intStack[stackTop] = 17; intStack[stackTop - 1] += 17; return 0;
        case 65: intStack[stackTop] = 67; intStack[stackTop + 1] = 0; stackTop++; intStack[stackTop - 1] /= intStack[stackTop]; return 0;
        case 66: intStack[stackTop++] = 88; return 0;
        case 67: intStack[stackTop++] = 42; return 0;
        // Replaces the top object with argument slot 5 and pushes the int 0 above it.
        case 68: objectStack[stackTop - 1] = null; objectStack[stackTop - 1] = objectStack[5]; intStack[stackTop++] = 0; return 0;
        case 69: intStack[stackTop] = 23; intStack[stackTop - 1] += 23; return 0;
        case 70: intStack[stackTop++] = 85; return 0;
        case 71: intStack[stackTop++] = 86; return 0;
        case 72: intStack[stackTop++] = 67; return 0;
        case 73: intStack[stackTop++] = 41; return 0;
        case 74: intStack[stackTop] = intStack[stackTop - 1];
                // Duplicates the top and pushes 128, so x becomes [x, x, 128], ready for opcode
                // 20.
                stackTop += 2; intStack[stackTop - 1] = 128; return 0;
        // Unhandled opcodes come back unchanged, so a nonzero result tells the caller that nothing
        // ran.
        default: return op;
            }
    }
}
