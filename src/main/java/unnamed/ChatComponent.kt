/*
 * Declares a chat component exposing its root, with a builder that takes command params, perform
 * configuration and dependencies before build.
 */
package unnamed

interface ChatComponent {
    fun component(): ChatComponentRoot

    interface Builder {
        fun withParams(params: CommandParams): Builder
        fun withPerformConfiguration(performConfiguration: SlothPerformConfiguration): Builder
        fun build(): ChatComponent
        fun withDependencies(dependencies: ChatComponentModule): Builder
    }
}
