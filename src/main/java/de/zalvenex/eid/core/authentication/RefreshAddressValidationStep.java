/*
 * Decides whether a refresh URL may be used, returning false on any failed check or connection
 * error. Both paths first open a TLS connection to the refresh URL's host and port using the
 * timeout and retry settings from the context's Config, and close it through try-with-resources.
 * When additional EAC info is present, the hash of the server's certificate must appear among the
 * info's certificate hashes, and the refresh URL must share an origin with the info's subject URL.
 * Without that info, only the same-origin relation between the refresh URL and the TC token URL is
 * checked.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.core.ConnectionBuilderException;
import de.zalvenex.eid.core.api.process.AuthContext;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.authentication.paos.PAOSUtils;
import de.zalvenex.eid.core.http.URLUtils;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.tls.EserviceConnection;
import de.zalvenex.eid.core.tls.EserviceConnectionBuilder;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefreshAddressValidationStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(RefreshAddressValidationStep.class);

    public boolean processStep(URL refreshURL, AuthContext authContext,
            Optional<AdditionalEACInfo> maybeAdditionalEACInfo) {
        LOGGER.info("Validating RefreshAddress");
        // The map lambda runs for present EAC info and orElseGet covers the absent case.
        // ConnectionBuilderException and IOException are turned into false rather than propagated.
        return maybeAdditionalEACInfo
                .map(additionalEACInfo -> {
                    LOGGER.info("Using additional eac info");
                    try (EserviceConnection eserviceConnection =
                            createEserviceConnection(refreshURL, authContext.config())) {
                        TlsCertificate certificate = eserviceConnection.getPeerCertificate();
                        // The hash is computed with the digest named in the EAC info, so the
                        // stored hashes and this value must use the same algorithm for contains to
                        // match.
                        ByteArray certificateHash = PAOSUtils.hash(additionalEACInfo.getDigest(), certificate);
                        // A hash mismatch returns false before the origin check, and the
                        // connection is still closed by the try block.
                        if (!additionalEACInfo.getCertificateHashes().contains(certificateHash)) {
                            return false;
                        }
                        LOGGER.debug("refresh url certificate hashes are valid");
                        // The subject URL is passed first and the refresh URL second; the branch
                        // without EAC info passes the refresh URL first.
                        boolean result = URLUtils.validateSameOrigin(additionalEACInfo.getSubjectURL(), refreshURL);
                        LOGGER.debug("same origin check result: {}", result);
                        return result;
                    } catch (ConnectionBuilderException | IOException e) {
                        LOGGER.debug("RefreshUrl Validation failed with exception", e);
                        return false;
                    }
                }).orElseGet(() -> {
                    // The connection is opened here even though nothing is read from it, so an
                    // unreachable refresh host makes the step return false even when the origins
                    // match.
                    try (EserviceConnection eserviceConnection =
                            createEserviceConnection(refreshURL, authContext.config())) {
                        URL tcTokenURL = authContext.getTCTokenURL();
                        boolean result = URLUtils.validateSameOrigin(refreshURL, tcTokenURL);
                        LOGGER.debug("no additional eac info, only same origin check result: {}", result);
                        return result;
                    } catch (ConnectionBuilderException | IOException e) {
                        LOGGER.debug("RefreshUrl Validation failed with exception", e);
                        return false;
                    }
                });
    }

    /**
     * Package-private and overridable. It connects to the URL's host and the port from
     * URLUtils.getPort, with timeout, retry count and retry interval taken from the Config.
     */
    EserviceConnection createEserviceConnection(URL url, Config configuration) throws ConnectionBuilderException {
        return new EserviceConnectionBuilder()
                .connectionTimeoutMs(configuration.getConnectionTimeoutMS())
                .connectionRetries(configuration.getConnectionRetries())
                .connectionRetryInterval(configuration.getConnectionRetryIntervalMs())
                .targetAddress(new InetSocketAddress(url.getHost(), URLUtils.getPort(url)))
                .build();
    }
}
