/*
 * Checks an unvalidated TC token field by field and turns it into a token context. process copies
 * each accepted value into a fresh TCToken through setters passed to the check helpers, then wraps
 * the token in an Optional that is empty if any check failed. The TLS certificates are always
 * carried over, and the e-service connection only when the protocol check marked the token as
 * attached mode.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.core.authentication.tctoken.TCToken;
import de.zalvenex.eid.core.authentication.tctoken.UnvalidatedTCToken;
import de.zalvenex.eid.core.http.URLUtils;
import de.zalvenex.eid.core.support.Consumer;
import de.zalvenex.eid.core.support.Function;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.StringUtils;
import org.bouncycastle.util.encoders.Hex;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateTCTokenStep {

	private static final Logger LOGGER = LoggerFactory.getLogger(ValidateTCTokenStep.class);
	private static final String BINDING_VALUE = "urn:liberty:paos:2006-08";
	private static final String PROTOCOL_VALUE = "urn:ietf:rfc:4279";

	public ImmutableTCTokenContext process(UnvalidatedTCTokenContext unvalidatedTcTokenContext) {

		var builder = ImmutableTCTokenContext.builder();

		var tcToken = new TCToken();
		// isValid fills tcToken as a side effect, so the token is created first and published only
		// when every check passed.
		if (isValid(unvalidatedTcTokenContext.getUnvalidatedTCToken(), tcToken)) {
			builder.tCToken(Optional.of(tcToken));
		} else {
			builder.tCToken(Optional.empty());
		}

		builder.addAllCertificates(unvalidatedTcTokenContext.getCertificates());

		// Only validateProtocol sets attached to true, and only when no PSK is given; otherwise
		// the connection is left out.
		if (tcToken.isAttached()) {
			builder.eserviceConnection(Optional.of(unvalidatedTcTokenContext.getEserviceConnection()));
		} else {
			builder.eserviceConnection(Optional.empty());
		}

		return builder.build();
	}

	private boolean isValid(UnvalidatedTCToken unvalidatedToken, TCToken tcToken) {
		// The checks short-circuit in this order, so a failure skips every later check and leaves
		// its field unset; server and refresh addresses must be https.
		return isHttpsURL(URLUtils.toURL(unvalidatedToken.getServerAddress()), tcToken::setServerAddress)
				&& isHttpsURL(URLUtils.toURL(unvalidatedToken.getRefreshAddress()), tcToken::setRefreshAddress)
				&& isValidBinding(unvalidatedToken.getBinding())
				&& validateProtocol(unvalidatedToken, tcToken)
				&& validateSessionIdentifier(unvalidatedToken.getSessionIdentifier(), tcToken::setSessionIdentifier)
				&& validateCommErrorAddress(unvalidatedToken, tcToken);
	}

	private boolean validateCommErrorAddress(UnvalidatedTCToken unvalidatedToken, TCToken tcToken) {
		// The communication error address is optional: absence passes, but a value that does not
		// parse as a URL fails.
		if (unvalidatedToken.getCommunicationErrorAddress() == null) {
			return true;
		}

		Optional<URL> commErrorUrlOptional = URLUtils.toURL(unvalidatedToken.getCommunicationErrorAddress());
		return commErrorUrlOptional
				.map((Function<URL, Boolean>) url -> isHttpURL(commErrorUrlOptional, tcToken::setCommunicationErrorAddress)
						|| isHttpsURL(commErrorUrlOptional, tcToken::setCommunicationErrorAddress))
				.orElseGet(() -> {
					LOGGER.debug("Invalid ComErrorAddress");
					return false;
				});
	}

	private boolean validateSessionIdentifier(String sessionIdentifier,
											  Consumer<String> sessionIdentifierSetter) {
		// Null or empty identifiers fail; any other value is stored unchanged.
		if (StringUtils.isNullOrEmpty(sessionIdentifier)) {
			LOGGER.debug("Missing session identifier");
			return false;
		}
		sessionIdentifierSetter.accept(sessionIdentifier);
		return true;
	}

	private boolean validateProtocol(UnvalidatedTCToken unvalidatedToken, TCToken tcToken) {
		var protocol = unvalidatedToken.getProtocol();
		var hasParameters = unvalidatedToken.getHasParameters();
		var psk = unvalidatedToken.getPsk();

		// With no protocol the token is valid only without a PSK; with a protocol it must match
		// PROTOCOL_VALUE and report parameters. For example, empty protocol and empty PSK pass as
		// attached mode, while a protocol with hasParameters false fails whatever the PSK.
		var valid = StringUtils.isNullOrEmpty(protocol) ? StringUtils.isNullOrEmpty(psk)
				: PROTOCOL_VALUE.equalsIgnoreCase(protocol) && hasParameters;

		if (valid) {
			if (StringUtils.isNullOrEmpty(psk)) {
				tcToken.setAttached(true);
				LOGGER.debug("TCToken represents attached mode");
			} else {
				// A PSK that Hex.decode rejects turns an otherwise valid protocol into a failure.
				try {
					tcToken.setPsk(ImmutableByteArray.of(Hex.decode(psk)));
				} catch (RuntimeException e) {
					LOGGER
							.warn("PSK parsing failed", e);
					return false;
				}
			}
		}
		return valid;
	}

	private boolean isValidBinding(String binding) {
		return BINDING_VALUE.equalsIgnoreCase(binding);
	}

	private boolean isHttpURL(Optional<URL> uRLOptional, Consumer<URL> urlSetter) {
		// An empty Optional, meaning the address did not parse, yields false; the setter runs only
		// for an accepted URL.
		return uRLOptional.map(url -> {
			if (URLUtils.isHttpURL(url)) {
				urlSetter.accept(url);
				return true;
			} else {
				LOGGER.debug("Is not a http url {}", url);
				return false;
			}
		}).orElse(false);
	}

	private boolean isHttpsURL(Optional<URL> uRLOptional, Consumer<URL> urlSetter) {
		return uRLOptional.map(url -> {
			if (URLUtils.isHttpsURL(url)) {
				urlSetter.accept(url);
				return true;
			} else {
				LOGGER.debug("is not a https url {}", url);
				return false;
			}
		}).orElse(false);
	}
}
