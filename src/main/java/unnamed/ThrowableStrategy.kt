/*
 * Caches one Throwable-transforming function per exception class in a ClassValue. createStrategy
 * builds the function on the first lookup for a class, and later lookups reuse the stored
 * function.
 */
package unnamed

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
public object ThrowableStrategy : StrategyCache() {
    private val strategyCache = object : ClassValue<Function1<Throwable, Throwable>>() {
        override fun computeValue(type: Class<*>) : Function1<Throwable, Throwable> {
            return createStrategy(type as Class<out Throwable>)
        }
    }

    override fun getStrategy(cls: Class<out Throwable?>?): Function1<Throwable, Throwable>? {
        return strategyCache.get(cls)
    }
}
