/*
 * Hands callers the IUserActionService through one property, hiding which implementation backs it.
 */
package de.quavibex.ident_scan.plugin.service

interface IServiceContainer {

    val userActionService: IUserActionService

}
