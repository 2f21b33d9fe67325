package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import com.yandex.passport.internal.interaction.MailAppsInteraction
import com.yandex.passport.internal.ui.base.BaseBottomSheetFragment
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem

/**
 * The "open with" sheet of [com.yandex.passport.internal.ui.base.BottomSheetActivity]: the mail
 * applications of the device (after a magic link was sent), one row each; a tap opens that
 * application. Leaving the sheet closes its host.
 */
class OpenWithFragment : BaseBottomSheetFragment() {

    private var list: LinearLayout? = null
    private var interaction: MailAppsInteraction? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list = rows
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        interaction = MailAppsInteraction(requireContext().applicationContext, ::showItems).also { it.startLoading() }
    }

    private fun showItems(items: List<OpenWithItem>) {
        val rows = list ?: return
        rows.removeAllViews()
        val padding = (16 * resources.displayMetrics.density).toInt()
        for (item in items) {
            rows.addView(TextView(rows.context).apply {
                text = item.name
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = padding
                setPadding(padding, padding, padding, padding)
                item.icon?.let { setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(resources, it), null, null, null) }
                setOnClickListener { open(item) }
            })
        }
    }

    private fun open(item: OpenWithItem) {
        val intent = requireContext().packageManager.getLaunchIntentForPackage(item.packageName)
        if (intent != null) {
            startActivity(intent)
        }
        dismiss()
    }

    override fun onDestroyView() {
        interaction?.cancelAll()
        interaction = null
        list = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }
}
