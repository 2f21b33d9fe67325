/*
 * A two-value choice, used as AuthOptions.mode, between exactly one account and one or more.
 */
package com.yandex.passport.api

enum class AccountSelectionMode {
    EXACTLY_ONE_ACCOUNT,
    ONE_OR_MORE_ACCOUNT
}
