/*
 * Builds the component once, on first access, from an activity module made with the held
 * wishConsumer.
 */
package unnamed

class ComponentHolder(
    private val dependenciesFactory: DependenciesFactory,
    private val wishConsumer: WishConsumer
) {

    val component by lazy {
        ComponentFactory3.builder()
            .activityModule(createSession())
            .build()
            .slothSlab()
    }

    /**
     * Each call makes a new module, and the lazy component uses only the first one it asks for.
     */
    fun createSession(): ActivityModule {
        return dependenciesFactory.createActivityModule(
            wishConsumer = wishConsumer
        )
    }
}
