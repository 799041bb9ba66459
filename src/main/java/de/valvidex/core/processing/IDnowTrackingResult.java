/*
 * Holds one tracking outcome: a homography, its inverse and the algorithm named by a string. A
 * null homography array leaves both matrices null, which makes successful() false; the inverse
 * array is only converted when the forward one is present.
 */
package de.valvidex.core.processing;

import de.valvidex.core.util.Homography;

public class IDnowTrackingResult {

	public enum Algorithm {
		AKAZE, LK
	};

	private Homography homography;

	private Homography inverseHomography;

	private Algorithm algorithm;

	public IDnowTrackingResult(float[] homography, float[] inverseHomography,
			String algorithm) {

		// Algorithm.valueOf throws IllegalArgumentException for any name other than AKAZE or LK.
		this.algorithm = Algorithm.valueOf(algorithm);

		if (homography == null) {
			this.homography = null;
			this.inverseHomography = null;
		} else {
			this.homography = Homography.fromArray(homography);
			this.inverseHomography = Homography.fromArray(inverseHomography);
		}
	}

	public Algorithm getAlgorithm() {
		return algorithm;
	}

	public Homography getHomography() {
		return homography;
	}

	public Homography getInverseHomography() {
		return inverseHomography;
	}

	public boolean successful() {
		return homography != null;
	}
}
