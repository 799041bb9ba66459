/*
 * Authenticates with the card access number as the PACE secret. It fixes the user secret type to
 * CAN. Each time PAOS calls the factory, it builds a new executor whose password supplier asks the
 * client for the CAN through a password callback helper. The same helper is told when an entered
 * password is wrong.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.CoreProcessImpl.ProcessContext;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.process.CanAuthContext;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.core.callback.PasswordCallbackHelper;
import de.zalvenex.eid.core.pace.PacePasswordSupplier;
import de.zalvenex.eid.core.pace.UnchangeablePasswordPaceExecutor;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.List;
import java.util.Map;

public class CanAuthProcess extends AuthProcess {

    /**
     * A separate helper from the base class's callback helper, dedicated to CAN prompts; both
     * report to the same context.
     */
    private final PasswordCallbackHelper<CardAccessNumber> passwordCallbackHelper;

    public CanAuthProcess(ProcessContext processContext, CanAuthContext authContext) {
        super(processContext, authContext, UserSecretType.CAN);
        this.passwordCallbackHelper = new PasswordCallbackHelper<>(processContext.getCallbackManager(), authContext);
    }

    @Override
    PAOSContext.PaceExecutorSupplier createPaceExecutor(ProcessContext processContext,
            List<ASN1ObjectIdentifier> validPaceOids, Map<Integer, X9ECParameters> curveMapPace) {
        // Every call creates a new executor and password supplier. The executor polls the
        // process's stop flag through isStop and uses the shared SecureRandom.
        return (cardAPI, protocolIdentifier) -> new UnchangeablePasswordPaceExecutor<>(
                cardAPI,
                processContext.getStoppable()::isStop,
                protocolIdentifier,
                createPacePasswordSupplier(),
                processContext.getSecureRandom(),
                validPaceOids,
                curveMapPace);
    }

    /**
     * Wraps the helper's prompt and wrong-password methods as references; they run only when the
     * executor invokes them.
     */
    private PacePasswordSupplier<CardAccessNumber> createPacePasswordSupplier() {
        return new PacePasswordSupplier<>(
                passwordCallbackHelper::askForPassword,
                passwordCallbackHelper::passwordWrong);
    }
}
