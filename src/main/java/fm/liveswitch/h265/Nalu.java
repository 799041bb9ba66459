/*
 * Locates NAL units in a byte stream that separates them with start codes, and wraps each one to
 * read fields from its two-byte header. findNextNalu finds the position just after a start code.
 * getNalu cuts out the unit that runs up to the next start code and skips units that fail its
 * header checks. The header getters all mask the first sixteen bits of the wrapped buffer.
 */
package fm.liveswitch.h265;

public class Nalu
{
	public static int findNalu(fm.liveswitch.DataBuffer data) {
		return findNextNalu(data, 0);
	}

	public static int findNextNalu(fm.liveswitch.DataBuffer data, int index) {
		// A start code found only in the last three bytes still yields -1, since nothing would
		// follow it. Example: for bytes 00 00 00 01 40 the scan fails at 0, matches at 1 and
		// returns 4, the first header byte.
		int end = data.getLength() - 3;
		boolean finished = index >= end;

		// scan forward for the next 3-byte start code
		if (data.read24(index) != 1) {
			do {
				if (finished) {
					break;
				}
				index++;
				finished = index >= end;
			}
			while (data.read24(index) != 1);
		}

		if (finished) {
			return -1;
		}

		return index + 3;
	}

	private static fm.liveswitch.DataBuffer __startCode = fm.liveswitch.DataBuffer.wrap(new byte[] {0, 0, 0, 1});

	private fm.liveswitch.DataBuffer _buffer;

	public fm.liveswitch.DataBuffer getBuffer() {
		return _buffer;
	}

	private void setBuffer(fm.liveswitch.DataBuffer value) {
		_buffer = value;
	}

	public fm.liveswitch.DataBuffer getBytes() {
		return getBuffer();
	}

	public boolean getFBit() {
		return (getBuffer().read16(0) & getFBitMask()) == 1;
	}

	protected boolean getFirstSliceSegmentInPicFlag() {
		return getType() <= 31 && getBuffer().read1(2, 0);
	}

	public int getLayerId() {
		return getBuffer().read16(0) & getLayerIdMask();
	}

	public static Nalu getNalu(fm.liveswitch.DataBuffer data) {
		fm.liveswitch.IntegerHolder startCodeLength = new fm.liveswitch.IntegerHolder(0);
		Nalu nalu = getNalu(data, 0, startCodeLength);
		startCodeLength.getValue();
		return nalu;
	}

	public static Nalu getNalu(fm.liveswitch.DataBuffer data, int index, fm.liveswitch.IntegerHolder startCodeLength) {
		if (index > data.getLength()) {
			startCodeLength.setValue(0);
			return null;
		}

		int nextNaluIndex = Nalu.findNextNalu(data, index);

		int nextIndex;
		startCodeLength.setValue(index);
		if (nextNaluIndex < 0) {
			nextIndex = data.getLength();
		}
		else {
			// The byte just before the three-byte code sets its length: a zero means a four-byte
			// code. That length is taken off so the unit ends where the code begins.
			if (data.getData()[nextNaluIndex - 4] == 0) {
				startCodeLength.setValue(4);
			}
			else {
				startCodeLength.setValue(3);
			}

			nextIndex = nextNaluIndex - startCodeLength.getValue();
		}

		Nalu nalu = new Nalu(data.subset(index, (nextIndex - index)));
		// Units with a set F bit or an Unknown type are dropped, and the search continues past the
		// start code that follows them.
		if (nalu.getFBit() || nalu.getType() == NaluType.Unknown) {
			return getNalu(data, (nextIndex + startCodeLength.getValue()), startCodeLength);
		}
		return nalu;
	}

	public fm.liveswitch.DataBuffer getPayload() {
		return getBuffer().subset(2);
	}

	public fm.liveswitch.DataBuffer getShortLength() {
		return fm.liveswitch.DataBuffer.wrap(fm.liveswitch.Binary.toBytes16(getBuffer().getLength(), false));
	}

	public static fm.liveswitch.DataBuffer getStartCode() {
		return __startCode;
	}

	public int getTid() {
		return getBuffer().read16(0) & getTidMask();
	}

	public int getType() {
		return NaluType.getNaluType(getBuffer().read16(0));
	}

	public Nalu() {
	}

	public Nalu(fm.liveswitch.DataBuffer data) {
		setBuffer(data);
	}

	public static int getFBitMask() {
		return 32768;
	}

	public static int getLayerIdMask() {
		return 504;
	}

	public static int getTidMask() {
		return 7;
	}

	public static int getTypeMask() {
		return 32256;
	}
}
