/*
 * Converts one H.265 RTP payload into a start-code-prefixed buffer taken from a pool, and sets the
 * first and last flags used for reassembly. The constructor parses the payload, sizes the buffer,
 * and then copies the NAL units. destroy frees the buffer.
 */
package fm.liveswitch.h265;

public class Fragment extends fm.liveswitch.VideoFragment
{
	private static fm.liveswitch.IDataBufferPool __dataBufferPool = fm.liveswitch.DataBufferPool.getTracer(fm.liveswitch.h265.Fragment.class);

	public Fragment(fm.liveswitch.RtpPacketHeader header, fm.liveswitch.DataBuffer data)
	{
		Packet packet = Packet.wrap(data);
		if (packet == null) {
			throw new RuntimeException(new Exception("Could not parse H.265 packet."));
		}
		// A fragmentation unit that is not the start continues a NAL unit, so it never begins a
		// frame.
		if (packet.getNaluType() == NaluType.FRAGMENTATION_UNIT && !packet.getFragmentStart()) {
			super.setFirst(false);
		}
		else {
			super.setFirst(packet.getNalus()[0].getType() >= NaluType.VPS_NUT || packet.getNalus()[0].getFirstSliceSegmentInPicFlag());
		}
		// The frame ends when the last NAL unit's type is VPS_NUT or above; otherwise the RTP
		// marker bit decides.
		if (packet.getNalus()[fm.liveswitch.ArrayExtensions.getLength(packet.getNalus()) - 1].getType() >= NaluType.VPS_NUT) {
			super.setLast(true);
		}
		else {
			super.setLast(header.getMarker());
		}

		int length = 0;
		for (Nalu nalu : packet.getNalus()) {
			// Continuation fragments get no start code and reserve the NAL buffer length minus two
			// bytes.
			if (packet.getNaluType() == NaluType.FRAGMENTATION_UNIT && !packet.getFragmentStart()) {
				length += nalu.getBuffer().getLength() - 2;
			}
			else {
				length += Nalu.getStartCode().getLength();
				length += nalu.getBuffer().getLength();
			}
		}

		super.setBuffer(__dataBufferPool.take(length));
		int offset = 0;
		for (Nalu nalu : packet.getNalus()) {
			if (packet.getNaluType() == NaluType.FRAGMENTATION_UNIT && !packet.getFragmentStart()) {
				// remove the first header
				super.getBuffer().write(nalu.getPayload(), offset);
			}
			else {
				// Each IntegerHolder receives the position after its write, so the offset advances
				// past the start code and then past the NAL unit.
				fm.liveswitch.IntegerHolder codeOffset = new fm.liveswitch.IntegerHolder(offset);
				super.getBuffer().write(Nalu.getStartCode(), offset, codeOffset);

				fm.liveswitch.IntegerHolder naluOffset = new fm.liveswitch.IntegerHolder(codeOffset.getValue());
				super.getBuffer().write(nalu.getBuffer(), naluOffset.getValue(), naluOffset);

				offset = naluOffset.getValue();
			}
		}
	}

	@Override
	public void destroy() {
		super.getBuffer().free();
	}
}
