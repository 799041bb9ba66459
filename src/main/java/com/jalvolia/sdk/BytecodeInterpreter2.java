package com.jalvolia.sdk;

/**
 * Small stack machine; each call to {@link #execute(int)} runs one opcode.
 */
public class BytecodeInterpreter2 {

	/**
	 * The five arrays are parallel: stackTop indexes all of them at once, so one slot can hold an
	 * int, long, float, double and object entry side by side. Slots 4 to 9 also act as fixed
	 * locals (set by the constructors and by opcodes 30, 41, 42, 43, 47 and 63), and any access
	 * past index 9 throws ArrayIndexOutOfBoundsException.
	 */
	private final int[] intStack = new int[10];
	private final long[] longStack = new long[10];
	private final float[] floatStack = new float[10];
	private final double[] doubleStack = new double[10];
	private final Object[] objectStack = new Object[10];
	/**
	 * readIndex starts at -1 and is set only by opcode 3; opcodes 4, 5 and 14 then read upward
	 * from it, one slot per call.
	 */
	private int stackTop;
	private int readIndex;

	/**
	 * The caller sets intOperand before opcodes 3 and 10, and objectOperand before opcodes 29 and
	 * 40.
	 */
	public int intOperand;
	public long longValue;
	public float floatOperand;
	public double doubleValue;
	public Object objectOperand;

	/**
	 * Outputs: opcode 4 writes longResult, opcodes 5 and 35 write objectResult, and opcodes 14,
	 * 16, 19, 37 and 46 write flag.
	 */
	public long longResult;
	public float floatResult;
	public double doubleResult;
	public Object objectResult;

	public int flag;

	/**
	 * Each constructor seeds some local slots and starts with an empty stack.
	 */
	public BytecodeInterpreter2(long longValue, Object objectValue0) {
		longStack[4] = longValue;
		objectStack[6] = objectValue0;
		stackTop = 0;
		readIndex = -1;
	}

	public BytecodeInterpreter2(Object objectValue0, Object objectValue1) {
		objectStack[4] = objectValue0;
		objectStack[5] = objectValue1;
		stackTop = 0;
		readIndex = -1;
	}

	public BytecodeInterpreter2(long longValue, Object objectValue0, Object objectValue1) {
		longStack[4] = longValue;
		objectStack[6] = objectValue0;
		objectStack[7] = objectValue1;
		stackTop = 0;
		readIndex = -1;
	}

	public BytecodeInterpreter2(Object objectValue) {
		objectStack[4] = objectValue;
		stackTop = 0;
		readIndex = -1;
	}

	/**
	 * Runs one opcode; returns 0 when it was handled, otherwise the opcode itself.
	 */
	public int execute(int uPC) {
		int index;
		Object svRef;
		switch (uPC) {

		case 1:
			longStack[stackTop++] = longStack[4];
			return 0;

		case 2:
			objectStack[stackTop++] = objectStack[6];
			objectStack[stackTop++] = objectStack[7];
			return 0;

		case 3:
			stackTop -= intOperand;
			// Drops intOperand slots at once and points readIndex at the lowest of them, so they
			// can be read back in push order; e.g. stackTop 3 and intOperand 2 give stackTop 1 and
			// readIndex 1.
			readIndex = stackTop;
			return 0;

		case 4:
			longResult = longStack[readIndex++];
			return 0;

		case 5:
			objectResult = objectStack[readIndex];
			// Clearing the slot after reading it stops the array from keeping the reference alive.
			objectStack[readIndex++] = null;
			return 0;

		case 6:
			intStack[stackTop++] = 2;
			return 0;

		case 7:
			// The divisor 2 goes into the free slot without a push, then the top is reduced in
			// place; Java's % keeps the dividend's sign, so 7 becomes 1 and -7 becomes -1.
			intStack[stackTop] = 2;
			intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
			return 0;

		case 8:
			stackTop--;
			objectStack[stackTop] = null;
			return 0;

		case 9:
			return 0;

		case 10:
			intStack[stackTop++] = intOperand;
			return 0;

		case 11:
			intStack[stackTop++] = (int) 109;
			return 0;

		case 12:
			index = stackTop;
			// Pops two ints and leaves their sum, e.g. [3, 4] becomes [7]; overflow wraps.
			intStack[index - 2] = intStack[index - 2] + intStack[index - 1];
			stackTop--;
			return 0;

		case 13:
			index = stackTop;
			// Pushes the top's value reduced mod 128 above the original, e.g. [300] becomes [300,
			// 44].
			intStack[index] = intStack[index - 1];
			intStack[index + 1] = 128;
			stackTop = index + 1;
			intStack[index] = intStack[index] % intStack[index + 1];
			return 0;

		case 14:
			flag = (int) intStack[readIndex++];
			return 0;

		case 15:
			index = stackTop;
			intStack[index - 2] = intStack[index - 2] % intStack[index - 1];
			stackTop--;
			return 0;

		case 16:
			flag = intStack[--stackTop] != 0 ? 1 : 0;
			return 0;

		case 17:
			intStack[stackTop++] = 39;
			return 0;

		case 18:
			index = stackTop;
			// [a, b] becomes [a+b, a+b, 128] and stackTop grows by one, e.g. [5, 6] becomes [11,
			// 11, 128].
			intStack[index - 2] = intStack[index - 2] + intStack[index - 1];
			intStack[index - 1] = intStack[index - 2];
			stackTop = index + 1;
			intStack[index] = 128;
			return 0;

		case 19:
			flag = intStack[--stackTop] == 0 ? 1 : 0;
			return 0;

		case 20:
			objectStack[stackTop++] = objectStack[4];
			return 0;

		case 21:
			objectStack[stackTop++] = objectStack[5];
			return 0;

		case 22:
			index = stackTop;
			// Reduces the top mod 2 in place, then drops that slot and clears its object entry, so
			// the remainder stays in intStack just above the new top.
			intStack[index] = 2;
			intStack[index - 1] = intStack[index - 1] % intStack[index];
			stackTop = index - 1;
			objectStack[index - 1] = null;
			return 0;

		case 23:
			// Adds 75 to the top in place; stackTop does not change. Opcode 25 does the same with
			// 29.
			intStack[stackTop] = (int) 75;
			intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
			return 0;

		case 24:
			index = stackTop;
			// [x] becomes [x, x, 128].
			intStack[index] = intStack[index - 1];
			intStack[index + 1] = 128;
			stackTop = index + 2;
			return 0;

		case 25:
			intStack[stackTop] = (int) 29;
			intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
			return 0;

		case 26:
			index = stackTop;
			intStack[index] = intStack[index - 1];
			stackTop++;
			return 0;

		case 27:
			intStack[stackTop] = 128;
			intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
			return 0;

		case 28:
			objectStack[stackTop++] = objectStack[6];
			return 0;

		case 29:
			objectStack[stackTop++] = objectOperand;
			return 0;

		case 30:
			// Moves the top object into local 7 without popping, and that slot's long entry takes
			// a copy of long local 4.
			index = stackTop - 1;
			svRef = objectStack[index];
			objectStack[index] = null;
			objectStack[7] = svRef;
			longStack[index] = longStack[4];
			return 0;

		case 31:
			objectStack[stackTop++] = objectStack[7];
			return 0;

		case 32:
			intStack[stackTop++] = 73;
			return 0;

		case 33:
			index = stackTop;
			// [a, b] becomes [a+b, a+b] with stackTop unchanged.
			intStack[index - 2] = intStack[index - 2] + intStack[index - 1];
			intStack[index - 1] = intStack[index - 2];
			return 0;

		case 34:
			// [x] becomes [x+115, x+115]; opcode 66 does the same with 93.
			intStack[stackTop] = 115;
			intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
			intStack[stackTop] = intStack[stackTop - 1];
			stackTop++;
			return 0;

		case 35:
			// Hands the top object to objectResult and clears it without lowering stackTop.
			index = stackTop - 1;
			svRef = objectStack[index];
			objectStack[index] = null;
			objectResult = svRef;
			return 0;

		case 36:
			objectStack[stackTop++] = null;
			return 0;

		case 37:
			flag = intStack[--stackTop];
			return 0;

		case 38:
			intStack[stackTop++] = 1;
			return 0;

		case 39:
			intStack[stackTop++] = 0;
			return 0;

		case 40:
			index = stackTop;
			// Clears every object entry below stackTop but not the int or long entries, then
			// leaves objectOperand as the only object on the stack.
			while (--index >= 0) {
				objectStack[index] = null;
			}
			stackTop = 1;
			objectStack[0] = objectOperand;
			return 0;

		case 41:
			svRef = objectStack[--stackTop];
			objectStack[stackTop] = null;
			objectStack[5] = svRef;
			return 0;

		case 42:
			index = stackTop;
			// The top must be an Object[] (otherwise ClassCastException, or NullPointerException
			// for null); the array is saved to local 6 and its slot is replaced by its length as
			// an int.
			svRef = objectStack[index - 1];
			objectStack[index] = svRef;

			stackTop = index;
			objectStack[index] = null;
			objectStack[6] = svRef;
			svRef = objectStack[index - 1];
			objectStack[index - 1] = null;
			intStack[index - 1] = ((Object[]) svRef).length;
			return 0;

		case 43:
			index = stackTop - 1;
			// Pops an int into int local 7 and zeroes int local 8; opcodes 44 and 45 push these
			// locals back, and opcode 49 increments local 8.
			intStack[7] = intStack[index];
			intStack[index] = 0;
			stackTop = index;
			intStack[8] = 0;
			return 0;

		case 44:
			intStack[stackTop++] = intStack[8];
			return 0;

		case 45:
			intStack[stackTop++] = intStack[7];
			return 0;

		case 46:
			index = stackTop;
			stackTop -= 2;
			// Pops two ints and sets flag when the lower one is smaller, e.g. pushing 2 then 5
			// gives flag 1.
			flag = intStack[stackTop] < intStack[index - 1] ? 1 : 0;
			return 0;

		case 47:
			index = stackTop;
			stackTop--;
			svRef = objectStack[index - 2];
			objectStack[index - 2] = null;
			// Pops an array and an index and keeps the element in object local 9; an index outside
			// the array throws ArrayIndexOutOfBoundsException.
			svRef = ((Object[]) svRef)[intStack[index - 1]];
			objectStack[index - 2] = svRef;
			stackTop = index - 2;
			objectStack[stackTop] = null;
			objectStack[9] = svRef;
			return 0;

		case 48:
			objectStack[stackTop++] = objectStack[9];
			return 0;

		case 49:
			++intStack[8];
			return 0;

		case 50:
			index = stackTop;
			// Pushes two slots: object local 5 in the object entry of the first, and 41 in the int
			// entry of the second.
			objectStack[index] = objectStack[5];
			stackTop += 2;
			intStack[index + 1] = (int) 41;
			return 0;

		case 51:
			index = stackTop - 1;
			objectStack[index] = null;
			objectStack[index] = objectStack[5];
			return 0;

		case 52:
			index = stackTop;
			// Both operands are popped, so the remainder sits just above the new top.
			intStack[index - 2] = intStack[index - 2] % intStack[index - 1];
			stackTop = index - 2;
			objectStack[stackTop] = null;
			return 0;

		case 53:
			index = stackTop;
			intStack[index] = 2;
			stackTop += 2;
			intStack[index + 1] = 2;
			return 0;

		case 54:
			intStack[stackTop++] = 23;
			return 0;

		case 55:
			intStack[stackTop++] = (int) 65;
			return 0;

		case 56:
			intStack[stackTop++] = 29;
			return 0;

		case 57:
			intStack[stackTop++] = 0;
			return 0;

		case 58:
			index = stackTop;
			stackTop--;
			// Integer division truncates toward zero: 7/2 is 3 and -7/2 is -3; a zero divisor
			// throws ArithmeticException.
			intStack[index - 2] = intStack[index - 2] / intStack[index - 1];
			return 0;

		case 59:
			intStack[stackTop++] = (int) 93;
			return 0;

		case 60:
			intStack[stackTop++] = (int) 8;
			return 0;

		case 61:
			intStack[stackTop++] = 72;
			return 0;

		case 62:
			intStack[stackTop++] = (int) 21;
			return 0;

		case 63:
			index = stackTop;
			svRef = objectStack[--stackTop];
			objectStack[index - 1] = null;
			objectStack[4] = svRef;
			return 0;

		case 64:
			index = stackTop;
			intStack[index] = 46;
			stackTop += 2;
			intStack[index + 1] = 47;
			return 0;

		case 65:
			intStack[stackTop++] = 59;
			return 0;

		case 66:
			intStack[stackTop] = 93;
			intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
			intStack[stackTop] = intStack[stackTop - 1];
			stackTop++;
			return 0;

		case 67:
			intStack[stackTop++] = 45;
			return 0;

		case 68:
			intStack[stackTop++] = (int) 31;
			return 0;

		case 69:
			intStack[stackTop++] = (int) 91;
			return 0;

		case 70:
			index = stackTop;
			intStack[index] = 31;
			intStack[index + 1] = 0;
			stackTop = index + 1;
			intStack[index] = intStack[index] / intStack[index + 1];
			return 0;

		case 71:
			intStack[stackTop++] = (int) 41;
			return 0;

		case 72:
			intStack[stackTop++] = (int) 4;
			return 0;

		default:
			// Opcodes with no case come back unchanged; opcode 0 also reaches this line and
			// returns 0, which looks the same as a handled opcode.
			return uPC;
		}
	}
}
