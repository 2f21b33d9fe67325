/*
 * Defines an experiment flag that is on by default, takes its config from FlagConfigProvider and
 * describes logging of method calls with their parameters.
 */
package unnamed

class LogMethodCallsFlag(flagRepository: ExperimentFlagResolver) :
    BaseFlagViewModel(flagRepository) {

    override val flagConfig: FlagConfig = FlagConfigProvider.createConfig()
    override val description = "Logs all passport method calls and its parameters to metrica"
    override val isEnabledByDefault: Boolean = true
}
