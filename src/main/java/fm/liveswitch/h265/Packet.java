/*
 * Converts between H.265 NAL units and packet payloads. packetize splits a buffer of
 * start-code-delimited NALUs into three kinds of packet: single-NALU packets, aggregation packets
 * that bundle consecutive small NALUs, and fragmentation units for NALUs too large for one packet.
 * wrap parses one received payload back into a Packet holding its NALUs. Both paths set the type
 * and fragment flags through private setters at creation. getBuffer picks a byte layout by packet
 * type and caches the result.
 */
package fm.liveswitch.h265;

public class Packet
{
	public static Packet createAggregationPacket(Nalu[] nalus) {
		// At least two NALUs are required; flushNaluAccumulator routes a lone NALU to
		// createSingleNaluPacket, so packetize never trips this.
		if (nalus == null || fm.liveswitch.ArrayExtensions.getLength(nalus) < 2) {
			throw new RuntimeException(new Exception("H.265 aggregation packet must have at least 2 nalus"));
		}

		Packet packet = new Packet();
		packet.setNaluType(NaluType.AGGREGATION_PACKET);
		packet.setNalus(nalus);
		return packet;
	}

	public static Packet[] createFragmentationUnits(Nalu nalu) {
		int headerLength = 2;
		int fuHeaderLength = 1;

		// room for payload data once the payload header and FU header are taken off
		int maxDataSize = getMaxPacketSize() - (headerLength + fuHeaderLength);

		java.util.ArrayList<Packet> packets = new java.util.ArrayList<Packet>();
		fm.liveswitch.DataBuffer remaining = nalu.getPayload();

		// With the 1150 limit, maxDataSize is 1147, so only payloads longer than 1147 bytes are
		// accepted; packetize calls this only for payloads above 1148.
		if (remaining.getLength() <= maxDataSize) {
			throw new RuntimeException(new Exception("H.265 fragmentation units cannot be created when nalu can be sent in a single-nalu packet"));
		}

		boolean last = false;
		int index = 0;
		while (!last) {
			// Example for a 2500-byte payload: index 0 and 1147 each take 1147 bytes, then at 2294
			// the sum reaches 2500, so the last fragment shrinks to 206 bytes.
			if (index + maxDataSize >= remaining.getLength()) {
				maxDataSize = remaining.getLength() - index;
				last = true;
			}
			// The body keeps a 2-byte header with the original NALU type plus the data slice;
			// getFragmentationPacketBytes later swaps in the fragmentation type and adds the FU
			// header carrying that original type.
			fm.liveswitch.DataBuffer body = fm.liveswitch.DataBuffer.allocate(headerLength + maxDataSize);
			body.write16(((nalu.getFBit() ? 1 : 0) << 0) | (nalu.getType() << 9) | nalu.getLayerId() | nalu.getTid(), 0);
			body.write(nalu.getPayload().subset(index, maxDataSize), headerLength);

			Packet packet = new Packet();
			packet.setNaluType(NaluType.FRAGMENTATION_UNIT);
			packet.setNalus(new Nalu[] {new Nalu(body)});
			packet.setFragmentStart(index == 0);
			packet.setFragmentEnd(last);
			packets.add(packet);

			index += maxDataSize;
		}

		return packets.toArray(new Packet[0]);
	}

	public static Packet createSingleNaluPacket(Nalu nalu) {
		Packet packet = new Packet();
		packet.setNaluType(nalu.getType());
		packet.setNalus(new Nalu[] {nalu});
		return packet;
	}

	private static Packet flushNaluAccumulator(Nalu[] nalus) {
		// Callers flush only when something is pending, so the array is never empty here.
		if (fm.liveswitch.ArrayExtensions.getLength(nalus) == 1) {
			return createSingleNaluPacket(nalus[0]);
		}
		else {
			return createAggregationPacket(nalus);
		}
	}

	private fm.liveswitch.DataBuffer getAggregationPacketBytes() {
		// Two bytes are reserved for the payload header, written after the loop once the minimum
		// layer and tid are known; each NALU follows as a 16-bit length and its bytes.
		fm.liveswitch.DataBuffer data = fm.liveswitch.DataBuffer.allocate(2);
		// Starting at the maximum lets the first NALU set both values, so the header carries the
		// smallest layer and tid among the bundled NALUs.
		int layer = Integer.MAX_VALUE;
		int tid = Integer.MAX_VALUE;
		for (int i = 0; i < fm.liveswitch.ArrayExtensions.getLength(getNalus()); i++) {
			if (getNalus()[i].getLayerId() < layer) {
				layer = getNalus()[i].getLayerId();
			}
			if (getNalus()[i].getTid() < tid) {
				tid = getNalus()[i].getTid();
			}
			data.append(getNalus()[i].getShortLength());
			data.append(getNalus()[i].getBuffer());
		}
		data.write16(((NaluType.AGGREGATION_PACKET << 9) | layer | tid), 0);
		return data;
	}

	private fm.liveswitch.DataBuffer __buffer;

	public fm.liveswitch.DataBuffer getBuffer() {
		// Computed once; a later setNalus call does not refresh the cached bytes.
		if (__buffer == null) {
			__buffer = getBytes();
		}
		return __buffer;
	}

	private fm.liveswitch.DataBuffer getBytes() {
		// Null or empty NALUs yield an empty buffer with a warning rather than an exception.
		if (getNalus() == null || fm.liveswitch.ArrayExtensions.getLength(getNalus()) == 0) {
			fm.liveswitch.Log.warn("H265 packet has no NALUs");
			return fm.liveswitch.DataBuffer.getEmpty();
		}
		else if (getNaluType() == NaluType.AGGREGATION_PACKET) {
			return getAggregationPacketBytes();
		}
		else if (getNaluType() == NaluType.FRAGMENTATION_UNIT) {
			return getFragmentationPacketBytes();
		}
		else {
			// For a single-NALU packet the NALU's own bytes are the whole payload.
			return getNalus()[0].getBuffer();
		}
	}

	private fm.liveswitch.DataBuffer getFragmentationPacketBytes() {
		// The 3 bytes are the 2-byte payload header plus the FU header, whose bit 7 is the start
		// flag, bit 6 the end flag and low six bits the original NALU type.
		int length = 3;
		fm.liveswitch.DataBuffer data = fm.liveswitch.DataBuffer.allocate(getNalus()[0].getPayload().getLength() + length);
		data.write16(((getNalus()[0].getFBit() ? 1 : 0) << 0) | (NaluType.FRAGMENTATION_UNIT << 9) | getNalus()[0].getLayerId() | getNalus()[0].getTid(), 0);
		data.write8(((getFragmentStart() ? 1 : 0) << 7) | ((getFragmentEnd() ? 1 : 0) << 6) | getNalus()[0].getType(), 2);
		data.write(getNalus()[0].getPayload(), 3);
		return data;
	}

	private boolean _fragmentEnd;

	public boolean getFragmentEnd() {
		return _fragmentEnd;
	}

	private void setFragmentEnd(boolean value) {
		_fragmentEnd = value;
	}

	private boolean _fragmentStart;

	public boolean getFragmentStart() {
		return _fragmentStart;
	}

	private void setFragmentStart(boolean value) {
		_fragmentStart = value;
	}

	private Nalu[] _nalus;

	public Nalu[] getNalus() {
		return _nalus;
	}

	public void setNalus(Nalu[] value) {
		_nalus = value;
	}

	private int _naluType;

	public int getNaluType() {
		return _naluType;
	}

	private void setNaluType(int value) {
		_naluType = value;
	}

	public Packet() {
		setFragmentStart(false);
		setFragmentEnd(false);
	}

	public static Packet[] packetize(fm.liveswitch.DataBuffer data) {
		// The 1148-byte limit applies both to a single NALU payload and to the running size of the
		// pending aggregation.
		int maxPacketSize = getMaxPacketSize() - 2;
		java.util.ArrayList<Packet> packets = new java.util.ArrayList<Packet>();
		java.util.ArrayList<Nalu> pendingNalus = new java.util.ArrayList<Nalu>();
		// Counts each pending NALU's full buffer plus the 2-byte length prefix it takes inside an
		// aggregation packet.
		int accumulatorLength = 0;

		int startCodeLength = 0;
		int index = Nalu.findNextNalu(data, 0);
		while (index < data.getLength()) {
			fm.liveswitch.IntegerHolder startCodeLengthHolder = new fm.liveswitch.IntegerHolder(startCodeLength);
			Nalu nalu = Nalu.getNalu(data, index, startCodeLengthHolder);
			startCodeLength = startCodeLengthHolder.getValue();
			// A null NALU ends parsing; packets already built are kept.
			if (nalu == null) {
				break;
			}

			if (nalu.getPayload().getLength() > maxPacketSize) {
				// flush the pending nalus
				if (fm.liveswitch.ArrayListExtensions.getCount(pendingNalus) > 0) {
					// Pending NALUs are flushed before the fragments so output order matches input
					// order.
					packets.add(flushNaluAccumulator(pendingNalus.toArray(new Nalu[0])));
					pendingNalus.clear();
					accumulatorLength = 0;
				}
				// fragmentation units
				fm.liveswitch.ArrayListExtensions.addRange(packets, Packet.createFragmentationUnits(nalu));
			}
			else {
				// nalu first unit
				if (nalu.getPayload().getLength() + accumulatorLength > maxPacketSize) {
					// Example: one pending NALU with a 598-byte buffer gives an accumulator of
					// 600; a next payload of 600 makes 1200, above 1148, so the pending packet is
					// emitted first.
					packets.add(flushNaluAccumulator(pendingNalus.toArray(new Nalu[0])));
					pendingNalus.clear();
					accumulatorLength = 0;
				}
				pendingNalus.add(nalu);
				accumulatorLength += nalu.getBuffer().getLength() + 2;
			}
			// from the returned nalu, which lies past any nalu that getNalu skipped
			index = nalu.getBuffer().getIndex() - data.getIndex() + nalu.getBuffer().getLength() + startCodeLength;
		}
		if (fm.liveswitch.ArrayListExtensions.getCount(pendingNalus) > 0) {
			packets.add(flushNaluAccumulator(pendingNalus.toArray(new Nalu[0])));
		}

		// Null is returned when no packet was produced, such as when no NALU was found.
		if (fm.liveswitch.ArrayListExtensions.getCount(packets) == 0) {
			fm.liveswitch.Log.error("Cannot packetize data.");
			return null;
		}

		return packets.toArray(new Packet[0]);
	}

	public static Packet wrap(fm.liveswitch.DataBuffer data) {
		if (data == null || data.getLength() < 2) {
			fm.liveswitch.Log.error("H.265 packet is too short");
			return null;
		}

		Packet packet = new Packet();
		java.util.ArrayList<Nalu> nalus = new java.util.ArrayList<Nalu>();

		// The type comes from the first two bytes, the payload header.
		packet.setNaluType(NaluType.getNaluType(data.read16(0)));
		packet.setFragmentStart(false);
		packet.setFragmentEnd(false);

		if (packet.getNaluType() == NaluType.AGGREGATION_PACKET) {
			// process multi-nalu packets
			for (int index = 2; index < data.getLength();) {
				// Each aggregated entry starts with a 16-bit length, so at least two bytes must
				// remain.
				if (index + 2 > data.getLength()) {
					fm.liveswitch.Log.error("Invalid H.265 aggregation packet");
					return null;
				}
				fm.liveswitch.IntegerHolder headerLength = new fm.liveswitch.IntegerHolder(index);
				int length = data.read16(index, headerLength);
				// The holder now points at the first byte of NALU data; a length running past the
				// end rejects the whole packet.
				if (length < 0 || length > data.getLength() - headerLength.getValue()) {
					fm.liveswitch.Log.error("Invalid H.265 aggregation packet");
					return null;
				}
				Nalu nalu = new Nalu(data.subset(headerLength.getValue(), length));
				nalus.add(nalu);
				index = headerLength.getValue() + length;
			}
		}
		else if (packet.getNaluType() == NaluType.FRAGMENTATION_UNIT) {
			if (data.getLength() < 3) {
				fm.liveswitch.Log.error("Invalid H.265 fragmentation unit");
				return null;
			}
			// read the FU header flags
			int fuHeader = data.read8(2);
			if ((fuHeader & getFuHeaderSBitMask()) > 0) {
				// Set the fragment start flag
				packet.setFragmentStart(true);
			}
			if ((fuHeader & getFuHeaderEBitMask()) > 0) {
				// Set the fragment end flag
				packet.setFragmentEnd(true);
			}

			// process single-nalu fragmented packet
			fm.liveswitch.DataBuffer nalu = fm.liveswitch.DataBuffer.allocate(data.getLength() - 1);
			// The original NALU header is rebuilt from the F, layer and tid bits of the payload
			// header and the type from the FU header's low six bits. Dropping the FU header byte
			// makes the buffer one byte shorter, so a 1150-byte fragment yields a 1149-byte NALU.
			nalu.write16((((data.read16(0) & Nalu.getFBitMask()) << 0) | ((data.read8(2) & getFuHeaderTypeBitMask()) << 9) | ((data.read16(0) & Nalu.getLayerIdMask()) << 0) | ((data.read16(0) & Nalu.getTidMask()) << 0)), 0);
			nalu.write(data.subset(3), 2);
			nalus.add(new Nalu(nalu));
		}
		else if (NaluType.isSingleNalu(packet.getNaluType())) {
			// process single-nalu packet
			nalus.add(new Nalu(data));
		}
		else {
			// unsupported
			fm.liveswitch.Log.error("Unsupported H.265 Nalu Type");
			return null;
		}

		// Reached only by an aggregation packet of exactly two bytes, whose loop never runs.
		if (nalus.size() == 0) {
			fm.liveswitch.Log.error("H.265 packet has no NALUs");
			return null;
		}

		packet.setNalus(nalus.toArray(new Nalu[0]));
		return packet;
	}

	/**
	 * These three masks split the FU header byte read by wrap.
	 */
	public static int getFuHeaderEBitMask() {
		return 64;
	}

	public static int getFuHeaderSBitMask() {
		return 128;
	}

	public static int getFuHeaderTypeBitMask() {
		return 63;
	}

	/**
	 * Shared size limit for packetize and createFragmentationUnits, each of which subtracts its
	 * own header bytes.
	 */
	public static int getMaxPacketSize() {
		return 1150;
	}
}
