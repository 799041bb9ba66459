/*
 * Picks, from a map of state sets to scenes, the scene whose state set is the largest one fully
 * contained in the given workflow states. Entries are walked from the largest key to the smallest,
 * so the first match fixes the winning size. A second match of that same size throws
 * WorkflowMultipleEntryException.
 */
package de.quavibex.plugin_core.workflow

import de.quavibex.mobile_app.sdk.internal.EUserActionState
import java.util.EnumSet

class WorkflowEvaluator {

    @Throws(WorkflowMultipleEntryException::class)
    fun <T> findScene(workflowPlaces: EnumSet<EUserActionState>, sceneMap:Map<EnumSet<EUserActionState>,T>) : T? {
        // Size of the best match so far. Starting at -1 lets an empty key, which is contained in
        // any input, act as a size-0 fallback.
        var prevFound = -1
        var resultScene : T? = null
        sceneMap.entries.sortedByDescending {
            val key  = it.key
            key.size
        }.forEach{
            if (isUserActionStateSetContained(it.key,workflowPlaces)) {
                if (prevFound < it.key.size) {
                    prevFound = it.key.size
                    resultScene = it.value
                } else if (prevFound == it.key.size) {
                    throw WorkflowMultipleEntryException(
                        "Found multiple matching scenes of the same cardinality for the given set of workflow states"
                    )
                } else {
                    // Only skips this smaller match; the loop still visits the remaining entries.
                    return@forEach
                }
            }
        }

        return resultScene;
    }
    /**
     * True when every state in entries is also in workflowPlaces. An empty entries set yields
     * true.
     */
    private fun isUserActionStateSetContained(entries: EnumSet<EUserActionState>, workflowPlaces: EnumSet<EUserActionState>): Boolean {
        entries.forEach{
            if (!workflowPlaces.contains(it)) {
                return false
            }
        }
        return true
    }
}
