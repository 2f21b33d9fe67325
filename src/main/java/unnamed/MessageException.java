/*
 * Messaging exception that requires a message; the null check can only run after super(), because
 * a constructor must call super() first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends MessagingException {
    public MessageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
