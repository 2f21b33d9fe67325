package com.yandex.passport.internal.util

import android.text.Spannable
import android.text.method.LinkMovementMethod as PlatformLinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement for a text with links: a tap on a link hands the link's url to [onLinkClick]
 * instead of opening it; any other touch behaves as the platform's link movement.
 */
class LinkMovementMethod(private val onLinkClick: OnLinkClickListener) : PlatformLinkMovementMethod() {

    fun interface OnLinkClickListener {
        fun onLinkClick(url: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            if (layout != null) {
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (link != null) {
                    onLinkClick.onLinkClick(link.url)
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
