/*
 * Used as a function that fills a mutable map of report parameters with a fixed version, the app
 * signature and experiment parameters.
 */
package unnamed

class ExperimentsHolderAdapter(
    private val experimentsHolder: ExperimentsHolder,
    private val contextUtils: ContextUtils3
) : (MutableMap<String, String>) -> Unit {
    /**
     * Computed on first use, then reused.
     */
    val appSignature: String by lazy { contextUtils.appSignature() }

    override fun invoke(p1: MutableMap<String, String>) {
        fillParams(p1)
    }

    fun fillParams(data: MutableMap<String, String>) {
        data["am_version"] = "7.37.1"
        data["app_signature"] = appSignature
        // Added last, so matching keys from experimentsHolder overwrite the two entries above.
        data.putAll(experimentsHolder.reportParams())
    }
}
