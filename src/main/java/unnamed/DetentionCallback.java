/*
 * Callback receiving a message's detention reason, an annotated int code, and its short message
 * info.
 */
package unnamed;

import com.yandex.messaging.internal.entities.MessageDetentionReason;
import com.yandex.messaging.internal.entities.ShortMessageInfo;

public interface DetentionCallback {
    void onDetentionReason(@MessageDetentionReason int detentionReason);

    void onShortMessageInfo(ShortMessageInfo shortMessageInfo);
}
