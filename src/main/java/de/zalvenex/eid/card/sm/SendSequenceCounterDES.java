/*
 * An 8-byte counter that wraps at 2^64, seeded from a BigInteger or from bytes read as an unsigned
 * big-endian number.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

class SendSequenceCounterDES extends SendSequenceCounter {

	private static final int OVERFLOW_BIT_INDEX_DES = 64;
	private static final int SSC_SIZE_DES = 8;

	SendSequenceCounterDES(final BigInteger ssc) {
		super(ssc, SSC_SIZE_DES, OVERFLOW_BIT_INDEX_DES);
	}

	SendSequenceCounterDES(final ByteArray ssc) {
		// The bytes are read as unsigned, so a leading byte of 0x80 or above still gives a
		// positive value.
		this(BigIntegers.fromUnsignedByteArray(ssc.getBytes()));
	}

}
