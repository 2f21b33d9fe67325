/*
 * Describes a request to open an existing chat by chatId, along with the display and support
 * details it shares with ChatDescriptor. It can be built directly or parsed from JSON. Its
 * ChatRequest is derived from chatId on each access. Equality, hashing and toString cover all
 * seven constructor fields.
 */
package unnamed

import org.json.JSONObject

/**
 *  Это запрос на открытие существующего чата
 */
internal class OpenExistingChatRequest(
    val chatId: String,
    override val source: String,
    override val title: String?,
    override val subtitle: String?,
    override val initialText: String?,
    override val callbackIcons: List<CallbackIcon>,
    override val supportMetaInfo: SupportMetaInfo?
) : ChatDescriptor() {

    /**
     * The keys chat_id, source and callback_icons are required, since getString and getJSONArray
     * throw JSONException when they are absent. The optional text keys read through optString give
     * an empty string when absent, and takeUnless turns that into null, so an empty title and a
     * missing one end up the same.
     */
    constructor(json: JSONObject) : this(
        chatId = json.getString("chat_id"),
        source = json.getString("source"),
        title = json.optString("title").takeUnless { it.isEmpty() },
        subtitle = json.optString("subtitle").takeUnless { it.isEmpty() },
        initialText = json.optString("initial_text").takeUnless { it.isEmpty() },
        callbackIcons = ChatDescriptor.parseMembers(json.getJSONArray("callback_icons")),
        supportMetaInfo = json.optJSONObject("support_meta_info")?.let { SupportMetaInfo(it) }
    )

    override val request: ChatRequest
        get() = ChatRequests.fromChatId(chatId)

    /**
     * Compares the same seven fields that hashCode mixes; a field added to one must be added to
     * the other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenExistingChatRequest) return false

        if (chatId != other.chatId) return false
        if (source != other.source) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (initialText != other.initialText) return false
        if (callbackIcons != other.callbackIcons) return false
        if (supportMetaInfo != other.supportMetaInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chatId.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (initialText?.hashCode() ?: 0)
        result = 31 * result + callbackIcons.hashCode()
        result = 31 * result + (supportMetaInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OpenExistingChatRequest(chatId=$chatId, source=$source, title=$title," +
            " subtitle=$subtitle, initialText=$initialText, callbackIcons=$callbackIcons, supportMetaInfo=$supportMetaInfo)"
    }
}
