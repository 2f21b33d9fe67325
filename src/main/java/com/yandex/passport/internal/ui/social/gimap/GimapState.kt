package com.yandex.passport.internal.ui.social.gimap

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ExtAuthCredits

/**
 * What the mail (IMAP/SMTP) sign-in screens have gathered in [environment]: the IMAP server's settings
 * ([serverSettings]), the SMTP server's ([smtpFormData]) and the sender's [email]. Each screen makes a new state.
 */
data class GimapState(
    val environment: Environment,
    val serverSettings: ServerSettings = ServerSettings(),
    val smtpFormData: ServerSettings = ServerSettings(),
    val email: String? = null,
) {

    /** The mailbox's login: the IMAP login. */
    val login: String?
        get() = serverSettings.login

    /** The mail service of the address's domain, if it is a known one (it has a sign-in of its own). */
    val knownProvider: MailProvider?
        get() = MailProvider.fromDomain(extractDomain(email ?: login)).takeIf { it != MailProvider.OTHER }

    fun withServerSettings(settings: ServerSettings): GimapState = copy(serverSettings = settings)

    /** The servers the backend hinted at take the place of the entered ones. */
    fun withServerSettings(hint: GimapHintException.ServerSettingsPair): GimapState = copy(
        serverSettings = serverSettings.withServer(hint.imap),
        smtpFormData = smtpFormData.withServer(hint.smtp),
    )

    fun withSmtpData(email: String?, settings: ServerSettings): GimapState = copy(email = email, smtpFormData = settings)

    /**
     * The settings as the backend's mail sign-in takes them: the address is the [email] given on the SMTP step,
     * else the IMAP login; the SMTP settings are sent as far as they are filled.
     */
    fun toExtAuthCredits(): ExtAuthCredits = ExtAuthCredits(
        email = email ?: checkNotNull(serverSettings.login),
        imapLogin = checkNotNull(serverSettings.login),
        imapPassword = checkNotNull(serverSettings.password),
        imapHost = checkNotNull(serverSettings.host),
        imapPort = checkNotNull(serverSettings.port),
        imapSsl = serverSettings.ssl ?: false,
        smtpLogin = smtpFormData.login,
        smtpPassword = smtpFormData.password,
        smtpHost = smtpFormData.host,
        smtpPort = smtpFormData.port,
        smtpSsl = smtpFormData.ssl ?: false,
    )

    companion object {
        /** The domain of a mail address (after its last "@"), null without one. */
        @JvmStatic
        fun extractDomain(login: String?): String? =
            login?.substringAfterLast('@', "")?.takeIf { it.isNotEmpty() }
    }
}
