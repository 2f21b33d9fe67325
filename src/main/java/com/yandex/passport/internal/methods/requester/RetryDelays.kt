/*
 * Defines a shared array of three delay values rising from zero.
 */
package com.yandex.passport.internal.methods.requester

val delays = intArrayOf(0, 1000, 5000)
