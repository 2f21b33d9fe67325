/*
 * Messaging arguments for the pin-reordering screen, carrying only the source Intention. The key
 * is a fixed string, and the Bundle constructor rebuilds the source through readSource.
 */
package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ReorderPinsArgs extends MessagingArguments {
    public final Intention source;

    @Override // unnamed.MessagingArguments
    public String getKey() {
        return "Messaging.Arguments.Key.ReorderPins";
    }

    @Override // unnamed.MessagingArguments
    public Intention getSource() {
        return this.source;
    }

    public ReorderPinsArgs(Intention source) {
        super();
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    public ReorderPinsArgs(Bundle bundle) {
        // readSource runs before the bundle null check, because the this() call must come first.
        this(MessagingArguments.Companion.readSource(bundle));
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    public Bundle toBundle2() {
        return toBundle();
    }
}
