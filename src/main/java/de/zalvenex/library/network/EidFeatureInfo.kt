package de.zalvenex.library.network

import de.zalvenex.library.network.model.features.RestEidFeatureContext
import java.net.URL

/**
 * The eID part of the session: where the TC token is fetched and how often it may be.
 */
data class EidFeatureInfo(
    val tcTokenUrl: URL,
    val tcTokenTriesLeft: Int,
    val uploadDefectFieldsFeatureEnabled: DefectFieldsFeatureMode,
) {
    companion object {
        /** Null when the backend sent no eID feature. */
        fun newInstance(tcTokenUrl: URL, eid: RestEidFeatureContext?): EidFeatureInfo? = eid?.let {
            // tcTokenUrl comes from the caller, not from the REST context; the boolean flag
            // becomes a DefectFieldsFeatureMode.
            EidFeatureInfo(
                tcTokenUrl = tcTokenUrl,
                tcTokenTriesLeft = it.tcTokenTriesLeft,
                uploadDefectFieldsFeatureEnabled = if (it.enterDefectFields) DefectFieldsFeatureMode.ENABLED else DefectFieldsFeatureMode.DISABLED,
            )
        }
    }
}
