/*
 * Processes the resources reply that configures an identification. It validates the reply and
 * fetches again in another language mode when the messages are missing. It then copies remote
 * settings into the AppConfig singleton and into static holders for cancel reasons, text mappings,
 * license keys, NFC state, fonts, animations and recording. Last, it either calls fetchQesData
 * directly when no fonts are listed, or queues one font download per name, each with a
 * FontDownloadCallback. The last download to finish calls fetchQesData. All of this is written to
 * shared singletons and statics, so a later successful load overwrites the values from an earlier
 * one.
 */
package de.valvidex.core;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.TextResources;
import de.valvidex.core.data.rest.IDnowCustomizations;
import de.valvidex.core.data.rest.IDnowResources;
import de.valvidex.core.jalvolia.JalvoLiaKeys;
import de.valvidex.core.network.EnvironmentConfig;
import de.valvidex.core.network.NetworkCalls;
import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.network.NetworkResultListener;
import de.valvidex.core.nfc.ReadIdState;
import de.valvidex.core.store.FontCache;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CancelReasonRepository;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.NameMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Callback for the resources request. */
public final class ResourcesLoadCallback implements NetworkResultListener {
  public final IDnowOrchestrator orchestrator;
  /**
   * This value is passed unchanged to every language-mode retry, so each repeated request asks for
   * the same resources.
   */
  public final String reference;

  public ResourcesLoadCallback(IDnowOrchestrator orchestrator, String reference) {
    this.orchestrator = orchestrator;
    this.reference = reference;
  }

  @Override
  public void onSuccess(Object result) {
    IDnowResources resourcesResponse = (IDnowResources) result;

    //Fetching resource failed - empty response
    if (CollectionUtils.isEmpty(resourcesResponse)) {
      // An empty reply stops processing at once, before any shared state has been touched.
      IDnowOrchestrator.reportError(this.orchestrator, "E130");
      return;
    }

    //Messages aren't populated in the last language mode
    if (orchestrator.languageMode == 2
        && CollectionUtils.isEmpty(resourcesResponse.getMessages())) {
      // This branch uses no further fallback. The error result is built, recorded to
      // InsightsTracker and dispatched with a null activity, instead of going through reportError.
      IDnowResult errorResult = new IDnowResult(IDnowResult.ResultType.ERROR, "E130");
      InsightsTracker.recordEvent("IDnow SDK Error - " + errorResult.getStatusCode());
      this.orchestrator.dispatchResult(errorResult, null);
      return;
    }

    //Fetching resource failed for default & autodetect case, retry with the next language mode
    if (CollectionUtils.isEmpty(resourcesResponse.getMessages())) {
      // When languageMode is 0 the fetch is repeated with mode 1, and any other value repeats it
      // with mode 2. The value is read from the orchestrator when the reply arrives, not when the
      // request was sent.
      if (this.orchestrator.languageMode == 0) {
        IDnowOrchestrator.fetchResourcesForMode(this.orchestrator, 1, this.reference);
      } else {
        IDnowOrchestrator.fetchResourcesForMode(this.orchestrator, 2, this.reference);
      }
      return;
    }

    CaptureSession sessionManager = CaptureSession.getInstance();

    //Set remote flag values, starting from the defaults
    AppConfig appConfig = AppConfig.getInstance();
    Map<String, String> stringMap = resourcesResponse.getCustomizations().getStringMap();
    // These resets give every flag and URL a known default, so a key missing from this reply does
    // not keep a value from an earlier load. The integer fields set below are not reset, and
    // neither is the static cachedKey, so they keep their previous values when their keys are
    // absent.
    appConfig.ratingAfterSuccess = Boolean.FALSE;
    appConfig.consentScreenEnabled = Boolean.FALSE;
    appConfig.showFinishScreen = Boolean.TRUE;
    appConfig.introScreenEnabled = Boolean.TRUE;
    appConfig.fullFrameForSecurityFeature = Boolean.FALSE;
    appConfig.selfieSelectByUser = Boolean.FALSE;
    appConfig.manualCaptureEnabled = Boolean.FALSE;
    appConfig.abortReasonsVisible = Boolean.TRUE;
    appConfig.abortReasonsMandatory = Boolean.TRUE;
    appConfig.flashlightDisabled = Boolean.FALSE;
    appConfig.counter = 0;
    appConfig.redirectLink = null;
    appConfig.successUrl = null;
    appConfig.failureUrl = null;
    appConfig.ratingMode = null;
    appConfig.serviceRatingUrl = null;
    appConfig.autoHideInstruction = Boolean.FALSE;
    appConfig.nameConfirmScreen = Boolean.TRUE;
    appConfig.finishScreenButtonVisible = Boolean.FALSE;
    appConfig.tensorflowEnabled = Boolean.FALSE;
    appConfig.qesPhoneNumberInputDisabled = Boolean.FALSE;
    // Each override below applies only when its key is present. Boolean.valueOf returns true only
    // for "true" in any letter case, so a value such as "yes" or "1" sets the flag to false. The
    // generic rating key takes priority, and the android-specific one is read only when the
    // generic key is missing.
    if (stringMap.get("public.idnow.platform.ratingAfterSuccess") != null) {
      appConfig.ratingAfterSuccess = Boolean.valueOf(stringMap.get("public.idnow.platform.ratingAfterSuccess"));
    } else if (stringMap.get("public.idnow.platform.android.ratingAfterSuccess") != null) {
      appConfig.ratingAfterSuccess = Boolean.valueOf(stringMap.get("public.idnow.platform.android.ratingAfterSuccess"));
    }
    if (stringMap.get("public.idnow.platform.consentScreen") != null) {
      appConfig.consentScreenEnabled = Boolean.valueOf(stringMap.get("public.idnow.platform.consentScreen"));
    }
    if (stringMap.get("public.idnow.platform.rating.waitingtime") != null) {
      // Integer.valueOf throws NumberFormatException for a value such as "5s" or an empty string.
      // That ends onSuccess here, after the earlier fields were written but before cancel reasons,
      // fonts or fetchQesData are reached.
      appConfig.ratingWaitingTime = Integer.valueOf(stringMap.get("public.idnow.platform.rating.waitingtime"));
    }
    if (stringMap.get("public.idnow.platform.liveness.turningface.waitingtime") != null) {
      appConfig.turningFaceWaitingTime = Integer.valueOf(stringMap.get("public.idnow.platform.liveness.turningface.waitingtime"));
    }
    if (stringMap.get("public.idnow.platform.autoident.app.showFinishScreen") != null) {
      appConfig.showFinishScreen = Boolean.valueOf(stringMap.get("public.idnow.platform.autoident.app.showFinishScreen"));
    }
    if (stringMap.get("public.idnow.platform.imageQuality") != null) {
      appConfig.imageQuality = Integer.valueOf(stringMap.get("public.idnow.platform.imageQuality"));
    }
    if (stringMap.get("public.idnow.platform.session.timeout") != null) {
      Integer.valueOf(stringMap.get("public.idnow.platform.session.timeout"));
    }
    if (stringMap.get("public.idnow.platform.button.corner.radius") != null) {
      appConfig.captureTimeout = Integer.valueOf(stringMap.get("public.idnow.platform.button.corner.radius"));
    }
    if (stringMap.get("public.idnow.platform.enableIntroScreen") != null) {
      appConfig.introScreenEnabled = Boolean.valueOf(stringMap.get("public.idnow.platform.enableIntroScreen"));
    }
    if (stringMap.get("public.idnow.platform.isFullFrameForSecurityFeature") != null) {
      appConfig.fullFrameForSecurityFeature = Boolean.valueOf(stringMap.get("public.idnow.platform.isFullFrameForSecurityFeature"));
    }
    if (stringMap.get("public.idnow.platform.facecomparison.first.image.delay") != null) {
      appConfig.faceComparisonFirstImageDelay = Integer.valueOf(stringMap.get("public.idnow.platform.facecomparison.first.image.delay"));
    }
    if (stringMap.get("public.idnow.platform.shouldSelfieSelectByUser") != null) {
      appConfig.selfieSelectByUser = Boolean.valueOf(stringMap.get("public.idnow.platform.shouldSelfieSelectByUser"));
    }
    if (stringMap.get("public.idnow.platform.enableManualCaptureApp") != null) {
      appConfig.manualCaptureEnabled = Boolean.valueOf(stringMap.get("public.idnow.platform.enableManualCaptureApp"));
    }
    if (stringMap.get("public.idnow.platform.userAbort.reasons.visible") != null) {
      appConfig.abortReasonsVisible = Boolean.valueOf(stringMap.get("public.idnow.platform.userAbort.reasons.visible"));
    }
    if (stringMap.get("public.idnow.platform.userAbort.reasons.mandatory") != null) {
      appConfig.abortReasonsMandatory = Boolean.valueOf(stringMap.get("public.idnow.platform.userAbort.reasons.mandatory"));
    }
    if (stringMap.get("public.idnow.platform.security.feature.disable.flashlight") != null) {
      appConfig.flashlightDisabled = Boolean.valueOf(stringMap.get("public.idnow.platform.security.feature.disable.flashlight"));
    }
    if (stringMap.get("public.idnow.platform.android.enabledRatingApp") != null) {
      // This goes into a static field of AppConfig rather than into the instance, and the resets
      // above do not cover it.
      AppConfig.cachedKey = stringMap.get("public.idnow.platform.android.enabledRatingApp");
    }
    if (stringMap.get("public.idnow.platform.delayBeforeAutoCaptureApp") != null) {
      appConfig.delayBeforeAutoCapture = Integer.valueOf(stringMap.get("public.idnow.platform.delayBeforeAutoCaptureApp"));
    }
    if (stringMap.get("public.idnow.platform.redirectLink") != null) {
      appConfig.redirectLink = stringMap.get("public.idnow.platform.redirectLink");
    }
    if (stringMap.get("public.idnow.platform.app.finishScreenButtonvisible") != null) {
      appConfig.finishScreenButtonVisible = Boolean.valueOf(stringMap.get("public.idnow.platform.app.finishScreenButtonvisible"));
    }
    if (stringMap.get("public.android.successURL") != null) {
      appConfig.successUrl = stringMap.get("public.android.successURL");
    }
    if (stringMap.get("public.android.failureURL") != null) {
      // AbortFragmentCallback.abortIdentification opens this URL. It stays null when the android
      // failure key is missing.
      appConfig.failureUrl = stringMap.get("public.android.failureURL");
    }
    if (stringMap.get("public.idnow.platform.app.delayBeforeUrlAutoRedirect") != null) {
      appConfig.delayBeforeUrlAutoRedirect = Integer.valueOf(stringMap.get("public.idnow.platform.app.delayBeforeUrlAutoRedirect"));
    }
    if (stringMap.get("public.idnow.platform.app.reconnectTimeout") != null) {
      appConfig.reconnectTimeout = Integer.valueOf(stringMap.get("public.idnow.platform.app.reconnectTimeout"));
    }
    if (stringMap.get("public.idnow.platform.app.nfcRetryCount") != null) {
      appConfig.nfcRetryCount = Integer.valueOf(stringMap.get("public.idnow.platform.app.nfcRetryCount"));
    }
    if (stringMap.get("public.idnow.platform.app.NameConfirmScreen") != null) {
      appConfig.nameConfirmScreen = Boolean.valueOf(stringMap.get("public.idnow.platform.app.NameConfirmScreen"));
    }
    if (stringMap.get("public.idnow.platform.app.autoHideInstruction") != null) {
      appConfig.autoHideInstruction = Boolean.valueOf(stringMap.get("public.idnow.platform.app.autoHideInstruction"));
    }
    if (stringMap.get("public.idnow.platform.app.instructionShowTime") != null) {
      appConfig.instructionShowTime = Integer.valueOf(stringMap.get("public.idnow.platform.app.instructionShowTime"));
    }
    if (stringMap.get("public.idnow.platform.android.enabledRatingMode") != null) {
      appConfig.ratingMode = stringMap.get("public.idnow.platform.android.enabledRatingMode");
    }
    if (stringMap.get("public.idnow.platform.android.serviceRatingURL") != null) {
      appConfig.serviceRatingUrl = stringMap.get("public.idnow.platform.android.serviceRatingURL");
    }
    if (stringMap.get("public.idnow.platform.android.tensorflow.detectionTimeout") != null) {
      appConfig.detectionTimeout = Integer.valueOf(stringMap.get("public.idnow.platform.android.tensorflow.detectionTimeout"));
    }
    if (stringMap.get("public.idnow.platform.tensorflow.qualityCheckTimeout") != null) {
      appConfig.qualityCheckTimeout = Integer.valueOf(stringMap.get("public.idnow.platform.tensorflow.qualityCheckTimeout"));
    }
    if (stringMap.get("public.idnow.platform.android.tensorflow.enabled") != null) {
      appConfig.tensorflowEnabled = Boolean.valueOf(stringMap.get("public.idnow.platform.android.tensorflow.enabled"));
    }
    if (stringMap.get("public.idnow.platform.disableQESphonenumberinput") != null) {
      appConfig.qesPhoneNumberInputDisabled = Boolean.valueOf(stringMap.get("public.idnow.platform.disableQESphonenumberinput"));
    }
    // IDnowStyle is given the whole customization map, not only the keys read above.
    IDnowStyle.processColors(resourcesResponse.getCustomizations().getStringMap());

    //Set remote cancel reason lists
    IDnowCustomizations customizations = resourcesResponse.getCustomizations();
    CancelReasonRepository.genericCancelReasons = new ArrayList<>();
    CancelReasonRepository.ocrCancelReasons = new ArrayList<>();
    CancelReasonRepository.securityCancelReasons = new ArrayList<>();
    CancelReasonRepository.livenessCancelReasons = new ArrayList<>();
    CancelReasonRepository.utilityBillCancelReasons = new ArrayList<>();
    CancelReasonRepository.nfcCancelReasons = new ArrayList<>();
    CancelReasonRepository.eSigningCancelReasons = new ArrayList<>();
    CancelReasonRepository.bankTransferCancelReasons = new ArrayList<>();
    CancelReasonRepository.otpAuthCancelReasons = new ArrayList<>();
    CancelReasonRepository.contextualCancelReasons = new ArrayList<>();
    // Each static list now points to the list returned by the matching customization getter.
    CancelReasonRepository.genericCancelReasons = customizations.getGenericCancelReasons();
    CancelReasonRepository.ocrCancelReasons = customizations.getOcrCancelReasons();
    CancelReasonRepository.securityCancelReasons = customizations.getSecurityCancelReasons();
    CancelReasonRepository.livenessCancelReasons = customizations.getLivenessCancelReasons();
    CancelReasonRepository.utilityBillCancelReasons = customizations.getUtilitybillCancelReasons();
    CancelReasonRepository.nfcCancelReasons = customizations.getNfcCancelReasons();
    CancelReasonRepository.eSigningCancelReasons = customizations.getEsigningCancelReasons();
    CancelReasonRepository.bankTransferCancelReasons = customizations.getBanktransferCancelReasons();
    CancelReasonRepository.otpAuthCancelReasons = customizations.getOtpauthCancelReasons();
    CancelReasonRepository.contextualCancelReasons = customizations.getContextualCancelReasons();

    // This map is known to be non-empty, because every empty-messages path returned earlier. The
    // global text mapping is therefore set only after the language fallback has settled.
    NameMapper.mappings = resourcesResponse.getMessages();

    //Face Tec keys
    Map<String, String> jalvoliaResponse = resourcesResponse.getJalvoliaLicense();
    // Both values are read only when the section exists. A key missing inside it leaves the
    // matching static field null, because Map.get returns null for absent keys.
    if (jalvoliaResponse != null) {
      JalvoLiaKeys.jalvoLiaLicenseKey = jalvoliaResponse.get("device.license.identifier");
      JalvoLiaKeys.jalvoLiaEncryptionKey = jalvoliaResponse.get("license.txt");
    }

    //Readid keys
    Map<String, String> readid = resourcesResponse.getReadidNfc();
    if (readid != null) {
      // Only the base URL is taken from the NFC section, and it is stored as
      // ReadIdState.currentState.
      ReadIdState.currentState = readid.get("readid_base_url");
    }
    if (resourcesResponse.getVersions() != null) {
      Object socketVersion = resourcesResponse.getVersions().get("server.websocket.version");
      // The cast throws ClassCastException if the versions map holds a non-string value under this
      // key.
      sessionManager.status = ((String) socketVersion);
    }

    sessionManager.recognitionResults = resourcesResponse.getIntroItemDatas();

    /** Setup Animations. */
    TextResources.translations = resourcesResponse.getAnimations();

    List<String> fonts = resourcesResponse.getFonts();
    // FontCache.assetFontKeys is never cleared here, so every load appends the five names again.
    ArrayList fontWeights = FontCache.assetFontKeys;
    fontWeights.add("bold");
    fontWeights.add("regular");
    fontWeights.add("thin");
    fontWeights.add("light");
    fontWeights.add("medium");
    // fontKeys takes the whole list. Each name then fills one weight slot, chosen by the first
    // case-sensitive substring match in the order bold, thin, regular, light, medium. For example,
    // "brand-bold-thin" is stored only under bold. "Brand-Bold" matches nothing and stores an
    // empty string under default. A later name with the same weight replaces the earlier one.
    if (!CollectionUtils.isEmpty(fonts)) {
      FontCache.fontKeys = fonts;
      for (String font : fonts) {
        if (font.contains("bold")) {
          FontCache.fontFileIds.put("bold", font);
          continue;
        }
        if (font.contains("thin")) {
          FontCache.fontFileIds.put("thin", font);
          continue;
        }
        if (font.contains("regular")) {
          FontCache.fontFileIds.put("regular", font);
          continue;
        }
        if (font.contains("light")) {
          FontCache.fontFileIds.put("light", font);
          continue;
        }
        if (font.contains("medium")) {
          FontCache.fontFileIds.put("medium", font);
          continue;
        }
        FontCache.fontFileIds.put("default", "");
      }
    }

    /** Recording */
    sessionManager.recording = resourcesResponse.getRecording();

    //Fetch fonts, or continue directly when there are none
    List<String> fontNames = resourcesResponse.getFonts();
    // fetchQesData is reached in one of two ways: directly here, or from the FontDownloadCallback
    // whose completion brings retryCount to the size of the list.
    if (CollectionUtils.isEmpty(fontNames)) {
      this.orchestrator.fetchQesData();
    } else {
      // All requests are queued at once and share one fontNames list. Each callback adds one to
      // retryCount on any outcome. With two fonts and the count starting at 0, the second
      // completion sets it to 2 and triggers fetchQesData, whichever request finishes first.
      for (String fontName : fontNames) {
        // This is the same orchestrator field that StartResponseCallback fills from the start
        // reply.
        String sessionKey = this.orchestrator.sessionKey;
        FontDownloadCallback fontDownloadCallback =
            new FontDownloadCallback(this.orchestrator, fontName, fontNames);
        LinkedHashMap clientCache = EnvironmentConfig.CONFIGS_BY_ENVIRONMENT;
        NetworkCalls.enqueueIfOnline(
            new NetworkClient(3).restInterface.getFont(sessionKey, fontName), fontDownloadCallback);
      }
    }

  }

  @Override
  public void onNetworkError() {
    IDnowOrchestrator.reportError(ResourcesLoadCallback.this.orchestrator, "E131");
  }

  @Override
  public void onError(int status) {
    // Any HTTP error status reports the same code as an empty reply, and a network failure uses a
    // separate code.
    IDnowOrchestrator.reportError(ResourcesLoadCallback.this.orchestrator, "E130");
  }
}
