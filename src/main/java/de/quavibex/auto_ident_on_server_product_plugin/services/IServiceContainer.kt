/*
 * Supplies callers with a user-action service and, for a given Android Context, an SMS
 * one-time-password support service.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services

import android.content.Context
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1

interface IServiceContainer {

    fun userActionService(): IUserActionService

    fun getSmsOtpSupportService(context: Context): ISmsOtpSupportService1
}
