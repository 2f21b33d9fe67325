/*
 * UI component that exposes its view, typed as a View subclass.
 */
package unnamed

import android.view.View

interface ViewProvider<T : View> : UiComponent {
    val view: T
}
