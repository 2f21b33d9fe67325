package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The cache of downloaded files of the messenger: each file kept under its key (the file's id).
 */
public interface FileStorage {
    boolean hasEntry(String key);

    /** The file kept under key; null when none is. */
    Entry getEntry(String key);

    /** Keeps the bytes of stream under key, in place of what was kept. */
    void put(String key, InputStream stream) throws IOException;

    /** One kept file. */
    interface Entry {
        long getSize();

        /** Hands the kept bytes to reader, and closes them after. */
        void read(Function1<? super InputStream, Unit> reader) throws IOException;
    }
}
