package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import kotlinx.coroutines.Deferred

/**
 * Makes the messenger's screen fragments, which take their activity and the activity component
 * that will be (or is) ready (as a Deferred, or an AsyncValue as the screens take it); other fragments are made the usual way.
 */
class DeferredFragmentFactory(
    private val activity: Activity,
    private val activityComponent: Deferred<ActivityComponent>,
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val cls = loadFragmentClass(classLoader, className)
        val constructor = cls.constructors.firstOrNull { c ->
            val types = c.parameterTypes
            types.size == 2 && types[0].isAssignableFrom(activity.javaClass) &&
                (types[1] == Deferred::class.java || types[1] == AsyncValue::class.java)
        } ?: return super.instantiate(classLoader, className)
        val component: Any = if (constructor.parameterTypes[1] == AsyncValue::class.java) AsyncValue(activityComponent) else activityComponent
        return constructor.newInstance(activity, component) as Fragment
    }
}
