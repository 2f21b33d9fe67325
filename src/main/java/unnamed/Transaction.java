package unnamed;

import java.io.Closeable;

/**
 * One level of a storage transaction. Marks, commit results and commit callbacks added at any
 * level are gathered on the outermost one; close ends the level, committing it when
 * setTransactionSuccessful was called first.
 */
public interface Transaction extends Closeable {
    <T> void addCommitResult(CommitResultKey<T> commitResultKey, T value);

    void addCommitCallback(CommitCallback commitCallback);

    void putMark(int index, Object mark);

    void setTransactionSuccessful();

    @Override
    void close();
}
