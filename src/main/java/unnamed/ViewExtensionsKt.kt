package unnamed

import android.util.Size
import android.view.View

fun View.applyWindowInsetsMargins() {
    val listener = MarginInsetsListener
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(/* v = */ this, /* listener = */ listener)
    // Asks for an insets dispatch so the listener just set runs.
    requestApplyInsets()
}

fun View.toSize(): Size = Size(width, height)
