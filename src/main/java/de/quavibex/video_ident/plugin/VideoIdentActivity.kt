package de.quavibex.video_ident.plugin

/**
 * Intent extra keys shared between launching the activity and reading its result; both sides must
 * use the same strings.
 */
private const val BUNDLE_EXTRA_KEY = "bundle"
private const val CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY = "customTheme"
private const val EXTERNAL_SDK_INTENT_EXTRA_KEY = "iWebIdMobileAppSdk"
private const val MODE_EXTRA_KEY = "videoIdentMode"
private const val VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY = "verifyActionIdResult"
private const val VIDEO_OPTION_CONFIG_INTENT_EXTRA_KEY = "videoOptionsConfig"
