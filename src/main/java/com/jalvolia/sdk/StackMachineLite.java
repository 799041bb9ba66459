/*
 * Interprets one opcode per call over nine-slot int and object stacks that share one top index,
 * with the argument in object slot 4 and slots 5 to 8 used as fixed registers rather than stack
 * space. Int slot 6 holds an array length, int slot 7 an index, and object slots 5 and 8 hold
 * saved references, so the stack must stay below slot 4 while these are in use. Opcodes 12, 13,
 * 15, 14, 16, 17 and 22 together let a caller compare an index with a length, fetch elements and
 * step the index.
 */
package com.jalvolia.sdk;

/**
 * Small stack-based interpreter. Each opcode passed to {@link #execute(int)}
 * works on an int stack and an object stack; slot 4 of the object stack
 * holds the constructor argument.
 */
public class StackMachineLite
{
    public    int          operand;
    public    float        floatOperand;
    public    long         longOperand;
    public    double       doubleOperand;
    public    Object       pendingObject;
    public    Object       resultObject;

    public    double       doubleResult;
    public    float        floatResult;
    public    long         longResult;
    public    int          flag;

    private final int[]    intStack = new int[9];
    private final long[]   longStack = new long[9];
    private final float[]  floatStack = new float[9];
    private final double[] doubleStack = new double[9];
    private final Object[] objectStack = new Object[9];

    private int            stackTop;
    /**
     * Starts at -1 until opcode 3 sets it; opcodes 4 and 8 read from it and advance it.
     */
    private int            framePointer;

    public StackMachineLite(Object p1)  { this.objectStack[4] = p1; stackTop = 0; framePointer = -1; }

    /** Runs one opcode; returns 0 when it was handled, otherwise the opcode itself. */
    public int execute(int op)
    {
        switch (op)
        {
        case 1: objectStack[stackTop++] = pendingObject; return 0;
        case 2: {
            stackTop--;
            Object top = objectStack[stackTop]; objectStack[stackTop] = null;
            // Flag is 1 when the popped object is non-null.
            flag = top != null ? 1 : 0;
            return 0;
                }
        case 3: framePointer = stackTop -= operand; return 0;
        case 4: resultObject = objectStack[framePointer]; objectStack[framePointer++] = null; return 0;
        case 5: intStack[stackTop++] = operand; return 0;
        case 6: objectStack[stackTop++] = objectStack[4]; return 0;
        case 7: intStack[stackTop++] = 64; return 0;
        case 8: flag = intStack[framePointer++]; return 0;
        case 9: {
            stackTop--;
            Object top = objectStack[stackTop]; objectStack[stackTop] = null;
            // Pops the top object into slot 4, replacing the argument that opcodes 6 and 16 push.
            objectStack[4] = top;
            return 0;
                }
        case 10: intStack[stackTop++] = 1; return 0;
        case 11: {
            stackTop--;
            Object top = objectStack[stackTop]; objectStack[stackTop] = null;
            objectStack[5] = top;
            return 0;
                }
        case 12: {
            Object array = objectStack[stackTop - 1]; objectStack[stackTop - 1] = null;
            // The cast to Object[] accepts any reference array but throws ClassCastException on an
            // int[]; the length goes to int slot 6, and the top int slot is then reset to 0 for
            // use as a starting index.
            intStack[6] = intStack[stackTop - 1] = ((Object[]) array).length;
            intStack[stackTop - 1] = 0;
            return 0;
                }
        case 13: intStack[7] = intStack[--stackTop]; return 0;
        // Pops two ints and sets flag when the lower one is less than the upper; after opcode 15
        // this tests index < length.
        case 14: stackTop -= 2; flag = intStack[stackTop] < intStack[stackTop + 1] ? 1 : 0; return 0;
        case 15: intStack[stackTop] = intStack[7]; stackTop += 2; intStack[stackTop - 1] = intStack[6]; return 0;
        // Pushes the argument and the current index as one pair, ready for opcode 17.
        case 16: objectStack[stackTop] = objectStack[4]; stackTop += 2; intStack[stackTop - 1] = intStack[7]; return 0;
        case 17: {
            stackTop--;
            Object array = objectStack[stackTop - 1]; objectStack[stackTop - 1] = null;
            // Pops the index and replaces the array reference below it with the element at that
            // index; an index at or past the length throws ArrayIndexOutOfBoundsException.
            objectStack[stackTop - 1] = ((Object[]) array)[intStack[stackTop]];
            return 0;
                }
        case 18: {
            Object top = objectStack[stackTop - 1]; objectStack[stackTop - 1] = null;
            objectStack[8] = top;
            // Copies the top object into slot 8 and leaves it on the stack.
            objectStack[stackTop - 1] = top;
            return 0;
                }
        case 19: {
            Object top = objectStack[stackTop - 1]; objectStack[stackTop - 1] = null;
            objectStack[8] = top;
            objectStack[stackTop - 1] = objectStack[5];
            // Saves the top in slot 8, puts slot 5 in its place and pushes the saved object above
            // it, so [x] becomes [slot 5, x].
            objectStack[stackTop++] = objectStack[8];
            return 0;
                }
        case 20: intStack[stackTop++] = 0; return 0;
        case 21: flag = intStack[--stackTop] != 0 ? 1 : 0; return 0;
        case 22: ++intStack[7]; return 0;
        // Reads the top int into flag without popping it.
        case 23: flag = intStack[stackTop - 1]; return 0;
        case 24: intStack[stackTop] = 2; intStack[stackTop + 1] = 2; stackTop++; intStack[stackTop - 1] %= 2; return 0;
        case 25: objectStack[--stackTop] = null; return 0;
        case 26: return 0;
        case 27: intStack[stackTop++] = 2; return 0;
        // Leaves the 2 unpushed as scratch and reduces the top modulo 2: 7 becomes 1 and 8 becomes
        // 0.
        case 28: intStack[stackTop] = 2; intStack[stackTop - 1] %= 2; return 0;
        case 29: intStack[stackTop++] = 63; return 0;
        case 30: intStack[stackTop - 2] += intStack[--stackTop]; return 0;
        // Duplicates the top and pushes 128: x becomes [x, x, 128], ready for opcode 32.
        case 31: intStack[stackTop] = intStack[stackTop - 1]; stackTop += 2; intStack[stackTop - 1] = 128; return 0;
        // stackTop - 2 is fixed before the decrement, so [13, 5] becomes [3].
        case 32: intStack[stackTop - 2] %= intStack[--stackTop]; return 0;
        case 33: flag = intStack[--stackTop] == 0 ? 1 : 0; return 0;
        case 34: resultObject = objectStack[stackTop - 1]; objectStack[stackTop - 1] = null; return 0;
        case 35: intStack[stackTop++] = 77; return 0;
        case 36: intStack[stackTop] = 0; intStack[stackTop - 1] /= intStack[stackTop]; return 0;
        case 37: intStack[stackTop++] = 13; return 0;
        case 38: intStack[stackTop] = intStack[stackTop - 1]; stackTop++; return 0;
        case 39: intStack[stackTop++] = 128; return 0;
        case 40: intStack[stackTop++] = 96; return 0;
        case 41: intStack[stackTop] = 0; intStack[stackTop - 1] /= intStack[stackTop];
            objectStack[--stackTop] = null;
            return 0;
        case 42: intStack[stackTop++] = 81; return 0;
        // Writes the sum of the top two ints into both slots: [4, 9] becomes [13, 13].
        case 43: intStack[stackTop - 1] = intStack[stackTop - 2] += intStack[stackTop - 1]; return 0;
        case 44: intStack[stackTop] = 128; intStack[stackTop - 1] %= 128; return 0;
        case 45: flag = intStack[--stackTop]; return 0;
        case 46: intStack[stackTop++] = 33; return 0;
        case 47: intStack[stackTop++] = 68; return 0;
        case 48: intStack[stackTop++] = 55; return 0;
        case 49: intStack[stackTop++] = 39; return 0;
        case 50: for (int i = stackTop - 1; i >= 0; i--) objectStack[i] = null;
            // Clears only the object slots below stackTop and restarts the stack with
            // pendingObject alone at slot 0.
            stackTop = 1; objectStack[0] = pendingObject; return 0;
        // Unhandled opcodes are returned as they came, and handled ones return 0.
        default: return op;
            }
    }
}
