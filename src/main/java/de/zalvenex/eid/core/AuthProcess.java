/*
 * Runs one eID authentication. It fetches and validates a TC token, runs the PAOS exchange,
 * reports a redirect URL through the refresh address callback, and finally fires one outcome
 * callback. Control runs from the token steps through runPAOS, determineRefreshAddress and
 * handlePAOSResult in that order, so any redirect callback comes before the outcome callback.
 * Additional EAC info produced during PAOS is stored in a LambdaVariable and read afterwards by
 * refresh address validation. Subclasses supply only the PACE executor factory.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.CoreProcessImpl.ProcessContext;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.process.AuthContext;
import de.zalvenex.eid.core.authentication.AdditionalEACInfo;
import de.zalvenex.eid.core.authentication.FetchTCTokenStep;
import de.zalvenex.eid.core.authentication.ImmutableStartContext;
import de.zalvenex.eid.core.authentication.RefreshAddressValidationStep;
import de.zalvenex.eid.core.authentication.StartContext;
import de.zalvenex.eid.core.authentication.TCTokenContext;
import de.zalvenex.eid.core.authentication.TCTokenException;
import de.zalvenex.eid.core.authentication.UnvalidatedTCTokenContext;
import de.zalvenex.eid.core.authentication.ValidateTCTokenStep;
import de.zalvenex.eid.core.authentication.paos.PAOS;
import de.zalvenex.eid.core.authentication.paos.PAOSResult;
import de.zalvenex.eid.core.authentication.paos.steps.ImmutablePAOSContext;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.core.authentication.tctoken.TCToken;
import de.zalvenex.eid.core.callback.AuthenticationCallbackHelper;
import de.zalvenex.eid.core.callback.CallbackHelper;
import de.zalvenex.eid.core.http.URLUtils;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.LambdaVariable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AuthProcess extends CoreProcessRunnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthProcess.class);

    private final ProcessContext processContext;
    private final AuthContext authContext;
    /**
     * The PACE secret type fixed by the subclass, for example CAN in CanAuthProcess; it is passed
     * to PAOS unchanged.
     */
    private final UserSecretType userSecretType;
    /**
     * One helper serves every state and result callback of this process, and the same instance is
     * handed to PAOS.
     */
    private final AuthenticationCallbackHelper authenticationCallbackHelper;

    AuthProcess(ProcessContext processContext, AuthContext authContext, UserSecretType userSecretType) {
        this.processContext = processContext;
        this.authContext = authContext;
        this.userSecretType = userSecretType;
        this.authenticationCallbackHelper = new AuthenticationCallbackHelper(processContext.getCallbackManager(),
                authContext);
    }

    @Override
    CallbackHelper getCallbackHelper() {
        return authenticationCallbackHelper;
    }

    @Override
    void process() {
        // The start context carries only the config and TC token URL; runPAOS reuses it later for
        // the URL.
        StartContext startContext = ImmutableStartContext.builder()
                .config(authContext.config())
                .tCTokenURL(authContext.getTCTokenURL())
                .build();
        UnvalidatedTCTokenContext unvalidatedTCTokenContext;
        try {
            // If the token cannot be fetched, the process ends with a connection error only. No
            // refresh or communication error address exists yet, so no redirect is reported.
            unvalidatedTCTokenContext = createUnvalidatedTCTokenContext(startContext);
        } catch (ConnectionBuilderException | TCTokenException e) {
            LOGGER.error("Could not retrieve TCToken", e);
            authenticationCallbackHelper.connectionError();
            return;
        }
        // This state fires only after a successful fetch, before the token is validated.
        authenticationCallbackHelper.fireStateChanged(AuthenticationCallback.State.TCTOKEN_REQUESTED);
        // This declares no checked exception. An absent token in its result skips PAOS below and
        // leads to TRUSTED_CHANNEL_ESTABLISHMENT_FAILED.
        TCTokenContext tcTokenContext = createTCTokenContext(unvalidatedTCTokenContext);
        // A LambdaVariable is needed because the consumer passed to PAOS cannot assign a captured
        // local. It stays empty if PAOS never runs or never reports the info.
        final LambdaVariable<AdditionalEACInfo> additionalEACInfo = new LambdaVariable<>();
        Optional<TCToken> tcToken = tcTokenContext.getTCToken();
        PAOSResult paosResult = tcToken
                .map(token -> runPAOS(startContext, tcTokenContext, additionalEACInfo, token,
                        authContext.validPACEOids(), authContext.curveMapPACE()))
                .orElse(PAOSResult.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED);
        // With a validated token, its refresh address is used as given. Otherwise the unvalidated
        // token's address is used, but only if it parses and is HTTPS. A plain http address
        // therefore yields no URL and ends on the communication error path.
        Optional<URL> refreshAddress = tcToken.map(token -> Optional.of(token.getRefreshAddress()))
                .orElseGet(() -> getHttpsUrl(unvalidatedTCTokenContext.getUnvalidatedTCToken().getRefreshAddress()));


        // redirect to the refresh address, or to the communication error address
        determineRefreshAddress(unvalidatedTCTokenContext, additionalEACInfo, paosResult, refreshAddress);

        // This runs after the redirect has been reported, so the client gets the URL before the
        // final state callback.
        handlePAOSResult(paosResult);
    }

    /**
     * The refresh address is reported only when it exists, passes validation and the result
     * parameters can be appended. Every other path falls back to the communication error address,
     * so at most one redirect is reported.
     */
    private void determineRefreshAddress(UnvalidatedTCTokenContext unvalidatedTCTokenContext,
            LambdaVariable<AdditionalEACInfo> additionalEACInfo,
            PAOSResult paosResult,
            Optional<URL> refreshAddress) {
        if (refreshAddress.isPresent()) {
            URL refreshAddressUrl = refreshAddress.get();
            boolean refreshAddressValid = performRefreshAddressValidationStep(additionalEACInfo, refreshAddressUrl);
            // This state fires whether validation succeeded or not.
            authenticationCallbackHelper.fireStateChanged(AuthenticationCallback.State.REFRESHADDRESS_VALIDATED);
            if (refreshAddressValid) {
                Optional<URL> refreshUrlResult = appendResult(refreshAddressUrl, paosResult);
                if (refreshUrlResult.isPresent()) {
                    callRefreshAddressDetermined(refreshUrlResult.get());
                    return;
                }
            }
        }
        communicationError(unvalidatedTCTokenContext);
    }

    /**
     * A URL is kept only when the address parses and uses HTTPS; anything else is treated as
     * having no usable refresh address.
     */
    private Optional<URL> getHttpsUrl(String address) {
        return URLUtils.toURL(address).map(url -> {
            if (URLUtils.isHttpsURL(url)) {
                return url;
            }
            return null;
        });
    }

    /**
     * Each PAOS outcome maps to one callback, and several outcomes share the same one. For
     * example, CLIENT_ERROR, SERVER_ERROR and a failed trusted channel all end in callError. A
     * value not listed fires no outcome callback.
     */
    private void handlePAOSResult(PAOSResult paosResult) {
        switch (paosResult) {
            case OK:
                authenticationCallbackHelper.callDone();
                break;
            case CONNECTION_ERROR:
            case CONNECTION_ESTABLISHMENT_ERROR:
                authenticationCallbackHelper.connectionError();
                break;
            case EL_NOT_SUPPORTED:
                authenticationCallbackHelper.callExtendedLengthNotSupported();
                break;
            case CARD_UNRECOVERABLY_LOST:
                authenticationCallbackHelper.cardUnrecoverablyLost();
                break;
            case STOPPED:
                authenticationCallbackHelper.callStopped();
                break;
            case CLIENT_ERROR:
            case SERVER_ERROR:
            case TRUSTED_CHANNEL_ESTABLISHMENT_FAILED:
                authenticationCallbackHelper.callError();
                break;
            default:
                break;
        }
    }

    /**
     * A stop request seen before PAOS starts returns STOPPED without contacting the card or the
     * server. Otherwise the PAOS context is assembled from the token, the TC token context, this
     * process and the subclass's PACE executor factory.
     */
    private PAOSResult runPAOS(StartContext startContext, TCTokenContext tcTokenContext,
            LambdaVariable<AdditionalEACInfo> additionalEACInfo,
            TCToken token, List<ASN1ObjectIdentifier> validPaceOids,
            Map<Integer, X9ECParameters> curveMapPace) {
        return
                processContext.getStoppable().isStop() ? PAOSResult.STOPPED :
                        getPaosResult(ImmutablePAOSContext.builder()
                                .config(authContext.config())
                                .callbackHelper(authenticationCallbackHelper)
                                .cardProvider(authContext.cardProvider())
                                .pSK(token.isAttached() ? Optional.empty() : Optional.of(token.getPsk()))
                                .serverAddress(token.getServerAddress())
                                .userSecretType(userSecretType)
                                .sessionIdentifier(token.getSessionIdentifier())
                                .additionalEACInfoConsumer(additionalEACInfo::setValue)
                                .basePaceExecutorFactory(
                                        createPaceExecutor(processContext, validPaceOids, curveMapPace))
                                .addAllEserviceCertificates(tcTokenContext.getCertificates())
                                .eserviceConnection(tcTokenContext.getEserviceConnection())
                                .processContext(processContext)
                                .tCTokenURL(startContext.getTCTokenURL())
                                .build());
    }

    /**
     * This and the step methods below are package-private and not final, so a subclass in this
     * package can replace any single step.
     */
    PAOSResult getPaosResult(PAOSContext paosContext) {
        return new PAOS(paosContext).process();
    }

    /**
     * The additional EAC info is passed only if PAOS produced it. The boolean result decides
     * between the refresh address and the communication error address.
     */
    boolean performRefreshAddressValidationStep(LambdaVariable<AdditionalEACInfo> additionalEACInfo,
            URL refreshAddress) {
        return new RefreshAddressValidationStep()
                .processStep(refreshAddress, authContext,
                        additionalEACInfo.hasValue() ? Optional.of(additionalEACInfo.getValue()) :
                                Optional.empty());
    }

    TCTokenContext createTCTokenContext(UnvalidatedTCTokenContext unvalidatedTCTokenContext) {
        return new ValidateTCTokenStep().process(unvalidatedTCTokenContext);
    }

    UnvalidatedTCTokenContext createUnvalidatedTCTokenContext(StartContext startContext)
            throws ConnectionBuilderException, TCTokenException {
        return new FetchTCTokenStep().process(startContext);
    }


    /**
     * Builds the redirect URL. ResultMajor is "ok" only for OK and "error" otherwise. ResultMinor
     * is added only when an error outcome sets it. For example, SERVER_ERROR gives
     * ResultMajor=error followed by ResultMinor=serverError. OK, or a value not listed, adds no
     * ResultMinor. The result is empty when ResultMajor cannot be appended.
     */
    Optional<URL> appendResult(URL refreshAddress, PAOSResult paosResult) {
        String result = "error";
        Optional<String> resultMinor = Optional.empty();
        switch (paosResult) {
            case OK:
                result = "ok";
                break;
            case CONNECTION_ERROR:
            case CLIENT_ERROR:
                resultMinor = Optional.of("clientError");
                break;
            case CONNECTION_ESTABLISHMENT_ERROR:
            case TRUSTED_CHANNEL_ESTABLISHMENT_FAILED:
                resultMinor = Optional.of("trustedChannelEstablishmentFailed");
                break;
            case SERVER_ERROR:
                resultMinor = Optional.of("serverError");
                break;
            // A stop request and a lost card are both reported to the server as cancellation by
            // the user.
            case STOPPED:
            case CARD_UNRECOVERABLY_LOST:
                resultMinor = Optional.of("cancellationByUser");
                break;
            case EL_NOT_SUPPORTED:
                resultMinor = Optional.of("clientError");
                break;
            default:
                break;
        }
        // This copy is effectively final, as the lambda below requires, because resultMinor is
        // reassigned in the switch.
        Optional<String> finalResultMinor = resultMinor;
        return URLUtils.appendQueryParameter(refreshAddress, "ResultMajor", result)
                .map(u -> finalResultMinor
                        .map(s -> URLUtils.appendQueryParameter(u, "ResultMinor", s).orElse(null))
                        .orElse(u));
    }

    /**
     * Reports the unvalidated token's communication error address with ResultMajor=error and
     * ResultMinor=communicationError. If the address is malformed or a parameter cannot be
     * appended, only a log entry is written and no redirect is reported.
     */
    private void communicationError(UnvalidatedTCTokenContext unvalidatedTCTokenContext) {
        try {
            String commErrorUrlString = unvalidatedTCTokenContext.getUnvalidatedTCToken().getCommunicationErrorAddress();
            URL commErrorUrl = new URL(commErrorUrlString);
            URLUtils.appendQueryParameter(commErrorUrl, "ResultMajor", "error")
                    .ifPresent(u -> URLUtils.appendQueryParameter(u, "ResultMinor", "communicationError")
                            .ifPresent(this::callRefreshAddressDetermined));
        } catch (MalformedURLException e) {
            LOGGER.info("Invalid communication error address", e);
        }
    }

    /**
     * Both the normal path and the communication error path end here. The client callback is run
     * through the callback manager rather than called directly.
     */
    private void callRefreshAddressDetermined(URL refreshUrlResult) {
        LOGGER.info("Calling refreshAddress callback");
        processContext.getCallbackManager()
                .call(() -> authContext.getAuthenticationCallback().onRefreshAddressDetermined(refreshUrlResult));
    }

    /**
     * Supplies the factory PAOS uses to create PACE executors; the subclass decides how the user's
     * secret is obtained.
     */
    abstract PAOSContext.PaceExecutorSupplier createPaceExecutor(ProcessContext processContext,
            List<ASN1ObjectIdentifier> validPaceOids, Map<Integer, X9ECParameters> curveMapPace);
}
