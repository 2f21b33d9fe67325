/*
 * Inflates the pin-reordering layout, exposes its list and reorder button, and wires the back
 * button to the router.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ReorderPinsUi(
    activity: Activity,
    private val router: Router
) : BaseViewHolder2<View>(activity, R.layout.reorder_pins) {
    val pinsList: RecyclerView
    val reorderButton: View

    init {
        pinsList = root.findViewById<RecyclerView>(R.id.reorder_pins_list).apply {
            // Item animations are off, and adapter changes are declared not to alter the list's
            // size.
            itemAnimator = null
            setHasFixedSize(true)
        }
        reorderButton = root.findViewById(R.id.reorder_pins_btn)

        root.findViewById<View>(R.id.btn_back).setSuspendOnClickListener { router.goBack() }
    }
}
