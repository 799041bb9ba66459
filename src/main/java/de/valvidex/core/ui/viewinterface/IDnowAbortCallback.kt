/*
 * Single-method contract for aborting an identification, passing a reason code string.
 */
package de.valvidex.core.ui.viewinterface

interface IDnowAbortCallback {
  fun abortIdent(reasonCode: String)
}
