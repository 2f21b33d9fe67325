/*
 * Keeps two priority-ordered sets of callbacks, "edit" and "create", and runs them against a
 * holder. Method a registers a callback under an integer priority, and method b runs the callbacks
 * in ascending key order. All edit callbacks run before any create callback. Both kinds receive
 * the same tug argument wrapping the holder.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public final class CallbackRegistry {
    public final TreeMap editCallbacks = new TreeMap();
    public final TreeMap createCallbacks = new TreeMap();

    /**
     * Passes the argument as a one-element list. Only a b1f result is converted through b9g.b; any
     * other result gives -1, which b treats as a failure.
     */
    public static final int runCallback(g3g scope, h3f callback, o3f argument) {
        o3f result = callback.b(scope, Collections.singletonList(argument));
        if (result instanceof b1f) {
            return b9g.b(result.a());
        }
        return -1;
    }

    /**
     * Any type other than "create" or "edit", null included, throws. For example, with priorities
     * 5 and 10 taken, registering 5 again stores the callback at 11.
     */
    public final void a(String name, int priority, h3f callback, String type) {
        TreeMap treeMap;
        if ("create".equals(type)) {
            treeMap = this.createCallbacks;
        } else {
            if (!"edit".equals(type)) {
                throw new IllegalStateException("Unknown callback type: ".concat(String.valueOf(type)));
            }
            treeMap = this.editCallbacks;
        }
        // A taken priority is moved behind the highest registered one
        treeMap.put(treeMap.containsKey(Integer.valueOf(priority)) ? ((Integer) treeMap.lastKey()).intValue() + 1 : priority, callback);
    }

    public final void b(g3g scope, vye holder) {
        tug argument = new tug(holder);
        for (Integer num : (Set<Integer>) this.editCallbacks.keySet()) {
            // A fresh clone is taken before each callback, so a restore undoes only the current
            // callback's changes and keeps edits accepted earlier.
            iye backup = holder.b().clone();
            int outcome = runCallback(scope, (h3f) this.editCallbacks.get(num), argument);
            // Restore the previous state when the callback rejects the edit or fails
            if (outcome == 2 || outcome == -1) {
                holder.f(backup);
            }
        }
        // Create callbacks run after every edit, with no backup and with their outcome ignored.
        for (Integer num : (Set<Integer>) this.createCallbacks.keySet()) {
            runCallback(scope, (h3f) this.createCallbacks.get(num), argument);
        }
    }
}
