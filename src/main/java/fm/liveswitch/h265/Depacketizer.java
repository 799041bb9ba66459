/*
 * Adapts H.265 to the generic video depacketizer. It supplies an H.265 Format, builds a Fragment
 * from each RTP packet, and uses Utility for key-frame detection.
 */
package fm.liveswitch.h265;

import fm.liveswitch.DataBuffer;
import fm.liveswitch.RtpPacketHeader;
import fm.liveswitch.VideoDepacketizer;

/**
 * H.265 Depacketizer.
 */
public class Depacketizer extends VideoDepacketizer<Fragment> {

	public Depacketizer() {
		super(new fm.liveswitch.h265.Format());
	}

	@Override
	protected void doDestroy() {}

	@Override
	protected Fragment doCreateFragment(RtpPacketHeader header, DataBuffer buffer) {
		return new Fragment(header, buffer);
	}

	@Override
	protected boolean isKeyFrame(DataBuffer encodedData) {
		// Only the NAL unit at the start of the buffer is examined.
		return fm.liveswitch.h265.Utility.isKeyFrame(encodedData);
	}

	@Override
	public String getLabel() {
		return "H.265 Depacketizer";
	}
}
