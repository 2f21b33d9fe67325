package com.yandex.passport.internal.ui.social.gimap

/**
 * One mail server's settings as the settings screens fill them (IMAP or SMTP): each is null while the form leaves
 * it blank; the port stays text as typed.
 */
data class ServerSettings(
    val host: String? = null,
    val port: String? = null,
    val ssl: Boolean? = null,
    val login: String? = null,
    val password: String? = null,
) {

    /** Whether the form can be sent: a host, a numeric port, a login and a password. */
    val isValid: Boolean
        get() = host != null && port?.toIntOrNull() != null && login != null && password != null

    /** These settings with the host, port and ssl the backend hinted at; the login and password stay. */
    fun withServer(hint: GimapHintException.ServerSettings): ServerSettings =
        copy(host = hint.host, port = hint.port.toString(), ssl = hint.ssl)
}
