/*
 * Thread factory that names threads namePrefix-1, namePrefix-2 and so on, each with the given
 * priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final int priority;
    /**
     * Starts at 1, and getAndIncrement keeps numbers unique when threads are created concurrently.
     */
    public final AtomicInteger threadCounter;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.threadCounter = new AtomicInteger(1);
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix + "-" + this.threadCounter.getAndIncrement());
        // Thread.setPriority throws IllegalArgumentException outside MIN_PRIORITY to MAX_PRIORITY,
        // so a bad priority fails on each newThread call.
        thread.setPriority(this.priority);
        return thread;
    }
}
