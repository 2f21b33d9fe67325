/*
 * Describes a chat to open, in serializable form. parse picks a concrete request subclass from the
 * JSON "runtimeType" key and passes the whole object to that subclass's constructor. parseMembers
 * turns a JSON array into CallbackIcon entries.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

abstract class ChatDescriptor : Serializable {
    abstract val request: ChatRequest?

    abstract val source: String

    abstract val title: String?

    abstract val subtitle: String?

    abstract val initialText: String?

    abstract val callbackIcons: List<CallbackIcon>

    abstract val supportMetaInfo: SupportMetaInfo?

    companion object {
        fun parse(json: JSONObject): ChatDescriptor {
            // getString throws JSONException if the key is missing; an unknown value throws
            // UndefinedChatTypeException instead of returning null.
            val runtimeType = json.getString("runtimeType")
            return when (runtimeType) {
                "existing" -> OpenExistingChatRequest(json)
                "invite" -> OpenInviteChatRequest(json)
                "alias" -> OpenAliasChatRequest(json)
                "private" -> OpenPrivateChatRequest(json)
                else -> throw UndefinedChatTypeException(runtimeType)
            }
        }

        fun parseMembers(callbackIcons: JSONArray): List<CallbackIcon> {
            val members = ArrayList<CallbackIcon>()
            // Array order is kept, and an empty array gives an empty list; getJSONObject throws if
            // an element is not an object.
            for (i in 0 until callbackIcons.length()) {
                val jsonObject = callbackIcons.getJSONObject(i)
                members.add(CallbackIcon(jsonObject))
            }
            return members
        }
    }
}
