package unnamed;

public final class DefaultProfileReference extends x65 implements u55 {
    public DefaultProfileReference(Object o) {
        super(1, o, ProfileTracker.class, "onDefaultProfile", "onDefaultProfile(Lcom/yandex/messaging/profile/MessengerProfileComponent;)V", 0);
    }

    @Override
    public Object invoke(Object p1) {
        onProfile((MessengerProfile) p1);
        return qed.a;
    }

    public final void onProfile(MessengerProfile p1) {
        ei6.f(p1, "");
        ProfileTracker.onDefaultProfile((ProfileTracker) this.receiver, p1);
    }

}
