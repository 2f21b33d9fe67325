/*
 * A flag provider that resolves every setting to null.
 */
package unnamed

class NullFlagProvider(): FlagRepository.FlagProvider  {

    override fun <T> resolve(flag: Setting<T>): T? = null
}
