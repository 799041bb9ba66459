/*
 * Each task gets a OneCallAnswerCallback that shares the Ref holders declared here, and the loop
 * passes each task to restCaller.suspendPost. Progress is counted in log-size units, where each
 * success adds ln(size) to sentBytes and reports the rounded share of the total. Between calls, a
 * FakeProgressReporter reports interim percentages, and the callback stops it. Success is reported
 * only after the last index succeeds.
 */
package de.zalvenex.library.api.network

import de.zalvenex.library.network.BinaryUploadTask
import de.zalvenex.library.network.JsonUploadTask
import de.zalvenex.library.network.RestCaller
import de.zalvenex.library.network.UploadTask
import io.ktor.http.ContentType
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.TextContent
import kotlin.jvm.internal.Ref
import kotlin.math.ln
import kotlin.math.roundToInt

/**
 * Uploads each [UploadTask] of [uploads] one after another, reporting the progress to
 * [postMultipleCallback] and skipping the remaining uploads once an error occurred.
 */
internal suspend fun postMultipleUploads(
  uploads: List<UploadTask>,
  restCaller: RestCallerImpl,
  postMultipleCallback: RestCaller.PostMultipleCallback
) {
  val errorOccurred = Ref.BooleanRef()

  // progress is weighted by the logarithm of each upload's size
  val totalBytesTransfer: Double =
    uploads.sumOf { uploadTask -> ln(uploadTask.size.toDouble()) }
  val sentBytes: Ref.DoubleRef = Ref.DoubleRef()
  val sentPercentage = Ref.IntRef()

  val fakeProgressReporter = Ref.ObjectRef<RestCallerImpl.FakeProgressReporter>()

  for (index in uploads.indices) {
    val oneCallAnswerCallback = OneCallAnswerCallback(fakeProgressReporter,
      sentBytes,
      uploads,
      index,
      sentPercentage,
      totalBytesTransfer,
      postMultipleCallback,
      errorOccurred,
    )
    if (!errorOccurred.element) {
      // The percentage reached once this upload is done. For sizes 100 and 10000, the ln values
      // are about 4.6 and 9.2, for a total of 13.8. At index 0 this gives round(4.6 / 13.8 * 100)
      // = 33, and the reporter receives 32 as its upper value, so the real success reports 33.
      val percentOffset =
        ((((sentBytes.element + ln(uploads[index].size.toDouble())) / totalBytesTransfer.toFloat())) * 100).roundToInt()

      fakeProgressReporter.element = RestCallerImpl.FakeProgressReporter(
        sentPercentage.element,
        percentOffset - 1,
        500,
        ProgressLambda(postMultipleCallback)
      )
      fakeProgressReporter.element.start()

      val uploadTask = uploads[index]
      // A task that is neither binary nor JSON is not sent and its callback never runs. It adds no
      // progress, and if it is last, onSuccess is never reported.
      when {
        uploadTask is BinaryUploadTask -> {
          restCaller.suspendPost(
            url = restCaller.getFullUrl(uploadTask.path),
            body = ByteArrayContent(
              bytes = uploadTask.jpgContent,
              contentType = ContentType.Image.JPEG
            ),
            answerCallback = oneCallAnswerCallback
          )
        }

        uploadTask is JsonUploadTask -> {
          restCaller.suspendPost(
            url = restCaller.getFullUrl(uploadTask.path),
            body = TextContent(
              text = uploadTask.json,
              contentType = ContentType.Application.Json
            ),
            answerCallback = oneCallAnswerCallback
          )

        }

      }
    }
  }
}
