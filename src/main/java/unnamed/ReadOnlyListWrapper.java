/*
 * List that forwards every call to an unmodifiable view of the list it was given. Reads see later
 * changes made through the original list, while every mutating call throws
 * UnsupportedOperationException.
 */
package unnamed;

/** A wrapper around a {@link java.util.List} that is read only. */
public final class ReadOnlyListWrapper<E> implements java.util.List<E>, java.util.RandomAccess {

  public final java.util.List<E> list;

  public ReadOnlyListWrapper(java.util.List<E> list) {
    // Wrapping once here makes add, remove, set, clear and the bulk mutators throw instead of
    // changing the source.
    this.list = java.util.Collections.unmodifiableList(list);
  }

  public static <E> ReadOnlyListWrapper<E> wrap(java.util.List<E> list) {
    return new ReadOnlyListWrapper<>(list);
  }

  public static <E> ReadOnlyListWrapper<E> of(E... elements) {
    // Arrays.asList is backed by the elements array, so when a caller passes an array explicitly,
    // later writes to it show through.
    return new ReadOnlyListWrapper<>(java.util.Arrays.asList(elements));
  }

  @Override
  public boolean add(E e) {
    // Throws UnsupportedOperationException from the unmodifiable view.
    return list.add(e);
  }

  @Override
  public boolean addAll(java.util.Collection<? extends E> c) {
    return list.addAll(c);
  }

  @Override
  public void clear() {
    list.clear();
  }

  @Override
  public boolean contains(Object o) {
    return list.contains(o);
  }

  @Override
  public boolean containsAll(java.util.Collection<?> c) {
    return list.containsAll(c);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality and hashCode follow the List contract, so this equals any list holding the same
    // elements in the same order.
    return list.equals(obj);
  }

  @Override
  public E get(int index) {
    return list.get(index);
  }

  @Override
  public int hashCode() {
    return list.hashCode();
  }

  @Override
  public int indexOf(Object o) {
    return list.indexOf(o);
  }

  @Override
  public boolean isEmpty() {
    return list.isEmpty();
  }

  @Override
  public java.util.Iterator<E> iterator() {
    // Iterators and subList also come from the unmodifiable view, so removing or setting through
    // them throws as well.
    return list.iterator();
  }

  @Override
  public int lastIndexOf(Object o) {
    return list.lastIndexOf(o);
  }

  @Override
  public java.util.ListIterator<E> listIterator() {
    return list.listIterator();
  }

  @Override
  public boolean remove(Object o) {
    return list.remove(o);
  }

  @Override
  public boolean removeAll(java.util.Collection<?> c) {
    return list.removeAll(c);
  }

  @Override
  public boolean retainAll(java.util.Collection<?> c) {
    return list.retainAll(c);
  }

  @Override
  public E set(int index, E element) {
    return list.set(index, element);
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public java.util.List<E> subList(int fromIndex, int toIndex) {
    return list.subList(fromIndex, toIndex);
  }

  @Override
  public Object[] toArray() {
    return list.toArray();
  }

  @Override
  public void add(int index, E element) {
    list.add(index, element);
  }

  @Override
  public boolean addAll(int index, java.util.Collection<? extends E> c) {
    return list.addAll(index, c);
  }

  @Override
  public java.util.ListIterator<E> listIterator(int index) {
    return list.listIterator(index);
  }

  @Override
  public E remove(int index) {
    return list.remove(index);
  }

  @Override
  public <T> T[] toArray(T[] a) {
    return list.toArray(a);
  }
}
