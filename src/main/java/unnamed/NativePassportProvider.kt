/*
 * Connects a Flutter method channel and event stream to a native account-login provider. Dart
 * calls reach methodCallHandler and are routed by method name to handlers. Most handlers run
 * provider work in a main-thread coroutine scope and answer through the MethodChannel.Result with
 * either a value or an error code. Login takes two steps: openLogin starts an activity for a
 * result, and that result returns through onActivityResult once onAttachedToActivity has
 * registered this object. The outcome is then pushed to Dart as events whose runtimeType depends
 * on the shared loggedIn flag.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.yandex.passport.internal.account.AccountInfo
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * onActivityResult uses this request code to pick out the login activity's result from other
 * activities' results.
 */
private const val ACTIVITY_REQUEST_CODE = 56

/**
 * The constructor is private, so instances come only from create in the companion object.
 */
class NativePassportProvider private constructor(
    private val provider: PassportProvider,
): NativeProvider, PluginRegistry.ActivityResultListener {

    /**
     * The scope is created on first use and runs on the main dispatcher, so replies and events are
     * delivered on the main thread.
     */
    private val scope by lazy { MainScope() }
    /**
     * Picks which event a successful login sends: "loggedIn" the first time, "changedAccount"
     * afterwards. It is reset whenever a login is cancelled or fails, and on a logout.
     */
    private var loggedIn = false

    private var state: LoginState = initialState

    /**
     * This stays null until onAttachedToActivity is called with a binding, and showLoginScreen
     * cannot start the login screen without it.
     */
    private var activityBinding: ActivityPluginBinding? = null

    /**
     * Each branch answers the result exactly once, either directly or from a launched coroutine;
     * an unknown method name gets notImplemented.
     */
    private val methodCallHandler = MethodChannel.MethodCallHandler { call, result ->
        Log.e(PassportLog.tag, "MethodCallHandler called with: ${call.method} ${call.arguments}")

        when (call.method) {
            "setup" -> setup(call.arguments, result)
            "patchUrl" -> patchUrl(call.arguments, result)
            "openLogin" -> showLoginScreen(result)
            "getToken" -> getToken(call.arguments, result)
            "getAccount" -> getAccount(call.arguments, result)
            "refreshToken" -> refreshToken(call.arguments, result)
            "logout" -> logOut(call.arguments, result)
            else -> result.notImplemented()
        }
    }

    /**
     * This is the one instance that getEventStreamHandler returns, and notifyEvent emits every
     * event through it.
     */
    private val eventStreamHandler = EventStreamHandler()

    /**
     * The code becomes the error code seen on the Dart side; the details are always null.
     */
    private fun setErrorResult(
        result: MethodChannel.Result,
        code: String,
        msg: String? = null,
        log: Boolean = true
    ) {
        if (log) logError("${PassportLog.tag} setErrorResult code = $code, msg = $msg")
        result.error(code, msg, null)
    }

    private fun sendSuccess(
        result: MethodChannel.Result,
        value: Any?,
        log: Boolean = true,
    ) {
        result.success(value)
    }

    private fun setup(arguments: Any?, result: MethodChannel.Result) {
        sendSuccess(result, null)
    }

    private fun patchUrl(arguments: Any?, result: MethodChannel.Result) {
        // Any non-null argument is accepted through toString, so only a null argument produces
        // emptyUrl.
        val url = arguments?.toString()
        if (url == null) {
            setErrorResult(result, "emptyUrl")
        } else {
            scope.launch {
                val patchedUrl = provider.getAuthUrl(url)

                sendSuccess(result, patchedUrl)
            }
        }
    }

    private fun showLoginScreen(result: MethodChannel.Result) {
        val activity = activityBinding?.activity
        if (activity == null) {
            setErrorResult(result, "errorNoActivity")
            return
        }

        try {
            val intent = provider.createLoginIntent(activity)

            // The login outcome does not come back here; it arrives later through onActivityResult
            // with ACTIVITY_REQUEST_CODE.
            activity.startActivityForResult(intent, ACTIVITY_REQUEST_CODE)

            // The Dart call completes once the screen has been launched, not when the login ends,
            // and the openedPassport event is emitted before the reply.
            scope.launch {
                notifyEvent("openedPassport")

                sendSuccess(result, null)
            }
        } catch (e: Exception) {
            logError("showLoginScreen", e)

            setErrorResult(result, "cantCreateLoginIntent")
        }
    }

    private fun getToken(arguments: Any?, result: MethodChannel.Result) {
        // Parsing goes through toString, so the Integer 42 and the string "42" both give 42L,
        // while a null argument, "abc" or a Double such as 4.2 (text "4.2") gives null.
        val uid = arguments?.toString()?.toLongOrNull()
        scope.launch {
            if (uid == null) {
                // A bad uid and a missing token share the same code and differ only in the
                // message.
                setErrorResult(result, "TokenDoesNotExist", "Empty uid")
                return@launch
            }

            val token = provider.getToken(uid)

            if (token == null) {
                setErrorResult(result, "TokenDoesNotExist", "Token does not exist")
            } else {
                sendSuccess(result, token, log = false)
            }
        }
    }

    private fun getAccount(arguments: Any?, result: MethodChannel.Result) {
        scope.launch {
            var account: AccountInfo? = null

            // A numeric argument is looked up by uid (the codec gives a Dart int as an Integer when
            // it fits in 32 bits, else as a Long). Any other argument, or an unknown uid, falls back
            // to the current account.
            if (arguments is Number) {
                account = provider.getAccountByUid(arguments.toLong())
            }

            if (account == null) {
                account = provider.getCurrentAccount()
            }

            // This error is sent only when neither the uid lookup nor the current account returns
            // an account.
            if (account == null) {
                setErrorResult(result, "UserUnauthorized", "The user is not logged in")
            } else {
                sendSuccess(result, toAccountDataRaw(account).toMap(), false)
            }
        }
    }

    private fun refreshToken(arguments: Any?, result: MethodChannel.Result) {
        // Parsing works as in getToken, and an unparsable uid and a failed refresh both end in
        // FailedUpdateToken with no message.
        val uid = arguments?.toString()?.toLongOrNull()

        scope.launch {
            if (uid == null) {
                setErrorResult(result, "FailedUpdateToken")
                return@launch
            }

            val token = provider.refreshToken(uid)
            if (token == null) {
                setErrorResult(result, "FailedUpdateToken")
            } else {
                sendSuccess(result, token, false)
            }
        }
    }

    private fun logOut(arguments: Any?, result: MethodChannel.Result) {
        val uid = arguments?.toString()?.toLongOrNull()

        scope.launch {
            try {
                // A null or unparsable uid still gets a success reply without calling the
                // provider. loggedIn is reset only after provider.logOut returns without throwing.
                if (uid != null) {
                    provider.logOut(uid)
                    loggedIn = false
                }

                sendSuccess(result, null)
            } catch (e: Exception) {
                logError("logOut", e)

                setErrorResult(result, "logOut")
            }
        }
    }

    /**
     * login is the text before the first '@' of secondaryDisplayName, so "name@host" gives "name"
     * and text without '@' is kept whole. A null secondaryDisplayName or default e-mail becomes
     * "". This form is used for event payloads.
     */
    private suspend fun toAccountData(passportAcc: AccountInfo): Account {
        return Account(
            login = passportAcc.secondaryDisplayName?.substringBefore('@') ?: "",
            displayName = passportAcc.primaryDisplayName,
            uid = passportAcc.uid.value,
            firstName = passportAcc.firstName,
            lastName = passportAcc.lastName,
            avatarUrl = passportAcc.avatarUrl,
            defaultEmail = passportAcc.nativeDefaultEmail ?: "",
        )
    }


    // Same as toAccountData, but a missing default e-mail stays null.
    private suspend fun toAccountDataRaw(passportAcc: AccountInfo) = Account(
            login = passportAcc.secondaryDisplayName?.substringBefore('@') ?: "",
            displayName = passportAcc.primaryDisplayName,
            uid = passportAcc.uid.value,
            firstName = passportAcc.firstName,
            lastName = passportAcc.lastName,
            avatarUrl = passportAcc.avatarUrl,
            defaultEmail = passportAcc.nativeDefaultEmail,
        )

    /**
     * The account key is added only when an account is passed, so events such as "openedPassport"
     * carry runtimeType alone.
     */
    private suspend fun notifyEvent(runtimeType: String, passportAccount: AccountInfo? = null) {
        Log.e(PassportLog.tag, "EVENT: $runtimeType, account = $passportAccount")
        val sendMap = if (passportAccount == null) {
            mapOf("runtimeType" to runtimeType)
        } else {
            mapOf(
                "runtimeType" to runtimeType,
                "account" to toAccountData(passportAccount).toMap(),
            )
        }

        getEventStreamHandler().emit(sendMap)
    }

    /**
     * "closedPassport" is always emitted first, whatever the outcome. A non-OK result or missing
     * data only resets loggedIn and sends no further event.
     */
    private fun onLoginResult(resultCode: Int, data: Intent?) {
        scope.launch {
            notifyEvent("closedPassport")

            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // If no auth params are returned, the current account is left unchanged, so
                    // the account read next may be the one that was current before the login.
                    val authParams = provider.getUidFromLoginResult(data)
                    if (authParams != null) {
                        provider.setCurrentAccount(authParams)
                    }

                    val account = provider.getCurrentAccount()

                    if (account != null) {
                        if (loggedIn) {
                            notifyEvent("changedAccount", account)
                        } else {
                            loggedIn = true

                            notifyEvent("loggedIn", account)
                        }
                    } else {
                        // When the login succeeds but there is no current account afterwards, Dart
                        // receives "loggedOut" and loggedIn keeps its previous value.
                        notifyEvent("loggedOut")
                    }
                } catch (e: Exception) {
                    loggedIn = false
                    logError("onLoginResult", e)

                    notifyEvent("unauthenticated")
                }
            } else {
                loggedIn = false
                logError("onLoginResult not ok")
            }
        }
    }

    /**
     * Each message goes to both the Android log and the crash reporter. For the reporter, the
     * error's string form is appended directly after the message.
     */
    private fun logError(message: String, error: Throwable? = null) {
        if (error != null) {
            Log.e(PassportLog.tag, message, error)

            CrashReporter.getInstance().log("$message$error")
        } else {
            Log.e(PassportLog.tag, message)

            CrashReporter.getInstance().log(message)
        }
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return methodCallHandler
    }

    /**
     * Returning true marks the result as handled by this listener. Results for other request codes
     * are left to other listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            onLoginResult(resultCode, data)

            return true
        }

        return false
    }

    override fun getEventStreamHandler(): EventStreamHandler {
        return eventStreamHandler
    }

    /**
     * The listener is removed from the previous binding before the switch, so only the current
     * binding delivers results here. A null binding just detaches.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding?) {
        activityBinding?.removeActivityResultListener(this)
        activityBinding = binding
        binding?.addActivityResultListener(this)
    }

    /**
     * Cancelling stops coroutines still in flight, and the results they would have answered get no
     * reply.
     */
    override fun dispose() {
        scope.cancel()
    }

    companion object {
        /**
         * The PassportProvider is built from the given context.
         */
        fun create(appContext: Context): NativeProvider {
            return NativePassportProvider(PassportProvider(appContext))
        }
    }
}
