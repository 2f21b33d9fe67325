package unnamed

import android.os.Bundle
import com.yandex.passport.internal.ui.ActivityHolder
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivity

/**
 * The module the logout screen's component is created with (createLogoutActivityComponent): the screen's
 * activity, which the component's activity module hands on. LogoutActivity makes it with its extras,
 * as DeleteForeverActivityHelper is made for its screen.
 */
internal class LogoutActivityHelper(
    logoutActivity: LogoutActivity,
    @Suppress("UNUSED_PARAMETER") extras: Bundle,
) : ActivityHolder<LogoutActivity>(logoutActivity)
