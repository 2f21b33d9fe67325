package unnamed;

import android.database.Cursor;

/**
 * Sees every cursor the storage database hands out and may wrap it; null keeps the cursor as it is.
 */
public interface CursorInterceptor {
    Cursor intercept(Cursor cursor);
}
