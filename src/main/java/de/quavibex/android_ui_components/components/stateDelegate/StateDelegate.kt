package de.quavibex.android_ui_components.components.stateDelegate

import androidx.lifecycle.SavedStateHandle

import kotlin.reflect.KProperty

import kotlinx.coroutines.flow.StateFlow

/**
 * A Kotlin property delegate that allows to use a [SavedStateHandle] as if it was normal property.
 *
 * The getter returns the current value of the flow, the setter
 * writes the new value into the SavedStateHandle under [key].
 */
class StateDelegate<T>(
    private val state: SavedStateHandle,
    private val key: String,
    flow: StateFlow<T>,
) {
    /**
     * The getter reads only this flow, not the handle, so what it returns after a set depends on
     * what feeds the flow.
     */
    private val flow: StateFlow<T> = flow

    operator fun getValue(thisRef: Any?, property: KProperty<*>)
    = flow.value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The setter writes under key, ignoring which property is assigned.
        state[key] = value
    }
}
