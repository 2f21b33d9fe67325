/*
 * Names an event as a dot-separated path of its parents' values.
 */
package com.yandex.passport.internal.report

internal abstract class ReportEvent(
    private val parent: ReportEvent? = null,
    private val value: String
) {
    /**
     * Recursing through the parent's toString gives, for example, family.challenge.shown for a
     * three-level chain.
     */
    override fun toString(): String {
        return if (parent != null) {
            "$parent.$value"
        } else {
            value
        }
    }
}
