/*
 * Runs block on the cursor's first row, closes the cursor, and returns block's result, or null
 * when there is no first row.
 */
package unnamed;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class CursorExtKt {
    public static final <R> R useFirstRow(MessageCursor cursor, Function1<? super MessageCursor, ? extends R> block) {
        R result = null;
        if (cursor.moveToFirst()) {
            try {
                result = (R) block.invoke(cursor);
            } catch (Throwable error) {
                // The error is rethrown after closeFinally closes the cursor and attaches any
                // close failure to it as suppressed.
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(cursor, error);
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }
        return result;
    }
}
