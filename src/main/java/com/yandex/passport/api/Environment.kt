/*
 * Identifies an environment by its integer id, which forms part of token map keys.
 */
package com.yandex.passport.api

interface Environment {
    val id: Int
}
