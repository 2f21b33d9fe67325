/*
 * Channel for sending ByteBuffer messages to named destinations, with or without a reply, and for
 * registering one handler per name. The default background task queue methods reject any queue use
 * unless an implementation overrides them.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface MessageChannel {

    public interface MessageHandler {
        void handleMessage(ByteBuffer byteBuffer, Reply reply) throws IOException, HandlerException, DispatchException, ContentException, CodecException;
    }

    public interface Reply {
        void reply(ByteBuffer byteBuffer);
    }

    void send(String str, ByteBuffer byteBuffer);

    void sendWithReply(String str, ByteBuffer byteBuffer, Reply reply);

    void setMessageHandler(String str, MessageHandler messageHandler);

    public static class TaskQueueOptions {
        /**
         * Queues are serial unless a caller sets this to false.
         */
        public boolean serial = true;

        public boolean isSerial() {
            return this.serial;
        }
    }

    /**
     * Delegates with default options, so it throws unless the options overload is overridden.
     */
    default TaskQueue makeBackgroundTaskQueue() {
        return makeBackgroundTaskQueue(new TaskQueueOptions());
    }

    /**
     * Only a null queue is accepted. In that case the call falls back to the two-argument
     * overload; any real queue throws.
     */
    default void setMessageHandler(String str, MessageHandler messageHandler, TaskQueue taskQueue) {
        if (taskQueue != null) {
            throw new UnsupportedOperationException("setMessageHandler called with nonnull taskQueue is not supported.");
        }
        setMessageHandler(str, messageHandler);
    }

    /**
     * Default implementation has no background queues and always throws.
     */
    default TaskQueue makeBackgroundTaskQueue(TaskQueueOptions taskQueueOptions) {
        throw new UnsupportedOperationException("makeBackgroundTaskQueue not implemented.");
    }

    public interface TaskQueue {
    }
}
