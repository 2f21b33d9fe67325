/*
 * Static helpers for lists and arrays: a list from createListBuilder is finished through build,
 * and toObjectArray returns an Object[] holding the array's elements.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ListBuildersKt {
    public static final <E> List<E> build(List<E> list) {
        ei6.f(list, "builder");
        // Because of the cast, build accepts only lists made by the two createListBuilder methods;
        // any other list throws ClassCastException.
        return ((m07) list).o();
    }

    public static final <T> Object[] toObjectArray(T[] array, boolean reuseObjectArray) {
        ei6.f(array, "<this>");
        Object[] result = array;
        // The array itself is returned only when reuse is requested and its runtime type is
        // exactly Object[]. A String[] is always copied, since storing a non-String into it would
        // throw ArrayStoreException.
        if (!reuseObjectArray || !ei6.b(array.getClass(), Object[].class)) {
            result = Arrays.copyOf(array, array.length, Object[].class);
            ei6.e(result, "copyOf(this, this.size, Array<Any?>::class.java)");
        }
        return result;
    }

    public static final <E> List<E> createListBuilder() {
        return new m07();
    }

    public static final <E> List<E> createListBuilderWithCapacity(int i) {
        return new m07(i);
    }

    public static final <T> List<T> singletonListOf(T t) {
        List<T> singletonList = Collections.singletonList(t);
        ei6.e(singletonList, "singletonList(element)");
        return singletonList;
    }
}
