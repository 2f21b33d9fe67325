package unnamed;

/**
 * Where the user stands in the messenger's onboarding. ChatActionDispatcher is given one and reads
 * nothing of it; its other maker (PresenterFactory2) is out of the build with the onboarding
 * screens it needs, so it holds nothing yet. It is also the API type of the onboarding status
 * plug-in (PluginLoader.OnboardingStatusPluginLoader), which this app does not ship.
 */
public final class OnboardingStatus {
}
