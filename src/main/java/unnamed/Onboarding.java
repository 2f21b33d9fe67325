package unnamed;

/** The onboarding plug-in's API (PluginLoader.OnboardingPluginLoader). */
public interface Onboarding {
}
