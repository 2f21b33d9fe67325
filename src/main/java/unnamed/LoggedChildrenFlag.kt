/*
 * A boolean flag, on by default, that takes its config from FlagConfigProvider and its repository
 * from the constructor.
 */
package unnamed

class LoggedChildrenFlag(flagRepository: FlagRepository) : BaseFlagViewModel(flagRepository) {

    override val config: FlagConfig = FlagConfigProvider.config()

    val description: String = "Displaying unlogged children for parent accounts"

    override val defaultValue: Boolean = true
}
