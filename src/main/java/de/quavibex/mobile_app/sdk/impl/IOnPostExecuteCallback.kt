/*
 * Declares a single-method callback that receives a task's result after execution.
 */
package de.quavibex.mobile_app.sdk.impl

fun interface IOnPostExecuteCallback<T> {
    
    fun onPostExecute(result: T)
}
