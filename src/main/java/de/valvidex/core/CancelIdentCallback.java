package de.valvidex.core;

import de.valvidex.core.network.NetworkResultListener;

/** Callback for the cancel request; the ident is over either way, so every outcome is ignored. */
public final class CancelIdentCallback implements NetworkResultListener {
  /**
   * A failed cancel is neither retried nor shown to the user.
   */
  @Override
  public void onSuccess(Object result) {
    // Ignore
  }

  @Override
  public void onNetworkError() {
    // Ignore
  }

  @Override
  public void onError(int status) {
    // Ignore
  }
}
