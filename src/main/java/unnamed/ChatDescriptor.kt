package unnamed

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

abstract class ChatDescriptor : Serializable {
    abstract val members: List<ChatMember>

    abstract val request: ChatRequest?

    abstract val runtimeType: String

    abstract val chatId: String

    abstract val title: String?

    abstract val status: ChatStatus

    abstract val subtitle: String?

    companion object {
        // Dispatches on "runtimeType". A missing key throws JSONException, and an unknown type
        // throws UndefinedChatTypeException.
        fun parse(json: JSONObject): ChatDescriptor {
            val runtimeType = json.getString("runtimeType")
            return when (runtimeType) {
                "existing" -> OpenExistingChatRequest(json)
                "invite" -> OpenInviteChatRequest(json)
                "alias" -> OpenAliasChatRequest(json)
                "private" -> OpenPrivateChatRequest(json)
                else -> throw UndefinedChatTypeException(runtimeType)
            }
        }

        // Keeps array order, and an empty array gives an empty list. A non-object element throws
        // JSONException.
        fun parseMembers(jsonArray: JSONArray): List<ChatMember> {
            val members = ArrayList<ChatMember>()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                members.add(ChatMember(jsonObject))
            }
            return members
        }
    }
}
