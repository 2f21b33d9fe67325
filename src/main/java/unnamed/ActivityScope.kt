package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.common.coroutine.ScopeFactory
import kotlinx.coroutines.CoroutineScope

/**
 * The scope of work that lives as long as the activity: the activity's lifecycle scope, or, for an
 * activity without a lifecycle, a main-thread scope of this factory.
 */
fun ScopeFactory.activityScope(activity: Activity): CoroutineScope =
    (activity as? LifecycleOwner)?.lifecycleScope ?: createScope(false)
