/*
 * Keeps one EventLoop per thread in a ThreadLocal. get only reads the current thread's value and
 * may return null, while getOrCreate builds one through EventLoopFactory on a thread's first
 * request and stores it. set and clear replace or remove the current thread's value.
 */
package unnamed;

public final class EventLoopHolder {

    public static final EventLoopHolder INSTANCE = new EventLoopHolder();

    public static final ThreadLocal<EventLoop> eventLoop = ThreadLocals.create(new Sentinel("ThreadLocalEventLoop"));


    public final EventLoop get() {
        return eventLoop.get();
    }


    public final EventLoop getOrCreate() {
        ThreadLocal<EventLoop> local = eventLoop;
        EventLoop eventLoop = local.get();
        if (eventLoop == null) {
            eventLoop = EventLoopFactory.create();
            local.set(eventLoop);
        }
        return eventLoop;
    }


    public final void clear() {
        eventLoop.set(null);
    }


    public final void set(EventLoop eventLoop) {
        EventLoopHolder.eventLoop.set(eventLoop);
    }
}
