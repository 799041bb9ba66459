/*
 * Serves the live service, building a new LiveUserActionService each time the property is read, so
 * no instance is shared.
 */
package de.quavibex.digital_signing.plugin.service.impl

import de.quavibex.digital_signing.plugin.service.IServiceContainer
import de.quavibex.digital_signing.plugin.service.IUserActionService

internal class LiveServiceContainer : IServiceContainer {
    override val userActionService: IUserActionService
        get() = LiveUserActionService()
}
