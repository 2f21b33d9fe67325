/*
 * ChatException with code UndefinedChatType, quoting the given type in its message.
 */
package unnamed

internal class UndefinedChatTypeException(
    chatType: String,
) : ChatException(
    code = ChatErrorCode.UndefinedChatType,
    message = "Undefined chat type \"$chatType\"",
)
