/*
 * Splits each encoded H.265 frame into packets through Packet.packetize. doProcessFrame calls
 * packetize, which builds one buffer and one RTP header per packet; the result is attached to the
 * frame as a packetized buffer, and then the frame is raised.
 */
package fm.liveswitch.h265;

import fm.liveswitch.PacketizedVideoBuffer;
import fm.liveswitch.RtpPacketHeader;
import fm.liveswitch.VideoBuffer;
import fm.liveswitch.VideoFrame;

public class Packetizer extends fm.liveswitch.VideoPacketizer {

	@Override
	protected void doDestroy() {
	}

	@Override
	protected void doProcessFrame(VideoFrame frame, VideoBuffer encodedBuffer) {
		VideoBuffer packetizedBuffer = packetize(encodedBuffer.getDataBuffer(), encodedBuffer.getWidth(), encodedBuffer.getHeight());
		// When Packet.packetize returns null, the frame gets no buffer and is not raised.
		if (packetizedBuffer != null) {
			frame.addBuffer(packetizedBuffer);
			raiseFrame(frame);
		}
	}

	private VideoBuffer packetize(fm.liveswitch.DataBuffer fragmentBuffer, int width, int height) {
		Packet[] context = fm.liveswitch.h265.Packet.packetize(fragmentBuffer);
		if (context == null) {
			return null;
		}

		fm.liveswitch.DataBuffer[] buffers = new fm.liveswitch.DataBuffer[fm.liveswitch.ArrayExtensions.getLength(context)];
		RtpPacketHeader[] headers = new RtpPacketHeader[fm.liveswitch.ArrayExtensions.getLength(context)];
		for (int i = 0; i < fm.liveswitch.ArrayExtensions.getLength(context); i++) {
			buffers[i] = context[i].getBuffer();
			RtpPacketHeader header = new RtpPacketHeader();
			// The marker is set only on the final packet; for three packets the flags are false,
			// false, true.
			header.setMarker(i == fm.liveswitch.ArrayExtensions.getLength(context) - 1);
			headers[i] = header;
		}
		// The buffer carries the source width and height along with this packetizer's output
		// format.
		return new PacketizedVideoBuffer(width, height, buffers, super.getOutputFormat(), headers);
	}

	public Packetizer() {
		super(new fm.liveswitch.h265.Format());
	}

	@Override
	public String getLabel() {
		return "H.265 Packetizer";
	}
}
