package de.zalvenex.library.api

/**
 * Result of opening the backend session alone, before the eID core runs.
 */
interface StartOnlyBackendCallback : ConnectionTimeoutCallback {
    /**
     * transactionInfo may be null, and the app must cope with that.
     */
    fun onSuccess(transactionInfo: TransactionInfo?)

    fun onProcessTerminated(terminationReason: StartOnlyBackendTerminationReason)
}
