package de.quavibex.digital_signing.plugin.scenes

import androidx.lifecycle.SavedStateHandle

import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.business.SecurityQuestionSceneHandler

/**
 * Preview data for the security question scene: a handler on a signing view model with no user
 * action, so the default heading is shown.
 */
val SampleSecurityQuestionSceneHandler: SecurityQuestionSceneHandler
    get() = SecurityQuestionSceneHandler(DigitalSigningViewModel(SavedStateHandle()))
