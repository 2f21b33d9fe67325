/*
 * Backs a RecyclerView that lists users, groups and departments, plus fixed invite,
 * contact-request and empty rows. Callers push rows through setItems and change selection through
 * setSelectedIds or deselectItem. The adapter holds the current rows in items and the selected and
 * disabled keys in two hash sets, and every bind reads these. getItemViewType adds the configured
 * offset to an ItemType ordinal, onCreateViewHolder removes it to pick a holder class, and
 * onBindViewHolder casts the row to the matching subtype. A click on a content row reaches
 * onItemClicked, which either toggles selection and notifies listener and userListDelegate, or
 * forwards a plain click to the delegate.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.avatar.AvatarImageView
import com.yandex.messaging.internal.entities.BusinessItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import unnamed.UserListConfiguration.ListMode

/**
 * Holders use the constructor arguments directly: the image loader and the status and workflow use
 * cases feed user rows, groupAvatarProvider draws group and department avatars, and
 * experimentConfig controls the member-count subtitle.
 */
internal class UserListAdapter(
    activity: Activity,
    private val displayUserObservable: ImageLoader,
    private val userListDelegate: SelectionDelegate,
    private val getUserOnlineStatusUseCase: GetUserOnlineStatusUseCase,
    private val lastSeenDateFormatter: LastSeenDateFormatter,
    userListConfiguration: UserListConfiguration,
    private val groupAvatarProvider: GroupAvatarProvider,
    private val calcCurrentUserWorkflowUseCase: CalcCurrentUserWorkflowUseCase,
    private val dispatchers: Dispatchers,
    private val experimentConfig: ExperimentConfig,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compares the old and new rows with ItemDiffCallback whenever setItems receives a changed
     * list.
     */
    private val differ: ListDiffer<Item> = ListDiffer(ItemDiffCallback())

    init {
        // RecyclerView rejects this call once observers are registered, so it runs at
        // construction.
        setHasStableIds(true)
    }

    /**
     * Copied from the configuration and fixed for the adapter's lifetime; it decides how icons are
     * drawn and how clicks are handled.
     */
    private val mode: ListMode
    /**
     * When true, user rows look up a workflow on attach and tint the avatar border with its color.
     */
    private val showOnlineStatus: Boolean
    /**
     * Attached to user rows only in Menu mode. selectionLoader is attached to group and department
     * rows in every mode. Both are attached only while avatarLoader is non-null.
     */
    private val menuLoader: MessagePopupMenu?
    private val selectionLoader: MessagePopupMenu?
    private val viewTypeOffset: Int
    /**
     * Holds ContentItem.key values. It is changed by setSelectedIds, deselectItem and
     * onItemClicked and read on every bind.
     */
    private val selectedIds = hashSetOf<String>()
    /**
     * Rows whose keys are here are drawn at half opacity and their clicks are ignored.
     */
    private val disabledIds = hashSetOf<String>()

    /**
     * Rows bound while this is null get no menu attached.
     */
    var avatarLoader: ChatInfo? = null
    /**
     * Optional; when null, selection and contact-request callbacks are skipped.
     */
    var listener: Listener? = null

    /**
     * Resolved once from the activity and shared by all holders.
     */
    private val selectedDrawable = ContextCompat.getDrawable(activity, Flags.ic_item_selected)
    private val unselectedDrawable = ContextCompat.getDrawable(activity, Flags.ic_item_unselected)

    /**
     * getItemCount, getItemId, getItemViewType and onBindViewHolder all index this list, and
     * setItems replaces it.
     */
    private var items: List<Item> = listOf()

    /**
     * Runs after the property initializers above, which is where the configuration values are
     * assigned.
     */
    init {
        mode = userListConfiguration.mode
        showOnlineStatus = userListConfiguration.isUserWorkflowEnabled
        menuLoader = userListConfiguration.userMenuBuilder
        selectionLoader = userListConfiguration.groupMenuBuilder
        viewTypeOffset = userListConfiguration.itemViewTypeOffset
    }

    /**
     * Ordinals form part of the view type, so reordering these entries changes every view type
     * number.
     */
    enum class ItemType { User, RequestContacts, Invite, Empty, Group, Department }

    /**
     * Group and department rows share this holder and the same item_group layout.
     */
    abstract inner class AbstractUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: AvatarImageView = view.findViewById(ViewIds.group_item_avatar)
        val titleView: TextView = view.findViewById(ViewIds.group_item_name)
        val subtitleView: TextView = view.findViewById(ViewIds.group_item_label)
        val selectionIcon: ImageView = view.findViewById(ViewIds.group_item_selection)
        val menuIcon: ImageView = view.findViewById(ViewIds.group_item_menu)

        /**
         * The click listener reads this at click time, so it reports the row last passed to
         * setItem.
         */
        private var item: ContentItem? = null

        init {
            itemView.setOnClickListener { onItemClicked(item, selectionIcon) }
        }

        /**
         * Sets the group_title_tag, avatar and title. Only when setItem has supplied an item does
         * it go on to apply enabled state, selection icons, the group menu and the optional member
         * count.
         */
        fun bindCommon(key: String?, name: String, avatar: Bitmap, membersCount: Int) {
            itemView.setTag(ViewIds.group_title_tag, key)
            avatarView.setImageBitmap(avatar)
            titleView.text = name

            val item = item ?: return
            applyEnabledState(item, itemView)
            applySelectionIcons(item, selectionIcon, menuIcon)
            if (avatarLoader != null) {
                selectionLoader?.attach(item.key, avatarLoader!!, menuIcon)
            }

            // When the check is false the subtitle is left untouched, keeping whatever the layout
            // or an earlier bind set.
            if (ChatChecks.isMembersCountEnabled(experimentConfig)) {
                // membersCount picks the plural form and is also the format argument.
                val membersText = itemView.resources.getQuantityString(
                    PluralRes.group_members_count,
                    membersCount,
                    membersCount
                )
                subtitleView.text = membersText
                subtitleView.visibility = View.VISIBLE
            }
        }

        fun setItem(item: ContentItem?) {
            this.item = item
        }
    }

    inner class GroupViewHolder(view: View) : AbstractUserViewHolder(view) {

        /**
         * setItem must run before bindCommon, which otherwise returns early or styles the previous
         * row.
         */
        fun bindGroup(item: ContentItem.Group) {
            setItem(item)
            val image = groupAvatarProvider.getAvatar(DimenUtils.dpToPx(36), item.name)
            bindCommon(item.groupTitle, item.name, image, item.memberCount)
        }
    }

    inner class DepartmentViewHolder(view: View) : AbstractUserViewHolder(view) {

        fun bindDepartment(item: ContentItem.Department) {
            setItem(item)
            val image = groupAvatarProvider.getAvatar(DimenUtils.dpToPx(36), item.name)
            bindCommon(item.groupTitle, item.name, image, item.memberCount)
        }
    }

    /**
     * The name and avatar arrive through bindUserData from the image loader subscription. Online
     * status and workflow color are collected in coroutines on brickScope.
     */
    inner class UserViewHolder(view: View) : BaseViewHolder<String, Unit>(view), ItemComparator {
        private val avatarView: AvatarImageView = itemView.findViewById(ViewIds.user_item_avatar)
        private val selectionIcon: ImageView = itemView.findViewById(ViewIds.ic_user_selection)
        private val menuIcon: ImageView = itemView.findViewById(ViewIds.ic_user_menu)
        private val nameView: TextView = itemView.findViewById(ViewIds.user_item_display_name)
        private val statusView: TextView = itemView.findViewById(ViewIds.user_item_status)
        /**
         * Replaced on each onBrickAttach and closed in onRecycle, so a holder keeps at most one
         * subscription.
         */
        private var statusSubscription: Subscription? = null
        /**
         * Started in onAttach and cleared in onDetach; a job left over at the next onAttach trips
         * the assertion.
         */
        private var pendingJob: Job? = null
        /**
         * Cancelled before each restart in onBrickAttach.
         */
        private var statusJob: Job? = null

        private var boundItem: ContentItem? = null

        init {
            itemView.setOnClickListener { onItemClicked(boundItem, selectionIcon) }
        }

        fun bindItem(item: ContentItem.User) {
            boundItem = item
            bind(item.userId)
            itemView.setTag(ViewIds.group_title_tag, item.groupTitle)

            applyEnabledState(item, itemView)
            applySelectionIcons(item, selectionIcon, menuIcon)

            // Unlike the group menu, which bindCommon attaches in any mode, the user menu appears
            // only in Menu mode.
            if (mode == ListMode.Menu && avatarLoader != null) {
                menuLoader?.attach(item.userId, avatarLoader!!, menuIcon)
            }
        }

        override fun areItemsTheSame(prevKey: String, newKey: String): Boolean {
            return prevKey == newKey
        }

        /**
         * Receives data from the subscription opened in onBrickAttach, which passes this holder as
         * its target.
         */
        override fun bindUserData(userData: DisplayUserData) {
            nameView.text = userData.displayName
            avatarView.setImageDrawable(userData.avatarDrawable)
        }

        /**
         * Shows the online dot and the formatted last-seen text. mapLatest cancels an unfinished
         * call when a newer status arrives.
         */
        fun onStatusChanged(status: OnlineStatus) {
            avatarView.setOnline(status.isOnline)
            statusView.visibility = View.VISIBLE
            val timeStr = lastSeenDateFormatter.format(itemView.context, status.lastSeenTime)
            statusView.text = timeStr
        }

        override fun onBrickAttach() {
            super.onBrickAttach()
            avatarView.setOnline(false)
            // The tag records which key the status text belongs to. Reattaching the same user
            // keeps its text, while a different user clears and hides it until a status arrives.
            if (key() != statusView.tag) {
                statusView.text = null
                statusView.visibility = View.GONE
            }
            statusView.tag = key()

            statusSubscription?.close()
            statusSubscription = displayUserObservable.subscribe(key(), ChatSubscriptionMode.avatar_size, this)

            if (showOnlineStatus) {
                statusJob?.cancel()
                // A null workflow returns early and leaves the border color unchanged.
                statusJob = brickScope.launch {
                    val workflow = calcCurrentUserWorkflowUseCase.execute(key()) ?: return@launch
                    avatarView.setBorderColor(
                        ContextColors.getColor(itemView.context, workflow.color)
                    )
                }
            }
        }

        /**
         * Closes the subscription and resets the avatar so the next user bound to this holder
         * starts blank.
         */
        override fun onRecycle() {
            super.onRecycle()
            statusSubscription?.close()
            statusSubscription = null
            avatarView.reset()
        }

        override fun onAttach() {
            super.onAttach()
            // The check runs only when assertions are enabled, and execution continues after a
            // failure.
            if (!Asserts.isDisabled() && pendingJob != null) {
                Asserts.fail("Job is still set")
            }
            // The job is kept so that onDetach can cancel the collection.
            pendingJob = getUserOnlineStatusUseCase(key())
                .mapLatest(::onStatusChanged)
                .launchIn(brickScope)
        }

        override fun onDetach() {
            super.onDetach()
            pendingJob?.cancel()
            pendingJob = null
        }
    }

    /**
     * A static row: title, icon and tag are set once at creation, and a click runs the supplied
     * callback.
     */
    inner class InviteViewHolder(itemView: View, private val clickListener: () -> Unit) : BaseViewHolder<Any, Void>(itemView) {
        private val titleView: TextView = itemView.findViewById(ViewIds.invite_item_title)
        private val iconView: ImageView = itemView.findViewById(ViewIds.invite_item_icon)

        private val inviteGroupTitle = itemView.context.getString(StringRes.search_invite_group_title)

        init {
            itemView.setTag(ViewIds.group_title_tag, inviteGroupTitle)
            titleView.text = itemView.context.getString(StringRes.search_invite_title)
            iconView.setImageResource(Flags.ic_invite)
            iconView.scaleType = ImageView.ScaleType.CENTER
            itemView.setOnClickListener { clickListener() }
        }

        /**
         * Invite rows carry no identity, so any two count as the same item.
         */
        override fun areItemsTheSame(prevKey: Any, newKey: Any): Boolean {
            return true
        }
    }

    inner class EmptyViewHolder(itemView: View) : BaseViewHolder<Any, Any>(itemView) {
        override fun areItemsTheSame(prevKey: Any, newKey: Any): Boolean {
            return true
        }
    }

    /**
     * Returns early when the content is unchanged. Otherwise it stores the list and passes it,
     * with this adapter, to the differ.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<Item>) {
        if (ListComparison.sameContent(items, value)) {
            return
        }
        items = value
        differ.submitList(value, this)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIds(uuids: Collection<String>) {
        // Must be called on the main thread.
        dispatchers.checkMainThread()
        // Only modes whose isEnabled is true accept a selection; the assertion fires only when
        // assertions are on.
        if (!Asserts.isDisabled() && !mode.isEnabled()) {
            Asserts.fail("Mode (" + mode + ") does not support selecting")
        }
        // Example: with {a,b} selected, passing [b,a] returns early, while [a] or [a,b,c] replaces
        // the set.
        if (selectedIds.containsAll(uuids) && selectedIds.size == uuids.size) {
            return
        }
        selectedIds.clear()
        selectedIds.addAll(uuids)
        // Rebinds every row, since any selection icon may have changed.
        notifyItemRangeChanged(0, itemCount)
    }

    fun deselectItem(item: ContentItem) {
        if (!Asserts.isDisabled() && !mode.isEnabled()) {
            Asserts.fail("Mode (" + mode + ") does not support selecting")
        }

        // The key is removed even when the item is not in items; in that case no row is redrawn.
        selectedIds.remove(item.key)

        val index = items.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Widens the row's hashCode to Long. For content rows the data class computes that hash from
     * businessItem and groupTitle.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Example: with an offset of 100, a Group row (ordinal 4) has view type 104.
     */
    override fun getItemViewType(position: Int): Int {
        return viewTypeOffset + items[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses the offset: 104 minus 100 gives 4, which selects GroupViewHolder. Any value
        // outside the six ordinals throws.
        when (viewType - viewTypeOffset) {
            ItemType.User.ordinal -> return UserViewHolder(
                inflateView(parent, LayoutRes.item_user)
            )
            // Contact-request clicks go to listener, while invite clicks go to userListDelegate.
            ItemType.RequestContacts.ordinal -> return RequestContactsViewHolder(
                inflateView(parent, LayoutRes.item_request_contacts),
                onRequestContactsClick = { listener?.onRequestContactsClick() }
            )
            ItemType.Invite.ordinal -> return InviteViewHolder(
                inflateView(parent, LayoutRes.item_invite),
                clickListener = { userListDelegate.onInviteClick() }
            )
            ItemType.Empty.ordinal -> return EmptyViewHolder(
                inflateView(parent, LayoutRes.item_empty)
            )
            ItemType.Group.ordinal -> return GroupViewHolder(
                inflateView(parent, LayoutRes.item_group)
            )
            ItemType.Department.ordinal -> return DepartmentViewHolder(
                inflateView(parent, LayoutRes.item_group)
            )
            else -> throw IllegalArgumentException("Unsupported viewType " + viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast follows the holder class chosen from the row's type, so each row type must
        // match its subclass.
        when (holder) {
            is UserViewHolder -> holder.bindItem(items[position] as ContentItem.User)
            is GroupViewHolder -> holder.bindGroup(items[position] as ContentItem.Group)
            is DepartmentViewHolder -> holder.bindDepartment(items[position] as ContentItem.Department)
            is RequestContactsViewHolder -> {
                // Binds the row's permission state; an invite row binds a fresh placeholder object
                // instead.
                holder.bind((items[position] as Item.RequestContacts).permissionState)
            }
            is InviteViewHolder -> holder.bind(Any())
            is EmptyViewHolder -> {
            }
            else -> throw IllegalArgumentException("Unsupported holder $holder")
        }
    }

    /**
     * In Selectable mode a row whose key is selected shows selectedDrawable and any other row
     * shows unselectedDrawable. In SelectableIndicator mode the icon is visible only for selected
     * rows.
     */
    fun applySelectionIcons(item: ContentItem, iconSelection: ImageView, iconMenu: ImageView) {
        when (mode) {
            ListMode.Selectable -> {
                iconMenu.visibility = View.GONE
                iconSelection.visibility = View.VISIBLE
                if (selectedIds.contains(item.key)) {
                    iconSelection.setImageDrawable(selectedDrawable)
                } else {
                    iconSelection.setImageDrawable(unselectedDrawable)
                }
            }
            ListMode.SelectableIndicator -> {
                iconMenu.visibility = View.GONE
                iconSelection.setImageDrawable(selectedDrawable)
                iconSelection.setVisible(selectedIds.contains(item.key))
            }
            // Menu mode leaves the menu icon's visibility as the layout sets it.
            ListMode.Menu -> {
                iconSelection.visibility = View.GONE
            }
            ListMode.Default -> {
                iconSelection.visibility = View.GONE
                iconMenu.visibility = View.GONE
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself.
     */
    fun inflateView(group: ViewGroup, layoutId: Int): View {
        return LayoutInflater
            .from(group.context)
            .inflate(layoutId, group, false)
    }

    /**
     * Ignores null items and disabled keys. In Selectable mode it flips the key and updates the
     * icon in place without a rebind, then tells listener and then the delegate. Every other mode
     * forwards the click.
     */
    fun onItemClicked(item: ContentItem?, iconSelection: ImageView) {
        item ?: return
        val key = item.key
        if (disabledIds.contains(key)) {
            return
        }
        when (mode) {
            ListMode.Selectable -> {
                if (selectedIds.contains(key)) {
                    selectedIds.remove(key)
                    iconSelection.setImageDrawable(unselectedDrawable)

                    listener?.onSelectionChanged(item, false)
                    userListDelegate.onSelectionChanged(item.businessItem, false)
                } else {
                    selectedIds.add(key)
                    iconSelection.setImageDrawable(selectedDrawable)

                    listener?.onSelectionChanged(item, true)
                    userListDelegate.onSelectionChanged(item.businessItem, true)
                }
            }
            else -> userListDelegate.onItemClick(item.businessItem)
        }
    }

    /**
     * Only ViewGroup roots are changed; a disabled row stops taking clicks and is drawn at half
     * opacity.
     */
    fun applyEnabledState(currentItem: ContentItem, view: View) {
        val itemView = view as? ViewGroup ?: return

        val contains = disabledIds.contains(currentItem.key)
        itemView.isEnabled = !contains
        itemView.alpha = if (contains) 0.5f else 1.0f
    }

    interface Listener {
        fun onSelectionChanged(item: ContentItem, selected: Boolean)
        fun onRequestContactsClick()
    }

    /**
     * Equality and hash use only the type. For example, two RequestContacts rows with different
     * permission states compare equal.
     */
    sealed class Item(val type: ItemType) {
        object Empty : Item(ItemType.Empty)
        class Invite : Item(ItemType.Invite)
        class RequestContacts(val permissionState: PermissionState) : Item(ItemType.RequestContacts)

        override fun equals(other: Any?): Boolean {
            return other is Item && other.type == type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }
    }

    /**
     * Rows backed by a BusinessItem. Their key is the business id, which the selected and disabled
     * sets store.
     */
    sealed class ContentItem(type: ItemType) : Item(type) {
        abstract val businessItem: BusinessItem

        data class User(override val businessItem: BusinessItem.User, val groupTitle: String?) : ContentItem(ItemType.User) {
            /**
             * userId reads guid, and the subscription and user menu use it, while key reads
             * businessItem.id.
             */
            val userId: String get() = businessItem.guid
        }
        data class Group(override val businessItem: BusinessItem.Group, val groupTitle: String?) : ContentItem(ItemType.Group) {
            val name = businessItem.name
            val memberCount = businessItem.membersCount
        }
        data class Department(override val businessItem: BusinessItem.Department, val groupTitle: String?) : ContentItem(ItemType.Department) {
            val name = businessItem.name
            val memberCount = businessItem.membersCount
        }

        val key: String get() = businessItem.id

        companion object {
            /**
             * Maps each BusinessItem subtype to its row class; groupTitle defaults to null.
             */
            fun create(businessItem: BusinessItem, groupTitle: String? = null): ContentItem = when (businessItem) {
                is BusinessItem.User -> User(businessItem, groupTitle)
                is BusinessItem.Group -> Group(businessItem, groupTitle)
                is BusinessItem.Department -> Department(businessItem, groupTitle)
            }
        }
    }

    /**
     * Rows match when their hash codes match. Because areContentsTheSame always returns false,
     * every matched row is rebound after a diff.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return false
        }
    }

}
