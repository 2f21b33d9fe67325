package com.yandex.passport.internal

/**
 * The mail server settings of an external (IMAP/SMTP) mailbox that the backend signs in with; the
 * SMTP part is optional.
 */
data class ExtAuthCredits(
    val email: String,
    val imapLogin: String,
    val imapPassword: String,
    val imapHost: String,
    val imapPort: String,
    val imapSsl: Boolean,
    val smtpLogin: String?,
    val smtpPassword: String?,
    val smtpHost: String?,
    val smtpPort: String?,
    val smtpSsl: Boolean,
)
