/*
 * Describes opening a private chat with the user identified by guid, with optional display texts,
 * callback icons and support metadata. It is built either from explicit values or from a JSON
 * object. Its chat request is derived from guid on every read. Equality, hashing and toString
 * cover every constructor property.
 */
package unnamed

import org.json.JSONObject

public class OpenPrivateChatRequest(
    public val guid: String,
    override val source: String,
    override val title: String?,
    override val subtitle: String?,
    override val initialText: String?,
    override val callbackIcons: List<CallbackIcon>,
    override val supportMetaInfo: SupportMetaInfo?
) : ChatDescriptor() {

    override val request: ChatRequest
        get() = privateChatRequest(guid)

    public constructor(json: JSONObject) : this(
        guid = json.getString("guid"),
        source = json.getString("source"),
        title = json.optString("title").takeIf { it.isNotEmpty() },
        subtitle = json.optString("subtitle").takeIf { it.isNotEmpty() },
        initialText = json.optString("initial_text").takeIf { it.isNotEmpty() },
        callbackIcons = ChatDescriptor.parseMembers(callbackIcons = json.getJSONArray("callback_icons")),
        supportMetaInfo = json.optJSONObject("support_meta_info")?.let { SupportMetaInfo(it) },
    )

    public override fun equals(o: Any?): Boolean =
        this === o || (o is OpenPrivateChatRequest
                && guid == o.guid
                && source == o.source
                && title == o.title
                && subtitle == o.subtitle
                && initialText == o.initialText
                && callbackIcons == o.callbackIcons
                && supportMetaInfo == o.supportMetaInfo)

    /**
     * Combines the fields with the multiplier 31, and null optional fields contribute 0, which
     * keeps the result consistent with equals.
     */
    override fun hashCode(): Int {
        var hashCode = guid.hashCode()
        hashCode = 31 * hashCode + source.hashCode()
        hashCode = 31 * hashCode + (title?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (subtitle?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (initialText?.hashCode() ?: 0)
        hashCode = 31 * hashCode + callbackIcons.hashCode()
        hashCode = 31 * hashCode + (supportMetaInfo?.hashCode() ?: 0)
        return hashCode
    }

    public override fun toString(): String =
        "OpenPrivateChatRequest(guid=$guid, source=$source, title=$title, subtitle=$subtitle, initialText=$initialText, callbackIcons=$callbackIcons, supportMetaInfo=$supportMetaInfo)"

    companion object
}
