package de.zalvenex.library.api.util

import de.zalvenex.library.api.TransactionInfo
import de.zalvenex.library.network.model.features.RestTransactionInfoFeatureContext

/*** Converts backend-internal data structure to data structure that's shared with the app layer.*/
internal fun RestTransactionInfoFeatureContext.toTransactionInfoWhichIsSentToAppLayer(): TransactionInfo {
    // A missing backend logo still yields a Logo object, with both URLs null.
    return TransactionInfo(
        businessUseCase = businessUseCase,
        displayName = displayName,
        logo = TransactionInfo.Logo(
            defaultUrl = logo?.url,
            overrideUrlForDarkMode = logo?.darkModeUrl
        )
    )
}
