/*
 * Gives access to a user-menu UI controller and the SlothParams together.
 */
package unnamed

import com.yandex.passport.internal.sloth.SlothParams

interface ControllerHost {
    val uiController: UserMenuUiController

    val params: SlothParams
}
