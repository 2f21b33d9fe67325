package unnamed

/** The screen a route of the settings comes from. */
enum class RouteSource { Settings }

/** The user's own profile editor, opened from [source]. */
class ProfileArguments(val source: RouteSource)

/** The sign-out confirmation, asked from [source]. */
class LogoutArguments(val source: RouteSource)

/** A screen named by its intention alone. */
class OpenIntention(val intention: Intention)
