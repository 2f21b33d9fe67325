package unnamed;

import android.net.Uri;

/** A video of a chat's message to play: its address, the chat and the message's timeline timestamp. */
public final class VideoRequest {
    public final Uri uri;
    public final String chatId;
    public final long timelineTimestamp;

    public VideoRequest(Uri uri, String chatId, long timelineTimestamp) {
        this.uri = uri;
        this.chatId = chatId;
        this.timelineTimestamp = timelineTimestamp;
    }
}
