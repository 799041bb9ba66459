package de.zalvenex.library.network

import java.net.URL

/**
 * JSON over HTTPS to the backend; paths are relative to the configured endpoint.
 */
interface RestCaller {
    fun <ExpectedAnswerT> get(clazz: Class<ExpectedAnswerT>, path: String, answerCallback: AnswerCallback<ExpectedAnswerT>)

    /**
     * This takes an absolute URL, unlike the path overload, which is relative to the endpoint.
     */
    fun <ExpectedAnswerT> get(clazz: Class<ExpectedAnswerT>, url: URL, answerCallback: AnswerCallback<ExpectedAnswerT>)

    /**
     * Both posts answer Unit, so only success or the exception matters.
     */
    fun post(path: String, jpgContent: ByteArray, answerCallback: AnswerCallback<Unit>)

    fun post(path: String, json: String, answerCallback: AnswerCallback<Unit>)

    /** Posts the uploads one after another. */
    fun postMultiple(uploads: List<UploadTask>, postMultipleCallback: PostMultipleCallback)

    interface AnswerCallback<T> {
        fun onSuccess(answer: T)

        fun onError(exception: Exception)
    }

    interface PostMultipleCallback {
        fun onSuccess()

        fun onProgressChanged(newProgress: Int)

        fun onError(exception: Exception)
    }
}
