/*
 * Builds the settings screen as a vertical layout: the toolbar brick's root sits on top and an
 * inflated settings view fills the space below. At construction the inflated view is searched for
 * brick slots and buttons. The init block sets the toolbar title, sends back navigation to the
 * router, and shows or hides the profile, exit and logout buttons by feature flags. Profile and
 * logout clicks go through the router with Settings as the source.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.yandex.bricks.BrickSlotView
import com.yandex.bricks.BrickSlotWrapper
import layouts.ContainerLayout
import ui.ViewProvider

internal class SettingsUi(
    activity: Activity,
    private val toolbarUi: ActivityToolbarBrick,
    private val configuration: ClientConfig2,
    private val router: MessengerRouter
) : SlotViewBase<LinearLayout>(activity), ViewProvider<LinearLayout> {
    val toolbar: Toolbar
        get() = toolbarUi.toolbar
    private val features: SettingsFeatures = configuration.features

    /**
     * Inflated once during construction, before the slot fields below, which all search it. The
     * factory ignores its Int arguments and inflates without a parent, so createLayout supplies
     * the layout params later.
     */
    private val content: ViewGroup = run {
        val factory: (Context, Int, Int) -> View = { context, _, _ ->
            val systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            systemService.inflate(ResourceIds2.settings, null, false)
        }
        val inflated = factory(themedContext(ctx, 0), 0, 0)
        // Hands the view to the enclosing container when this UI is built inside one
        val container: Any = this
        if (container is ViewCollector) {
            container.collect(inflated)
        }
        inflated as ViewGroup
    }

    /**
     * Each lookup uses !!, so construction throws if the inflated layout lacks any of these ids.
     */
    val headerSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsHeaderSlot)!!)
    val titleSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsTitleSlot)!!)
    val avatarSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsAvatarSlot)!!)
    val nameSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsNameSlot)!!)
    val phoneSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsPhoneSlot)!!)
    val emailSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsEmailSlot)!!)
    val loginSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsLoginSlot)!!)
    val passwordSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsPasswordSlot)!!)
    val logoutSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsLogoutSlot)!!)
    val deleteSlot = BrickSlotWrapper(content.findViewById<BrickSlotView>(ViewIds.settingsDeleteSlot)!!)
    val exitButton: TextView = content.findViewById<TextView>(ViewIds.settingsExitButton)!!

    override fun ContextProvider.createLayout(): LinearLayout {
        val layout = ContainerLayout(themedContext(ctx, 0), 0, 0)
        val provider = this
        if (provider is ViewCollector) {
            provider.collect(layout)
        }
        layout.orientation = LinearLayout.VERTICAL
        val toolbarFactory: (Context, Int, Int) -> View = { _, _, _ -> toolbarUi.root }
        layout.addChild(toolbarFactory(themedContext(layout.ctx, 0), 0, 0))
        // Content gets match-parent size in place of the wrap-content defaults, so it fills the
        // space left below the toolbar.
        layout.addChild(content) {
            val params = layout.createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            (params as LinearLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams = params
        }
        return layout
    }

    init {
        toolbarUi.titleView.text = activity.resources.getString(StringIds.settingsTitle)
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            onBackClicked(this, it)
        })

        // When the profile feature is off, the button is hidden rather than left in place without
        // a click handler.
        content.findViewById<TextView>(ViewIds.settingsProfileButton)!!.apply {
            if (features.isProfileVisible) {
                onClick {
                    router.goToProfile(ProfileArguments(RouteSource.Settings))
                }
            } else {
                visibility = View.GONE
            }
        }

        // Unlike profile and logout, the exit button only has its visibility set here; this class
        // gives it no click handler.
        ViewVisibility.setVisible(exitButton, features.isExitVisible)

        content.findViewById<TextView>(ViewIds.settingsLogoutButton)!!.apply {
            if (features.isLogoutVisible) {
                onClick {
                    router.showLogoutAlert(LogoutArguments(RouteSource.Settings))
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * The view argument is unused; back navigation goes straight to the router.
     */
    private fun onBackClicked(settingsUi: SettingsUi, view: View) {
        settingsUi.router.goBack()
    }
}
