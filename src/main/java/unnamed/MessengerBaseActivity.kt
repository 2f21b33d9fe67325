package unnamed

import androidx.appcompat.app.AppCompatActivity

/** The base of the messenger's screens: they reach the messenger's app component through it. */
abstract class MessengerBaseActivity : AppCompatActivity() {

    /** The messenger's app component (built at the program's start, or now). */
    fun component(): AppComponent = MessengerComponents.appComponent(this)

    /** A hook of the subclasses, run after the theme is set and before the activity is created. */
    protected open fun onPreCreate() {
    }
}
