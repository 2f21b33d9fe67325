package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The thread namespaces over the `thread_namespaces` table.
 */
public final class ThreadStorage_Impl implements ThreadStorage {
    public final RoomDatabase database;

    public ThreadStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Set<Integer> getNamespaces() {
        Set<Integer> namespaces = new LinkedHashSet<>();
        for (Long namespace : StoreQueries.queryLongs(this.database, "SELECT namespace FROM thread_namespaces")) {
            namespaces.add(namespace.intValue());
        }
        return namespaces;
    }
}
