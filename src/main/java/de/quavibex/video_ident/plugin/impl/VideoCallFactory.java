/*
 * Builds a video call whose API endpoint and key come from the VideoCallInfo itself rather than
 * from construction. After validating arguments and expiry, createAhoyVideoCallProvider reads both
 * values from the info's properties map, and a fresh AhoyVideoCallProvider creates the listener.
 * The shorter overloads supply a VideoOptionsConfig and delegate to the five-argument createCall.
 * The factory keeps no state between calls.
 */
package de.quavibex.video_ident.plugin.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException;
import de.quavibex.mobile_app.sdk.CallcenterIsClosedException;
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk;
import de.quavibex.mobile_app.sdk.VideoCallInfoExpiredException;
import de.quavibex.mobile_app.sdk.domain.UserActionInfo;
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo;
import de.quavibex.video_ident.plugin.videocall.IVideoCallProviderDefault;
import de.quavibex.video_ident.plugin.videocall.IVideoCallStateListener;
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig;

import java.net.URI;

import org.threeten.bp.OffsetDateTime;

public final class VideoCallFactory implements IVideoCallProviderDefault {
  /**
   * Property names for the Ahoy endpoint and key in VideoCallInfo.getProperties();
   * createAhoyVideoCallProvider looks up the same strings.
   */
  public static final String AHOY_API_URL_MAP_KEY = "ahoyApiUrl";
  public static final String AHOY_API_KEY_MAP_KEY = "ahoyApiKey";

  public IVideoCallStateListener createCall(IWebIdMobileAppSdk mobileAppSdk, Activity context, UserActionInfo userActionInfo, VideoCallInfo videoCallInfo) throws CallcenterIsClosedException, VideoCallInfoExpiredException {
    return this.createCall(mobileAppSdk, context, userActionInfo, videoCallInfo, new VideoOptionsConfig());
  }

  public IVideoCallStateListener createCall(IWebIdMobileAppSdk mobileAppSdk, Activity context, UserActionInfo userActionInfo, VideoCallInfo videoCallInfo, boolean enableRecording) throws CallcenterIsClosedException, VideoCallInfoExpiredException {
    // The boolean is passed as the first VideoOptionsConfig argument, with the remaining three
    // fixed at true, false, true.
    return this.createCall(mobileAppSdk, context, userActionInfo, videoCallInfo, new VideoOptionsConfig(enableRecording, true, false, true));
  }

  public IVideoCallStateListener createCall(IWebIdMobileAppSdk mobileAppSdk, Activity context, UserActionInfo userActionInfo, @NonNull VideoCallInfo videoCallInfo, VideoOptionsConfig videoOptionsConfig) throws CallcenterIsClosedException, VideoCallInfoExpiredException {
    if (mobileAppSdk == null) {
      throw new AssertNotNullArgumentException("mobileAppSdk");
    } else if (context == null) {
      throw new AssertNotNullArgumentException("context");
    } else if (userActionInfo == null) {
      throw new AssertNotNullArgumentException("userActionInfo");
    } else if (videoCallInfo == null) {
      throw new AssertNotNullArgumentException("videoCallInfo");
    } else if (videoOptionsConfig == null) {
      throw new AssertNotNullArgumentException("videoOptionsConfig");
    } else if (videoCallInfo.getExpirationDate() == null) {
      throw new CallcenterIsClosedException(videoCallInfo.getNextCallcenterOpening());
    } else if (OffsetDateTime.now().isAfter(videoCallInfo.getExpirationDate())) {
      throw new VideoCallInfoExpiredException();
    } else {
      // A new provider is built for each call, so changes to the properties between calls take
      // effect on the next call.
      AhoyVideoCallProvider ahoyVideoCallProvider = this.createAhoyVideoCallProvider(videoCallInfo);
      return ahoyVideoCallProvider.createCall(mobileAppSdk, context, userActionInfo, videoCallInfo, videoOptionsConfig);
    }
  }

  private AhoyVideoCallProvider createAhoyVideoCallProvider(@NonNull VideoCallInfo videoCallInfo) {
    // Only the presence of each key is checked. A key mapped to a non-String value fails the cast
    // with ClassCastException, and a URL string that is not valid URI syntax makes URI.create
    // throw IllegalArgumentException. When both keys are missing, the URL key is reported.
    if (!videoCallInfo.getProperties().containsKey("ahoyApiUrl")) {
      throw new AssertNotNullArgumentException("properties.ahoyApiUrl");
    } else if (!videoCallInfo.getProperties().containsKey("ahoyApiKey")) {
      throw new AssertNotNullArgumentException("properties.ahoyApiKey");
    } else {
      return new AhoyVideoCallProvider(URI.create((String)videoCallInfo.getProperties().get("ahoyApiUrl")), (String)videoCallInfo.getProperties().get("ahoyApiKey"));
    }
  }
}
