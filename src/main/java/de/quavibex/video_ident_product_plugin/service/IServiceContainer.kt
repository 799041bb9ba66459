/*
 * Hands out the user action and SMS OTP services; it is implemented by HappyPathServiceContainer
 * and LiveServiceContainer.
 */
package de.quavibex.video_ident_product_plugin.service

import android.content.Context

import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1

interface IServiceContainer {
    fun getUserActionService(): IUserActionService
    fun getSmsOtpSupportService1(context: Context): ISmsOtpSupportService1
}
