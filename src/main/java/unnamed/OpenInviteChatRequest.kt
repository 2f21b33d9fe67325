/*
 * Describes a chat opened by invite hash. It can be built field by field or from a JSON object,
 * and request turns inviteHash into the ChatRequest.
 */
package unnamed

import org.json.JSONObject

data class OpenInviteChatRequest(
    val inviteHash: String,
    override val source: String,
    override val title: String?,
    override val subtitle: String?,
    override val initialText: String?,
    override val callbackIcons: List<CallbackIcon>,
    override val supportMetaInfo: SupportMetaInfo?,
) : ChatDescriptor() {

    /**
     * invite_hash, source and callback_icons are required, and getString or getJSONArray throw
     * when they are missing. optString returns an empty string for an absent key, so a missing or
     * empty title, subtitle or initial_text becomes null. support_meta_info is parsed only when
     * present.
     */
    constructor(json: JSONObject) :
        this(
            inviteHash = json.getString(INVITE_HASH),
            source = json.getString(SOURCE),
            title = json.optString("title").ifEmpty { null },
            subtitle = json.optString("subtitle").ifEmpty { null },
            initialText = json.optString("initial_text").ifEmpty { null },
            callbackIcons = ChatDescriptor.parseMembers(json.getJSONArray(CALLBACK_ICONS)),
            supportMetaInfo = json.optJSONObject("support_meta_info")?.let { SupportMetaInfo(it) }
        )

    override val request: ChatRequest
        get() = ChatIdsKt.toInviteHash(inviteHash)

    companion object {
        private const val INVITE_HASH = "invite_hash"
        private const val SOURCE = "source"
        private const val CALLBACK_ICONS = "callback_icons"
    }
}
