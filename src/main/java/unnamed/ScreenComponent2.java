/*
 * Exposes 25 message view holders, one getter per kind, from forwards, media and polls to calls,
 * replies, quotes, errors and plain text. Instances come from the nested Builder.
 */
package unnamed;

import android.view.ViewGroup;

public interface ScreenComponent2 {
    ForwardHolder getForwardHolder();

    VideoHolder getVideoHolder();

    ImageHolder getImageHolder();

    GalleryMessageViewHolder getGalleryMessageViewHolder();

    PollHolder getPollHolder();

    OtherPollMessageHolder getOtherPollMessageHolder();

    ServiceHolder getServiceHolder();

    ContactHolder getContactHolder();

    CardHolder getCardHolder();

    LocationHolder getLocationHolder();

    VoiceHolder getVoiceHolder();

    OwnVoiceMessageViewHolder getOwnVoiceMessageViewHolder();

    SuggestButtonsViewHolder getSuggestButtonsViewHolder();

    LinkHolder getLinkHolder();

    OutgoingCallViewHolder getOutgoingCallViewHolder();

    CallMessageViewHolder getCallMessageViewHolder();

    SpacingHolder getSpacingHolder();

    StickerHolder getStickerHolder();

    OtherVoiceMessageViewHolder getOtherVoiceMessageViewHolder();

    ReplyHolder getReplyHolder();

    FileHolder getFileHolder();

    ActionHolder getActionHolder();

    QuoteHolder getQuoteHolder();

    ErrorHolder getErrorHolder();

    TextHolder getTextHolder();

    /**
     * bindView returns a Builder, so it can be chained straight into build().
     */
    interface Builder {
        Builder bindView(ViewGroup view);

        ScreenComponent2 build();
    }
}
