/*
 * Builds a chat-list preview of a chat's last message as a stream of styled text paired with the
 * message's date and status. Each last message feeds a message-info stream, and every step
 * switches with flatMapLatest, so a newer value cancels work still running for an older one.
 * Generated text passes through unchanged, while other text gets the author's name and colours and
 * is then handed to SpannableMessageObservable. The prefix and the colours are read once from the
 * Activity, at construction.
 */
package unnamed

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GetLastMessagePreviewUseCase(
    private val context: Activity,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getLastMessageUseCase: LastMessageUseCase,
    private val getMessageInfoFlowUseCase: MessageInfoFlowUseCase,
    private val spannableMessageObservable: SpannableMessageObservable,
    private val dispatchers: Dispatchers2
) : UseCase<GetLastMessagePreviewUseCase.PreviewParams, GetLastMessagePreviewUseCase.PreviewResult>(dispatchers.io) {

    /**
     * Also marks a missing author: formatTitle compares the name with this string to tell an own
     * message from someone else's.
     */
    private val authorPrefix = context.getString(R.string.messenger_own_message_prefix)
    private val textColor = ColorResolver.resolveColor(context, R.attr.previewTextColor)
    private val titleColor = ColorResolver.resolveColor(context, R.attr.previewTitleColor)

    override fun run(params: PreviewParams): Flow<PreviewResult> {
        return getLastMessageUseCase
            .run(
                LastMessageUseCase.LastMessageParams(
                    params.chatRequest,
                    params.doNotShowHidden
                )
            )
            .flatMapLatest { msg ->
                getMessageInfoFlowUseCase
                    .run(
                        MessageInfoFlowUseCase.InfoParams(
                            params.chatRequest,
                            msg.localMessage
                        )
                    )
                    .flatMapLatest { info ->
                        val text = info.plainText
                        // Generated text is emitted without styling, and when it is null, nothing
                        // is emitted for this info.
                        if (info.textGenerated) {
                            if (text == null) {
                                emptyFlow()
                            } else {
                                flowOf(
                                    PreviewResult(text, info.date, info.status)
                                )
                            }
                        } else {
                            // For author-based text, each styled text from textFlow becomes a
                            // result that carries this info's date and status.
                            textFlow(
                                chat = msg.chat,
                                authorId = info.authorId,
                                text = text?.toString()
                            ).map {
                                PreviewResult(it, info.date, info.status)
                            }
                        }
                    }
            }
    }

    private fun textFlow(
        chat: PersistentChat,
        authorId: String?,
        text: String?
    ): Flow<CharSequence> {
        if (text == null) {
            return emptyFlow()
        }

        // A new author name restarts styling, which drops the spannable stream built for the old
        // name.
        return authorNameFlow(authorId)
            .flatMapLatest {
                spannableMessageObservable
                    .observe(
                        SpannableStringBuilder(formatTitle(chat, it, text)),
                        SpannableMessageObservable.Scheduling.defaults()
                    )
            }
    }

    /**
     * With no author id, the own-message prefix stands in for the name; otherwise each displayName
     * emitted by the user-info flow is used.
     */
    private fun authorNameFlow(authorId: String?): Flow<String> {
        if (authorId != null) {
            return getUserInfoUseCase.getUserInfoFlow(authorId, true).map { it.displayName }
        } else {
            return flowOf(authorPrefix)
        }
    }

    /**
     * For example, a group chat with author Ann and text hi gives "Ann: hi", with "Ann: " in
     * titleColor and "hi" in textColor.
     */
    private fun formatTitle(
        chat: PersistentChat,
        authorName: String,
        text: String
    ): CharSequence {
        // Private and system chats show the text alone in textColor, but only for another author's
        // message; own messages there, and every message in other chats, fall through to the
        // "name: text" form.
        return (chat.takeIf { chat.isPrivate || chat.isSystemChat })?.let {
            if (authorName != authorPrefix) {
                SpannableStringBuilder().append(text).apply {
                    setSpan(
                        ForegroundColorSpan(textColor),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                null
            }

        } ?: chatListRowTitle(authorName, text, titleColor, textColor)
    }

    data class PreviewParams(val chatRequest: ChatRequest, val doNotShowHidden: Boolean)

    /**
     * lastMessage holds either the generated plain text or the spannable emitted for the styled
     * title.
     */
    data class PreviewResult(
        val lastMessage: CharSequence,
        val lastMessageDate: Date?,
        val lastMessageStatus: MessageTime
    )
}

/** A message's preview under its author: the author's name in [titleColor], then the text in [textColor]. */
private fun chatListRowTitle(authorName: String, text: String, titleColor: Int, textColor: Int): CharSequence =
    SpannableStringBuilder()
        .append("$authorName: ", ForegroundColorSpan(titleColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        .append(text, ForegroundColorSpan(textColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
