/*
 * Declares access to a stored message: its id, source, state, load and dirty flags, payload,
 * snapshot and reader, metadata, a settable tag, keyed extras, and a listener and callback.
 */
package unnamed;

import java.util.Map;

public interface MessageStorage {
    SourceInfo getSource();

    String getId();

    Map<String, Object> getExtras();

    boolean isLoaded();

    boolean isDirty();

    String getTag();

    void setTag(String tag);

    StorageState getState();

    Snapshot.Reader openReader();

    Object getPayload();

    Snapshot getSnapshot();

    Metadata getMetadata();

    void putString(String key, String value);

    <E> void putValue(String key, E value);

    void putAllExtras(Map<String, ?> from);

    <E> E getValueOf(String key);

    void setListener(StorageListener listener);

    void setCallback(StorageCallback callback);
}
