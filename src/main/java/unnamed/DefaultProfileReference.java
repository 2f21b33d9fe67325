/*
 * Kotlin function reference bound to a ProfileTracker receiver: invoking it with a profile
 * forwards to ProfileTracker.onDefaultProfile and returns Unit.
 */
package unnamed;

public final class DefaultProfileReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public DefaultProfileReference(Object receiver) {
        super(1, receiver, ProfileTracker.class, "onDefaultProfile", "onDefaultProfile(Lcom/yandex/messaging/profile/MessengerProfileComponent;)V", 0);
    }

    @Override
    public Object invoke(Object profile) {
        // The argument is cast to Profile, so any other type fails with ClassCastException.
        onProfile((Profile) profile);
        return kotlin.Unit.INSTANCE;
    }

    public final void onProfile(Profile profile) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profile, "");
        ProfileTracker.onDefaultProfile((ProfileTracker) this.receiver, profile);
    }

}
