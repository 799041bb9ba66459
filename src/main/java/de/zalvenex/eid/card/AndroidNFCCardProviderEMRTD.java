/*
 * Variant of the NFC card provider that leaves the current IsoDep connection open where the base
 * class would close it, both on tag arrival and on each accept.
 */
package de.zalvenex.eid.card;

import android.app.Activity;

import java.io.IOException;

public class AndroidNFCCardProviderEMRTD extends AndroidNFCCardProvider {

  protected AndroidNFCCardProviderEMRTD(Activity activity, long searchTimeoutMs, int presenceCheckDelayMs,
      int isoDepTimeoutMs, long removalCheckIntervalMs) throws IOException {
    super(activity, searchTimeoutMs, presenceCheckDelayMs, isoDepTimeoutMs, removalCheckIntervalMs);
  }

  @Override
  protected void closeCurrentIsoDepIfConnected() {
    // keeps the current connection open between accesses
  }
}
