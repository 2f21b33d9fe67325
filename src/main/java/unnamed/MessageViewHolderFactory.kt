/*
 * Builds the view holder for each kind of timeline row, one method per kind. Each call constructs
 * a new holder from the shared ChatDependencies. No method uses the parent argument, so a holder's
 * row and its container come from the dependencies alone. Most kinds come in pairs, split by
 * whether the user wrote the message. Removed, unsupported, hidden, moderated-out and generic
 * technical rows have one holder each, while call records get separate holders by direction.
 */
package unnamed

import android.view.ViewGroup

/**
 * Makes the view holder of each kind of row of a chat's timeline, as [MessageListAdapter] asks for
 * them by view type. The holders inflate their rows into the timeline's list ([ChatDependencies.container]);
 * the parent the adapter passes is that list.
 */
class MessageViewHolderFactory(private val dependencies: ChatDependencies) {
    /**
     * Plain text rows: the user's own here, others' in foreignMessage below. Both take the same
     * dependencies and differ only in holder class.
     */
    fun ownMessage(parent: ViewGroup): ItemBinding = OwnTextMessageViewHolder(dependencies)

    fun foreignMessage(parent: ViewGroup): ItemBinding = ForeignTextMessageViewHolder(dependencies)

    fun divMessage(parent: ViewGroup): ItemBinding = DivMessageViewHolder(dependencies)

    fun ownImage(parent: ViewGroup): ItemBinding = OwnImageMessageViewHolder(dependencies)

    fun otherImage(parent: ViewGroup): ItemBinding = OtherImageMessageViewHolder(dependencies)

    fun ownGallery(parent: ViewGroup): ItemBinding = OwnGalleryMessageViewHolder(dependencies)

    /**
     * Others' galleries use GalleryMessageViewHolder, whose name carries no side, as the
     * counterpart of OwnGalleryMessageViewHolder.
     */
    fun otherGallery(parent: ViewGroup): ItemBinding = GalleryMessageViewHolder(dependencies)

    fun ownSticker(parent: ViewGroup): ItemBinding = OwnStickerMessageViewHolder(dependencies)

    fun otherSticker(parent: ViewGroup): ItemBinding = OtherStickerMessageViewHolder(dependencies)

    /**
     * Covers technical rows other than call records, which go to incomingTechnicalMessage or
     * outgoingTechnicalMessage below.
     */
    fun technicalMessage(parent: ViewGroup): ItemBinding = TechnicalMessageViewHolder(dependencies)

    fun ownFileMessage(parent: ViewGroup): ItemBinding = OwnFileMessageViewHolder(dependencies)

    fun otherFileMessage(parent: ViewGroup): ItemBinding = OtherFileMessageViewHolder(dependencies)

    fun ownVoiceMessage(parent: ViewGroup): ItemBinding = OwnVoiceMessageViewHolder(dependencies)

    fun otherVoiceMessage(parent: ViewGroup): ItemBinding = OtherVoiceMessageViewHolder(dependencies)

    fun ownPollMessage(parent: ViewGroup): ItemBinding = OwnPollMessageViewHolder(dependencies)

    fun otherPollMessage(parent: ViewGroup): ItemBinding = OtherPollMessageHolder(dependencies)

    fun ownStubVoiceMessage(parent: ViewGroup): ItemBinding = OwnStubVoiceMessageViewHolder(dependencies)

    fun otherStubVoiceMessage(parent: ViewGroup): ItemBinding = OtherStubVoiceMessageViewHolder(dependencies)

    fun removedMessage(parent: ViewGroup): ItemBinding = RemovedMessageViewHolder(dependencies)

    fun unsupportedMessage(parent: ViewGroup): ItemBinding = UnsupportedMessageViewHolder(dependencies)

    fun hiddenMessage(parent: ViewGroup): ItemBinding = HiddenMessageViewHolder(dependencies)

    fun moderatedOutMessage(parent: ViewGroup): ItemBinding = ModeratedOutMessageViewHolder(dependencies)

    /** An incoming call's record. */
    fun incomingTechnicalMessage(parent: ViewGroup): ItemBinding = CallMessageViewHolder(dependencies)

    /** An outgoing call's record. */
    fun outgoingTechnicalMessage(parent: ViewGroup): ItemBinding = OutgoingCallViewHolder(dependencies)
}
