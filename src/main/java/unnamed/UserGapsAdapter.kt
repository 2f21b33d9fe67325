/*
 * Shows a list of user gaps as plain text rows, one TextView for each gap, holding its workflow
 * and its from and to dates.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.entities.UserGap

/** The user's gaps (absences): one row each, its workflow and dates. */
class UserGapsAdapter : RecyclerView.Adapter<UserGapsAdapter.Holder>() {
    private var gaps: List<UserGap> = emptyList()

    fun submitGaps(gaps: List<UserGap>) {
        this.gaps = gaps
        // The whole list is replaced rather than diffed, so every visible row is rebound even when
        // only one gap changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = gaps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gap = gaps[position]
        holder.text.text = "${gap.workflow}: ${gap.dateFrom} - ${gap.dateTo}"
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
