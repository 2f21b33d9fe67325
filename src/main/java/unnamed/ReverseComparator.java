/*
 * Orders elements in the opposite way to a wrapped ordering by calling it with the two arguments
 * swapped. d() returns the wrapped ordering itself instead of wrapping a second time. Two
 * instances are equal when their wrapped orderings are equal, and the hash is the negated wrapped
 * hash.
 */
package unnamed;

import java.io.Serializable;

/**
 * An ordering that compares in the opposite order of the given ordering.
 */
@SuppressWarnings("unchecked")
public final class ReverseComparator<T> extends Ordering<T> implements Serializable {
  private static final long serialVersionUID = 0L;
  public final Ordering<? super T> forwardOrder;

  public ReverseComparator(Ordering<? super T> forwardOrder) {
    this.forwardOrder = Preconditions.checkNotNull(forwardOrder);
  }

  @Override
  public int compare(T a, T b) {
    // If forwardOrder puts 1 before 2, then compare(1, 2) evaluates forwardOrder.compare(2, 1),
    // which is positive, so 2 comes first.
    return forwardOrder.compare(b, a);
  }

  @Override
  public <S extends T> Ordering<S> d() {
    return (Ordering<S>) forwardOrder;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ReverseComparator) {
      ReverseComparator<?> that = (ReverseComparator<?>) object;
      return forwardOrder.equals(that.forwardOrder);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return -forwardOrder.hashCode();
  }

  @Override
  public String toString() {
    String forward = String.valueOf(forwardOrder);
    // The extra 10 characters exactly fit the ".reverse()" suffix, so "natural" becomes
    // "natural.reverse()" without the builder resizing.
    int capacity = forward.length() + 10;
    return new StringBuilder(capacity).append(forward).append(".reverse()").toString();
  }

}
