package unnamed

/** Helpers over lists. */
object ListUtils {
    /**
     * The run of [list]'s items around [position] that [predicate] keeps (the item at [position]
     * and its neighbours on both sides up to the first one it drops), in order; null when
     * [position] is outside the list or its item is dropped.
     */
    @JvmStatic
    fun <T> filterFrom(list: List<T>, position: Int, predicate: (T) -> Boolean): List<T>? {
        if (position !in list.indices || !predicate(list[position])) {
            return null
        }
        var first = position
        while (first > 0 && predicate(list[first - 1])) first--
        var last = position
        while (last < list.size - 1 && predicate(list[last + 1])) last++
        return list.subList(first, last + 1).toList()
    }
}
