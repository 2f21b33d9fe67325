package unnamed

import com.yandex.messaging.internal.entities.BusinessItem

/**
 * Hears a list of people (UserListBrick): a tap on an entry, a change of an entry's selection in a
 * selectable list, and the invite entry. The list's delegate is the same listener
 * ([UserListDelegate]).
 */
interface BusinessItemListener {
    fun onItemSelected(item: BusinessItem, selected: Boolean)

    fun onItemClick(item: BusinessItem)

    fun onInviteClick()
}

/** The delegate a list of people hands its taps to: the chat creation's listener. */
typealias UserListDelegate = BusinessItemListener
