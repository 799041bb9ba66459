/*
 * Builds a PIN-based authentication CoreProcess through a staged fluent chain that fills an
 * ImmutablePinAuthContext builder. The chain matches the CAN authentication one step for step
 * (config, tcTokenUrl, authenticationCallback, cardProvider, callbackDispatcher,
 * cardStatusCallback, resultCallback, passwordCallback, build), with each setter returning this
 * typed as the next step. The differences are the password callback, an ExtendedPasswordCallback
 * for PersonalIdentificationNumber, and the process the factory creates, a PinAuthProcess.
 */
package de.zalvenex.eid.core.api.builder;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.api.security.PACEObjectIdentifiers;
import de.zalvenex.eid.card.api.security.PACESupportedCurves;
import de.zalvenex.eid.core.CoreProcessImpl;
import de.zalvenex.eid.core.PinAuthProcess;
import de.zalvenex.eid.core.api.builder.pinauth.AuthenticationCallbackStep;
import de.zalvenex.eid.core.api.builder.pinauth.CallbackDispatcherStep;
import de.zalvenex.eid.core.api.builder.pinauth.CardProviderStep;
import de.zalvenex.eid.core.api.builder.pinauth.CardStatusCallbackStep;
import de.zalvenex.eid.core.api.builder.pinauth.ConfigStep;
import de.zalvenex.eid.core.api.builder.pinauth.PasswordCallbackStep;
import de.zalvenex.eid.core.api.builder.pinauth.ResultCallbackStep;
import de.zalvenex.eid.core.api.builder.pinauth.TCTokenUrlStep;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.api.process.CoreProcess;
import de.zalvenex.eid.core.api.process.ImmutablePinAuthContext;
import de.zalvenex.eid.core.api.process.PinAuthContext;
import de.zalvenex.eid.core.api.process.SecurityConfig;
import de.zalvenex.eid.core.api.process.SecurityConfigBuilder;

import java.net.URL;

/**
 * To create builtin process of personal authentication
 */
public class PinAuthenticationBuilder implements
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
   * Holds every value set along the chain until build; reusing one instance for two processes
   * would carry earlier values into the second.
   */
  protected final ImmutablePinAuthContext.Builder builder = ImmutablePinAuthContext.builder();

  /**
   * The TC token URL is stored as given; returning AuthenticationCallbackStep means the
   * authentication callback must come next.
   */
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

  /**
   * Takes the authentication-specific result callback type, not the plain ResultCallback the PIN
   * change and unblock flows take.
   */
  @Override
  public PasswordCallbackStep resultCallback(AuthenticationResultCallback authenticationResultCallback) {
    builder.resultCallback(authenticationResultCallback);
    return this;
  }

  @Override
  public BuildStep passwordCallback(ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback) {
    builder.passwordCallback(passwordCallback);
    return this;
  }

  @Override
  public TCTokenUrlStep config(Config config) {
    builder.config(config);

    // Uses the caller's SecurityConfig when present, otherwise one assembled from the eID default
    // OIDs and curve map; both paths feed the same two copies below.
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
    PinAuthContext context = builder.build();
    // CoreProcessImpl gets the context plus a factory; a PinAuthProcess is built only when that
    // factory is called with a process context.
    return new CoreProcessImpl(
      context,
      processContext -> new PinAuthProcess(processContext, context)
    );
  }
}
