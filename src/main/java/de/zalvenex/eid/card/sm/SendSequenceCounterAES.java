/*
 * A 16-byte counter that wraps at 2^128 and starts at zero unless an initial value is given.
 */
package de.zalvenex.eid.card.sm;

import java.math.BigInteger;

class SendSequenceCounterAES extends SendSequenceCounter {

	private static final int DEFAULT_SSC_SIZE = 16;

	private static final int DEFAULT_OVERFLOW_BIT_INDEX = 128;

	SendSequenceCounterAES() {
		this(BigInteger.ZERO);
	}

	SendSequenceCounterAES(final BigInteger ssc) {
		super(ssc, DEFAULT_SSC_SIZE, DEFAULT_OVERFLOW_BIT_INDEX);
	}

}
