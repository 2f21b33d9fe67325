/*
 * A shared function object that reports a Screen's name to Analytics each time it is invoked. The
 * generic invoke casts its argument to Screen and returns qed.a after reporting.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageActionHandler extends lv6
    implements u55
{

    public static final MessageActionHandler INSTANCE = new MessageActionHandler();

    public MessageActionHandler()
    {
        super(1);
    }

    @Override
    public Object invoke(Object obj)
    {
        // An argument that is not a Screen throws ClassCastException here.
        invoke((Screen)obj);
        return qed.a;
    }

    public final void invoke(Screen screen)
    {
        // The "it" text is only the name used in the null-check message.
        Intrinsics.checkNotNullParameter(screen, "it");
        Analytics.INSTANCE.reportScreen(screen.getName());
    }
}
