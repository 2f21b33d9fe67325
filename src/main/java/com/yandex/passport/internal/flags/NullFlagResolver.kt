/*
 * Resolver that never answers, so the chain always moves past it.
 */
package com.yandex.passport.internal.flags

class NullFlagResolver: FlagResolverChain.FlagResolver {
    override fun <T : Any> resolve(flag: Flag<T>): T? = null
}
