/*
 * Creates ChunkedSyncJob instances from a JobConfig. createJob asks the delegate factory for a
 * ChunkReader built from the config, and create then gives the job its own new single-thread
 * executor. createWithExecutor gathers the writer target, name and options into a WriterConfig and
 * passes the other config values straight to the job.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncJobFactory implements JobFactory {

    public ChunkReaderFactory mDelegateFactory;

    public SyncJobFactory(ChunkReaderFactory delegateFactory) {
        this.mDelegateFactory = delegateFactory;
    }

    public static ChunkedSyncJob create(JobConfig config, ChunkReader chunkReader) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return createWithExecutor(config, chunkReader, executor);
    }

    public static ChunkedSyncJob createWithExecutor(JobConfig config, ChunkReader chunkReader, Executor executor) {
        ChunkedSyncJob.WriterConfig writer = new ChunkedSyncJob.WriterConfig(config.getWriterTarget(), config.getWriterName(), config.getWriterOptions());
        return new ChunkedSyncJob(chunkReader, config.getSource(), writer, config.getListener(), config.getLogger(), config.getSettings(), executor, config.getTag());
    }

    @Override
    public SyncJob createJob(JobConfig config) {
        ChunkReader chunkReader = mDelegateFactory.create(config);
        return create(config, chunkReader);
    }

}
