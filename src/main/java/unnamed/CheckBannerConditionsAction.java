package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The action of ChatActionDispatcher.checkBannerConditions, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class CheckBannerConditionsAction implements ActionsHolder.Action {
    public final Function1<? super Boolean, Unit> callback;

    public CheckBannerConditionsAction(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }
}
