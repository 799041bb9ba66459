/*
 * Has no attributes to set, so build simply returns the get-challenge command from the package
 * factory.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CommandAPDU;

@SuppressWarnings({"all"})
public final class GetChallengeBuilder {

  public CommandAPDU<ByteArray> build() {
    return GetChallengeFactory.getChallenge();
  }
}
