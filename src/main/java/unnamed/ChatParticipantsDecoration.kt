package unnamed

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The line between the rows of a chat's participants list. */
class ChatParticipantsDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
