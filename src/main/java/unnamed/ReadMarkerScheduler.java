/*
 * Batches read timestamps per chat and sends them as a read marker after a random delay.
 * addTimestamp finds or creates a ChatReadSession, which keeps a deduplicated set of pending
 * timestamps and at most one scheduled flush or one in-flight send. A flush builds the marker from
 * the pending set when the message is created. Once the response arrives, the sent timestamps are
 * removed, and any added in the meantime are scheduled again, with the time already spent waiting
 * subtracted from the delay. Every session method asserts it runs on the looper its Handler was
 * bound to.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.entities.message.ReadMarker;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ReadMarkerScheduler {
  /**
   * 1000 ms.
   */
  public static final int MIN_DELAY_MS = (int) TimeUnit.SECONDS.toMillis(1);

  /**
   * 10000 ms; randomDelay never reaches this value.
   */
  public static final int MAX_DELAY_MS = (int) TimeUnit.SECONDS.toMillis(10);
    /**
     * Plain HashMap keyed by chat id; sessions are never removed.
     */
    public final HashMap<String, ChatReadSession> chatSessions = new HashMap<>();
    public final Clock clock = Clock.INSTANCE;
    public final Dispatcher messenger;

    public ReadMarkerScheduler(Dispatcher messenger) {
        this.messenger = messenger;
    }

    public void addTimestamp(String chatId, long timestamp) {
        ChatReadSession chatSession = this.chatSessions.get(chatId);
        if (chatSession == null) {
            chatSession = new ChatReadSession(chatId);
            this.chatSessions.put(chatId, chatSession);
        }
        chatSession.addTimestampMarker(timestamp);
    }

    public class ChatReadSession {
        /**
         * The no-argument Handler binds to the looper of the thread creating the session, so the
         * first addTimestamp for a chat must run on a looper thread.
         */
        public final Handler handler = new Handler();
        public final String chatId;
        /**
         * Only the keys matter: a repeated timestamp collapses into one entry, and keys stay
         * sorted ascending.
         */
        public LongSparseArray<Object> pendingTimestamps = new LongSparseArray<>();
        public Runnable pendingFlush;
        public Cancellable pendingCall;

        public ChatReadSession(String chatId) {
            this.chatId = chatId;
        }

        public final void acknowledgeMarkers(ReadMarker marker, long sentAt) {
            // Removes only what was sent; timestamps added while the call was in flight stay
            // pending.
            for (long timestamp : marker.timestamps) {
                this.pendingTimestamps.remove(timestamp);
            }
            // Empty set leaves the session idle with pendingFlush and pendingCall both null, so
            // the next addTimestampMarker schedules a new flush.
            if (this.pendingTimestamps.size() == 0) {
                return;
            }
            long elapsed = ReadMarkerScheduler.this.clock.currentMillis() - sentAt;
            long randomDelay = randomDelay();
            this.pendingFlush = new Runnable() {
                @Override
                public void run() {
                    sendReadMarker();
                }
            };
            // Example: delay 4000 ms after 1500 ms in flight waits 2500 ms; if 6000 ms elapsed,
            // the flush is posted with 0 delay.
            this.handler.postDelayed(this.pendingFlush, Math.max(0L, randomDelay - elapsed));
        }

        public final ReadMarker buildReadMarker() {
            Assertions.assertEquals(handler.getLooper(), Looper.myLooper());
            ReadMarker marker = new ReadMarker();
            marker.chatId = this.chatId;
            // Copies keys in ascending order, e.g. pending {30, 10} becomes timestamps [10, 30].
            marker.timestamps = new long[this.pendingTimestamps.size()];
            for (int i = 0; i < this.pendingTimestamps.size(); i++) {
                marker.timestamps[i] = this.pendingTimestamps.keyAt(i);
            }
            return marker;
        }

        public final void sendReadMarker() {
            Assertions.assertEquals(handler.getLooper(), Looper.myLooper());
            // Preconditions: only the posted flush calls this, and no send may be outstanding.
            Assertions.assertNotNull(this.pendingFlush);
            Assertions.assertNull(this.pendingCall);
            this.pendingFlush = null;
            // Clearing pendingFlush and setting pendingCall keeps new timestamps from scheduling a
            // second flush until the response arrives.
            this.pendingCall = messenger.send(new ApprovalCallback() {
                public long timestamp;
                public ReadMarker marker;

                @Override
                public ClientMessage createMessage() {
                    Assertions.assertEquals(handler.getLooper(), Looper.myLooper());
                    // Built when the message is created, not when the flush fired, so timestamps
                    // added in between are included; the send time is recorded for the delay in
                    // acknowledgeMarkers.
                    this.marker = buildReadMarker();
                    this.timestamp = clock.currentMillis();
                    ClientMessage message = new ClientMessage();
                    message.readMarker = this.marker;
                    return message;
                }

                @Override
                public void onResponse(PostMessageResponse response) {
                    // Cleared before acknowledging so that, if nothing remains pending,
                    // addTimestampMarker can start a new flush.
                    pendingCall = null;
                    ReadMarker marker = this.marker;
                    Objects.requireNonNull(marker);
                    acknowledgeMarkers(marker, this.timestamp);
                }
            });
        }

        public void addTimestampMarker(long timestamp) {
            Assertions.assertEquals(handler.getLooper(), Looper.myLooper());
            this.pendingTimestamps.put(timestamp, this);
            // While a flush is scheduled or a send is in flight, the timestamp just joins the set
            // and is sent by that flush or by the reschedule after the response.
            if (this.pendingFlush == null && this.pendingCall == null) {
                this.pendingFlush = new Runnable() {
                    @Override
                    public void run() {
                        sendReadMarker();
                    }
                };
                this.handler.postDelayed(this.pendingFlush, randomDelay());
            }
        }

        public final long randomDelay() {
            Random random = new Random();
            int range = MAX_DELAY_MS - MIN_DELAY_MS;
            // nextInt(9000) gives 0 to 8999, so the delay lies in 1000 to 9999 ms.
            return MIN_DELAY_MS + random.nextInt(range);
        }
    }
}
