package de.quavibex.video_ident.plugin.business

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer wrapping a function; two wrappers are equal when they wrap the same function. */
internal class StartCallHandlerSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) :
  Observer<T>, FunctionAdapter {

  override fun onChanged(value: T) = function(value)

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Equal when both sides are Observer adapters wrapping the same function, so removing an
   * observer works with a new wrapper around that function.
   */
  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  /**
   * Kept consistent with equals by hashing only the wrapped function.
   */
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
