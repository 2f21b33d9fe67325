package unnamed

import android.net.Uri

/** What the attachments chooser gave back (AttachmentsApi.onActivityResult). */
sealed class AttachmentsResult {
    object Cancelled : AttachmentsResult()

    class SingleSelection(val uri: Uri) : AttachmentsResult()

    class MultipleSelection(val uris: List<Uri>) : AttachmentsResult()
}
