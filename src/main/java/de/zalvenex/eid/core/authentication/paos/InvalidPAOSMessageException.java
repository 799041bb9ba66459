/*
 * Checked exception for a PAOS message that could not be accepted, optionally keeping the
 * StartPAOSResponse that was received.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.input.StartPAOSResponse;

class InvalidPAOSMessageException extends Exception {
	private static final long serialVersionUID = -4822074025327040008L;

	private final StartPAOSResponse wildStartPaosResponse;

	InvalidPAOSMessageException(String message, Exception cause) {
		// No response is kept here, so the getter yields an empty Optional.
		this(message, null, cause);
	}

	InvalidPAOSMessageException(String message, StartPAOSResponse wildStartPaosResponse, Exception cause) {
		super(message, cause);
		this.wildStartPaosResponse = wildStartPaosResponse;
	}

	Optional<StartPAOSResponse> getWildStartPaosResponse() {
		return Optional.ofNullable(wildStartPaosResponse);
	}
}
