/*
 * Service container that creates a new LiveUserActionService from the two SDK handles each time
 * userActionService is read; the handles are fixed at construction and shared by every instance it
 * creates.
 */
package de.quavibex.ident_scan.plugin.service.impl

import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.service.IServiceContainer
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

class LiveServiceContainer(
    private val internalSdk: IWebIdMobileAppInternalSdk,
    private val identScanSdk: IWebIdIdentScanInternalSdk
) : IServiceContainer {
    override val userActionService: IUserActionService get() = LiveUserActionService(internalSdk, identScanSdk)
}
