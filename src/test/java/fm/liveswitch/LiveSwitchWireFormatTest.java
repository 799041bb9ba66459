/*
 * Builds liveswitch objects in memory: transport-wide congestion feedback frames, a layout for a
 * floating preview, H.265 packets, channel configs and SCTP chunks. Each is then read back,
 * serialized and parsed again, or queried, and the tests check the values that come out. No
 * network or media is involved.
 */
package fm.liveswitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** fm.liveswitch's own wire formats, read back from what they write. */
public class LiveSwitchWireFormatTest {

    @Test
    public void transportCCFeedbackReadsBackWhatItWrote() {
        TransportCCPacketStatusSymbol small = TransportCCPacketStatusSymbol.PacketReceivedSmallDelta;
        TransportCCPacketStatusSymbol large = TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta;
        TransportCCPacketStatusSymbol lost = TransportCCPacketStatusSymbol.PacketNotReceived;
        TransportCCPacketStatusChunk[] chunks = {
                new TransportCCRunLengthChunk(small, 3),
                new TransportCCStatusVectorChunk(true, new TransportCCPacketStatusSymbol[]{small, large, lost, small, lost, lost, lost})
        };
        // The 10 statuses are 3 from the run plus 7 from the vector. Of these, 6 were received (3
        // small; then small, large, small), which matches the 6 deltas. In order, 4, 8 and 12
        // belong to the run, 300 to the vector's first small symbol, -20 to its large one, and 7
        // to its last small one.
        TransportCCControlFrame written = new TransportCCControlFrame(100, 10, 5, 1, chunks, new int[]{4, 8, 12, 300, -20, 7});

        // The second frame is parsed from the first frame's serialized bytes.
        TransportCCControlFrame read = new TransportCCControlFrame(written.getDataBuffer());
        assertEquals(100, read.getBaseSequenceNumber());
        assertEquals(10, read.getPacketStatusCount());
        assertEquals(5, read.getReferenceTime());
        assertEquals(1, read.getFeedbackPacketCount());
        // 300 does not fit a small delta and is clamped to 255.
        assertArrayEquals(new int[]{4, 8, 12, 255, -20, 7}, read.getReceiveDeltas());
    }

    @Test
    public void referenceTimeInTicksDoesNotWrap() {
        TransportCCPacketStatusChunk[] chunks = {new TransportCCRunLengthChunk(TransportCCPacketStatusSymbol.PacketReceivedSmallDelta, 1)};
        // The reference time 5000 is large enough that its tick count passes the int range.
        TransportCCControlFrame frame = new TransportCCControlFrame(1, 1, 5000, 0, chunks, new int[]{4});

        // 5000 units of 64 ms, in ticks of 100 ns; the delta adds 4 x 250 us.
        assertEquals(5000L * 64 * 10000, frame.getReferenceTimeInTicks());
        // The 3,200,000,000 ticks of the reference time plus the delta's 1 ms (10,000 ticks) give
        // 3,200,010,000.
        assertEquals("Sequence Number 1 was received at 3200010000.", frame.toString());
    }

    @Test
    public void floatingThePreviewTwiceWithTheSameTransformPlacesItAlike() {
        Layout layout = new Layout();
        layout.setOrigin(LayoutOrigin.TopRight);
        layout.setLocalFrame(new LayoutFrame(0, 0, 0, 0));
        LayoutFrame remote = new LayoutFrame(0, 0, 640, 480);
        remote.setViewId("remote");
        layout.setRemoteFrames(new LayoutFrame[]{remote});
        VideoLayout transform = new VideoLayout(640, 480, false);
        transform.getFrames().put("local", new LayoutFrame(480, 0, 160, 120));

        assertTrue(LayoutUtility.floatLocalPreview(layout, transform, "local", "remote"));
        // The second call must give the same placement. The assertion below also shows that the
        // transform's own frame still reads 480, so only the layout's local frame takes the
        // right-anchored value.
        assertTrue(LayoutUtility.floatLocalPreview(layout, transform, "local", "remote"));
        // Counted from the right, the preview at 480..640 of 640 starts at 0.
        assertEquals(0, layout.getLocalFrame().getX());
        assertEquals(480, transform.getFrames().get("local").getX());
    }

    @Test
    public void packetizingSkipsAnUnknownNaluAndKeepsTheOthersWhole() {
        byte[] data = {0, 0, 0, 1, 0x6E, 1, 9, 9, 9, 9, // type 55, not a type the packetizer sends
                0, 0, 0, 1, 2, 1, 1, 2, 3,              // TRAIL_R
                0, 0, 0, 1, 2, 1, 4, 5, 6, 7};          // TRAIL_R
        // The input holds three NALUs, each after a four-byte start code.
        fm.liveswitch.h265.Packet[] packets = fm.liveswitch.h265.Packet.packetize(DataBuffer.wrap(data));

        assertEquals(1, packets.length);
        assertEquals(2, packets[0].getNalus().length);
        // Each kept NALU's buffer starts at its two-byte header; the start code is not included.
        assertArrayEquals(new byte[]{2, 1, 1, 2, 3}, packets[0].getNalus()[0].getBuffer().toArray());
        assertArrayEquals(new byte[]{2, 1, 4, 5, 6, 7}, packets[0].getNalus()[1].getBuffer().toArray());
    }

    @Test
    public void channelConfigJsonRoundTrip() {
        ChannelConfig config = new ChannelConfig();
        config.setAudioMuted(new NullableBoolean(true));
        // The quotes in the tag test escaping through the JSON round trip.
        config.setRecordingTag("tag \"1\"");
        config.setExcludedUserIds(new String[]{"a", "b"});

        ChannelConfig read = ChannelConfig.fromJson(ChannelConfig.toJson(config));
        assertTrue(read.getAudioMuted().getValue());
        // Video muted was never set, so after the round trip it has no value rather than false.
        assertFalse(read.getVideoMuted().getHasValue());
        assertEquals("tag \"1\"", read.getRecordingTag());
        assertArrayEquals(new String[]{"a", "b"}, read.getExcludedUserIds());
    }

    @Test
    public void aMessageIsRaisedOnceItsLastChunkIsAcknowledgedAcrossTheTsnWrap() {
        SctpReceiveMessageTracker tracker = new SctpReceiveMessageTracker(new SctpTransmissionControlBlock());
        // TSN 0xFFFFFFFF is the largest 32-bit value. The next TSN wraps to 0, so these two chunks
        // are consecutive.
        tracker.track(new SctpDataChunk(false, true, false, 0xFFFFFFFFL, 0, 0));
        tracker.track(new SctpDataChunk(false, false, true, 0L, 0, 0));

        // Acknowledging up to 0xFFFFFFFF does not yet cover the chunk at TSN 0, so nothing is
        // raised.
        assertEquals(0, tracker.getRaisableMessages(0xFFFFFFFFL, new ArrayList<>()).size());
        ArrayList<SctpDataChunk[]> raised = tracker.getRaisableMessages(0L, new ArrayList<>());
        assertEquals(1, raised.size());
        assertEquals(0xFFFFFFFFL, raised.get(0)[0].getTsn());
        assertEquals(0L, raised.get(0)[1].getTsn());
    }
}
