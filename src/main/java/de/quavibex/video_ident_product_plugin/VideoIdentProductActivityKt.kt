/*
 * Defines the private intent-extra keys that the video-ident product activity uses to pass its
 * bundle, SDK, verify result, theme, video options and mode.
 */
package de.quavibex.video_ident_product_plugin

private const val BUNDLE_EXTRA_KEY = "bundle"

private const val VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY = "VerifyActionIdResult"

private const val EXTERNAL_SDK_INTENT_EXTRA_KEY = "iWebIdMobileAppSdk"

private const val CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY = "customTheme"

private const val VIDEO_OPTION_CONFIG = "videoOptionConfig"

private const val MODE_EXTRA_KEY = "videoIdentProductPluginMode"
