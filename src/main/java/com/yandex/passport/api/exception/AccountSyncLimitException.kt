/*
 * Carries a fixed message saying the account sync limit was exceeded.
 */
package com.yandex.passport.api.exception

class AccountSyncLimitException : PassportException("Account sync limit exceeded. Please try later.")
