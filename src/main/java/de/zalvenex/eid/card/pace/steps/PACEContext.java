/*
 * Defines the abstract source of inputs for a PACE run: the card, random source, user secret and
 * its type, an optional CHAT, the allowed PACE OIDs and the curve map by parameter id. Each
 * context also owns one ImmutablePACEResult builder, which the step contexts reach through
 * PACEContextDelegate and fill step by step. Its abstract members are package-private, so
 * subclasses must live in this package.
 */
package de.zalvenex.eid.card.pace.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.ImmutablePACEResult;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

public abstract class PACEContext {

  /**
   * One builder per context; every step writing through the same context adds to the same result.
   */
  private final ImmutablePACEResult.Builder builder = ImmutablePACEResult.builder();

  ImmutablePACEResult.Builder getBuilder(){
    return builder;
  }

  abstract SecureRandom getSecureRandom();
  abstract Card getCard();
  abstract Optional<CertificateHolderAuthorizationTemplate> getChat();
  abstract Secret getUserSecret();
  abstract UserSecretType getUserSecretType();
  abstract List<ASN1ObjectIdentifier> validPACEOids();
  abstract Map<Integer, X9ECParameters> curveMapPACE();
  /**
   * Defaults to rejecting the one-try-left secret state; subclasses may override it.
   */
  boolean isStateOneTryAccepted(){ return false;}
}
