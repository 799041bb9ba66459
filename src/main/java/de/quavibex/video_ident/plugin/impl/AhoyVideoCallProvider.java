/*
 * Validates a request for a video call and, when it may go ahead, creates an
 * AhoyVideoCallStateListener configured with the API endpoint and key fixed at construction. The
 * two shorter createCall overloads only build a VideoOptionsConfig and delegate to the
 * five-argument one. That overload checks its arguments, then the call's expiration, before
 * creating the listener. Instances hold no other state, so one provider can create several
 * listeners.
 */
package de.quavibex.video_ident.plugin.impl;

import android.app.Activity;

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

public final class AhoyVideoCallProvider implements IVideoCallProviderDefault {
    private final URI apiUrl;
    private final String apiKey;

    /**
     * Both values are required. The null checks run in parameter order, so when both are null the
     * exception names apiUri.
     */
    public AhoyVideoCallProvider(URI apiUri, String apiKey) {
        if (apiUri == null) {
            throw new AssertNotNullArgumentException("apiUri");
        } else if (apiKey == null) {
            throw new AssertNotNullArgumentException("apiKey");
        } else {
            this.apiUrl = apiUri;
            this.apiKey = apiKey;
        }
    }

    public IVideoCallStateListener createCall(IWebIdMobileAppSdk webidMobileAppSdk, Activity context, UserActionInfo userActionInfo, VideoCallInfo videoCallInfo) throws CallcenterIsClosedException, VideoCallInfoExpiredException {
        return this.createCall(webidMobileAppSdk, context, userActionInfo, videoCallInfo, new VideoOptionsConfig());
    }

    public IVideoCallStateListener createCall(IWebIdMobileAppSdk webidMobileAppSdk, Activity context, UserActionInfo userActionInfo, VideoCallInfo videoCallInfo, boolean enableChat) throws CallcenterIsClosedException, VideoCallInfoExpiredException {
        // The flag becomes the first VideoOptionsConfig argument; the other three are fixed at
        // true, false, true.
        return this.createCall(webidMobileAppSdk, context, userActionInfo, videoCallInfo, new VideoOptionsConfig(enableChat, true, false, true));
    }

    public IVideoCallStateListener createCall(final IWebIdMobileAppSdk webIdMobileAppSdk, final Activity context, final UserActionInfo userActionInfo, final VideoCallInfo videoCallInfo, final VideoOptionsConfig videoOptionsConfig) throws CallcenterIsClosedException, VideoCallInfoExpiredException {
        if (context == null) {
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
            final URI apiUrl = this.apiUrl;
            final String apiKey = this.apiKey;
            // Reached only after every check has passed; the listener receives the provider's
            // endpoint and key together with the caller's objects.
            return new AhoyVideoCallStateListener(webIdMobileAppSdk, apiUrl, apiKey, context, userActionInfo, videoCallInfo, videoOptionsConfig);
        }
    }
}
