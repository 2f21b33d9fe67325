/*
 * Supplies what the user menu screen needs. This covers its activity, a command configuration
 * built from the menu properties' theme and environment with default test options, and the string
 * repository, which is returned unchanged.
 */
package unnamed

import android.app.Activity
import com.yandex.passport.internal.ui.sloth.menu.UserMenuActivity

class UserMenuDependencies(
    val userMenuActivity: UserMenuActivity,
    val userMenuProperties: UserMenuProperties
) {
    val activity: Activity get() = userMenuActivity
    fun createMenuConfig() = CommandParams(
        request = SlothRequest.UserMenu(theme = userMenuProperties.theme.toThemeMode()),
        env = userMenuProperties.environment.toIntegerCode(),
        test_options = AuthTestOptions()
    )

    fun bindStringRepository(stringRepositoryImpl: SlothStringRepositoryImpl): StringRepository {
        return stringRepositoryImpl
    }
}
