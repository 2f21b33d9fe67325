package unnamed

import androidx.fragment.app.Fragment

/** A screen of the messenger activity: a fragment in its `main` container, opened with [args]. */
abstract class ScreenFragment<A : MessagingArguments> : Fragment() {
    /** The screen's arguments: those the fragment was opened with (its bundle), unless the screen makes its own. */
    @Suppress("UNCHECKED_CAST")
    open val args: A get() = arguments() as A

    /** The arguments the screen was opened with, read from the fragment's bundle. */
    fun arguments(): MessagingArguments = MessagingArguments.fromBundle(requireArguments())
}
