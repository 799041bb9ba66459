package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.api.ByteArray;

/**
 * Collects the result of external authentication.
 *
 */
public interface ExternalAuthenticateResult {

  ByteArray eICC();

  ByteArray mICC();
}
