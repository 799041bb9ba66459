/*
 * Exposes one user action service, chosen by each container implementation.
 */
package de.quavibex.digital_signing.plugin.service

interface IServiceContainer {
    val userActionService: IUserActionService
}
