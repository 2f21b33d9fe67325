/*
 * A fixed catalogue of analytics event names, grouped into nested objects of Event constants, plus
 * the Reason values for account announcements and a helper for the parameters of a request's
 * outcome. Most names come from the private event helper, which joins a group and a part with a
 * dot. A nested group is therefore spelled out in full: "auth.smartlock" and "save_failed" give
 * "auth.smartlock.save_failed". Constants are @JvmField, so Java reads them as static fields; the
 * Kind objects and the singleton classes near the end instead build a new Event on every call.
 */
package com.yandex.passport.internal.analytics

/**
 * The names of the sign-in events sent through [AnalyticsTracker]. A name is the dotted path of its
 * group and its own part, for example "auth.autologin.result".
 */
object AnalyticsEvent {

    /**
     * Base type of every event here; open so Source and Remote can extend it. It does not override
     * equals, and the call-built events differ per call, so events should be compared by name.
     */
    open class Event(val name: String) {
        /**
         * Returns the bare name, so "$event" for Auth.SUCCESS gives "auth.success".
         */
        override fun toString(): String = name
    }

    /** Why accounts were announced or their status reported; sent as its [value]. */
    class Reason(val value: String) {
        /**
         * Not an Event, so a Reason cannot be passed where an event is expected. Printing
         * AnnounceReason.SYNCED gives "synced".
         */
        override fun toString(): String = value
    }

    /** An event whose outcome is reported with [createParams]. */
    open class Source(name: String) : Event(name)

    /**
     * Private, so dotted names are only made inside this object. A group may itself contain dots
     * for nesting, and empty parts are not checked.
     */
    private fun event(group: String, name: String) = Event("$group.$name")

    /** The outcome of a request: "success" as "1" or "0", and the error when there is one. */
    @JvmStatic
    fun createParams(success: Boolean, error: String?): Map<String, String> {
        /**
         * LinkedHashMap keeps insertion order, so "success" comes before "error" when the map is
         * iterated.
         */
        val params = LinkedHashMap<String, String>()
        /**
         * The flag is text because all values are strings: createParams(true, null) gives
         * {success=1}.
         */
        params["success"] = if (success) "1" else "0"
        /**
         * Only a null error is left out; an empty string stays as an empty entry.
         * createParams(false, "timeout") gives {success=0, error=timeout}.
         */
        if (error != null) params["error"] = error
        return params
    }

    object ClientTokenRequest {
        /**
         * Named in lower case, unlike its sibling, so Java reads it as ClientTokenRequest.event.
         */
        @JvmField val event = event("client_token", "request")
        @JvmField val LEGACY_MIGRATED = event("client_token", "legacy_migrated")
    }

    object GetDeviceCode {
        /**
         * "get_device_code.success" and "get_device_code.error"; the outcome lives in the name,
         * not in parameters.
         */
        @JvmField val SUCCESS = event("get_device_code", "success")
        @JvmField val ERROR = event("get_device_code", "error")
    }

    object TokenRequestEvent {
        /**
         * "token_request.result".
         */
        @JvmField val TOKEN_RESULT = event("token_request", "result")
    }

    object Auth {
        /**
         * Auth's own events sit directly under "auth"; the nested objects below add a second part
         * to the group.
         */
        @JvmField val SUCCESS = event("auth", "success")
        @JvmField val STEP = event("auth", "step")
        @JvmField val UI_ERROR = event("auth", "ui_error")
        @JvmField val ACCOUNT_ACTION = event("auth", "account_action")
        @JvmField val ACCOUNT_FLAGS = event("auth", "account_flags")
        @JvmField val AUTH_SDK_LOGIN = event("auth", "auth_sdk_login")
        @JvmField val COOKIE_AUTH = event("auth", "cookie_auth")

        object AutoLogin {
            // The group is the literal "auth.autologin", not built from Auth's group, so changing
            // one does not change the other.
            @JvmField val STARTED = event("auth.autologin", "started")
            @JvmField val RESULT = event("auth.autologin", "result")
            @JvmField val ERROR = event("auth.autologin", "error")
            @JvmField val CANCELLED = event("auth.autologin", "cancelled")
            @JvmField val DIALOG_SHOWN = event("auth.autologin", "dialog_shown")
            @JvmField val DIALOG_CLOSED = event("auth.autologin", "dialog_closed")
        }

        /** The dialog of an account that must sign in again (AccountNotAuthorizedActivity). */
        object AccountNotAuthorized {
            /**
             * Gives "auth.account_not_authorized.shown" and its two siblings.
             */
            @JvmField val SHOWN = event("auth.account_not_authorized", "shown")
            @JvmField val AUTH_STARTED = event("auth.account_not_authorized", "auth_started")
            @JvmField val CANCELLED = event("auth.account_not_authorized", "cancelled")
        }

        object Confirmation {
            /**
             * "auth.confirmation.shown"; account_selected is separate from confirmed.
             */
            @JvmField val SHOWN = event("auth.confirmation", "shown")
            @JvmField val CONFIRMED = event("auth.confirmation", "confirmed")
            @JvmField val CANCELLED = event("auth.confirmation", "cancelled")
            @JvmField val ACCOUNT_SELECTED = event("auth.confirmation", "account_selected")
        }

        object SmartLock {
            /**
             * Save, retrieve and delete each have success and failed events; only retrieve also
             * has cancelled.
             */
            @JvmField val SAVE_SUCCESS = event("auth.smartlock", "save_success")
            @JvmField val SAVE_FAILED = event("auth.smartlock", "save_failed")
            @JvmField val RETRIEVE_SUCCESS = event("auth.smartlock", "retrieve_success")
            @JvmField val RETRIEVE_FAILED = event("auth.smartlock", "retrieve_failed")
            @JvmField val RETRIEVE_CANCELLED = event("auth.smartlock", "retrieve_cancelled")
            @JvmField val DELETE_SUCCESS = event("auth.smartlock", "delete_success")
            @JvmField val DELETE_FAILED = event("auth.smartlock", "delete_failed")
        }

        object Social {
            object Gimap {
                /**
                 * One level below Social: "auth.social.gimap.shown", while REG_SUCCESS is
                 * "auth.social.reg_success".
                 */
                @JvmField val SHOWN = event("auth.social.gimap", "shown")
                @JvmField val LOGIN_STARTED = event("auth.social.gimap", "login_started")
                @JvmField val LOGIN_SUCCESS = event("auth.social.gimap", "login_success")
                @JvmField val ERROR = event("auth.social.gimap", "error")
                @JvmField val ERROR_MESSAGE = event("auth.social.gimap", "error_message")
                @JvmField val EXCEPTION = event("auth.social.gimap", "exception")
                @JvmField val MAIL_PROVIDER = event("auth.social.gimap", "mail_provider")
            }

            /** A social sign-in that needed no registration step. */
            @JvmField val REG_SUCCESS = event("auth.social", "reg_success")
        }

        object NativeToBrowser {
            /** The "sign in in the browser" checkbox of the password screen was shown. */
            @JvmField val CHECKBOX_SHOWN = event("auth.native_to_browser", "checkbox_shown")
            /**
             * "auth.native_to_browser.prompt_shown"; RETURN_SUCCESS and RETURN_CANCELLED record
             * how the browser round trip ended.
             */
            @JvmField val PROMPT_SHOWN = event("auth.native_to_browser", "prompt_shown")
            @JvmField val AUTH_STARTED = event("auth.native_to_browser", "auth_started")
            @JvmField val RETURN_SUCCESS = event("auth.native_to_browser", "return_success")
            @JvmField val RETURN_CANCELLED = event("auth.native_to_browser", "return_cancelled")
        }
    }

    object AuthSdk {
        /**
         * A group of its own, "auth_sdk". Auth.AUTH_SDK_LOGIN is a different name,
         * "auth.auth_sdk_login".
         */
        @JvmField val SHOWN = event("auth_sdk", "shown")
        @JvmField val ACCEPTED = event("auth_sdk", "accepted")
        @JvmField val DECLINED = event("auth_sdk", "declined")
        @JvmField val ERROR = event("auth_sdk", "error")
    }

    object Accounts {
        /**
         * "accounts.count"; count_timeout is a separate name, not a parameter of count.
         */
        @JvmField val ACCOUNTS_COUNT = event("accounts", "count")
        @JvmField val ACCOUNTS_COUNT_TIMEOUT = event("accounts", "count_timeout")
        @JvmField val ACCOUNT_STATE = event("accounts", "account_state")
        @JvmField val ACCOUNT_STATUS = event("accounts", "account_status")
        @JvmField val ANNOUNCEMENT_RECEIVED = event("accounts", "announcement_received")
        @JvmField val ANNOUNCEMENT_SENT = event("accounts", "announcement_sent")
        @JvmField val AUTHENTICATOR_FINGERPRINT = event("accounts", "authenticator_fingerprint")
        @JvmField val AUTH_FROM = event("accounts", "auth_from")
        @JvmField val CURRENT_ACCOUNT = event("accounts", "current_account")
        @JvmField val EXTERNAL_RESULT = event("accounts", "external_result")
        @JvmField val RESTORATION_FAILED = event("accounts", "restoration_failed")
    }

    object AccountRemoval {
        /**
         * The only event in "account_removal": "account_removal.removed".
         */
        @JvmField val REMOVED = event("account_removal", "removed")
    }

    /** The sign-in wizard's own events are named "domik.<screen>.<event>" by DomikStatefulReporter. */
    object Domik {
        /**
         * Built here with two parts only: "domik.error".
         */
        @JvmField val ERROR = event("domik", "error")
    }

    /** The phone binding screen (bind_phone): its number was sent. */
    object BindPhone {
        /**
         * "bind_phone.submit".
         */
        @JvmField val SUBMIT = event("bind_phone", "submit")
    }

    object AnnounceReason {
        /**
         * Reasons are plain words with no group prefix: "account_removed", "updated", "synced".
         */
        @JvmField val ACCOUNT_REMOVED = Reason("account_removed")
        @JvmField val UPDATED = Reason("updated")
        @JvmField val SYNCED = Reason("synced")
    }

    object Backup {
        /**
         * "backup.saved" and "backup.restored".
         */
        @JvmField val SAVED = event("backup", "saved")
        @JvmField val RESTORED = event("backup", "restored")
    }

    object Challenge {
        /**
         * "challenge.shown"; skipped and retry are events of their own beside success, error and
         * cancelled.
         */
        @JvmField val SHOWN = event("challenge", "shown")
        @JvmField val SUCCESS = event("challenge", "success")
        @JvmField val ERROR = event("challenge", "error")
        @JvmField val CANCELLED = event("challenge", "cancelled")
        @JvmField val SKIPPED = event("challenge", "skipped")
        @JvmField val RETRY = event("challenge", "retry")
    }

    object Common {
        object LocalSchema {
            /**
             * Three parts: "common.local_schema.created", and likewise for upgraded and
             * downgraded.
             */
            @JvmField val CREATED = event("common.local_schema", "created")
            @JvmField val UPGRADED = event("common.local_schema", "upgraded")
            @JvmField val DOWNGRADED = event("common.local_schema", "downgraded")
        }
    }

    object Debug {
        /**
         * All under "debug", for example "debug.master_token_reencrypted".
         */
        @JvmField val ACCOUNT_ADDED = event("debug", "account_added")
        @JvmField val ACCOUNT_CORRUPTED = event("debug", "account_corrupted")
        @JvmField val ACCOUNT_REMOVED = event("debug", "account_removed")
        @JvmField val ACCOUNT_REMOVE_FAILED = event("debug", "account_remove_failed")
        @JvmField val ACCOUNT_RESTORED = event("debug", "account_restored")
        @JvmField val ACCOUNT_UPDATED = event("debug", "account_updated")
        @JvmField val BACK_STACK_EMPTY = event("debug", "back_stack_empty")
        @JvmField val CALLING_ACTIVITY = event("debug", "calling_activity")
        @JvmField val ERROR = event("debug", "error")
        @JvmField val FINISHED = event("debug", "finished")
        @JvmField val FRAGMENT_STATE = event("debug", "fragment_state")
        @JvmField val MASTER_TOKEN_REENCRYPTED = event("debug", "master_token_reencrypted")
        @JvmField val MESSAGE = event("debug", "message")
        @JvmField val RESET = event("debug", "reset")
        @JvmField val STACK_TRACE = event("debug", "stack_trace")
        @JvmField val STARTED = event("debug", "started")
        @JvmField val TRY = event("debug", "try")
        @JvmField val TRY_FAILED = event("debug", "try_failed")
    }

    object Diagnostics {
        /**
         * "diagnostics.started"; package and where are separate names in the same group.
         */
        @JvmField val STARTED = event("diagnostics", "started")
        @JvmField val FINISHED = event("diagnostics", "finished")
        @JvmField val PACKAGE = event("diagnostics", "package")
        @JvmField val WHERE = event("diagnostics", "where")
    }

    object Failure {
        /**
         * "failure.exception" and "failure.recovered".
         */
        @JvmField val EXCEPTION = event("failure", "exception")
        @JvmField val RECOVERED = event("failure", "recovered")
    }

    object Fingerprint {
        /**
         * "fingerprint.success" and "fingerprint.error".
         */
        @JvmField val SUCCESS = event("fingerprint", "success")
        @JvmField val ERROR = event("fingerprint", "error")
    }

    object Flow {
        /**
         * "flow.opened" through "flow.restarted", all in one group.
         */
        @JvmField val OPENED = event("flow", "opened")
        @JvmField val CLOSED = event("flow", "closed")
        @JvmField val SUCCESS = event("flow", "success")
        @JvmField val FAILED = event("flow", "failed")
        @JvmField val CANCELLED = event("flow", "cancelled")
        @JvmField val RESTARTED = event("flow", "restarted")
    }

    object Network {
        /**
         * "network.request"; the web view errors keep their own names, "network.web_view_error"
         * and "network.web_view_http_error".
         */
        @JvmField val REQUEST = event("network", "request")
        @JvmField val RESPONSE_CODE = event("network", "response_code")
        @JvmField val ERROR = event("network", "error")
        @JvmField val EXCEPTION = event("network", "exception")
        @JvmField val CONNECTION_ERROR = event("network", "connection_error")
        @JvmField val WEB_VIEW_ERROR = event("network", "web_view_error")
        @JvmField val WEB_VIEW_HTTP_ERROR = event("network", "web_view_http_error")
    }

    object Permission {
        /**
         * "permission.result".
         */
        @JvmField val RESULT = event("permission", "result")
    }

    /** Events of calls from other apps; [Remote] is also the type of the remote-event parameter. */
    class Remote private constructor(name: String) : Event(name) {
        /**
         * The constructor is private, so only these constants exist. Each name is written whole
         * with the "remote." prefix, in the same dotted form event() produces.
         */
        companion object {
            @JvmField val ACCESS_DENIED = Remote("remote.access_denied")
            @JvmField val ACCESS_GRANTED = Remote("remote.access_granted")
            @JvmField val BIND_STARTED = Remote("remote.bind_started")
            @JvmField val BIND_FINISHED = Remote("remote.bind_finished")
            @JvmField val CALL_STARTED = Remote("remote.call_started")
            @JvmField val CALL_FINISHED = Remote("remote.call_finished")
            @JvmField val CALL_ERROR = Remote("remote.call_error")
            @JvmField val ERROR = Remote("remote.error")
            @JvmField val FAILURE = Remote("remote.failure")
            @JvmField val SESSION_ACCOUNTS = Remote("remote.session_accounts")
            @JvmField val SESSION_DURATION = Remote("remote.session_duration")
            @JvmField val SOURCE_RESULTS = Remote("remote.source_results")
            @JvmField val UID_RECEIVED = Remote("remote.uid_received")
            @JvmField val UNBOUND = Remote("remote.unbound")
        }
    }

    object SuspiciousEnter {
        /**
         * "suspicious_enter.push_received"; change_password and dismissed record the user's
         * choice.
         */
        @JvmField val PUSH_RECEIVED = event("suspicious_enter", "push_received")
        @JvmField val PUSH_SHOWN = event("suspicious_enter", "push_shown")
        @JvmField val CHANGE_PASSWORD = event("suspicious_enter", "change_password")
        @JvmField val DISMISSED = event("suspicious_enter", "dismissed")
        @JvmField val ERROR = event("suspicious_enter", "error")
    }

    /**
     * Declared directly on AnalyticsEvent rather than in a group object:
     * "web_scenario_push.shown". Java reads it as AnalyticsEvent.WebScenarioPushShown.
     */
    @JvmField val WebScenarioPushShown = event("web_scenario_push", "shown")
    @JvmField val WebScenarioPushAccountNotFound = event("web_scenario_push", "account_not_found")

    /** An account's authorization sent to a QR code's track (ui/authwithtrack/SendAuthToTrackActivity). */
    object SendAuthToTrack {
        // "send_auth_to_track.success" and "send_auth_to_track.error".
        @JvmField val SUCCESS = event("send_auth_to_track", "success")
        @JvmField val ERROR = event("send_auth_to_track", "error")
    }

    /** The secure QR sign-in sheet (ui/acceptdialog/SecureAcceptDialogFragment). */
    object SecureAccept {
        /**
         * "secure_accept.shown" and "secure_accept.cancelled".
         */
        @JvmField val SHOWN = event("secure_accept", "shown")
        @JvmField val CANCELLED = event("secure_accept", "cancelled")
    }

    /** The web card of the wizard (QR sign-in, web-scenario push page). */
    object WebCard {
        /**
         * "web_card.created" through "web_card.error"; ready and success are separate steps.
         */
        @JvmField val CREATED = event("web_card", "created")
        @JvmField val READY = event("web_card", "ready")
        @JvmField val SUCCESS = event("web_card", "success")
        @JvmField val CANCEL = event("web_card", "cancel")
        @JvmField val ERROR = event("web_card", "error")
    }

    object Sync {
        /**
         * "sync.started", "sync.finished" and "sync.failed".
         */
        @JvmField val STARTED = event("sync", "started")
        @JvmField val FINISHED = event("sync", "finished")
        @JvmField val FAILED = event("sync", "failed")
    }

    object Trace {
        /**
         * "trace.info".
         */
        @JvmField val INFO = event("trace", "info")
    }

    /** Experiment loading problems. */
    object Error {
        /**
         * The group is "experiments", not the object's name: "experiments.error_reason". Inside
         * AnalyticsEvent, the name Error means this object, so kotlin.Error has to be written in
         * full there.
         */
        @JvmField val reason = event("experiments", "error_reason")
        @JvmField val exception = event("experiments", "exception")
        @JvmField val serverDate = event("experiments", "server_date")
    }

    object ActivityEvent {
        /**
         * Lifecycle names under "activity", for example "activity.not_found".
         */
        @JvmField val activityNotFound = event("activity", "not_found")
        @JvmField val targetPackage = event("activity", "target_package")
        @JvmField val activityStarted = event("activity", "started")
        @JvmField val activityResumed = event("activity", "resumed")
        @JvmField val activityPaused = event("activity", "paused")
        @JvmField val activityStopped = event("activity", "stopped")
        @JvmField val activityDestroyed = event("activity", "destroyed")
        @JvmField val intentFlags = event("activity", "intent_flags")

        /**
         * Uses the group "social.activity", not the parent's "activity". Each call returns a new
         * Event.
         */
        object Kind {
            // "social.activity.start".
            @JvmStatic fun activityStart() = event("social.activity", "start")
            @JvmStatic fun activityError() = event("social.activity", "error")
            @JvmStatic fun activityRequest() = event("social.activity", "request")
            @JvmStatic fun activityAccount() = event("social.activity", "account")
            @JvmStatic fun activityResult() = event("social.activity", "result")
            @JvmStatic fun activityEvent() = event("social.activity", "event")
        }
    }

    object AppEvent {
        object Kind {
            /**
             * Each call builds a new "app.*" event, for example "app.request_code".
             */
            @JvmStatic fun opened() = event("app", "opened")
            @JvmStatic fun status() = event("app", "status")
            @JvmStatic fun requestCode() = event("app", "request_code")
            @JvmStatic fun error() = event("app", "error")
            @JvmStatic fun finished() = event("app", "finished")
            @JvmStatic fun canceled() = event("app", "canceled")
            @JvmStatic fun resumed() = event("app", "resumed")
            @JvmStatic fun statusMessage() = event("app", "status_message")
            @JvmStatic fun application() = event("app", "application")
        }
    }

    object AccountEvent {
        object Kind {
            @JvmStatic fun opened() = event("account", "opened")
            /**
             * The digit is part of the literal name: "account.uid_1" through "account.uid_4".
             */
            @JvmStatic fun uidOne() = event("account", "uid_1")
            @JvmStatic fun uidTwo() = event("account", "uid_2")
            @JvmStatic fun uidThree() = event("account", "uid_3")
            @JvmStatic fun uidFour() = event("account", "uid_4")
            /**
             * "account.error_1", "account.error_2" and "account.exception_1".
             */
            @JvmStatic fun errorOne() = event("account", "error_1")
            @JvmStatic fun errorTwo() = event("account", "error_2")
            @JvmStatic fun exceptionOne() = event("account", "exception_1")
        }
    }

    object AuthEvent {
        object Kind {
            /**
             * Shares the group "auth.social" with Auth.Social.REG_SUCCESS and SocialEvent.Kind. A
             * new name there must differ from the eleven names already under it.
             */
            @JvmStatic fun masterAccount() = event("auth.social", "master_account")
            @JvmStatic fun socialAuthMethod() = event("auth.social", "auth_method")
        }

        object SocialEvent {
            object Kind {
                /**
                 * "auth.social.request"; emptyEvent and emptyNotice give "auth.social.empty" and
                 * "auth.social.empty_notice".
                 */
                @JvmStatic fun socialRequest() = event("auth.social", "request")
                @JvmStatic fun socialStarted() = event("auth.social", "started")
                @JvmStatic fun socialResult() = event("auth.social", "result")
                @JvmStatic fun socialError() = event("auth.social", "error")
                @JvmStatic fun socialAuthWithAccount() = event("auth.social", "auth_with_account")
                @JvmStatic fun emptyEvent() = event("auth.social", "empty")
                @JvmStatic fun emptyNotice() = event("auth.social", "empty_notice")
                @JvmStatic fun exception() = event("auth.social", "exception")
            }
        }
    }

    /**
     * The constructor is private, so instance is the only object; its functions still build a new
     * Event on each call.
     */
    class RunEvents private constructor() {
        fun runSuccess() = event("run", "success")
        fun runFailure() = event("run", "failure")
        /**
         * "run_alt.success" belongs to the group "run_alt", separate from "run".
         */
        fun runAltSuccess() = event("run_alt", "success")
        fun runAltFailure() = event("run_alt", "failure")
        /**
         * "call.success" and "call.failure".
         */
        fun callSuccess() = event("call", "success")
        fun callFailure() = event("call", "failure")

        companion object {
            // The single instance, created when the companion is first used.
            @JvmField val instance = RunEvents()
        }
    }

    class ErrorEvents private constructor() {
        /**
         * "error.reported".
         */
        fun errorReported() = event("error", "reported")

        companion object {
            @JvmField val instance = ErrorEvents()
        }
    }

    class UidCallEvents private constructor() {
        /**
         * "uid_call.completed".
         */
        fun completed() = event("uid_call", "completed")

        companion object {
            @JvmField val instance = UidCallEvents()
        }
    }

    class TrackIdEvents private constructor() {
        /**
         * All eight are under "track_id", from opened to timeout.
         */
        fun opened() = event("track_id", "opened")
        fun closed() = event("track_id", "closed")
        fun error() = event("track_id", "error")
        fun skipped() = event("track_id", "skipped")
        fun success() = event("track_id", "success")
        fun failure() = event("track_id", "failure")
        fun retry() = event("track_id", "retry")
        fun timeout() = event("track_id", "timeout")

        companion object {
            @JvmField val instance = TrackIdEvents()
        }
    }
}
