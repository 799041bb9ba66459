package de.zalvenex.library.api.network

import de.zalvenex.library.network.RestCaller
import de.zalvenex.library.network.UploadTask
import kotlin.jvm.internal.Ref
import kotlin.math.ln
import kotlin.math.roundToInt

/**
 * This [AnswerCallback] is a delegate for a [PostMultipleCallback]
 * Will handle all known requests and delegate issues such as [onError] and [onSuccess].
 * Will also update the [PostMultipleCallback.onProgressChanged] each upload call based on the
 * uploaded sizes within [uploads].
 */
internal class OneCallAnswerCallback(
  private val fakeProgressReporter: Ref.ObjectRef<RestCallerImpl.FakeProgressReporter>,
  private val sentBytes: Ref.DoubleRef,
  private val uploads: List<UploadTask>,
  private val index: Int,
  private val sentPercentage: Ref.IntRef,
  private val totalBytesTransfer: Double,
  private val postMultipleCallback: RestCaller.PostMultipleCallback,
  private val errorOccurred: Ref.BooleanRef
) : RestCaller.AnswerCallback<Unit> {
  override fun onSuccess(answer: Unit) {
    // Stops the simulated progress before the real value is reported, so it cannot overwrite it.
    fakeProgressReporter.element.stop()

    // Progress uses the natural log of the size, matching totalBytesTransfer; a size of 1 adds
    // zero and a size of 0 adds negative infinity.
    sentBytes.element += ln(uploads[index].size.toDouble())
    // Example: logs 2 and 6 summing to 8 give 25 after the first upload, then 100.
    sentPercentage.element =
      ((sentBytes.element / totalBytesTransfer.toFloat()) * 100).roundToInt()

    postMultipleCallback.onProgressChanged(sentPercentage.element)

    // Overall success is reported only when the last upload succeeds.
    if (index == uploads.lastIndex) {
      postMultipleCallback.onSuccess()
    }
  }

  override fun onError(exception: Exception) {
    postMultipleCallback.onError(exception)
    fakeProgressReporter.element.stop()
    // Makes the loop skip all later uploads.
    errorOccurred.element = true
  }
}
