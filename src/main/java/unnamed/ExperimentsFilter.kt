/*
 * Returns a mutable copy of the map with the expFlag key removed if any restriction in the list
 * reports itself restricted for the excluder; the input map is not modified.
 */
package unnamed

class ExperimentsFilter(private val excluder: Excluder2) {

    fun <K, V> removeRestrictedExperiments(
        experimentsRestrictionList: List<ExperimentsRestriction>,
        map: Map<K, V>,
        expFlag: K
    ): Map<K, V> {
        val filteredExperimentFlags = map.toMutableMap()
        for (experimentsRestriction in experimentsRestrictionList) {
            if (experimentsRestriction.isRestricted(excluder)) {
                filteredExperimentFlags.remove(expFlag)
            }
        }
        return filteredExperimentFlags
    }
}
