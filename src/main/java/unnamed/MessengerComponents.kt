package unnamed

import android.app.Application
import android.content.Context

/**
 * Holds the messenger's app component. The program's start (app.host.App) builds it and starts the
 * messenger profile (ProfileManager, followed by ProfileTracker); the aliases
 * of the messenger screen are then set for the environment the host's session names, again each
 * time the host changes its session.
 */
object MessengerComponents {
    @Volatile
    private var component: AppComponent? = null

    @JvmStatic
    @Synchronized
    fun init(application: Application): AppComponent {
        // One component per application (a test's new application gets its own).
        component?.takeIf { it.context() === application }?.let { return it }
        val built = DaggerAppComponent.builder()
            .application(application)
            .configProvider(SdkConfigProvider(application))
            .build()
        component = built
        applyEnvironment(built)
        // The current profile is loaded (or a new one made), and tracked from now on.
        built.profileTracker()
        built.profileManager().initDefaultProfile()
        return built
    }

    /**
     * The app component the start built (a process has one application, so it serves every context of
     * it); built on first use when the start has not built it yet.
     */
    @JvmStatic
    fun appComponent(context: Context): AppComponent = component ?: init(context.applicationContext as Application)

    /** The messenger's component as its screens ask for it (the app component). */
    @JvmStatic
    fun getComponent(context: Context): AppComponent = appComponent(context)

    /** The host changed its session: the aliases follow its environment. */
    @JvmStatic
    fun onSessionChanged() {
        component?.let { applyEnvironment(it) }
    }

    private fun applyEnvironment(component: AppComponent) {
        val config = component.sdkConfig()
        component.sdkComponentManager().applyEnvironment(config.hostInfoResolver.resolveEnvironment(component.context()))
    }
}
