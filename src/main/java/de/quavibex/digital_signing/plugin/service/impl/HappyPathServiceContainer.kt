/*
 * Serves the happy path service, building a new HappyPathUserActionService on every read of the
 * property.
 */
package de.quavibex.digital_signing.plugin.service.impl

import de.quavibex.digital_signing.plugin.service.IServiceContainer
import de.quavibex.digital_signing.plugin.service.IUserActionService

internal class HappyPathServiceContainer : IServiceContainer {
    override val userActionService: IUserActionService
        get() = HappyPathUserActionService()
}
