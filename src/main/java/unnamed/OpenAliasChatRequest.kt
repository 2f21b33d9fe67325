/*
 * Describes opening a chat by its alias, built either directly or from JSON, and turns that alias
 * into a chat request.
 */
package unnamed

import org.json.JSONObject

data class OpenAliasChatRequest(
    val alias: String,
    override val source: String,
    override val title: String?,
    override val subtitle: String?,
    override val initialText: String?,
    override val callbackIcons: List<CallbackIcon>,
    override val supportMetaInfo: SupportMetaInfo?,
) : ChatDescriptor() {

    /**
     * alias, source and callback_icons are required and throw JSONException if missing. optString
     * gives an empty string for absent keys, so absent and empty optional texts both become null.
     */
    constructor(json: JSONObject) : this(
        alias = json.getString("alias"),
        source = json.getString("source"),
        title = json.optString("title").ifEmpty { null },
        subtitle = json.optString("subtitle").ifEmpty { null },
        initialText = json.optString("initial_text").ifEmpty { null },
        callbackIcons = parseMembers(json.getJSONArray("callback_icons")),
        supportMetaInfo = json.optJSONObject("support_meta_info")?.let { SupportMetaInfo(it) },
    )

    override val request: ChatRequest
        get() = ChatIdsKt.aliasChatRequest(alias)
}
