/*
 * Models a consent outcome: success with a stored flag, or a single failure.
 */
package de.valvidex.sdk.Activities.storedidentity

sealed class ConsentResult {
    class Success(val stored: Boolean) : ConsentResult()
    object Failure : ConsentResult()
}
