package unnamed;

import com.yandex.messaging.calls.CallServiceController;

/** The graph of the call service of one profile: its controller, made with the service's pending intents. */
public interface CallServiceComponent {
    CallServiceController callController();

    interface Builder {
        Builder pendingIntents(CallServiceController.CallPendingIntents pendingIntents);

        CallServiceComponent build();
    }
}
