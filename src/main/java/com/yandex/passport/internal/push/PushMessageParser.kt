package com.yandex.passport.internal.push

import android.os.Bundle

/**
 * Reads the data of a sign-in push (the message the host application forwards through
 * OnPushMessageReceived) into the payload the notifier shows. The data is the push's key-value map
 * (values are strings as they arrive, numbers are also taken), one key per payload field in
 * snake case (`push_id` as the reporters name it). A message with a `webview_url` is a web-scenario
 * push, one with an `event` a suspicious-login push; any other message, or one whose `uid` or
 * `timestamp` (milliseconds) is missing or no number, is no sign-in push: null.
 */
class PushMessageParser {

    fun parse(message: Bundle): PushPayload? {
        val uid = message.long(KEY_UID) ?: return null
        val timestamp = message.long(KEY_TIMESTAMP) ?: return null
        val webviewUrl = message.string(KEY_WEBVIEW_URL)
        if (webviewUrl != null) {
            return WebScenarioPush(
                passpAmProto = message.string(KEY_PASSP_AM_PROTO)?.toFloatOrNull() ?: return null,
                pushService = message.string(KEY_PUSH_SERVICE),
                timestamp = timestamp,
                uid = uid,
                pushId = message.string(KEY_PUSH_ID),
                title = message.string(KEY_TITLE),
                body = message.string(KEY_BODY),
                subtitle = message.string(KEY_SUBTITLE),
                minAmVersion = message.string(KEY_MIN_AM_VERSION),
                isSilent = message.boolean(KEY_IS_SILENT),
                webviewUrl = webviewUrl,
                requireWebAuth = message.boolean(KEY_REQUIRE_WEB_AUTH),
            )
        }
        val event = message.string(KEY_EVENT) ?: return null
        return SuspiciousEnterPush(
            event = event,
            service = message.string(KEY_SERVICE),
            browserName = message.string(KEY_BROWSER_NAME),
            ip = message.string(KEY_IP),
            location = message.string(KEY_LOCATION),
            mapUrl = message.string(KEY_MAP_URL),
            timestamp = timestamp,
            uid = uid,
            pushId = message.string(KEY_PUSH_ID),
            title = message.string(KEY_TITLE),
            body = message.string(KEY_BODY),
            subtitle = message.string(KEY_SUBTITLE),
        )
    }

    @Suppress("DEPRECATION")
    private fun Bundle.string(key: String): String? = get(key)?.toString()

    private fun Bundle.long(key: String): Long? = string(key)?.toLongOrNull()

    private fun Bundle.boolean(key: String): Boolean? = when (string(key)?.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
    }

    companion object {
        const val KEY_UID = "uid"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_PUSH_ID = "push_id"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
        const val KEY_SUBTITLE = "subtitle"
        const val KEY_EVENT = "event"
        const val KEY_SERVICE = "service"
        const val KEY_BROWSER_NAME = "browser_name"
        const val KEY_IP = "ip"
        const val KEY_LOCATION = "location"
        const val KEY_MAP_URL = "map_url"
        const val KEY_PASSP_AM_PROTO = "passp_am_proto"
        const val KEY_PUSH_SERVICE = "push_service"
        const val KEY_MIN_AM_VERSION = "min_am_version"
        const val KEY_IS_SILENT = "is_silent"
        const val KEY_WEBVIEW_URL = "webview_url"
        const val KEY_REQUIRE_WEB_AUTH = "require_web_auth"
    }
}
