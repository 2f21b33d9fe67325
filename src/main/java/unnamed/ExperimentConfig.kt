/*
 * Holds experiment flag values, restriction lists per flag and an optional server date, with
 * factories for an empty config or one built from given values.
 */
package unnamed

class ExperimentConfig(
    val experiments: Map<String, String>,
    private val restrictions: Map<String, List<ExperimentRestriction>>,
    val serverDate: String?
) {

    fun getRestrictionsFor(flag: String): List<ExperimentRestriction> {
        // A flag with no entry gives an empty list rather than null.
        return restrictions[flag] ?: emptyList()
    }

    override fun toString(): String {
        // Content comes from each map's own toString, and a missing date prints as null.
        return "$experiments $restrictions $serverDate"
    }

    companion object {
        fun createEmpty(): ExperimentConfig {
            return ExperimentConfig(emptyMap(), emptyMap(), null)
        }

        fun create(
            experiments: Map<String, String>,
            restrictions: Map<String, List<ExperimentRestriction>>,
            serverDate: String?
        ): ExperimentConfig {
            return ExperimentConfig(experiments, restrictions, serverDate)
        }
    }
}
