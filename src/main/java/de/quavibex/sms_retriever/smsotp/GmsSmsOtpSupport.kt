/*
 * Starts SMS retrieval through Play services entirely by reflection. setupSmsRetriever first drops
 * any earlier receiver and stores the context and listener. It then calls startSmsRetriever and
 * attaches dynamic-proxy success and failure listeners to the returned task. Only the success
 * callback marks setup as done, registers a new GmsSmsBroadcastReceiver for the retrieved-SMS
 * action, and hands the listener to SmsBroadcastReceiver. resetSmsRetriever and unlinkSmsRetriever
 * do nothing until that success has happened, so setupSmsRetriever(context, listener) must come
 * first.
 */
package de.quavibex.sms_retriever.smsotp

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class GmsSmsOtpSupport : ISmsOtpSupportService1 {
  private lateinit var context: Context
  private lateinit var receiveListener: ISMSReceiveListener
  /**
   * Becomes true only in onSuccess and is never reset by unlink. It therefore gates both reset and
   * unlink.
   */
  private var setUpDone = false
  var gmsSmsBroadcastReceiver: GmsSmsBroadcastReceiver? = null
  override fun setupSmsRetriever(context: Context, receiveListener: ISMSReceiveListener) {
    setUpDone = false
    // This runs before context is assigned. It only touches context when a receiver from an
    // earlier successful setup exists, and that setup had already set context.
    enableBroadcastReceiver(false)
    this.context = context
    this.receiveListener=receiveListener
    setupSmsRetriever()
  }

  private fun setupSmsRetriever() {
    try {
      val smsRetrieverClass: Class<*> = Class.forName("com.google.android.gms.auth.api.phone.SmsRetriever")
      val smsRetrieverClientClass: Class<*> = Class.forName("com.google.android.gms.auth.api.phone.SmsRetrieverClient")
      val onSuccessListenerClass: Class<*> = Class.forName("com.google.android.gms.tasks.OnSuccessListener")
      val onFailureListenerClass: Class<*> = Class.forName("com.google.android.gms.tasks.OnFailureListener")

      val getClientMethod: Method = smsRetrieverClass.getDeclaredMethod("getClient", Context::class.java)
      val startSmsRetrieverMethod: Method = smsRetrieverClientClass.getDeclaredMethod("startSmsRetriever")
      // getClient is static, so the class object passed as receiver is ignored by reflection.
      val smsRetrieverClientObject = getClientMethod.invoke(smsRetrieverClass, context)
      // The returned task receives its listeners through methods looked up on its runtime class.
      val smsRetriever = startSmsRetrieverMethod.invoke(smsRetrieverClientObject)

      val smsRetrieverObjectClass: Class<*> = smsRetriever.javaClass
      val onSuccessMethod: Method = smsRetrieverObjectClass.getDeclaredMethod("addOnSuccessListener",onSuccessListenerClass)
      val onFailureMethod: Method = smsRetrieverObjectClass.getDeclaredMethod("addOnFailureListener", onFailureListenerClass)
      val onSuccessObject = buildOnSuccessListener(onSuccessListenerClass)
      val onFailureObject = buildOnFailureListener(onFailureListenerClass)

      onSuccessMethod.invoke(smsRetriever, onSuccessObject)
      onFailureMethod.invoke(smsRetriever, onFailureObject)

    } catch (t: Exception) {
      // Any reflection failure is only logged. setUpDone stays false and no receiver is
      // registered.
      Log.d(LOGTAG, ExceptionHelper.stackTraceAsString(t))
    }
  }

  /**
   * The proxy implements the listener interface. Only a call named onSuccess triggers onSuccess(),
   * and every invoked method returns null.
   */
  private fun buildOnSuccessListener(onSuccessListenerClass: Class<*>): Any? {
      try {
          val onSuccessObject = Proxy.newProxyInstance(
                  onSuccessListenerClass.getClassLoader(), arrayOf(
                  onSuccessListenerClass
          ),
               { proxy, method, args ->
                   if (method.getName() == "onSuccess") {
                       onSuccess()
                   }
                   null
              }
          )
          return onSuccessListenerClass.cast(onSuccessObject)
      } catch (t: Exception) {
          Log.d(LOGTAG, ExceptionHelper.stackTraceAsString(t))
      }
      return null
  }
  private fun buildOnFailureListener(onFailureListenerClass: Class<*>): Any? {
      try {
          val onFailureObject = Proxy.newProxyInstance(
                  onFailureListenerClass.getClassLoader(), arrayOf(
                  onFailureListenerClass
          ),
                  { proxy, method, args ->
                      if (method.getName() == "onFailure") {
                          // The task passes the failure exception as the first argument.
                          onFailure(args[0] as Exception)
                      }
                      null
                  }
          )
          return onFailureListenerClass.cast(onFailureObject)
      } catch (t: Exception) {
          Log.d(LOGTAG, ExceptionHelper.stackTraceAsString(t))
      }
      return null
  }

  /**
   * The receiver is registered before the listener is handed over.
   */
  private fun onSuccess() {
    setUpDone=true
    Log.d(LOGTAG, "startSmsRetriever success")
    enableBroadcastReceiver(true)
    SmsBroadcastReceiver.registerSMSReceiveListener(receiveListener)
  }

  private fun onFailure(t:Exception) {
    // Failure is only logged. The caller's listener is not notified, and setUpDone stays false.
    Log.d(LOGTAG, "startSmsRetriever failed " + ExceptionHelper.stackTraceAsString(t))
  }

    private fun enableBroadcastReceiver(state: Boolean) {
        val smsRetrievedAction: String
        val sendPermission: String
        try {
            val smsRetrieverClass: Class<*> = Class.forName("com.google.android.gms.auth.api.phone.SmsRetriever")

            smsRetrievedAction = smsRetrieverClass.getDeclaredField("SMS_RETRIEVED_ACTION").get(smsRetrieverClass) as String
            sendPermission = smsRetrieverClass.getDeclaredField("SEND_PERMISSION").get(smsRetrieverClass) as String
        } catch (t: Exception) {
            Log.d(LOGTAG, ExceptionHelper.stackTraceAsString(t))
            // If these constants cannot be read, no receiver is registered or unregistered.
            return
        }

        // Enabling replaces any current receiver: the old one is unregistered and a new one is
        // created.
        if (state) {
            if (gmsSmsBroadcastReceiver != null) {
                context.unregisterReceiver(gmsSmsBroadcastReceiver)
            }
            gmsSmsBroadcastReceiver = GmsSmsBroadcastReceiver()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13, runtime receivers must declare their export state. It is
                // exported here so that broadcasts from another process can arrive, while
                // sendPermission restricts them to senders holding that permission.
                context.registerReceiver(gmsSmsBroadcastReceiver, IntentFilter(smsRetrievedAction), sendPermission, null, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(gmsSmsBroadcastReceiver, IntentFilter(smsRetrievedAction), sendPermission, null)
            }
        } else {
            if (gmsSmsBroadcastReceiver != null) {
                context.unregisterReceiver(gmsSmsBroadcastReceiver)
                gmsSmsBroadcastReceiver = null
            }
        }
    }

    /**
     * Restarts retrieval after a successful setup. The next success registers a fresh receiver and
     * the listener again.
     */
    override fun resetSmsRetriever() {
        if (setUpDone) {
            setupSmsRetriever()
        }
    }

    override fun unlinkSmsRetriever() {
        if (setUpDone) {
            // Detaches the listener before the receiver is unregistered.
            SmsBroadcastReceiver.registerSMSReceiveListener(null)
            enableBroadcastReceiver(false)
        }
    }

    companion object {
        private const val LOGTAG = "GmsSmsOtpSupport"
    }
}
