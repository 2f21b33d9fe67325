package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's Onboarding screen: its key and the source that opened it. */
public final class OnboardingArguments extends MessagingArguments {
    public final Intention source;

    public OnboardingArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public OnboardingArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Onboarding";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
