/*
 * Holds a result together with an error result as one immutable pair.
 */
package de.quavibex.mobile_app.sdk.impl

class AsyncTaskResultGeneric<T, U> (val result: T, val errorResult: U)
