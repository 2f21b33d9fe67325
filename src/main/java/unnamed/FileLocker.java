/*
 * Holds an exclusive lock on a file through the channel of a FileOutputStream until closed, and
 * opening that stream creates or truncates the file. open blocks until the lock is granted.
 * tryOpen makes one non-blocking attempt and returns null when the lock is not obtained.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

public final class FileLocker implements Closeable {
    public FileLock lock;
    public FileOutputStream stream;

    public FileLocker(File lockFile, boolean tryOnly) throws IOException {
        lockFile(lockFile, tryOnly);
    }

    public static FileLocker open(File file) throws IOException {
        return new FileLocker(file, false);
    }

    public static FileLocker tryOpen(File file) throws IOException {
        FileLocker lock = new FileLocker(file, true);
        // A null lock means tryLock failed or found the file locked elsewhere; lockFile has
        // already closed the stream, and closing it again has no further effect.
        if (lock.lock == null) {
            lock.close();
            return null;
        }

        return lock;
    }

    public final void lockFile(File file, boolean tryOnly) throws IOException {
        this.stream = new FileOutputStream(file);
        FileLock lock = null;
        try {
            if (!tryOnly) {
                lock = this.stream.getChannel().lock();
            } else {
                try {
                    // tryLock returns null when another program holds an overlapping lock; an
                    // IOException here is also treated as not locked instead of being thrown.
                    lock = this.stream.getChannel().tryLock();
                } catch (IOException e) {
                    IOException tmp = e;
                }
            }
        } finally {
            // Without a lock, including when lock() throws, the stream is closed so the file
            // handle is released; an exception from lock() still propagates.
            if (lock == null) {
                this.stream.close();
            }
        }
        this.lock = lock;
    }

    @Override
    public void close() throws IOException {
        try {
            FileLock fileLock = this.lock;
            if (fileLock != null) {
                fileLock.release();
            }
        } finally {
            // Closing in finally releases the stream even if release() throws.
            this.stream.close();
        }
    }
}
