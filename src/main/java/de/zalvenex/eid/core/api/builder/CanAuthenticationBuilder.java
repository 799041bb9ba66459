/*
 * Builds a CAN authentication CoreProcess through a staged fluent chain: each setter writes one
 * attribute into a shared ImmutableCanAuthContext builder and returns this object typed as the
 * next step. Following the return types, the order runs config, tcTokenUrl,
 * authenticationCallback, cardProvider, callbackDispatcher, cardStatusCallback, resultCallback,
 * passwordCallback, then build. build freezes the state into a CanAuthContext and hands it to
 * CoreProcessImpl together with a factory for CanAuthProcess.
 */
package de.zalvenex.eid.core.api.builder;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.api.security.PACEObjectIdentifiers;
import de.zalvenex.eid.card.api.security.PACESupportedCurves;
import de.zalvenex.eid.core.CanAuthProcess;
import de.zalvenex.eid.core.CoreProcessImpl;
import de.zalvenex.eid.core.api.builder.canauth.AuthenticationCallbackStep;
import de.zalvenex.eid.core.api.builder.canauth.CallbackDispatcherStep;
import de.zalvenex.eid.core.api.builder.canauth.CardProviderStep;
import de.zalvenex.eid.core.api.builder.canauth.CardStatusCallbackStep;
import de.zalvenex.eid.core.api.builder.canauth.ConfigStep;
import de.zalvenex.eid.core.api.builder.canauth.PasswordCallbackStep;
import de.zalvenex.eid.core.api.builder.canauth.ResultCallbackStep;
import de.zalvenex.eid.core.api.builder.canauth.TCTokenUrlStep;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.process.CanAuthContext;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.api.process.CoreProcess;
import de.zalvenex.eid.core.api.process.ImmutableCanAuthContext;
import de.zalvenex.eid.core.api.process.SecurityConfig;
import de.zalvenex.eid.core.api.process.SecurityConfigBuilder;

import java.net.URL;

/**
 * To create builtin process of can authentication
 */
public class CanAuthenticationBuilder implements
  ConfigStep,
  TCTokenUrlStep,
  AuthenticationCallbackStep,
  CardProviderStep,
  CallbackDispatcherStep,
  CardStatusCallbackStep,
  ResultCallbackStep,
  PasswordCallbackStep,
  BuildStep {
  /**
   * Shared by every step and never reset, so values set once remain in place for any later build
   * call on the same instance.
   */
  protected final ImmutableCanAuthContext.Builder builder = ImmutableCanAuthContext.builder();

  @Override
  public AuthenticationCallbackStep tcTokenUrl(URL tcTokenURL) {
    builder.tCTokenURL(tcTokenURL);
    return this;
  }

  @Override
  public CardProviderStep authenticationCallback(AuthenticationCallback authenticationCallback) {
    builder.authenticationCallback(authenticationCallback);
    return this;
  }

  @Override
  public CallbackDispatcherStep cardProvider(CardProvider cardProvider) {
    builder.cardProvider(cardProvider);
    return this;
  }

  /**
   * The dispatcher lands in the context attribute named callbackHandler, which is where code
   * reading the context must look for it.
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
  public PasswordCallbackStep resultCallback(AuthenticationResultCallback authenticationResultCallback) {
    builder.resultCallback(authenticationResultCallback);
    return this;
  }

  /**
   * CAN takes a plain PasswordCallback, not the extended variant the PIN flows use; returning
   * BuildStep leaves build as the only call left.
   */
  @Override
  public BuildStep passwordCallback(PasswordCallback<CardAccessNumber> passwordCallback) {
    builder.passwordCallback(passwordCallback);
    return this;
  }

  @Override
  public TCTokenUrlStep config(Config config) {
    builder.config(config);

    // When the Config carries no SecurityConfig, the eID default OID list and curve map are used;
    // orElse evaluates its argument eagerly, so this default is built on every call regardless.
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
    CanAuthContext context = builder.build();
    // The lambda defers creating the CanAuthProcess until it is called with a process context, and
    // pairs that context with the captured CanAuthContext that CoreProcessImpl also receives.
    return new CoreProcessImpl(
      context,
      processContext -> new CanAuthProcess(processContext, context)
    );
  }
}
