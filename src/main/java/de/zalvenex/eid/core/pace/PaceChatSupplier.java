package de.zalvenex.eid.core.pace;

import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.callback.CallbackException;
import de.zalvenex.eid.core.support.Optional;

/**
 * Source of the CHAT for a PACE run. ChangeablePasswordPaceExecutor asks for it again on every
 * attempt.
 */
public interface PaceChatSupplier {
  /**
   * 
   * @return The CHAT used for PACE. 
   * If this supplier is used for the PIN/CAN- or MRZ-PACE, the CHAT should indicate 
   * whether access rights for the eID-Application or the ESign-Application should be used.
   * If this supplier is used for the PUK-PACE the CHAT should be empty. 
   * @throws CallbackException
   * @throws StopException 
   */
  Optional<CertificateHolderAuthorizationTemplate> chat() throws CallbackException, StopException;
}
