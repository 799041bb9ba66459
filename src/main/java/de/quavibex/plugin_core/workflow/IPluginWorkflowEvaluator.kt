/*
 * Declares a generic scene lookup keyed by a set of user action states, which may fail with
 * WorkflowMultipleEntryException.
 */
package de.quavibex.plugin_core.workflow

import de.quavibex.mobile_app.sdk.internal.EUserActionState
import java.util.EnumSet

interface IPluginWorkflowEvaluator {
    @Throws(WorkflowMultipleEntryException::class)
    fun <T> findScene(workflowPlaces:EnumSet<EUserActionState>) : T?
}
