package unnamed

/** A flag of the messenger's environment, with the value it has where nothing sets it. */
abstract class EnvironmentFlag<T>(val defaultValue: T)

/**
 * The settings' flag of their privacy row and discovery switches: on by default, as the
 * discovery switches it shows are (ProfileZeroScreen).
 */
class FeatureFlag : EnvironmentFlag<Boolean>(true)

/** Discovery (ProfileZeroScreen's switches): on by default, as its switches are. */
class DiscoveryFlag : EnvironmentFlag<Boolean>(true)
