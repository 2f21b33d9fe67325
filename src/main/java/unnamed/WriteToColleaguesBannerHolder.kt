/*
 * RecyclerView holder for a banner whose button opens chat creation with the ColleaguesBanner
 * intention.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WriteToColleaguesBannerHolder(
    view: View,
    private val openChatCreate: (Intention) -> Unit
) : RecyclerView.ViewHolder(view) {

    init {
        // Throws if the view has no write_to_colleagues_btn.
        itemView.findViewById<View>(R.id.write_to_colleagues_btn)!!.onClick {
            openChatCreate(Intention.ColleaguesBanner)
        }
    }
}
