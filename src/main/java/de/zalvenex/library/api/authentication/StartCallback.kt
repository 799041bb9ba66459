package de.zalvenex.library.api.authentication

import de.zalvenex.library.api.ConnectionTimeoutCallback
import java.util.HashMap

interface StartCallback : ConnectionTimeoutCallback {
    /**
     * The eID server's certificate (certificateInfo) and the data it wants to read (dataToBeRead,
     * readable names) are known; pinAuthentication() may follow.
     */
    fun onSuccess(businessUseCase: String, certificateInfo: HashMap<String, String>, dataToBeRead: Array<String>)

    /**
     * Called instead of onSuccess when the start fails.
     */
    fun onProcessTerminated(terminationReason: StartTerminationReason)
}
