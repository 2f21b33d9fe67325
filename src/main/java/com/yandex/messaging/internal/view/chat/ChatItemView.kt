package com.yandex.messaging.internal.view.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root view of a message in a chat's timeline: the layout of each kind of message holder is
 * inside it. [reset] makes it ready for the next message when its holder is recycled (a message
 * swiped to reply is put back in place).
 */
open class ChatItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The expandable text of the message shown in this row, if it has one. */
    var textController: unnamed.ExpandableTextController? = null
        private set

    fun setTextController(controller: unnamed.ExpandableTextController?) {
        textController = controller
    }

    fun reset() {
        textController = null
        translationX = 0f
        isActivated = false
        isPressed = false
    }
}
