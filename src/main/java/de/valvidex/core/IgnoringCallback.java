package de.valvidex.core;

import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.network.NetworkResultListener;

/** Empty callback implementation to ignore some call results. */
public final class IgnoringCallback implements NetworkResultListener {
  @Override
  public void onSuccess(Object result) {
    // The result is cast but otherwise unused; a result of another type still throws
    // ClassCastException.
    IDnowBaseResponse baseResponse = (IDnowBaseResponse) result;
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
