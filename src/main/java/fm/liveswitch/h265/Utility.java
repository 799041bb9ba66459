/*
 * Classifies start-code-prefixed H.265 data. getStartCodeLength finds a 3- or 4-byte prefix at an
 * index, getNaluType reads the type from the header that follows it, and the is* helpers compare
 * that type with named types.
 */
package fm.liveswitch.h265;

public class Utility
{
	public static int getNaluType(fm.liveswitch.DataBuffer encodedData) {
		return getNaluType(encodedData, 0);
	}

	public static int getNaluType(fm.liveswitch.DataBuffer encodedData, int index) {
		int naluTypeIndex = getStartCodeLength(encodedData, index);
		// Reads the two header bytes after the prefix, masks them with the type mask and shifts
		// right by 9; returns -1 when there is no prefix.
		return naluTypeIndex > 0 ? (encodedData.read16((index + naluTypeIndex)) & Nalu.getTypeMask()) >> 9 : -1;
	}

	public static int getStartCodeLength(fm.liveswitch.DataBuffer buffer, int index) {
		if (buffer == null) {
			return -1;
		}
		// At least four bytes must follow index, even for a 3-byte prefix.
		if (buffer.getLength() < index + 4) {
			return -1;
		}
		if (buffer.read8(index) != 0 || buffer.read8(index + 1) != 0) {
			return -1;
		}
		// Bytes 00 00 01 give a length of 3.
		if (buffer.read8(index + 2) == 1) {
			return 3;
		}
		// A 4-byte prefix needs five bytes from index, so a buffer holding only 00 00 00 01
		// returns -1.
		if (buffer.getLength() < index + 5) {
			return -1;
		}
		if (buffer.read8(index + 2) != 0) {
			return -1;
		}
		if (buffer.read8(index + 3) == 1) {
			return 4;
		}
		return -1;
	}

	public static boolean isIdr(fm.liveswitch.DataBuffer encodedData) {
		return isIdr(encodedData, 0);
	}

	public static boolean isIdr(fm.liveswitch.DataBuffer encodedData, int index) {
		return isNaluType(NaluType.IDR_W_RADL, encodedData, index) || isNaluType(NaluType.IDR_N_LP, encodedData, index);
	}

	public static boolean isKeyFrame(fm.liveswitch.DataBuffer encodedData) {
		// Only the NAL unit at index 0 counts; a VPS, PPS or SPS also qualifies as a key frame.
		return isIdr(encodedData) || isVps(encodedData) || isPps(encodedData) || isSps(encodedData);
	}

	public static boolean isNaluType(int naluType, fm.liveswitch.DataBuffer encodedData, int index) {
		return getNaluType(encodedData, index) == naluType;
	}

	public static boolean isPps(fm.liveswitch.DataBuffer encodedData) {
		return isPps(encodedData, 0);
	}

	public static boolean isPps(fm.liveswitch.DataBuffer encodedData, int index) {
		return isNaluType(NaluType.PPS_NUT, encodedData, index);
	}

	public static boolean isSps(fm.liveswitch.DataBuffer encodedData) {
		return isSps(encodedData, 0);
	}

	public static boolean isSps(fm.liveswitch.DataBuffer encodedData, int index) {
		return isNaluType(NaluType.SPS_NUT, encodedData, index);
	}

	public static boolean isVps(fm.liveswitch.DataBuffer encodedData) {
		return isVps(encodedData, 0);
	}

	public static boolean isVps(fm.liveswitch.DataBuffer encodedData, int index) {
		return isNaluType(NaluType.VPS_NUT, encodedData, index);
	}
}
