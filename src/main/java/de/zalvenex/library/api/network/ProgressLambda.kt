package de.zalvenex.library.api.network

import de.zalvenex.library.network.RestCaller

/**
 * Will report the progress when the delegating method is called via a [PostMultipleCallback].
 */
internal class ProgressLambda(private val postMultipleCallback: RestCaller.PostMultipleCallback) :
  (Int) -> Unit{
  override fun invoke(percentage: Int) {
    // Forwards the percentage unchanged; range checking is left to the callback.
    postMultipleCallback.onProgressChanged(percentage)
  }
}
