/*
 * Keeps a send sequence counter as a BigInteger, together with cached fixed-width unsigned
 * big-endian byte forms of its current and next values. Each increment moves the precomputed next
 * value into current and computes the one after it. The next value is current plus one with the
 * overflow bit cleared, so the maximum wraps to zero. For example, with 8 bytes and bit 64,
 * 0xFFFFFFFFFFFFFFFF plus one gives 2^64, and clearing bit 64 leaves 0.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

abstract class SendSequenceCounter {

	private final int overflowBitIndex;
	private final int sscSize;
	private BigInteger sendSequenceCounter;
	private BigInteger nextSendSequenceCounter;
	ImmutableByteArray nextBytes;
	ImmutableByteArray currentBytes;

	protected SendSequenceCounter(final BigInteger ssc, final int sscSize, final int overflowBitIndex) {
		this.sendSequenceCounter = ssc;
		this.sscSize = sscSize;
		this.overflowBitIndex = overflowBitIndex;
		// The initial value is encoded as sscSize bytes, left-padded with zeros.
		this.currentBytes = ImmutableByteArray.of(BigIntegers.asUnsignedByteArray(sscSize, ssc));
		// This must run after the size and overflow fields are set, because it reads both.
		updateNext();
	}

	void increment() {
		sendSequenceCounter = nextSendSequenceCounter;
		currentBytes = nextBytes;
		updateNext();
	}

	private void updateNext() {
		nextSendSequenceCounter = sendSequenceCounter.add(BigInteger.ONE).clearBit(overflowBitIndex);
		nextBytes = ImmutableByteArray.of(BigIntegers.asUnsignedByteArray(sscSize, nextSendSequenceCounter));
	}

	ByteArray bytes() {
		return currentBytes;
	}

	ByteArray nextBytes() {
		return nextBytes;
	}

}
