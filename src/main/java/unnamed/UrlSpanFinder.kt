package unnamed

import android.net.Uri
import android.util.Patterns

/** A link found in a message's text: where it starts and ends, its kind and where it leads. */
class UrlSpan(val start: Int, val end: Int, val kind: Int, val uri: Uri) {
    companion object {
        const val KIND_URL = 0
        const val KIND_EMAIL = 1
    }
}

/** Finds the links (web addresses, e-mail addresses) of a text. */
object UrlSpanFinder {
    @JvmStatic
    fun findUrlSpans(text: CharSequence): List<UrlSpan> {
        val spans = ArrayList<UrlSpan>()
        val emails = Patterns.EMAIL_ADDRESS.matcher(text)
        while (emails.find()) {
            spans.add(UrlSpan(emails.start(), emails.end(), UrlSpan.KIND_EMAIL, Uri.parse("mailto:" + emails.group())))
        }
        val urls = Patterns.WEB_URL.matcher(text)
        while (urls.find()) {
            if (spans.any { urls.start() < it.end && it.start < urls.end() }) {
                continue
            }
            val url = urls.group()
            val uri = if (url.contains("://")) Uri.parse(url) else Uri.parse("http://$url")
            spans.add(UrlSpan(urls.start(), urls.end(), UrlSpan.KIND_URL, uri))
        }
        spans.sortBy { it.start }
        return spans
    }
}
