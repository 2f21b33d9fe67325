package unnamed

import android.net.Uri

/**
 * Writes an [Intention] (where a screen was opened from) as a link and reads it back:
 * "intention://<name>" with the params of [Intention.IntentWithData] as query parameters; a host
 * link goes through [HostLinkExporter].
 */
object IntentionLinks {
    private const val SCHEME = "intention"

    private val known: List<Intention> by lazy {
        listOf(
            Intention.Test, Intention.Timeline, Intention.TimelineToolbar, Intention.Chatlist,
            Intention.ChatlistSuggestions, Intention.SearchSuggestions, Intention.ChatlistChannelRecommendation,
            Intention.CreateChat, Intention.ChatInfo, Intention.ChatParticipants, Intention.ChatLeave,
            Intention.SystemShare, Intention.MenuForward, Intention.MultiselectionForward, Intention.Intent,
            Intention.InternalMessageUrl, Intention.InternalChatUrl, Intention.ChannelMessage,
            Intention.BackNavigation, Intention.Menu, Intention.MenuBlock, Intention.Profile,
            Intention.AuthorClick, Intention.CallActivity, Intention.ChannelInfo, Intention.ChannelParticipants,
            Intention.ChatOrganizationChanged, Intention.ColleaguesBanner, Intention.ContactInfo,
            Intention.Directive, Intention.Feedback, Intention.IsolatedChat, Intention.Link,
            Intention.MediaBrowser, Intention.Notification, Intention.Other, Intention.PollInfo,
            Intention.Push, Intention.Shortcut, Intention.StarredList, Intention.ThreadList,
            Intention.VoiceBanner, Intention.GlobalSearch, Intention.MessageClick, Intention.ChannelShare,
            Intention.MailOldSdk, Intention.Telemost, Intention.TelemostInMessenger,
            Intention.TelemostInMessengerCall, Intention.OpenCurrentCall,
        )
    }

    fun export(intention: Intention): String {
        val builder = Uri.Builder().scheme(SCHEME).authority(intention.name)
        if (intention is Intention.IntentWithData) {
            intention.serviceId?.let { builder.appendQueryParameter("service_id", it) }
            intention.visitId?.let { builder.appendQueryParameter("visit_id", it) }
            intention.clickId?.let { builder.appendQueryParameter("click_id", it) }
        }
        return builder.build().toString()
    }

    /** The intention [link] names; null for a missing link or one that names none. */
    fun parse(link: String?): Intention? {
        if (link.isNullOrEmpty()) return null
        val uri = Uri.parse(link)
        HostLinkExporter.parse(uri)?.let { return it }
        if (uri.scheme != SCHEME) return null
        val name = uri.authority ?: return null
        val service = uri.getQueryParameter("service_id")
        val visit = uri.getQueryParameter("visit_id")
        val click = uri.getQueryParameter("click_id")
        if (name == Intention.Intent.name && (service != null || visit != null || click != null)) {
            return Intention.IntentWithData(service, visit, click)
        }
        return known.firstOrNull { it.name == name }
    }

    fun parseOrDefault(link: String?, fallback: Intention): Intention = parse(link) ?: fallback
}

/** Writes a host link ("host://<host name>/<host string>") and reads it back. */
object HostLinkExporter {
    private const val SCHEME = "host"

    fun export(link: Intention.HostLink): String =
        Uri.Builder().scheme(SCHEME).authority(link.hostName).appendPath(link.hostString).build().toString()

    fun parse(uri: Uri): Intention.HostLink? {
        if (uri.scheme != SCHEME) return null
        val host = uri.authority ?: return null
        val string = uri.lastPathSegment ?: return null
        return Intention.HostLink(host, string)
    }
}

/** The link of an [Intention.IntentWithData]: the "intent" intention with its ids as parameters. */
object IntentWithDataCodec {
    fun encode(intention: Intention.IntentWithData): String = IntentionLinks.export(intention)
}
