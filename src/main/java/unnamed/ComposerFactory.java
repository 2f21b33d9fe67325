/*
 * Static helper that builds a ComplaintSender, passing its five arguments to the constructor in
 * order.
 */
package unnamed;

public final class ComposerFactory {
    public static ComplaintSender create(PersistentChat chat, Dispatcher dispatcher, TimelineReader timelineReader, TimingMetrics reporter, Analytics2 analytics) {
        return new ComplaintSender(chat, dispatcher, timelineReader, reporter, analytics);
    }
}
