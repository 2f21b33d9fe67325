package unnamed

/** The messenger backend environment that a profile works against. */
enum class MessengerEnvironment {
    PRODUCTION,
    PRODUCTION_TEAM,
    ALPHA,
    ALPHA_TEAM,
    TESTING_TEAM,
}
