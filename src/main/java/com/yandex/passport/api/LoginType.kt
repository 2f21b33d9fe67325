/*
 * Accepted identifier kinds: login or phone, login only, or phone only.
 */
package com.yandex.passport.api

enum class LoginType {
    LOGIN_OR_PHONE,
    LOGIN,
    PHONE
}
