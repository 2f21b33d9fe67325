package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the notification publisher is told: a push of the subscribe socket (its data), or, empty,
 * that the storage changed and the notifications are to be read from it again.
 */
public final class XivaState {
    public final boolean isEmpty;
    public final XivaData xivaData;

    public XivaState(boolean isEmpty, XivaData xivaData) {
        this.isEmpty = isEmpty;
        this.xivaData = xivaData;
    }

    public XivaState(boolean isEmpty, XivaData xivaData, int mask, DefaultConstructorMarker marker) {
        this(isEmpty, (mask & 2) != 0 ? null : xivaData);
    }
}
