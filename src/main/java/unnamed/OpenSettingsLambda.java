/*
 * Match callback for tryHandleSettings, which matches against the full URI text. It ignores the
 * match and returns the shared OpenSettings action, as OpenSettingsDefaultLambda does for
 * fragments.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import com.yandex.messaging.action.MessagingAction;

public final class OpenSettingsLambda
    extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
    public static final OpenSettingsLambda INSTANCE;

    static {
        OpenSettingsLambda actionLambda;
        actionLambda = new OpenSettingsLambda();
        INSTANCE = actionLambda;
    }

    public OpenSettingsLambda() {
        super(1);
    }

    @Override
    public final MessagingAction invoke(MatchResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return MessagingAction.OpenSettings.instance;
    }
}
