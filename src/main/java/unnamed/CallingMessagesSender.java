/*
 * Sends calling messages through a Dispatcher and passes delivery results and incoming calling
 * messages on to registered listeners. Each public method first checks with Assertions.assertSame
 * that it runs on the looper given at construction, so registration and delivery stay on one
 * thread. sendCallingMessage hands the dispatcher a callback that builds the ClientMessage on
 * request and reports success or failure to every listener under the caller's id.
 * dispatchCallingMessage forwards a received message to every listener.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.entities.message.calls.CallingMessage;

import java.util.Iterator;

public class CallingMessagesSender
{
    /**
     * These callbacks come from two places: onCallingMessage from dispatchCallingMessage, and the
     * sent and failed callbacks from the callback in sendCallingMessage.
     */
    public static interface CallingMessagesListener
    {

        public abstract void onCallingMessage(CallingMessage callingMessage);

        public abstract void onMessageFailed(String messageId, PostMessageResponse response);

        public abstract void onMessageSent(String messageId);
    }


    public final Looper looper;
    /**
     * Registered observers. They are iterated on each dispatch and on each send result.
     */
    public final SequenceBase<CallingMessagesListener> listeners = new SequenceBase<>();
    public final Dispatcher messageClient;

    public CallingMessagesSender(Looper looper, Dispatcher dispatcher)
    {
        // The sender must be created on the thread that owns the looper passed in; the same check
        // guards every later call.
        Assertions.assertSame(looper, Looper.myLooper());
        this.looper = looper;
        messageClient = dispatcher;
    }

    public void addListener(CallingMessagesListener listener)
    {
        Assertions.assertSame(looper, Looper.myLooper());
        listeners.addObserver(listener);
    }

    public void dispatchCallingMessage(CallingMessage callingMessage)
    {
        Assertions.assertSame(looper, Looper.myLooper());
        DebugLog.log("CallingMessagesSender", (new StringBuilder("onCallingMessage: ")).append(callingMessage).toString());
        // Each listener in turn gets the same CallingMessage object.
        Iterator iterator = listeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ((CallingMessagesListener)iterator.next()).onCallingMessage(callingMessage);
        } while(true);
    }

    public void removeListener(CallingMessagesListener listener)
    {
        Assertions.assertSame(looper, Looper.myLooper());
        listeners.removeObserver(listener);
    }

    public Cancellable sendCallingMessage(final String id, final CallingMessage message)
    {
        Assertions.assertSame(looper, Looper.myLooper());
        // The dispatcher's Cancellable is returned so the caller can cancel the pending send.
        return messageClient.send(new ApprovalCallback() {

            @Override
            public boolean handleResponse(PostMessageResponse response)
            {
                // Listeners get the id the caller passed in, not anything read from the response,
                // and the method then returns true.
                for(Iterator iterator = listeners.iterator(); iterator.hasNext(); ((CallingMessagesListener)iterator.next()).onMessageSent(id));
                return true;
            }

            @Override
            public void handleFailure(PostMessageResponse response)
            {
                // On error, listeners receive the id and the backend's answer.
                for(Iterator iterator = listeners.iterator(); iterator.hasNext(); ((CallingMessagesListener)iterator.next()).onMessageFailed(id, response));
            }

            @Override
            public ClientMessage createMessage()
            {
                // A new ClientMessage is built on each request, with only its callingMessage field
                // set to the message captured from the caller.
                ClientMessage clientMessage = new ClientMessage();
                clientMessage.callingMessage = message;
                return clientMessage;
            }
        });
    }
}
