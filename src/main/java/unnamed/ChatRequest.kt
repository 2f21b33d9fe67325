package unnamed

/**
 * A request for a chat: names the chat a screen, a call or an action is about, before the chat
 * itself is known. Its variants are told apart through [accept] with a [Visitor]; requests are
 * values (equal requests name the same chat) so they serve as map keys.
 */
abstract class ChatRequest {

    /** The id this request carries: the chat id, or the user id for a private chat or bot. */
    abstract fun id(): String

    /** The kind of request, as reported with the screens that open it. */
    abstract fun getSourceType(): String

    abstract fun <T> accept(visitor: Visitor<T>): T

    interface Visitor<T> {
        fun visitLeave(request: ChatLeaveRequest): T
        fun visitCreateChat(request: ChatCreateRequest): T
        fun visitCreateChannel(createChannel: ChannelCreateRequest): T
        fun visitRemove(request: ChatRemoveRequest): T
        fun visitWrapper(request: ChatRequestWrapper): T
        fun visitBot(request: BotId): T
        fun visitExisting(existing: ExistingChatRequest): T
        fun visitAdd(request: ChatAddRequest): T
        fun visitOther(): T
        fun visitAlias(chatAliasRequest: ChatAliasRequest): T
    }
}

/** A request that names its chat by the chat id. */
abstract class ChatId2 : ChatRequest()

/** A request for the chat with one user (a person or a bot), named by the user's id. */
abstract class UserTarget : ChatRequest() {
    abstract val userId: String
    override fun id(): String = userId
}

/** A chat that exists on the server, named by its chat id. */
data class ExistingChatRequest(val chatId: String) : ChatId2() {
    override fun id(): String = chatId
    override fun getSourceType(): String = "existing"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitExisting(this)
}

/** The private chat with one user, named by the user's guid; the chat may not exist yet. */
data class PrivateChatRequest(override val userId: String) : UserTarget() {
    override fun getSourceType(): String = "private"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitOther()
}

/** The private chat with a bot, named by the bot's user id. */
data class BotId(val botId: String) : UserTarget() {
    override val userId: String get() = botId
    override fun getSourceType(): String = "bot"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitBot(this)
}

/** A public chat or channel named by its alias (the name in its link). */
abstract class ChatAliasRequest : ChatRequest() {
    abstract val alias: String
    override fun id(): String = alias
    override fun getSourceType(): String = "alias"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitAlias(this)
}

/** The alias of a public chat or channel, as its link gives it. */
data class AliasId(override val alias: String) : ChatAliasRequest()

/** A chat that is being joined (the user is added to it). */
abstract class ChatAddRequest : ChatRequest() {
    override fun getSourceType(): String = "add"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitAdd(this)
}

/** A chat joined through its invite link, named by the link's hash. */
data class InviteHash(val hash: String) : ChatAddRequest() {
    override fun id(): String = hash
}

/** A chat that is being left, named by its chat id. */
data class ChatLeaveRequest(val chatId: String) : ChatRequest() {
    override fun id(): String = chatId
    override fun getSourceType(): String = "leave"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitLeave(this)
}

/** A chat that is being removed, named by its chat id. */
data class ChatRemoveRequest(val chatId: String) : ChatRequest() {
    override fun id(): String = chatId
    override fun getSourceType(): String = "remove"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitRemove(this)
}

/** A group chat being created; [requestId] names it until the server gives it a chat id. */
data class ChatCreateRequest(val requestId: String) : ChatRequest() {
    override fun id(): String = requestId
    override fun getSourceType(): String = "create_chat"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitCreateChat(this)
}

/** A channel being created; [requestId] names it until the server gives it a chat id. */
data class ChannelCreateRequest(val requestId: String) : ChatRequest() {
    override fun id(): String = requestId
    override fun getSourceType(): String = "create_channel"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitCreateChannel(this)
}

/** Another request wrapped with extra context; [unwrap] gives the request itself. */
data class ChatRequestWrapper(val request: ChatRequest) : ChatRequest() {
    fun unwrap(): ChatRequest = request
    override fun id(): String = request.id()
    override fun getSourceType(): String = request.getSourceType()
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitWrapper(this)
}

/**
 * The thread of chat [chatId] that starts at the message of [threadTimestamp] (join links
 * "/join/chat/thread/message"). Its id is the chat's; the thread is told apart by the timestamp.
 */
data class ThreadId(val chatId: String, val threadTimestamp: Long) : ChatRequest() {
    override fun id(): String = chatId
    override fun getSourceType(): String = "thread"
    override fun <T> accept(visitor: Visitor<T>): T = visitor.visitOther()
}
