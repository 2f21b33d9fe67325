/*
 * Wraps the given boolean as a StatefulValue keyed by AutoLoginDisabledFlag.
 */
package unnamed

class DisabledFlag(isDisabled: Boolean) :
    StatefulValue<Boolean>(
        type = AutoLoginDisabledFlag,
        initialValue = isDisabled,
    )
