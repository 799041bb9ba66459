/*
 * Adapts a one-argument function into an Observer that forwards each emitted value to it. Equality
 * and hashing both follow the wrapped function, so two adapters around the same function compare
 * equal.
 */
package de.quavibex.ident_scan.plugin.business

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LivenessHandlerSamAndroidxLifecycleObserverClosure0(
    private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // The other object must be an Observer that also exposes a function delegate; a plain
        // Observer is never equal, even if it behaves the same.
        return other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

    }

    override fun getFunctionDelegate(): Function<*> {
        return function

    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()

    }

    override fun onChanged(value: Any?) {
        function.invoke(value)

    }
}
