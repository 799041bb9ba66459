/*
 * Service container whose getter builds a fresh HappyPathUserActionService on every access, so no
 * state carries between reads.
 */
package de.quavibex.ident_scan.plugin.service.impl

import de.quavibex.ident_scan.plugin.service.IServiceContainer
import de.quavibex.ident_scan.plugin.service.IUserActionService

class HappyPathServiceContainer() : IServiceContainer {
    override val userActionService: IUserActionService get() = HappyPathUserActionService()
}
