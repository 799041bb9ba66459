/*
 * Builds a CoreProcess that replaces the transport PIN, following the same staged chain as the PIN
 * change but over an ImmutableChangeTransportPinContext builder. Setters store one attribute each
 * and return this typed as the next step: config, newPinCallback, cardProvider,
 * callbackDispatcher, cardStatusCallback, resultCallback, passwordCallback, build. The resulting
 * ChangeTransportPinContext feeds a generic ChangePasswordProcess, so both change flows share one
 * process class and differ in context and password type.
 */
package de.zalvenex.eid.core.api.builder;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.api.security.PACEObjectIdentifiers;
import de.zalvenex.eid.card.api.security.PACESupportedCurves;
import de.zalvenex.eid.core.ChangePasswordProcess;
import de.zalvenex.eid.core.CoreProcessImpl;
import de.zalvenex.eid.core.api.builder.changetransportpin.CallbackDispatcherStep;
import de.zalvenex.eid.core.api.builder.changetransportpin.CardProviderStep;
import de.zalvenex.eid.core.api.builder.changetransportpin.CardStatusCallbackStep;
import de.zalvenex.eid.core.api.builder.changetransportpin.ConfigStep;
import de.zalvenex.eid.core.api.builder.changetransportpin.NewPinCallbackStep;
import de.zalvenex.eid.core.api.builder.changetransportpin.PasswordCallbackStep;
import de.zalvenex.eid.core.api.builder.changetransportpin.ResultCallbackStep;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.callbacks.NewPinCallback;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.passwords.TransportPIN;
import de.zalvenex.eid.core.api.process.ChangeTransportPinContext;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.api.process.CoreProcess;
import de.zalvenex.eid.core.api.process.ImmutableChangeTransportPinContext;
import de.zalvenex.eid.core.api.process.SecurityConfig;
import de.zalvenex.eid.core.api.process.SecurityConfigBuilder;

/**
 * To create builtin process of change transport pin code
 */
public class ChangeTransportPinBuilder implements
  ConfigStep,
  NewPinCallbackStep,
  CardProviderStep,
  CallbackDispatcherStep,
  CardStatusCallbackStep,
  ResultCallbackStep,
  PasswordCallbackStep,
  BuildStep {
  /**
   * Mutable state behind every step; the step interfaces only restrict which setter is visible
   * next and cannot hold instance data themselves.
   */
  protected final ImmutableChangeTransportPinContext.Builder builder = ImmutableChangeTransportPinContext.builder();

  @Override
  public CardProviderStep newPinCallback(NewPinCallback newPinCallback) {
    builder.newPinCallback(newPinCallback);
    return this;
  }

  @Override
  public CallbackDispatcherStep cardProvider(CardProvider cardProvider) {
    builder.cardProvider(cardProvider);
    return this;
  }

  /**
   * Stored under the attribute callbackHandler; the name differs from the step, the value is the
   * same object.
   */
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

  /**
   * Expects the current password as a TransportPIN through an ExtendedPasswordCallback, the only
   * setter parameter type that differs from ChangePinBuilder.
   */
  @Override
  public BuildStep passwordCallback(ExtendedPasswordCallback<TransportPIN> passwordCallback) {
    builder.passwordCallback(passwordCallback);
    return this;
  }

  @Override
  public NewPinCallbackStep config(Config config) {
    builder.config(config);

    // A Config without SecurityConfig falls back to the eID defaults; a null Config cannot get
    // past this line because getSecurityConfig is called on it.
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
    // The context is built once per build call and captured by the lambda, so every process made
    // by the factory shares it with CoreProcessImpl.
    ChangeTransportPinContext context = builder.build();
    return new CoreProcessImpl(
      context,
      processContext ->
        new ChangePasswordProcess<>(processContext, context)
    );
  }
}
