package unnamed

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The messenger's entry for its activities: the activity components of the current profile. */
object Messenger {
    fun activityScope(activity: Activity): MessengerActivityScope =
        MessengerActivityScope(MessengerComponents.appComponent(activity))
}

/** What an activity of the messenger is given by the app component. */
class MessengerActivityScope(private val appComponent: AppComponent) {
    fun holders(): ActivityComponentHolders = ActivityComponentHolders(appComponent)
}

/** One holder per current profile: a new profile gives a new holder. */
class ActivityComponentHolders(private val appComponent: AppComponent) {
    fun updates(): Flow<ActivityComponentHolder> =
        appComponent.profileHolder().profileFlow.map { ActivityComponentHolder(appComponent, it) }
}

/** The builder of the activity component of one profile. */
class ActivityComponentHolder(appComponent: AppComponent, profile: Profile) {
    val builder: ActivityComponent.Builder = DaggerActivityComponent.builder()
        .appComponent(appComponent)
        .profile(profile)

    fun activityComponentBuilder(): ActivityComponent.Builder = builder
}
