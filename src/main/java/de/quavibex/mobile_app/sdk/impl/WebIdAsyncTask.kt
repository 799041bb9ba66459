/*
 * Runs work on a shared thread pool and delivers lifecycle callbacks on the main thread, in the
 * same shape as Android's AsyncTask. execute submits one job to a pool that all tasks share. The
 * job posts onPreExecute, runs doInBackground on the pool thread and stores its value, then posts
 * doPostExecute, which calls onPostExecute and marks the task FINISHED. cancel only sets a flag
 * that is checked between these steps, so a doInBackground that is already running is not stopped.
 * A set flag or any exception posts onCancelled instead.
 */
package de.quavibex.mobile_app.sdk.impl

import android.os.Handler
import android.os.Looper
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanVerificationException
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class WebIdAsyncTask<Params, Junk, Result> {

    companion object {
        /**
         * With an unbounded queue the pool keeps at most five threads, so the 128 maximum is never
         * reached.
         */
        private val THREAD_POOL_EXECUTOR: Executor = ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
        const val TAG = "WebIdAsyncTask"
    }

    /**
     * Bound to the main looper, so every posted callback runs on the main thread whatever thread
     * called execute.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    var status: Status = Status.PENDING
        private set

    var isInterrupted: Boolean = false
    private var backgroundResult: Result? = null

    enum class Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    fun execute(vararg params: Params): WebIdAsyncTask<Params, Junk, Result> {
        THREAD_POOL_EXECUTOR.execute {
            try {
                checkInterrupted()
                // The call is posted, not awaited, so onPreExecute may run while doInBackground is
                // already running.
                handler.post { onPreExecute() }
                checkInterrupted()
                status = Status.RUNNING
                backgroundResult = doInBackground(*params)
                checkInterrupted()
                // backgroundResult is written on the pool thread and read on the main thread
                // through this post.
                handler.post { doPostExecute() }
            }
            catch (e: InterruptedException) {
                handler.post { onCancelled() }
                // The status is set on the pool thread, possibly before the posted onCancelled
                // runs.
                status = Status.FINISHED
            }
            catch (e: Exception) {
                // Other exceptions are logged, then onCancelled runs and status becomes FINISHED.
                SentryLogcatAdapter.e(
                    TAG,
                    """
     execute: ${e.message}

     """.trimIndent()
                )
                handler.post { onCancelled() }
                status = Status.FINISHED
            }
        }
        return this
    }

    private fun doPostExecute() {
        // The unchecked cast lets a null background result reach onPostExecute as null.
        onPostExecute(backgroundResult as Result)
        status = Status.FINISHED
    }

    /**
     * It's like isCancelled, but also may throw an exception
     */
    @Throws(InterruptedException::class)
    private fun checkInterrupted() {
        if (isInterrupted) {
            throw InterruptedException()
        }
    }

    protected abstract fun onPostExecute(result: Result?)

    @Throws(
        AccessDeniedException::class,
        EndUserException::class,
        SessionExpiredException::class,
        TanVerificationException::class,
        IOException::class
    )
    protected abstract fun doInBackground(vararg params: Params): Result?

    open fun onPreExecute() {}

    open fun onCancelled() {}

    fun cancel(mayInterruptIfRunning: Boolean) {
        // Passing false clears an earlier request. The flag takes effect only at the next
        // checkInterrupted call.
        isInterrupted = mayInterruptIfRunning
    }
}
