package unnamed

import android.content.Context
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.flow.Flow

/** The messenger's components as a screen outside the activity's own graph reaches them. */
object ComponentHolderFactory {
    @JvmStatic
    fun get(context: Context): MessengerComponentHolder = MessengerComponentHolder(MessengerComponents.appComponent(context))
}

/** What the chat screen takes from the app component: the profile's components, the theme, analytics. */
class MessengerComponentHolder(private val appComponent: AppComponent) {
    fun profileComponentSource(): ProfileComponentSource = ProfileComponentSource(appComponent)

    fun themeConfig(): ThemeConfig = ThemeConfig(appComponent.themeProvider)

    fun analytics(): Analytics2 = Analytics2 { name, params -> YandexMetrica.reportEvent(name, params) }
}

/** The components of the current profile: a new profile gives a new holder of its activity component's builder. */
class ProfileComponentSource(private val appComponent: AppComponent) {
    fun components(): Flow<ActivityComponentHolder> = ActivityComponentHolders(appComponent).updates()

    /** The profiles as they become current. */
    fun profiles(): Flow<Profile> = appComponent.profileHolder().profileFlow
}

/** The theme of the messenger's screens. */
class ThemeConfig(private val themeProvider: ThemeProvider) {
    fun styleRes(): Int = themeProvider.getThemeRes()
}
