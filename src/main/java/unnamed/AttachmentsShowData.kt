package unnamed

import androidx.annotation.StringRes

/** What the attachments chooser offers: the media it filters for, one or many, and its title (0: none). */
class AttachmentsShowData(
    val filter: MediaFilter,
    val allowMultipleSelection: Boolean,
    @StringRes val title: Int
)
