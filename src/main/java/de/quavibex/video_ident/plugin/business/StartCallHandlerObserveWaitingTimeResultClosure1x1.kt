/*
 * Forwards each waiting-time text it receives, null included, into the handler's waitingTimeText
 * value, replacing what was there.
 */
package de.quavibex.video_ident.plugin.business

import de.quavibex.video_ident.plugin.StringResWithFormat

internal class StartCallHandlerObserveWaitingTimeResultClosure1x1(private val handler: StartCallHandler) :
  (StringResWithFormat<out Int?>?) -> Unit {

  override fun invoke(format: StringResWithFormat<out Int?>?) {
    handler.waitingTimeText.value = format
  }
}
