package de.zalvenex.eid.core.api.builder.pinauth;

import java.net.URL;

/**
 * Builder step that sets the tcTokenURL and leads to the next step
 */
public interface TCTokenUrlStep {
  /**
   * Follows config; the authentication callback is set next in this chain.
   */
  AuthenticationCallbackStep tcTokenUrl(URL tcTokenURL);
}
