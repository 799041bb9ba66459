/*
 * Performs the first EAC phase against the card. PACE runs through an executor built by the
 * context's factory, then Terminal Authentication is started to obtain the card's challenge. The
 * results are packed into an EAC1 output builder and an EAC1Context. The CHAT used for PACE is
 * produced by a supplier that also captures it, so the same value ends up in the output. Card
 * handling is delegated to a CardLostLooper whose card supplier also feeds the PACE executor; the
 * resulting EAC1Context supplies the secure-messaging card, the TA step and the CARs that EAC2Step
 * consumes.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProviderException;
import de.zalvenex.eid.card.api.ELNotSupportedException;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.sm.SMAdapter;
import de.zalvenex.eid.card.ta.ImmutableTAContext;
import de.zalvenex.eid.card.ta.TerminalAuthentication;
import de.zalvenex.eid.card.ta.TerminalAuthenticationChallengeStep;
import de.zalvenex.eid.card.ta.TerminalAuthenticationException;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.authentication.paos.PAOSException;
import de.zalvenex.eid.core.authentication.paos.PAOSUtils;
import de.zalvenex.eid.core.authentication.paos.TrustedChannelEstablishment;
import de.zalvenex.eid.core.callback.AuthenticationCallbackHelper;
import de.zalvenex.eid.core.card.CardLostLooper;
import de.zalvenex.eid.core.pace.BasePaceExecutor;
import de.zalvenex.eid.core.pace.PaceChatSupplier;
import de.zalvenex.eid.core.pace.PaceExecutionException;
import de.zalvenex.eid.core.pace.PaceExecutionResult;
import de.zalvenex.eid.core.passwords.PasswordUtils;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.LambdaVariable;
import de.zalvenex.eid.paos.models.input.EAC1InputType;
import de.zalvenex.eid.paos.models.output.EAC1OutputTypeBuilder;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EAC1Step {

    private static final Logger LOGGER = LoggerFactory.getLogger(EAC1Step.class);

    public EAC1Context processStep(PAOSContext paosContext, TrustedChannelEstablishment.TrustedChannelContext trustedChannelContext)
            throws PAOSException, ELNotSupportedException, StopException {
        LOGGER.info("Starting EAC1");
        CVCertificate terminalCertificate = trustedChannelContext.getTerminalCertificate();
        // The looper's card supplier is what the PACE executor below receives, so PACE and the
        // looper draw on the same card source.
        CardLostLooper cardLostHandler =
                new CardLostLooper(paosContext.getProcessContext().getStoppable(), paosContext.getCardProvider(),
                        paosContext.getCallbackHelper(), paosContext.getConfig().getCardConnectionVerifier());
        // Failures inside the looper body are stored here instead of thrown, then rethrown once
        // run returns; when one is set, the context builder is never built.
        LambdaVariable<PAOSException> paosExceptionLambdaVariable = new LambdaVariable<>();
        LambdaVariable<CertificateHolderAuthorizationTemplate> accessRightsForPACE = new LambdaVariable<>();
        // Records the CHAT as a side effect; the output builder later reads accessRightsForPACE,
        // which relies on the executor having called this supplier during execute.
        PaceChatSupplier paceChatSupplier = () -> {
            CertificateHolderAuthorizationTemplate accessRights = PAOSUtils.getAccessRightsForPACE(paosContext, terminalCertificate);
            accessRightsForPACE.setValue(accessRights);
            return Optional.of(accessRights);
        };
        BasePaceExecutor basePaceExecutor = paosContext.getBasePaceExecutorFactory()
                .apply(cardLostHandler.getCardSupplier(), paceChatSupplier);
        ImmutableEAC1Context.Builder eac1ContextBuilder = ImmutableEAC1Context.builder();
        try {
            cardLostHandler.run(() -> {
                try {
                    final Logger loggerPaceScope = LOGGER;
                    loggerPaceScope.info("Starting PACE");
                    PaceExecutionResult paceOutputContext = executePACE(basePaceExecutor);
                    // PACE_COMPLETED is fired only after executePACE returned without throwing.
                    paosContext.getCallbackHelper()
                            .fireStateChanged(AuthenticationCallback.State.PACE_COMPLETED);

                    EAC1InputType eac1InputType = trustedChannelContext.getEac1InputType();
                    loggerPaceScope.info("Initiating Terminal Authentication");
                    // Terminal Authentication is set up on the card object returned by PACE, not
                    // on a card fetched separately.
                    TerminalAuthentication terminalAuthentication =
                            createTerminalAuthentication(eac1InputType, terminalCertificate, paceOutputContext, paceOutputContext.getCard());
                    loggerPaceScope.info("Retrieving TA Challenge");
                    TerminalAuthenticationChallengeStep challengeStep = terminalAuthentication.getChallenge();
                    loggerPaceScope.info("Build eac1outputtype");
                    // The output combines EF.CardAccess, the CHAT captured by the supplier, the
                    // card's ID and the TA challenge.
                    EAC1OutputTypeBuilder builder = new EAC1OutputTypeBuilder().efCardAccess(paceOutputContext.getEFCardAccess())
                            .certificateHolderAuthorizationTemplate(Optional.of(accessRightsForPACE.getValue()))
                            .iDPICC(paceOutputContext.getIDPICC())
                            .challenge(challengeStep.getChallenge());
                    checkCVCA(paceOutputContext, builder);

                    // Everything EAC2Step needs is stored here: the certificate chain from the
                    // EAC1 input, both CARs, the suspended TA step and the card.
                    eac1ContextBuilder.addAllCvCertificates(eac1InputType.getCvCertificates());
                    eac1ContextBuilder.newCAR(paceOutputContext.getNewCAR());
                    eac1ContextBuilder.oldCAR(paceOutputContext.getOldCAR());
                    eac1ContextBuilder.taStep(challengeStep);
                    eac1ContextBuilder.card(paceOutputContext.getCard());
                    eac1ContextBuilder.eac1OutputTypeBuilder(builder);
                    eac1ContextBuilder.callbackHelper(paosContext.getCallbackHelper());
                } catch (PAOSException e) {
                    paosExceptionLambdaVariable.setValue(e);
                } catch (TerminalAuthenticationException e) {
                    paosExceptionLambdaVariable.setValue(new PAOSException("Failed to get challenge", e));
                }
            });
        } catch (CardProviderException e) {
            throw new PAOSException("Error retrieving card", e);
        } finally {
            // Clears the PACE password on every exit path, including card-provider errors and
            // failures stored for rethrow.
            PasswordUtils.clear(basePaceExecutor.getCurrentPassword());
        }

        // Checked only after run has returned, so any stored failure replaces the normal result.
        if (paosExceptionLambdaVariable.hasValue()) {
            throw paosExceptionLambdaVariable.getValue();
        } else {
            eac1ContextBuilder.terminalCertificate(terminalCertificate);
            return eac1ContextBuilder.build();
        }
    }

    /**
     * Adds the new CAR before the old one and skips absent ones, so the output holds zero, one or
     * two references.
     */
    private void checkCVCA(PaceExecutionResult paceOutputContext, EAC1OutputTypeBuilder builder) {
        LOGGER.debug("adding CARs to eac1outputtype");
        paceOutputContext.getNewCAR()
                .ifPresent(builder::addCertificationAuthorityReference);
        paceOutputContext.getOldCAR()
                .ifPresent(builder::addCertificationAuthorityReference);
    }

    /**
     * Builds the TA context from the card, the TA infos in the EF.CardAccess read during PACE, the
     * terminal certificate and any authenticated auxiliary data.
     */
    TerminalAuthentication createTerminalAuthentication(EAC1InputType eac1InputType, CVCertificate terminalCertificate,
            PaceExecutionResult paceResult, Card card) {
        ImmutableTAContext.Builder terminalAuthenticationContextBuilder = (ImmutableTAContext.Builder) ImmutableTAContext.builder();
        terminalAuthenticationContextBuilder.card(card);
        terminalAuthenticationContextBuilder.tAInfos(paceResult.getEFCardAccess()
                .getTaInfos());
        terminalAuthenticationContextBuilder.terminalCertificate(terminalCertificate);
        terminalAuthenticationContextBuilder.authenticatedAuxiliaryData(eac1InputType.getAuthenticatedAuxiliaryData());
        return new TerminalAuthentication(terminalAuthenticationContextBuilder.build());
    }

    /**
     * Only PaceExecutionException is wrapped; card loss and stop requests propagate unchanged to
     * the looper.
     */
    private PaceExecutionResult executePACE(BasePaceExecutor basePaceExecutor)
            throws PAOSException, CardLostException, StopException {
        PaceExecutionResult paceResult;
        try {
            paceResult = basePaceExecutor.execute();
        } catch (PaceExecutionException e) {
            throw new PAOSException("Pace execution failed for paos", e);
        }
        return paceResult;
    }

    public static abstract class EAC1Context {

        /**
         * The builder argument is used only for a non-null check; the secure-messaging card itself
         * is returned.
         */
        Card getCard(ImmutableEAC2Context.Builder builder) {
            Objects.requireNonNull(builder);
            return getCard();
        }

        /**
         * Returns the card wrapped by the secure-messaging adapter rather than the adapter.
         */
        Card getCard(TransmitStep.TransmitContext context) {
            Objects.requireNonNull(context);
            return getCard().getCard();
        }

        abstract AuthenticationCallbackHelper getCallbackHelper();

        protected abstract SMAdapter getCard();

        abstract List<CVCertificate> getCvCertificates();

        public abstract TerminalAuthenticationChallengeStep getTaStep();

        public abstract Optional<ByteArray> getNewCAR();

        /**
         * Returns empty unless a subclass overrides it.
         */
        public Optional<ByteArray> getOldCAR() {
            return Optional.empty();
        }

        abstract CVCertificate getTerminalCertificate();

        public abstract EAC1OutputTypeBuilder getEac1OutputTypeBuilder();
    }
}
