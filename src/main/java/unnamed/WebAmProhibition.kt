/*
 * A null or non-prohibited state gives true; only a prohibited state gives false.
 */
package unnamed

fun WebAmState?.considerWebAmProhibition(): Boolean =
    this?.isProhibited()?.not() ?: true

fun SessionFlags.toWebAmState(): WebAmState =
    WebAmState.fromSessionFlags(this)
