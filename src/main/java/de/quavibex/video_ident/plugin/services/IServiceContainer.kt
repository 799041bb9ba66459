/*
 * Supplies the user action service and builds an SMS OTP support service for a given Context.
 */
package de.quavibex.video_ident.plugin.services

import android.content.Context

import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1

interface IServiceContainer {
    val userActionService: IUserActionService

    fun getSmsOtpSupportService1(context: Context): ISmsOtpSupportService1
}
