/*
 * Connects five event feature types to listeners, each of which switches on its matching
 * subsystem. registerFeatureListeners first checks SafeExecutionHelper, then asks
 * FeatureInitializer to initialize. Only in the success callback does it add one listener per
 * feature type to EventFeatureManager. Each listener is a stateless singleton that acts only on an
 * enabled toggle, so a disable toggle leaves the subsystem as it was.
 */
package unnamed

/**
 * Registers feature listeners
 */
object EventFeatureInitializer {

    /**
     * Like the other four listeners, this ignores onToggled(false); nothing here ever turns the
     * subsystem back off.
     */
    object AamListener : EventFeatureManager.FeatureListener {
        override fun onToggled(enabled: Boolean) {
            if (enabled) {
                StarsTracker.scheduleRefresh()
            }
        }
    }

    object RestrictiveDataListener : EventFeatureManager.FeatureListener {
        override fun onToggled(enabled: Boolean) {
            if (enabled) {
                RestrictiveDataFeature.enable()
            }
        }
    }

    object PrivacyProtectionListener : EventFeatureManager.FeatureListener {
        override fun onToggled(enabled: Boolean) {
            if (enabled) {
                PrivacyProtectionFeature.enable()
            }
        }
    }

    object EventDeactivationListener : EventFeatureManager.FeatureListener {
        override fun onToggled(enabled: Boolean) {
            if (enabled) {
                EventDeactivationFeature.enable()
            }
        }
    }

    object IapLoggingListener : EventFeatureManager.FeatureListener {
        override fun onToggled(enabled: Boolean) {
            if (enabled) {
                IapLoggingController.enableLogging()
            }
        }
    }

    /**
     * Registers the feature listeners once the feature settings are initialized.
     */
    @JvmStatic
    fun registerFeatureListeners() {
        // When the helper reports this class as disabled, nothing is registered and
        // FeatureInitializer is never called.
        if (SafeExecutionHelper.isDisabled(EventFeatureInitializer::class.java)) {
            return
        }
        try {
            FeatureInitializer.initialize(object : FeatureInitializer.InitializationListener {
                override fun onInitialized(featureSettings: FeatureSettings) {
                    EventFeatureManager.addListener(
                        EventFeatureManager.FeatureType.AAM,
                        AamListener
                    )
                    EventFeatureManager.addListener(
                        EventFeatureManager.FeatureType.RestrictiveDataFiltering,
                        RestrictiveDataListener
                    )
                    EventFeatureManager.addListener(
                        EventFeatureManager.FeatureType.PrivacyProtection,
                        PrivacyProtectionListener
                    )
                    EventFeatureManager.addListener(
                        EventFeatureManager.FeatureType.EventDeactivation,
                        EventDeactivationListener
                    )
                    EventFeatureManager.addListener(
                        EventFeatureManager.FeatureType.IapLogging,
                        IapLoggingListener
                    )
                }

                // On an initialization error no listener is added, so none of the five subsystems
                // can be enabled through this path.
                override fun onError() {}
            })
        } catch (e: Throwable) {
            // Any Throwable thrown while starting initialization goes to the helper instead of
            // reaching the caller. Exceptions thrown later inside the callbacks are not covered by
            // this catch unless initialize calls them synchronously.
            SafeExecutionHelper.handleError(e, EventFeatureInitializer::class.java)
        }
    }
}
