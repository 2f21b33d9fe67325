/*
 * Declares a flag-backed feature that takes its config from FlagConfigProvider and always reports
 * itself as enabled.
 */
package unnamed

class FlagBasedFeature(flagRepository: FlagRepository) : BaseFlagViewModel(flagRepository) {

    override val entry: FlagConfig = FlagConfigProvider.provide()
    override val title: String = "Новый Ui для логаута со шторкой и выбором типа"

    override fun isEnabled(): Boolean = true
}
