/*
 * Turns intentions into link strings and back. parse tries the data codec, then the host-link
 * reader, then a name match, so a string either codec accepts is never looked up by name. A null
 * or unmatched link gives null, which parseOrDefault replaces with its fallback.
 */
package unnamed

/**
 * Writes an [Intention] as the link string that travels in bundles and reads it back: a plain
 * intention is its name, [Intention.IntentWithData] and [Intention.HostLink] have codecs of their own.
 */
object IntentionLinks {

    /**
     * Intentions that parse can recover by name alone. An intention left out of this list can
     * still be exported, but it parses back as null unless a codec reads it. If two entries share
     * a name, firstOrNull returns the earlier one.
     */
    private val named: List<Intention> = listOf(
        Intention.Test,
        Intention.Timeline,
        Intention.TimelineToolbar,
        Intention.Chatlist,
        Intention.ChatlistSuggestions,
        Intention.SearchSuggestions,
        Intention.ChatlistChannelRecommendation,
        Intention.CreateChat,
        Intention.ChatInfo,
        Intention.ChatParticipants,
        Intention.ChatLeave,
        Intention.SystemShare,
        Intention.MenuForward,
        Intention.MultiselectionForward,
        Intention.Intent,
        Intention.InternalMessageUrl,
        Intention.InternalChatUrl,
        Intention.ChannelMessage,
        Intention.BackNavigation,
        Intention.Menu,
        Intention.MenuBlock,
        Intention.Profile,
        Intention.AuthorClick,
        Intention.CallActivity,
        Intention.ChannelInfo,
        Intention.ChannelParticipants,
        Intention.ChatOrganizationChanged,
        Intention.ColleaguesBanner,
        Intention.ContactInfo,
        Intention.Directive,
        Intention.Feedback,
        Intention.IsolatedChat,
        Intention.Link,
        Intention.MediaBrowser,
        Intention.Notification,
        Intention.Other,
        Intention.PollInfo,
        Intention.Push,
        Intention.Shortcut,
        Intention.StarredList,
        Intention.ThreadList,
        Intention.VoiceBanner,
        Intention.GlobalSearch,
        Intention.MessageClick,
        Intention.ChannelShare,
        Intention.MailOldSdk,
        Intention.Telemost,
        Intention.TelemostInMessenger,
        Intention.TelemostInMessengerCall,
        Intention.OpenCurrentCall,
    )

    fun export(intention: Intention): String = intention.name

    fun parse(link: String?): Intention? {
        if (link == null) return null
        // The codecs run first, so their result wins even when the string also equals a listed
        // name.
        IntentWithDataCodec.INSTANCE.parse(link)?.let { return it }
        HostLinkExporter.parse(link)?.let { return it }
        return named.firstOrNull { it.name == link }
    }

    fun parseOrDefault(link: String?, fallback: Intention): Intention = parse(link) ?: fallback
}
