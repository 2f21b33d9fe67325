package unnamed;

import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.ClientMessage;

/**
 * A message to the backend that waits for its approval: the dispatcher asks for the message each
 * time it sends it, and hands the backend's answer back.
 */
public abstract class ApprovalCallback {

    public abstract ClientMessage createMessage();

    /**
     * The backend accepted the message. Returns whether it is done; false sends it again.
     */
    public boolean handleResponse(PostMessageResponse response) {
        onResponse(response);
        return true;
    }

    public void onResponse(PostMessageResponse response) {
    }

    /** The backend refused the message; it is not sent again. */
    public void handleFailure(PostMessageResponse response) {
    }
}
