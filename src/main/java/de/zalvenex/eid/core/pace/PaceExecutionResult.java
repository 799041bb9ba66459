/*
 * Read-only outcome of a successful PACE run: the card behind secure messaging plus the card
 * access data, chip key and CARs taken from the PACE result.
 */
package de.zalvenex.eid.core.pace;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.EFCardAccess;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.card.sm.SMAdapter;
import de.zalvenex.eid.core.support.Optional;

/**
 * Is returned after calling {@link BasePaceExecutor#execute()}
 */
public interface PaceExecutionResult {

  SMAdapter getCard();

  Optional<ByteArray> getNewCAR();

  Optional<ByteArray> getOldCAR();

  CompressedEphemeralPublicKey getIDPICC();

  EFCardAccess getEFCardAccess();
}
