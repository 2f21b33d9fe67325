package unnamed

interface SessionComponent {

    interface Builder {
        fun uid(uid: Uid): Builder

        fun viewModel(viewModel: SessionViewModel): Builder

        fun behaviour(behaviour: SessionBehaviour): Builder

        fun build(): SessionComponent
    }

    /**
     * The wildcard suppression keeps the Java signature as Provider<SessionState>.
     */
    val sessionProvider: Provider<@JvmSuppressWildcards SessionState>
}
