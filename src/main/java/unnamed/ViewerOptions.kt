package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which of a message's actions the image viewer offers (ImageViewerArgs.messageActions; null: none).
 * The chat's menu (ChatMessageActions.buildPreviewConfig) gives reply, forward (when the chat allows
 * it), pin and delete; the media browser gives only show-message and share.
 */
@Parcelize
data class ViewerOptions(
    val canReply: Boolean,
    val canForward: Boolean,
    val canPin: Boolean,
    val canDelete: Boolean,
    val canShowMessage: Boolean,
    val canShare: Boolean,
) : Parcelable {
    /** The Java callers' form of the defaults: bits 16 and 32 of [mask] leave show-message and share off. */
    constructor(
        canReply: Boolean, canForward: Boolean, canPin: Boolean, canDelete: Boolean,
        canShowMessage: Boolean, canShare: Boolean, mask: Int, marker: kotlin.jvm.internal.DefaultConstructorMarker?,
    ) : this(
        canReply, canForward, canPin, canDelete,
        if (mask and 16 != 0) false else canShowMessage, if (mask and 32 != 0) false else canShare,
    )
}
