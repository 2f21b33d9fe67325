package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the user component of a profile: none until the user is signed in and the component is
 * built, none again after sign-out. Listeners are told of each new component on the logic looper,
 * once each; one that subscribes while a component is held is told of it there too, after
 * subscribe returned (so it holds its subscription when it hears of the component).
 */
public final class UserComponentHolder {
    private final Handler logicHandler;
    /** Each listener with the component it was last told of. */
    private final Map<ComponentListener<UserComponent>, UserComponent> listeners = new LinkedHashMap<>();
    private UserComponent component;

    public UserComponentHolder(Looper logicLooper) {
        this.logicHandler = new Handler(logicLooper);
    }

    /** The listener of {@link ComponentScopeManager}'s sessions. */
    public interface Listener extends ComponentListener<UserComponent> {
    }

    /** The component held now, or null. */
    public synchronized UserComponent getUserComponent() {
        return component;
    }

    public Subscription subscribe(final ComponentListener<UserComponent> listener) {
        boolean held;
        synchronized (this) {
            listeners.put(listener, null);
            held = component != null;
        }
        if (held) {
            logicHandler.post(() -> tell(listener));
        }
        return () -> {
            synchronized (UserComponentHolder.this) {
                listeners.remove(listener);
            }
        };
    }

    /** A new component (or none, after sign-out); the listeners hear of a new one on the logic looper. */
    public void setUserComponent(final UserComponent newComponent) {
        synchronized (this) {
            component = newComponent;
        }
        if (newComponent == null) {
            return;
        }
        logicHandler.post(() -> {
            List<ComponentListener<UserComponent>> current;
            synchronized (UserComponentHolder.this) {
                current = new ArrayList<>(listeners.keySet());
            }
            for (ComponentListener<UserComponent> listener : current) {
                tell(listener);
            }
        });
    }

    /** Tells the listener of the component held now, unless it was told of it already or left. */
    private void tell(ComponentListener<UserComponent> listener) {
        UserComponent now;
        synchronized (this) {
            now = component;
            if (now == null || !listeners.containsKey(listener) || listeners.get(listener) == now) {
                return;
            }
            listeners.put(listener, now);
        }
        listener.onComponentReady(now);
    }
}
