/*
 * Abstract dispatcher base that adds a limitedDispatcher factory and schedules delayed tasks by
 * delegating to the DelayScheduler default implementation, passing itself as the scheduler.
 */
package unnamed;

public abstract class CoroutineDispatcherBase extends DispatcherBase implements DelayScheduler {
    public CoroutineDispatcherBase() {
        super();
    }

    public abstract CoroutineDispatcherBase limitedDispatcher();

    @Override
    public TimeoutHandle scheduleDelayedTask(long deadlineTimeMillis, Runnable task, ki2 context) {
        return DelayScheduler.Defaults.scheduleDelayedTask(this, deadlineTimeMillis, task, context);
    }
}
