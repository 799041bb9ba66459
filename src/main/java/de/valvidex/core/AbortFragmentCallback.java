/*
 * Handles the two actions on the aborted-identification screen. abortIdentification opens the
 * failure URL and then passes the stored result to the orchestrator. startIdentification sends a
 * new start request, and StartResponseCallback handles the reply.
 */
package de.valvidex.core;

import android.app.Activity;
import android.text.TextUtils;

import de.valvidex.core.data.rest.StartBodyRequest;
import de.valvidex.core.network.EnvironmentConfig;
import de.valvidex.core.network.NetworkCalls;
import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.ScreenHelper;

import java.util.LinkedHashMap;

public final class AbortFragmentCallback implements IDnowIdentAbortedFragment.FragmentCallback{
  public final IDnowOrchestrator orchestrator;
  public final Activity activity;
  public final IDnowResult result;

  public AbortFragmentCallback(IDnowOrchestrator orchestrator, Activity activity, IDnowResult result) {
    this.orchestrator = orchestrator;
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void abortIdentification() {
    // failureUrl is filled from the resources reply and stays null when its key was absent there;
    // the transaction number is substituted into it before it is opened.
    ScreenHelper.openUrl(this.orchestrator.activity,
            AppConfig.replaceTransactionNumber(AppConfig.getInstance().failureUrl)
    );
    this.orchestrator.dispatchResult(this.result, this.activity);
  }

  @Override
  public void startIdentification() {
    String token = IDnowOrchestrator.config.transactionNumber;
    String callback = this.orchestrator.shortname;

    StartBodyRequest startBodyRequest = new StartBodyRequest();
    startBodyRequest.setToken(IDnowOrchestrator.config.transactionNumber);
    startBodyRequest.setClientInfo(IDnowCommonUtils.collectClientInfo(this.orchestrator.activity));

    // routedSession is only ever switched on, and the binding key is only set when it is
    // non-empty, so a missing value leaves the StartBodyRequest default in place.
    if (IDnowOrchestrator.config.routedSession) {
      startBodyRequest.setRoutedSession(true);
    }

    if (!TextUtils.isEmpty(IDnowSDK.getBindingKey())) {
      startBodyRequest.setBindingKey(IDnowSDK.getBindingKey());
    }

    StartResponseCallback startResponseCallback = new StartResponseCallback(
      this);
    LinkedHashMap clientCache = EnvironmentConfig.CONFIGS_BY_ENVIRONMENT;
    // The transaction number is sent twice, in the body and as the token argument, together with
    // the orchestrator shortname. StartResponseCallback receives the reply and reaches the
    // orchestrator and activity again through this object.
    NetworkCalls.enqueueIfOnline(new NetworkClient(1).restInterface.startIdent(
        startBodyRequest,
        token,
        callback), startResponseCallback);
  }
}
