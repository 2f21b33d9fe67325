/*
 * Defines a closed set of intention kinds, most of them singletons with a fixed name, plus
 * IntentWithData with optional ids and HostLink with a host name and string. Every intention
 * exposes params, a map seeded with its name under "source" that subclasses may extend. By default
 * an intention converts to a URL through IntentionLinks, unless its class supplies its own
 * encoder. The companion object parses links back through the same IntentionLinks helper, and
 * builds a HostLink from the app id that SdkConfigProvider reads from a Context.
 */
package unnamed

import android.content.Context
import java.util.Objects

sealed class Intention(val name: String) {
    /**
     * Stored once at construction, so for each singleton it is a one-entry map such as
     * {source=timeline}.
     */
    open val params: Map<String, Any> = mapOf("source" to name)

    open fun toUrl(): String = IntentionLinks.export(this)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Intention) {
            return false
        }
        // The class check keeps Intent apart from an IntentWithData with no ids, although both
        // have the name "intent" and params {source=intent}.
        return this::class == other::class && name == other.name && params == other.params
    }

    override fun hashCode(): Int {
        // Hashes the same name and params that equals compares, so equal intentions hash alike.
        return Objects.hash(name, params)
    }

    companion object {
        @JvmField
        val test = Test

        fun parse(link: String?): Intention? = IntentionLinks.parse(link)

        fun fromHost(context: Context, hostString: String): Intention =
            HostLink(SdkConfigProvider(context).appId, hostString)

        @JvmStatic
        fun parseOrDefault(link: String?, fallback: Intention): Intention {
            return IntentionLinks.parseOrDefault(link, fallback)
        }
    }

    object Test : Intention(name = "test")

    object Timeline : Intention(name = "timeline")

    object TimelineToolbar : Intention(name = "timeline toolbar")

    object Chatlist : Intention(name = "chatlist")

    object ChatlistSuggestions : Intention(name = "chatlist_suggestions")

    object SearchSuggestions : Intention(name = "search_suggestions")

    object ChatlistChannelRecommendation : Intention(name = "chatlist channel recommendation")

    object CreateChat : Intention(name = "create chat")

    object ChatInfo : Intention(name = "chat info")

    object ChatParticipants : Intention(name = "chat participants")

    object ChatLeave : Intention(name = "chat leave")

    object SystemShare : Intention(name = "system_share")

    object MenuForward : Intention(name = "menu_forward")

    object MultiselectionForward : Intention(name = "multiselection_forward")

    object Intent : Intention(name = "intent")

    /**
     * As a data class it gets generated equals and hashCode over the three ids, which take the
     * place of the base versions. For example, serviceId="s" alone gives params {source=intent,
     * service id=s}, and the map is rebuilt on every read.
     */
    data class IntentWithData(val serviceId: String? = null, val visitId: String? = null, val clickId: String? = null) : Intention(name = "intent") {
        // Only the ids that are set are added to the base params.
        @Suppress("UNCHECKED_CAST")
        override val params: Map<String, Any>
            get() = super.params + arrayOf("service id" to serviceId, "visit id" to visitId, "click id" to clickId)
                .filter { it.second != null }
                .map { it as Pair<String, Any> }
                .toMap()

        /**
         * Encoded by IntentWithDataCodec rather than IntentionLinks.
         */
        override fun toUrl(): String = IntentWithDataCodec.INSTANCE.encode(this)
    }

    object InternalMessageUrl : Intention(name = "internal message url")

    object InternalChatUrl : Intention(name = "internal chat url")

    object ChannelMessage : Intention(name = "channel_message")

    object BackNavigation : Intention(name = "back navigation")

    object Menu : Intention(name = "menu")

    object MenuBlock : Intention(name = "menu_block")

    object Profile : Intention(name = "profile")

    object AuthorClick : Intention(name = "author click")

    object CallActivity : Intention(name = "call activity")

    object ChannelInfo : Intention(name = "channel info")

    object ChannelParticipants : Intention(name = "channel participants")

    object ChatOrganizationChanged : Intention(name = "chat_organization_changed")

    object ColleaguesBanner : Intention(name = "colleagues_banner")

    object ContactInfo : Intention(name = "contact_info")

    object Directive : Intention(name = "directive")

    object Feedback : Intention(name = "feedback")

    object IsolatedChat : Intention(name = "isolated chat")

    object Link : Intention(name = "link")

    /**
     * The name joins hostName and hostString with a space, so HostLink("a b", "c") and
     * HostLink("a", "b c") both get the name "a b c" and compare equal.
     */
    class HostLink(val hostName: String, val hostString: String) : Intention(name = "$hostName $hostString") {
        override fun toUrl(): String = HostLinkExporter.export(this)
    }

    object MediaBrowser : Intention(name = "media_browser")

    object Notification : Intention(name = "notification")

    object Other : Intention(name = "other")

    object PollInfo : Intention(name = "poll_info")

    object Push : Intention(name = "push")

    object Shortcut : Intention(name = "shortcut")

    object StarredList : Intention(name = "starred list")

    object ThreadList : Intention(name = "thread_list")

    object VoiceBanner : Intention(name = "voice_banner")

    object GlobalSearch : Intention(name = "global_search")

    object MessageClick : Intention(name = "message click")

    object ChannelShare : Intention(name = "channel_share")

    object MailOldSdk : Intention(name = "mail old sdk")

    object Telemost : Intention(name = "telemost")

    object TelemostInMessenger : Intention(name = "telemost_in_messenger")

    object TelemostInMessengerCall : Intention(name = "telemost_in_messenger_call")

    object OpenCurrentCall : Intention(name = "open current call")
}
