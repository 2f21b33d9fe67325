package unnamed;

/** What the messenger hands the onboarding plug-in (PluginLoader.OnboardingPluginLoader) when it is made. */
public interface OnboardingApi {
}
