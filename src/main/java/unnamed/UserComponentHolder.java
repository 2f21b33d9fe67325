package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user component of a profile: none until the user is signed in and the component is
 * built, none again after sign-out. Listeners are told of each new component on the logic looper;
 * one that subscribes while a component is held is told of it there too, after subscribe returned
 * (so it holds its subscription when it hears of the component).
 */
public final class UserComponentHolder {
    private final Handler logicHandler;
    private final List<ComponentListener<UserComponent>> listeners = new ArrayList<>();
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
        UserComponent current;
        synchronized (this) {
            listeners.add(listener);
            current = component;
        }
        if (current != null) {
            logicHandler.post(() -> {
                synchronized (UserComponentHolder.this) {
                    if (component != current || !listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onComponentReady(current);
            });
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
                if (component != newComponent) {
                    return;
                }
                current = new ArrayList<>(listeners);
            }
            for (ComponentListener<UserComponent> listener : current) {
                listener.onComponentReady(newComponent);
            }
        });
    }
}
