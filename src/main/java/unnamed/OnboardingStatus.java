package unnamed;

/** The onboarding status plug-in's API (PluginLoader.OnboardingStatusPluginLoader). */
public interface OnboardingStatus {
}
