package unnamed;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;

/** Reads the messages of one chat's timeline as the local storage holds them. */
public interface TimelineReader {
    /** The server's reference of a local message, or null while the server has not taken it. */
    ServerMessageRef getServerMessageRef(LocalMessageRef ref);

    /** The guid of the author of a local message, or null when it is unknown. */
    String getTargetGuid(LocalMessageRef ref);
}
