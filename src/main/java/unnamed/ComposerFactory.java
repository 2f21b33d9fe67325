package unnamed;

/**
 * create builds a new ComplaintSender on every call, passing its arguments in order.
 */
public final class ComposerFactory implements vi4<ComplaintSender> {
    public static ComplaintSender create(PersistentChat chat, Dispatcher dispatcher, TimelineReader timelineReader, ComplaintMetrics reporter, Analytics2 analytics) {
        return new ComplaintSender(chat, dispatcher, timelineReader, reporter, analytics);
    }
}
