/*
 * Builds a CoreProcess that changes the card PIN, using a staged fluent chain over a shared
 * ImmutableChangePinContext builder. Each setter records one attribute and returns this object
 * typed as the next step, so the order runs config, newPinCallback, cardProvider,
 * callbackDispatcher, cardStatusCallback, resultCallback, passwordCallback and build. config also
 * settles the PACE security settings, and build wraps the frozen ChangePinContext in a
 * CoreProcessImpl whose factory creates a ChangePasswordProcess.
 */
package de.zalvenex.eid.core.api.builder;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.api.security.PACEObjectIdentifiers;
import de.zalvenex.eid.card.api.security.PACESupportedCurves;
import de.zalvenex.eid.core.ChangePasswordProcess;
import de.zalvenex.eid.core.CoreProcessImpl;
import de.zalvenex.eid.core.api.builder.changepin.CallbackDispatcherStep;
import de.zalvenex.eid.core.api.builder.changepin.CardProviderStep;
import de.zalvenex.eid.core.api.builder.changepin.CardStatusCallbackStep;
import de.zalvenex.eid.core.api.builder.changepin.ConfigStep;
import de.zalvenex.eid.core.api.builder.changepin.NewPinCallbackStep;
import de.zalvenex.eid.core.api.builder.changepin.PasswordCallbackStep;
import de.zalvenex.eid.core.api.builder.changepin.ResultCallbackStep;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.callbacks.NewPinCallback;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import de.zalvenex.eid.core.api.process.ChangePinContext;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.api.process.CoreProcess;
import de.zalvenex.eid.core.api.process.ImmutableChangePinContext;
import de.zalvenex.eid.core.api.process.SecurityConfig;
import de.zalvenex.eid.core.api.process.SecurityConfigBuilder;

/**
 * To create builtin process of change personal pin code
 */
public class ChangePinBuilder implements
  ConfigStep,
  NewPinCallbackStep,
  CardProviderStep,
  CallbackDispatcherStep,
  CardStatusCallbackStep,
  ResultCallbackStep,
  PasswordCallbackStep,
  BuildStep {
  /**
   * Accumulates state across all steps; protected so subclasses can add attributes before build,
   * and never cleared between builds.
   */
  protected final ImmutableChangePinContext.Builder builder = ImmutableChangePinContext.builder();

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
   * The current PIN callback is an ExtendedPasswordCallback for PersonalIdentificationNumber;
   * after it only build remains.
   */
  @Override
  public BuildStep passwordCallback(ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback) {
    builder.passwordCallback(passwordCallback);
    return this;
  }

  @Override
  public NewPinCallbackStep config(Config config) {
    builder.config(config);

    // Either the caller's SecurityConfig or a default made from the eID PACE OIDs and curve map;
    // the default is constructed even when unused, since orElse takes a ready value.
    SecurityConfig securityConfig = config.getSecurityConfig().orElse(
      new SecurityConfigBuilder()
        .addAllValidPACEOids(PACEObjectIdentifiers.DEFAULT_VALID_OIDS_EID)
        .putAllPACEIdCurveMap(PACESupportedCurves.ID_CURVE_MAP_EID)
        .build());

    // The resolved OIDs and curve map are copied into the context itself, so the built
    // ChangePinContext holds them next to the Config.
    builder.addAllValidPACEOids(securityConfig.getValidPACEOids());
    builder.putAllCurveMapPACE(securityConfig.getPACEIdCurveMap());

    return this;
  }

  @Override
  public CoreProcess build() {
    ChangePinContext context = builder.build();
    // The diamond infers ChangePasswordProcess's type arguments from the constructor arguments and
    // the factory's expected type; the same generic class serves the transport-PIN flow.
    return new CoreProcessImpl(
      context,
      processContext ->
        new ChangePasswordProcess<>(processContext, context)
    );
  }
}
