package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list of observers that may be added or removed while it is walked: an iterator walks the
 * observers present when it started, and skips those removed since.
 */
public class SequenceBase<T> implements Iterable<T> {
    private final List<T> observers = new ArrayList<>();

    public boolean addObserver(T observer) {
        if (observer == null || observers.contains(observer)) {
            return false;
        }
        return observers.add(observer);
    }

    public boolean removeObserver(T observer) {
        return observers.remove(observer);
    }

    public void clear() {
        observers.clear();
    }

    public boolean isEmpty() {
        return observers.isEmpty();
    }

    public SequenceIterator<T> createIterator() {
        return new SequenceIterator<>(this);
    }

    @Override
    public Iterator<T> iterator() {
        return createIterator();
    }

    /** Walks a snapshot of the observers; reset() starts again from the current ones. */
    public static final class SequenceIterator<T> implements Iterator<T> {
        private final SequenceBase<T> sequence;
        private List<T> snapshot;
        private int index;

        SequenceIterator(SequenceBase<T> sequence) {
            this.sequence = sequence;
            reset();
        }

        public void reset() {
            snapshot = new ArrayList<>(sequence.observers);
            index = 0;
        }

        @Override
        public boolean hasNext() {
            while (index < snapshot.size() && !sequence.observers.contains(snapshot.get(index))) {
                index++;
            }
            return index < snapshot.size();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return snapshot.get(index++);
        }
    }
}
