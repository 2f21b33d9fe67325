package unnamed

import com.yandex.messaging.internal.entities.BusinessItem

/** The participants a search of a chat last found, kept for the lists that show them. */
class ParticipantsCache {
    private var items: List<BusinessItem> = emptyList()

    fun participants(): List<BusinessItem> = items

    fun save(list: List<BusinessItem>) {
        items = list
    }
}
