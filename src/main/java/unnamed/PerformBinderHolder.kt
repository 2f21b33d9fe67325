/*
 * Wraps the single login method resolver in a one-element perform configuration.
 */
package unnamed

class PerformBinderHolder(private val primarySlothPerformBinder: LoginMethodResolver) {

    fun createPerformer(): SlothPerformConfiguration {
        return SlothPerformConfiguration(listOf(primarySlothPerformBinder))
    }
}
