package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.messaging.internal.entities.BusinessItem
import kotlinx.coroutines.launch

/** Hears a carousel of users: an item picked or dropped in it. */
interface UserCarouselCallback {
    fun onItemSelected(item: BusinessItem)

    fun onItemDeselected(item: BusinessItem)
}

/** The screen a carousel of users is shown on. */
enum class UserCarouselHost { ContactsChooser }

/** How a carousel of users is laid out (it names nothing to choose yet). */
class UserCarouselConfiguration private constructor() {
    class Builder {
        fun build() = UserCarouselConfiguration()
    }
}

/** The graph of a carousel of users, made for the screen whose view ([Builder.setRoot]) shows it. */
class UserCarouselComponent private constructor(private val brick: UserCarouselBrick) {
    fun create(): UserCarouselBrick = brick

    class Builder(private val profile: Profile) {
        private var callback: UserCarouselCallback? = null
        private var root: View? = null

        fun setCallback(callback: UserCarouselCallback) = apply { this.callback = callback }

        fun setRoot(root: View) = apply { this.root = root }

        fun setConfiguration(configuration: UserCarouselConfiguration) = this

        fun setHost(host: UserCarouselHost) = this

        fun build() = UserCarouselComponent(UserCarouselBrick(checkNotNull(root).context, profile, checkNotNull(callback)))
    }
}

/**
 * The users picked on a screen, in the order picked, each by the name the backend keeps for it
 * (read while the brick is started); a tap on one drops it, and the callback hears that.
 */
class UserCarouselBrick(
    context: Context,
    private val profile: Profile,
    private val callback: UserCarouselCallback,
) : BaseBrick() {

    private val row = LinearLayout(context)

    /** Each picked item with its view. */
    private val picked = LinkedHashMap<BusinessItem, View>()

    override fun getView(): View = row

    fun getSelectedItems(): List<BusinessItem> = picked.keys.toList()

    fun selectUser(item: BusinessItem) {
        if (item in picked) return
        val chip = TextView(row.context).apply {
            text = item.id
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                deselectUser(item)
                callback.onItemDeselected(item)
            }
        }
        row.addView(chip)
        picked[item] = chip
        if (item is BusinessItem.User) {
            brickScope.launch { userNames(profile, arrayOf(item.guid))[item.guid]?.let { chip.text = it } }
        }
    }

    fun deselectUser(item: BusinessItem) {
        row.removeView(picked.remove(item) ?: return)
    }
}
