package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ContactInfo screen: its key and the source that opened it. */
public final class ContactInfoArguments extends MessagingArguments {
    public final Intention source;

    public ContactInfoArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ContactInfoArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ContactInfo";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
