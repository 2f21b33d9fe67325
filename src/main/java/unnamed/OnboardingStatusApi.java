package unnamed;

/** What the messenger hands the onboarding status plug-in (PluginLoader.OnboardingStatusPluginLoader) when it is made. */
public interface OnboardingStatusApi {
}
