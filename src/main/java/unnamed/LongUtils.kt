/*
 * Returns its Long argument unchanged; the JvmName exposes it to Java as LongUtils.identity.
 */
@file:JvmName("LongUtils")

package unnamed

fun identity(value: Long): Long {
    return value
}
