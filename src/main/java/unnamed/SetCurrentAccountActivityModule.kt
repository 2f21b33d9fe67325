package unnamed

import android.os.Bundle
import com.yandex.passport.internal.ui.ActivityHolder
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivity

/**
 * The module the set-current-account screen gives its graph: the activity the challenge UI and the
 * web view slab are built on. The extras carry the uid, which the screen reads itself.
 */
internal class SetCurrentAccountActivityModule(
    setCurrentAccountActivity: SetCurrentAccountActivity,
    extras: Bundle
) : ActivityHolder<SetCurrentAccountActivity>(setCurrentAccountActivity)
