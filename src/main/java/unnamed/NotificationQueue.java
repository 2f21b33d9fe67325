/*
 * Keeps server notifications in arrival order, stamping each with the clock's time as it is added;
 * the concurrent deque lets threads add while others read copies.
 */
package unnamed;

import com.yandex.messaging.internal.entities.message.ServerNotification;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

public final class NotificationQueue {
   public final Clock clock;
   public final ConcurrentLinkedDeque<ServerNotification> notifications;

   public NotificationQueue(Clock clock) {
      super();
      this.clock = clock;
      this.notifications = new ConcurrentLinkedDeque<>();
   }

   public final void addNotification(ServerNotification serverNotification) {
      // Overwrites any timestamp already on the passed notification, changing the caller's object.
      serverNotification.setTimestampMs(this.clock.currentMillis());
      this.notifications.add(serverNotification);
   }

   public final void clear() {
      this.notifications.clear();
   }

   public final List<ServerNotification> getNotifications() {
      // Returns a separate list, so later adds or clear() don't change a list already handed out.
      return CollectionsKt.toList(this.notifications);
   }
}
