/*
 * Shows a bottom sheet listing mail apps: once the view exists, a MailAppsInteraction loads them
 * and pushes each result into the adapter through setItems. Tapping a row launches that app if it
 * can be launched, and then always dismisses the sheet. Loading is cancelled when the view is
 * destroyed, and dismissal finishes the host activity.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.internal.interaction.MailAppsInteraction
import com.yandex.passport.internal.ui.base.BaseBottomSheetFragment
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem

/**
 * The "open with" sheet of [com.yandex.passport.internal.ui.base.BottomSheetActivity]: the mail
 * applications of the device (after a magic link was sent), one row each; a tap opens that
 * application. Leaving the sheet closes its host.
 */
class OpenWithFragment : BaseBottomSheetFragment() {

    private val appsAdapter = ElementListAdapter(::open)
    private var interaction: MailAppsInteraction? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = appsAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The interaction is made anew for each view, and its results go straight to the adapter.
        interaction = MailAppsInteraction(requireContext().applicationContext, appsAdapter::setItems).also { it.startLoading() }
    }

    private fun open(item: OpenWithItem) {
        val intent = requireContext().packageManager.getLaunchIntentForPackage(item.packageName)
        // A package with no launchable activity gives null; the tap then opens nothing, but the
        // sheet still closes.
        if (intent != null) {
            startActivity(intent)
        }
        dismiss()
    }

    override fun onDestroyView() {
        // Cancelling here stops a late result from reaching an adapter whose view is gone.
        interaction?.cancelAll()
        interaction = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This is null once the fragment is detached, and then nothing is finished.
        activity?.finish()
    }
}
