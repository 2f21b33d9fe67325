/*
 * Supplies the ArrayList hooks for CollectionBuilderSerializer: newEmptyList, ensureCapacity and
 * insertAt fill a builder list, and toList returns that same ArrayList as the result. toArrayList
 * reuses an ArrayList argument and copies any other List.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link List} serializer that builds its result in an {@link ArrayList}.
 */
public final class ListSerializer<E> extends CollectionBuilderSerializer<E, List<? extends E>, ArrayList<E>> {
    public final SerialDescriptor descriptor;

    public ListSerializer(KSerializer<E> element) {
        super(element);
        Intrinsics.checkNotNullParameter(element, "element");
        // The list descriptor wraps the element serializer's descriptor.
        this.descriptor = new ListDescriptor(element.getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public ArrayList<E> newEmptyList() {
        return new ArrayList<E>();
    }

    @Override
    public int getSize(ArrayList<E> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size();
    }

    @Override
    public void ensureCapacity(ArrayList<E> list, int index) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Only pre-sizes the storage; the size stays the same, so every element still has to be
        // added.
        list.ensureCapacity(index);
    }

    @Override
    public void insertAt(ArrayList<E> list, int i2, E element) {
        Intrinsics.checkNotNullParameter((Object)list, "<this>");
        // Shifts later elements right; an index outside 0..size makes ArrayList throw
        // IndexOutOfBoundsException.
        list.add(i2, element);
    }

    @Override
    public ArrayList<E> toArrayList(List<? extends E> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        ArrayList<E> arrayList;
        if (list instanceof ArrayList) {
            arrayList = (ArrayList<E>)list;
        } else {
            arrayList = null;
        }
        // An ArrayList argument is returned itself and is not copied; any other List is copied
        // into a new ArrayList.
        return arrayList == null ? new ArrayList<>(list) : arrayList;
    }

    @Override
    public List<E> toList(ArrayList<E> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // No copy is made: the builder list itself is the result.
        List<E> j=list;
        return (List<E>)j;
    }
}
