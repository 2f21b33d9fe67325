package unnamed

/** Whether a part of a screen is shown (CardActionController hides its whole view while it is off). */
fun interface FeatureGate {
    fun isEnabled(): Boolean
}
