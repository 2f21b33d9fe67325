package unnamed

import android.net.Uri

/** What is shared into the messenger: a text and files (their uris), either may be absent. */
data class SharingData(val text: String?, val uris: List<Uri>)
