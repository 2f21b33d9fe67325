package unnamed

/** The messenger backend environment that a profile works against. */
enum class MessengerEnvironment {
    PRODUCTION,
    PRODUCTION_TEAM,
    ALPHA,
    ALPHA_TEAM,
    TESTING_TEAM,
    ;

    /** Whether the user profile offers the organisation's actions (report, block): every environment's backend serves them. */
    fun isOrganizationSupported(): Boolean = true

    /** Code that acts by the environment visits it (an alpha of the team is visited as alpha). */
    fun <T> accept(visitor: Visitor<T>): T = when (this) {
        PRODUCTION -> visitor.production()
        PRODUCTION_TEAM -> visitor.productionTeam()
        ALPHA, ALPHA_TEAM -> visitor.alpha()
        TESTING_TEAM -> visitor.testingTeam()
    }

    interface Visitor<T> {
        fun production(): T
        fun productionTeam(): T
        fun alpha(): T
        fun testing(): T
        fun testingTeam(): T
        fun development(): T
    }
}
