/*
 * Holds one process-wide store, created on first getInstance, of selected HostDependencies kept in
 * insertion order. It also has static counters that work on any set. getSelectedItems returns the
 * live set, so changes to it persist in the store, while getSelectedItemsList returns a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectedChatsStore {


    public LinkedHashSet<HostDependencies> selectedItems;
    /**
     * Counts entries whose isActive is true; an empty set gives 0.
     */
    public static int countActive(final Set<HostDependencies> viewModelSet) {
        int activeCount = 0;
        for (HostDependencies hostDependency : viewModelSet) {
            if (hostDependency.isActive()) {
                activeCount += 1;
            }
        }
        return activeCount;
    }

    /**
     * Counts entries whose isVisible is true; an empty set gives 0.
     */
    public static int countVisible(final Set<HostDependencies> viewModelSet) {
        int visibleCount = 0;

        for (HostDependencies hostDependency : viewModelSet) {
            if (hostDependency.isVisible()) {
                visibleCount += 1;
            }
        }

        return visibleCount;
    }

    /**
     * Creates the set if needed and returns a new list in insertion order; changes to that list do
     * not reach the store.
     */
    public List<HostDependencies> getSelectedItemsList() {
        if (selectedItems == null) {
            selectedItems = new LinkedHashSet<>();
        }
        return new ArrayList<>(selectedItems);
    }

    public Set<HostDependencies> getSelectedItems() {
        if (selectedItems == null) {
            selectedItems = new LinkedHashSet<>();
        }
        return selectedItems;
    }

    public static SelectedChatsStore sInstance;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static SelectedChatsStore getInstance() {
        if (sInstance == null) {
            sInstance = new SelectedChatsStore();
        }
        return sInstance;
    }
}
