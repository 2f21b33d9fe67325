/*
 * Turns a pair's value into a string, with null becoming the empty string, so that later steps
 * only deal with strings.
 */
package com.yandex.passport.internal.sloth

internal object PairValueToString : (Pair<String, Any?>) -> Pair<String, String> {
    override fun invoke(it: Pair<String, Any?>): Pair<String, String> = it.first to (it.second?.toString() ?: "")
}
