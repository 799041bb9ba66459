/*
 * Runs a PACE handshake by chaining five steps, each taking the previous step's output: read card
 * access data, choose secret type and PACE info, agree domain parameters, agree keys, then
 * authenticate mutually. The shared PACEContext enters the first step, and the last step's
 * result() becomes the PACEResult. An exception from any step aborts the chain.
 */
package de.zalvenex.eid.card.pace;

import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import de.zalvenex.eid.card.pace.steps.CardAccessRetrieverPACEStep;
import de.zalvenex.eid.card.pace.steps.DomainParameterAgreementPACEStep;
import de.zalvenex.eid.card.pace.steps.KeyAgreementPACEStep;
import de.zalvenex.eid.card.pace.steps.MutualAuthenticationPACEStep;
import de.zalvenex.eid.card.pace.steps.PACEContext;
import de.zalvenex.eid.card.pace.steps.SecretTypeAndSelectPACEInfoPACEStep;

public final class PACE {

  private final PACEContext pctx;

  public PACE(PACEContext pctx) {
    this.pctx = pctx;
  }

  public PACEResult process() throws PACEException, CardLostException, InvalidSecretException, InvalidSecretStateException {
    return new MutualAuthenticationPACEStep()
        .processStep(new KeyAgreementPACEStep()
            .processStep(new DomainParameterAgreementPACEStep()
                .processStep(new SecretTypeAndSelectPACEInfoPACEStep()
                    .processStep(new CardAccessRetrieverPACEStep()
                        .processStep(pctx)))))
        .result();
  }

}
