package de.zalvenex.library.network

import de.zalvenex.library.network.model.RefreshAddress

/**
 * Calls the refresh address after a failed eID step, so the backend learns of the failure.
 */
interface RefreshAddressWithErrorCaller {
    /**
     * An error answer is expected from this call, not a success.
     */
    fun callRefreshAddressWithErrorExpected(refreshAddress: RefreshAddress)
}
