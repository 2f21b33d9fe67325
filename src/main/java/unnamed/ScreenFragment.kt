package unnamed

import androidx.fragment.app.Fragment

/** A screen of the messenger activity: a fragment in its `main` container, opened with [args]. */
abstract class ScreenFragment<A : MessagingArguments> : Fragment() {
    abstract val args: A
}
