/*
 * Builds a CoreProcess that unblocks the PIN, via a staged fluent chain over an
 * ImmutableUnblockPinContext builder. Setters store one attribute each and return this typed as
 * the next step, giving the order config, unblockCallback, cardProvider, callbackDispatcher,
 * cardStatusCallback, resultCallback, passwordCallback, build. The password asked for is a
 * PinUnblockingKey through a plain PasswordCallback, and build wraps the frozen UnblockPinContext
 * in a CoreProcessImpl whose factory creates an UnblockPinProcess.
 */
package de.zalvenex.eid.core.api.builder;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.api.security.PACEObjectIdentifiers;
import de.zalvenex.eid.card.api.security.PACESupportedCurves;
import de.zalvenex.eid.core.CoreProcessImpl;
import de.zalvenex.eid.core.UnblockPinProcess;
import de.zalvenex.eid.core.api.builder.unblockpin.CallbackDispatcherStep;
import de.zalvenex.eid.core.api.builder.unblockpin.CardProviderStep;
import de.zalvenex.eid.core.api.builder.unblockpin.CardStatusCallbackStep;
import de.zalvenex.eid.core.api.builder.unblockpin.ConfigStep;
import de.zalvenex.eid.core.api.builder.unblockpin.PasswordCallbackStep;
import de.zalvenex.eid.core.api.builder.unblockpin.ResultCallbackStep;
import de.zalvenex.eid.core.api.builder.unblockpin.UnblockCallbackStep;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.callbacks.UnblockCallback;
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.api.process.CoreProcess;
import de.zalvenex.eid.core.api.process.ImmutableUnblockPinContext;
import de.zalvenex.eid.core.api.process.SecurityConfig;
import de.zalvenex.eid.core.api.process.SecurityConfigBuilder;
import de.zalvenex.eid.core.api.process.UnblockPinContext;

/**
 * To create builtin process of pin unblocking
 */
public class UnblockPinBuilder implements
  ConfigStep,
  UnblockCallbackStep,
  CardProviderStep,
  CallbackDispatcherStep,
  CardStatusCallbackStep,
  ResultCallbackStep,
  PasswordCallbackStep,
  BuildStep {
  /**
   * Single store for all steps; final, so the reference never changes, while its contents grow
   * with each setter call.
   */
  protected final ImmutableUnblockPinContext.Builder builder = ImmutableUnblockPinContext.builder();

  /**
   * The unblock callback follows config directly and leads to cardProvider, where the chain joins
   * the shape shared by the other builders.
   */
  @Override
  public CardProviderStep unblockCallback(UnblockCallback unblockCallback) {
    builder.unblockCallback(unblockCallback);
    return this;
  }

  @Override
  public CallbackDispatcherStep cardProvider(CardProvider cardProvider) {
    builder.cardProvider(cardProvider);
    return this;
  }

  @Override
  public CardStatusCallbackStep callbackDispatcher(CallbackDispatcher callbackDispatcher) {
    builder.callbackHandler(callbackDispatcher);
    return this;
  }

  @Override
  public ResultCallbackStep cardStatusCallback(CardStatusCallback cardStatusCallback) {
    builder.cardStatusCallback(cardStatusCallback);
    return this;
  }

  @Override
  public PasswordCallbackStep resultCallback(ResultCallback resultCallback) {
    builder.resultCallback(resultCallback);
    return this;
  }

  @Override
  public BuildStep passwordCallback(PasswordCallback<PinUnblockingKey> passwordCallback) {
    builder.passwordCallback(passwordCallback);
    return this;
  }

  @Override
  public UnblockCallbackStep config(Config config) {
    builder.config(config);

    // Default PACE settings use the eID OID list and curve map; the caller's SecurityConfig, if
    // any, is taken instead of them, with no merging of the two.
    SecurityConfig securityConfig = config.getSecurityConfig().orElse(
      new SecurityConfigBuilder()
        .addAllValidPACEOids(PACEObjectIdentifiers.DEFAULT_VALID_OIDS_EID)
        .putAllPACEIdCurveMap(PACESupportedCurves.ID_CURVE_MAP_EID)
        .build());

    builder.addAllValidPACEOids(securityConfig.getValidPACEOids());
    builder.putAllCurveMapPACE(securityConfig.getPACEIdCurveMap());
    return this;
  }

  @Override
  public CoreProcess build() {
    // Each build call freezes the current builder state into a new context; the lambda captures it
    // so the UnblockPinProcess uses the same one.
    UnblockPinContext context = builder.build();
    return new CoreProcessImpl(
      context,
      processContext -> new UnblockPinProcess(processContext, context)
    );
  }
}
