package unnamed

class DeleteButtonFlag(flagRepository: FlagRepository) : BaseFlagViewModel(flagRepository) {


    override val flag: FlagConfig = FlagConfigProvider.deleteButtonFlag()

    private val description = "Displaying delete button in advanced logout"

    /**
     * Always reports enabled; this override never consults the flag repository.
     */
    override fun isEnabled() = true
}
