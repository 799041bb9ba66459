/*
 * Service container that hands both SDK handles to a new LiveMockOnDeviceStorageUserActionService
 * on every access, so each reader gets its own instance that shares only those two SDK objects.
 */
package de.quavibex.ident_scan.plugin.service.impl

import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.service.IServiceContainer
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

class LiveMockOnDeviceStorageServiceContainer(
    private val internalSdk: IWebIdMobileAppInternalSdk,
    private val identScanSdk: IWebIdIdentScanInternalSdk
) : IServiceContainer {
    override val userActionService: IUserActionService get() = LiveMockOnDeviceStorageUserActionService(internalSdk, identScanSdk)
}
