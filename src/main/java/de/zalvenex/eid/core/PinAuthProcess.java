/*
 * Authentication process that uses the PIN as the PACE secret. It passes UserSecretType.PIN to
 * AuthProcess and supplies a factory for PACE executors. Each time the factory is called with a
 * card supplier and a CHAT value, it builds a new ChangeablePasswordPaceExecutor. That executor
 * asks for the PIN and the CAN through an ExtendedPasswordCallbackHelper and polls the shared stop
 * flag. The callback helper field is assigned only after the superclass constructor returns.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import de.zalvenex.eid.core.api.process.PinAuthContext;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.core.callback.ExtendedPasswordCallbackHelper;
import de.zalvenex.eid.core.pace.ChangeablePasswordPaceExecutor;
import de.zalvenex.eid.core.pace.PacePasswordSupplier;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.List;
import java.util.Map;

public class PinAuthProcess extends AuthProcess {
  private final ExtendedPasswordCallbackHelper<PersonalIdentificationNumber> passwordCallbackHelper;

  public PinAuthProcess(final CoreProcessImpl.ProcessContext processContext,
          final PinAuthContext pinAuthContext) {
    super(processContext, pinAuthContext, UserSecretType.PIN);
    passwordCallbackHelper = new ExtendedPasswordCallbackHelper<>(processContext.getCallbackManager(), pinAuthContext);
  }

  @Override
  PAOSContext.PaceExecutorSupplier createPaceExecutor(final CoreProcessImpl.ProcessContext processContext,
          final List<ASN1ObjectIdentifier> validPACEOids,
          final Map<Integer, X9ECParameters> curveMapPACE) {
    // The create methods are called inside the lambda body, so passwordCallbackHelper is read when
    // an executor is built, not when createPaceExecutor returns. Each call therefore gets fresh
    // suppliers.
    return (cardSupplier, paceToCHAT) -> new ChangeablePasswordPaceExecutor<>(
            cardSupplier,
            processContext.getStoppable()::isStop,
            paceToCHAT,
            createPacePasswordSupplier(),
            createPaceCanSupplier(),
            processContext.getSecureRandom(),
            validPACEOids,
            curveMapPACE);
  }

  private PacePasswordSupplier<CardAccessNumber> createPaceCanSupplier() {
    return new PacePasswordSupplier<>(
            passwordCallbackHelper::askForCan,
            passwordError -> passwordCallbackHelper.canWrong());
  }

  private PacePasswordSupplier<PersonalIdentificationNumber> createPacePasswordSupplier() {
    return new PacePasswordSupplier<>(
            passwordCallbackHelper::askForPassword,
            passwordCallbackHelper::passwordWrong);
  }

}
