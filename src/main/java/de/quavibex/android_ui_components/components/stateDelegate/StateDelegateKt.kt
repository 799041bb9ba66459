@file:JvmName("StateDelegateKt")

package de.quavibex.android_ui_components.components.stateDelegate

import androidx.lifecycle.SavedStateHandle

import kotlinx.coroutines.flow.StateFlow

/**
 * Extension function for [StateFlow].
 * Wraps the flow into a [StateDelegate], so it can be used like a normal property
 * with a custom getter and setter and a key [String] for the handle.
 */
fun <T> StateFlow<T>.normalize(state: SavedStateHandle, key: String) =
    StateDelegate(state, key, this)
