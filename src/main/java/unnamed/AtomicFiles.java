/*
 * Writes a file through a temporary sibling that replaces the target only when the stream is
 * closed. openAtomicOutput creates the temporary file in the target's directory and wraps its
 * stream; every write goes to that file, and close flushes it, closes it and renames it over the
 * target. Until close succeeds, the target keeps its old content.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AtomicFiles {
    public static class AtomicFileOutputStream extends OutputStream {
        public final FileOutputStream fos;
        public final File targetFile;
        public final File tmpFile;

        public AtomicFileOutputStream(File target, File tmp, FileOutputStream fos) {
            this.targetFile = target;
            this.tmpFile = tmp;
            this.fos = fos;
        }

        @Override
        public void close() throws IOException {
            this.fos.flush();
            this.fos.close();
            // renameTo reports failure by returning false rather than throwing, so the result is
            // turned into an IOException here; the written bytes then remain in the temporary
            // file.
            if (!this.tmpFile.renameTo(this.targetFile)) {
                throw new IOException("File writing can't be synchronized");
            }
        }

        @Override
        public void write(int b) throws IOException {
            this.fos.write(b);
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            this.fos.write(buffer);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            this.fos.write(buffer, offset, count);
        }
    }

    public static OutputStream openAtomicOutput(File targetFile) throws IOException {
        File tmp;
        FileOutputStream fos;
        AtomicFileOutputStream aout;

        String parentDirPath = targetFile.getParent();
        // A target with no parent path, such as a bare relative name like "out.txt", gives null
        // here and is rejected, because the temporary file needs a directory.
        if (parentDirPath == null) {
            throw new IOException("Can't get directory to write to");
        }
        // Creating the temporary file beside the target keeps the later rename inside one
        // directory.
        tmp = File.createTempFile(".atomic_", ".tmp", new File(parentDirPath));
        // Marks the temporary file for removal when the JVM exits, which covers streams that are
        // never closed.
        tmp.deleteOnExit();
        fos = new FileOutputStream(tmp);
        aout = new AtomicFileOutputStream(targetFile, tmp, fos);
        return aout;

    }

}
