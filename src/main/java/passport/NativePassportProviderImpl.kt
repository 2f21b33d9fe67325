/*
 * Bridges a Flutter method channel to a native passport sign-in provider, turning each channel
 * call into a provider request and replying through MethodChannel.Result. Most provider work runs
 * in coroutines on a lazily created main-thread scope, so replies and events arrive
 * asynchronously, and dispose cancels that scope. State changes are pushed to Dart through
 * eventHandler as maps keyed by "runtimeType", optionally carrying the mapped account. The login
 * screen needs the activity binding set by onAttachedToActivity; its outcome returns through
 * onActivityResult with request code 56 and becomes loggedIn, changedAccount, loggedOut or
 * unauthenticated events.
 */
package passport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.yandex.passport.internal.account.AccountInfo
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import passport.PassportTestConstants.providerName
import passport.model.Account
import unnamed.CrashReporter
import unnamed.EventStreamHandler

internal class NativePassportProviderImpl(private val provider: PassportProvider) : PassportHandle,
    PluginRegistry.ActivityResultListener {
    /**
     * Null until onAttachedToActivity supplies a binding; the login screen and auto-login both
     * read the activity from it.
     */
    private var activityBinding: ActivityPluginBinding? = null
    /**
     * Created on first use, so MainScope coroutines run on the main dispatcher where channel
     * replies and event emission happen.
     */
    private val scope: CoroutineScope by lazy {
        MainScope()
    }
    /**
     * Set once an account has been reported to Dart; onLoginResult uses it to choose
     * changedAccount over loggedIn for a later successful login.
     */
    private var authenticated: Boolean = false
    private var passportClient: com.yandex.passport.api.Environment = com.yandex.passport.internal.Environment.PRODUCTION

    companion object {
        fun create(appContext: Context): PassportHandle =
            NativePassportProviderImpl(PassportProvider(appContext))
    }

    override val eventHandler: EventStreamHandler = EventStreamHandler()

    override val methodCallHandler: MethodChannel.MethodCallHandler =
        MethodChannel.MethodCallHandler { call, result ->
            Log.e(providerName, "MethodCallHandler called with: ${call.method} ${call.arguments}")
            // Each case delegates to one method that must answer the result exactly once; unknown
            // method names get notImplemented.
            when (call.method) {
                "setup" -> {
                    setup(call.arguments, result)
                }

                "openLogin" -> {
                    showLoginScreen(result)
                }

                "refreshToken" -> {
                    refreshToken(call.arguments, result)
                }

                "logout" -> {
                    logOut(result)
                }

                "getToken" -> {
                    getToken(result)
                }

                "getAccount" -> {
                    getAccount(result)
                }

                "patchUrl" -> {
                    getAuthUrl(call.arguments, result)
                }

                else -> result.notImplemented()
            }
        }

    /**
     * Logs to the platform log and the crash reporter unless notify is false, then replies with
     * the given code and message and no details.
     */
    private fun sendError(
        result: MethodChannel.Result,
        code: String,
        msg: String? = null,
        notify: Boolean = true
    ) {
        if (notify) {
            logError("$providerName setErrorResult code = $code, msg = $msg")
        }
        result.error(code, msg, null)
    }

    private fun sendSuccess(
        result: MethodChannel.Result,
        value: Any?,
        notify: Boolean = true
    ) {
        result.success(value)
    }

    private fun setup(arguments: Any?, result: MethodChannel.Result) {
        // Arguments are expected as a JSON string; any other type leaves json null, so auto-login
        // is off, while malformed text makes the JSONObject constructor throw JSONException out of
        // setup.
        val json: JSONObject? = (arguments as? String)?.let { JSONObject(it) }

        // optBoolean gives false when the key is absent.
        val isAutoLoginRequested: Boolean = json?.optBoolean("autologin") ?: false

        if (isAutoLoginRequested) {
            Log.e(providerName, "isAutoLoginRequested = true")
        }

        // Order inside the coroutine: "initialized" first, then the account check, then the reply.
        // With no account and autologin true, Dart sees initialized, then the auto-login event,
        // then a null success.
        fun handleAutoLogin() {
            scope.launch {
                notifyEvent("initialized")
                val account: AccountInfo? = provider.getCurrentAccount()
                if (account != null) {
                    authenticated = true
                    notifyEvent(
                        "authenticated", account
                    )
                } else {
                    if (isAutoLoginRequested) {
                        tryAutoLogin()
                    } else {
                        notifyEvent("unauthenticated", account)
                    }
                }

                sendSuccess(result, null)
            }
        }

        handleAutoLogin()
    }

    private fun showLoginScreen(result: MethodChannel.Result) {
        // startActivityForResult needs a live activity, so without a binding the call fails at
        // once.
        val activity = activityBinding?.getActivity()
        if (activity == null) {
            sendError(result, "errorNoActivity")
            return
        }

        try {
            val intent = provider.createLoginIntent(activity)
            // 56 is the request code matched in onActivityResult
            activity.startActivityForResult(
                intent,
                56
            )
            // The reply means the screen was opened, not that login finished; the login outcome
            // reaches Dart later as events from onLoginResult.
            scope.launch {
                notifyEvent("openedPassport")
                sendSuccess(result, null)
            }
        } catch (e: Exception) {
            logError("showLoginScreen", e)
            sendError(result, "cantCreateLoginIntent")
            return
        }
    }

    /**
     * Without an activity it returns before emitting any event.
     */
    private suspend fun tryAutoLogin() {
        val activity = activityBinding?.getActivity()
        if (activity == null) {
            return
        }
        val account = provider.tryAutoLogin(activity)
        if (account != null) {
            authenticated = true
            notifyEvent("authenticated", account)
        } else {
            notifyEvent("unauthenticated")
        }
    }

    private fun logError(message: String, e: Throwable? = null) {
        if (e != null) {
            Log.e(providerName, message, e)
            // The exception text is appended directly to the message for the crash reporter.
            CrashReporter.getInstance().log(message + e.toString())
        } else {
            Log.e(providerName, message)
            CrashReporter.getInstance().log(message)
        }
    }

    /**
     * The listener is removed from the previous binding before switching so results are not also
     * routed through it; a null binding leaves no listener registered.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding?) {
        activityBinding?.removeActivityResultListener(this)
        activityBinding = binding
        activityBinding?.addActivityResultListener(this)
    }

    /**
     * Cancels pending launches; because the scope is lazy, calling this before any use creates the
     * scope only to cancel it.
     */
    override fun dispose() {
        scope.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning true claims the result; other request codes are left to other listeners.
        return when (requestCode) {
            56 -> {
                onLoginResult(
                    resultCode, data
                )
                true
            }

            else -> false
        }
    }

    /**
     * Replies with UserUnauthorized when no current account exists, otherwise with the account
     * converted by mapToAccount into a map.
     */
    private fun getAccount(result: MethodChannel.Result) {
        scope.launch {
            val account = provider.getCurrentAccount()
            if (account == null) {
                sendError(result, "UserUnauthorized", "The user is not logged in")
            } else {
                sendSuccess(result, mapToAccount(account).toMap(), false)
            }
        }
    }

    private fun getAuthUrl(arguments: Any?, result: MethodChannel.Result) {
        // Any non-null argument is stringified, so an empty string passes through to the provider;
        // only null gives emptyUrl.
        val url: String? = arguments?.toString()
        if (url == null) {
            sendError(result, "emptyUrl")
            return
        }
        scope.launch {
            try {
                val authUrl = provider.getAuthUrl(url)
                sendSuccess(result, authUrl)
            } catch (e: Exception) {
                logError("getAuthUrl", e)
                sendError(result, "cantGetAuthUrl", e.message)
            }
        }
    }

    /**
     * The account is checked before the token so a missing login (UserUnauthorized) is told apart
     * from a missing token (TokenDoesNotExist).
     */
    private fun getToken(result: MethodChannel.Result) {
        scope.launch {
            val account = provider.getCurrentAccount()
            if (account == null) {
                sendError(result, "UserUnauthorized", "The user is not logged in")
                return@launch
            }

            val currentToken = provider.getToken()
            if (currentToken == null) {
                sendError(result, "TokenDoesNotExist", "Token does not exist")
            } else {
                sendSuccess(result, currentToken, false)
            }
        }
    }

    private fun logOut(result: MethodChannel.Result) {
        scope.launch {
            // authenticated is cleared after the provider logout so the next successful login
            // reports loggedIn.
            provider.logOut()
            authenticated = false
            notifyEvent("loggedOut")
            sendSuccess(result, null)
        }
    }

    /**
     * uidPlus keeps the part before '@' of secondaryDisplayName, e.g. "name@host" gives "name";
     * text without '@' is kept whole and null gives "". The access token is fetched anew on each
     * mapping, becoming "" when absent.
     */
    private suspend fun mapToAccount(passportAcc: AccountInfo): Account {
        return Account(
            uidPlus = passportAcc.secondaryDisplayName?.substringBefore('@') ?: "",
            // The sign-in API's account carries no phone number (a ModernAccount's phoneNumber is null).
            phone = null,
            uid = passportAcc.uid.value,
            accessToken = provider.getToken() ?: "",
            firstName = passportAcc.firstName,
            photoUrl = passportAcc.avatarUrl,
            defaultEmail = passportAcc.nativeDefaultEmail,
            defaultAvatar = passportAcc.avatarUrl ?: ""
        )
    }

    private suspend fun notifyEvent(eventName: String, account: AccountInfo? = null) {
        Log.e(providerName, "EVENT: $eventName, account = $account")
        // Event payloads look like {"runtimeType": "loggedIn", "account": {...}}; the account key
        // is present only when an account is given.
        val args: Map<String, Any> = if (account == null) mapOf(
            "runtimeType" to eventName,
        ) else mapOf(
            "runtimeType" to eventName, "account" to mapToAccount(
                account
            ).toMap()
        )
        eventHandler.emit(
            args
        )
    }

    private fun onLoginResult(resultCode: Int, data: Intent?) {
        scope.launch {
            // closedPassport is always sent first; a cancelled screen or missing data then clears
            // authenticated and sends nothing more.
            notifyEvent("closedPassport")
            if (resultCode != Activity.RESULT_OK || data == null) {
                authenticated = false
                logError("onLoginResult not ok")
                return@launch
            }

            try {
                val currentUid = provider.parseLoginResult(data)
                // When a uid is parsed, that account becomes the current one before the current
                // account is read.
                currentUid?.let { provider.setCurrentAccount(it) }

                // A null current account after parsing is reported as loggedOut.
                val result = provider.getCurrentAccount()
                if (result != null) {
                    if (authenticated) {
                        notifyEvent("changedAccount", result)
                    } else {
                        authenticated = true
                        notifyEvent("loggedIn", result)
                    }
                } else {
                    notifyEvent("loggedOut")
                }
            } catch (e: Exception) {
                // A parse or provider failure clears authenticated and sends unauthenticated.
                authenticated = false
                logError("onLoginResult", e)
                notifyEvent(
                    "unauthenticated"
                )
            }
        }
    }

    private fun refreshToken(arguments: Any?, result: MethodChannel.Result) {
        scope.launch {
            // A missing current account is reported as NotFoundAccount before any refresh is
            // tried; a null refreshed token gives FailedUpdateToken with no message.
            val currentAccount = provider.getCurrentAccount()
            if (currentAccount == null) {
                sendError(result, "NotFoundAccount", "Not found current account")
                    return@launch
            }

            val newToken = provider.refreshToken()
            if (newToken == null) {
                sendError(result, "FailedUpdateToken")
            } else {
                sendSuccess(result, newToken, false)
            }
        }
    }
}
