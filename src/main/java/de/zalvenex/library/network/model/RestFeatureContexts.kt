/*
 * Groups the six feature contexts imported from the features package into one model. Each of the
 * six is nullable, so any subset may be absent.
 */
package de.zalvenex.library.network.model

import de.zalvenex.library.network.model.features.RestAppTrackingFeatureContext
import de.zalvenex.library.network.model.features.RestChipFeatureContext
import de.zalvenex.library.network.model.features.RestDocumentFeatureContext
import de.zalvenex.library.network.model.features.RestEidFeatureContext
import de.zalvenex.library.network.model.features.RestOcrFeatureContext
import de.zalvenex.library.network.model.features.RestTransactionInfoFeatureContext

/**
 * Equality and copy cover all six contexts, and Kotlin requires a null check on each context
 * before its members are used.
 */
data class RestFeatureContexts(
    val appTracking: RestAppTrackingFeatureContext?,
    val document: RestDocumentFeatureContext?,
    val eid: RestEidFeatureContext?,
    val ocr: RestOcrFeatureContext?,
    val transactionInfo: RestTransactionInfoFeatureContext?,
    val chip: RestChipFeatureContext?,
)
