/*
 * Two identical lookup tables, indexed by ModelType ordinal and sized to the enum. They map
 * MTML_INTEGRITY_DETECT to 1, MTML_APP_EVENT_PREDICTION to 2 and every other type to 0, for
 * switching on a model type by int.
 */
package unnamed

object MtmlEventSwitchMap {
    @JvmField
    val primarySwitchMap: IntArray = IntArray(MtmlModelRegistry.ModelType.values().size)

    @JvmField
    val secondarySwitchMap: IntArray

    init {
        val integrityDetect = MtmlModelRegistry.ModelType.MTML_INTEGRITY_DETECT
        primarySwitchMap[integrityDetect.ordinal] = 1
        val appEventPrediction = MtmlModelRegistry.ModelType.MTML_APP_EVENT_PREDICTION
        primarySwitchMap[appEventPrediction.ordinal] = 2
        secondarySwitchMap = IntArray(MtmlModelRegistry.ModelType.values().size)
        secondarySwitchMap[integrityDetect.ordinal] = 1
        secondarySwitchMap[appEventPrediction.ordinal] = 2
    }
}
