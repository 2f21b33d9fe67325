/*
 * Sends one analytics event mapping every feature flag key to its current value, read as a string.
 * Flags come from the global flag list plus any defaults a subclass adds.
 */
package unnamed

open class FlagStatusReporter(
    private val experimentConfig: ChatStorage,
    private val analytics: Analytics,
) {

    /**
     * Each type branch casts the flag to its typed class before reading; ENUM is read without a
     * cast.
     */
    private fun flagValueAsString(config: ChatStorage, flag: Setting<*>): String = when (flag.type) {
        Setting.Type.STRING -> config.getStringValue(flag as StringFlag)
        Setting.Type.LONG -> config.getLongValue(flag as LongFlag).toString()
        Setting.Type.BOOLEAN -> config.getBooleanValue(flag as BooleanFlag).toString()
        Setting.Type.ENUM -> config.getEnumValue(flag).toString()
        Setting.Type.FLOAT -> config.getFloatValue(flag as FloatFlag).toString()
    }

    /**
     * Subclasses override this to include extra flags in the report.
     */
    protected open val defaultFlags: Collection<Setting<*>>
        get() = emptyList()

    fun reportFlagStatus() {
        val allFlags = MessengerFeatureFlags.getAllFlags() + defaultFlags
        // distinctBy keeps the first flag per key, so a global flag wins over a default flag with
        // the same key.
        val serverFlagsStatus = allFlags.distinctBy { it.key }.map { flag ->
            flag.key to flagValueAsString(experimentConfig, flag)
        }.toMap()
        analytics.reportEvent("flag status", serverFlagsStatus)
    }

}
