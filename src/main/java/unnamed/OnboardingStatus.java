package unnamed;

/**
 * Where the user stands in the messenger's onboarding. ChatActionDispatcher is given one and reads
 * nothing of it; its other maker (PresenterFactory2) is out of the build with the onboarding
 * screens it needs, so it holds nothing yet.
 */
public final class OnboardingStatus {
}
