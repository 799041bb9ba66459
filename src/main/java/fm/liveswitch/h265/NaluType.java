/*
 * Names the H.265 NAL unit type numbers this package handles and maps a two-byte payload header to
 * one of them.
 */
package fm.liveswitch.h265;

class NaluType
{
	public static final int Unknown = -1;
	public static final int TRAIL_N = 0;
	public static final int TRAIL_R = 1;
	public static final int IDR_W_RADL = 19;
	public static final int IDR_N_LP = 20;
	public static final int VPS_NUT = 32;
	public static final int SPS_NUT = 33;
	public static final int PPS_NUT = 34;
	public static final int PREFIX_SEI_NUT = 39;
	public static final int SUFFIX_SEI_NUT = 40;

	public static final int AGGREGATION_PACKET = 48;
	public static final int FRAGMENTATION_UNIT = 49;
	public static final int PACI = 50;

	public static int getNaluType(int payloadHeader) {
		// The type sits in bits 9 to 14. For header 0x4001, masking gives 0x4000, and shifting
		// right by 9 gives 32, which is VPS_NUT.
		int type = (payloadHeader & Nalu.getTypeMask()) >> 9;
		switch (type) {
			case TRAIL_N:
				return TRAIL_N;
			case TRAIL_R:
				return TRAIL_R;
			case IDR_W_RADL:
				return IDR_W_RADL;
			case IDR_N_LP:
				return IDR_N_LP;
			case VPS_NUT:
				return VPS_NUT;
			case SPS_NUT:
				return SPS_NUT;
			case PPS_NUT:
				return PPS_NUT;
			case PREFIX_SEI_NUT:
				return PREFIX_SEI_NUT;
			case SUFFIX_SEI_NUT:
				return SUFFIX_SEI_NUT;
			case AGGREGATION_PACKET:
				return AGGREGATION_PACKET;
			case FRAGMENTATION_UNIT:
				return FRAGMENTATION_UNIT;
			case PACI:
				return PACI;
			default:
				// Unnamed types below 48 come back as their own number, so only 51 to 63 map to
				// Unknown.
				return (type < AGGREGATION_PACKET) ? type : Unknown;
		}
	}

	public static boolean isSingleNalu(int naluType) {
		// Unknown (-1) and the packet types 48 to 50 are not single units.
		return naluType >= TRAIL_N && naluType < AGGREGATION_PACKET;
	}

	public NaluType() {}
}
