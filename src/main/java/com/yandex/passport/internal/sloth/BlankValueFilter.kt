/*
 * Tests whether a pair's second value is blank (empty or whitespace only).
 */
package com.yandex.passport.internal.sloth

internal object BlankValueFilter : (Pair<String, String>) -> Boolean {
    override fun invoke(it: Pair<String, String>): Boolean = it.second.isBlank()
}
