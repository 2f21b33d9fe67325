/*
 * Builds a new SlothPerformConfiguration on each call, holding only the injected binder.
 */
package unnamed

class UserMenuStateFactory(private val userMenuSlothPerformBinder: FinishItemCommandBinder) {

    fun createState(): SlothPerformConfiguration {
        return SlothPerformConfiguration(
            configuration = listOf(userMenuSlothPerformBinder)
        )
    }
}
