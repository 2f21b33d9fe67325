package unnamed;

public final class DefaultProfileReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public DefaultProfileReference(Object o) {
        super(1, o, ProfileTracker.class, "onDefaultProfile", "onDefaultProfile(Lcom/yandex/messaging/profile/MessengerProfileComponent;)V", 0);
    }

    @Override
    public Object invoke(Object p1) {
        onProfile((Profile) p1);
        return kotlin.Unit.INSTANCE;
    }

    public final void onProfile(Profile p1) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p1, "");
        ProfileTracker.onDefaultProfile((ProfileTracker) this.receiver, p1);
    }

}
