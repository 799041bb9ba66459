package de.zalvenex.eid.paos.models.input;

import de.zalvenex.eid.paos.models.Result;

/**
 * The server's last message of a PAOS session, carrying the overall result.
 */
public class StartPAOSResponse extends PAOSHeader {
  /**
   * Stays null until setResult is called.
   */
  private Result result;

  public Result getResult() {
    return result;
  }

  public void setResult(Result result) {
    this.result = result;
  }
}
