/*
 * As a fun interface, a lambda can implement resolve, mapping LimitedArguments to a string.
 */
package com.yandex.passport.api.limited

public fun interface LimitedTokenResolver {
    public fun resolve(arguments: LimitedArguments): String
}
