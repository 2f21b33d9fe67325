/*
 * Five channels, each forming half of a TokenSourceMap.tokensByKey key.
 */
package com.yandex.passport.api

enum class AuthChannel {
    BACKEND,

    FRONTEND,

    WEBAM,

    SOCIAL,

    APP_LINK
}
