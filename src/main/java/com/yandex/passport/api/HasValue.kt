/*
 * Exposes a single string value for types that carry one.
 */
package com.yandex.passport.api

interface HasValue {
    val value: String
}
