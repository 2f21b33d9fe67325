package unnamed

/** A test switch: when on, a sync crashes at its start. */
class CrashFeatureToggle(private val enabled: Boolean = false) {
    fun crashIfEnabled() {
        if (enabled) {
            throw IllegalStateException("test crash")
        }
    }
}
