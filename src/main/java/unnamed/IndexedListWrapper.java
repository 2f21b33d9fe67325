/*
 * Adapts an IndexedList2 to the base iterator, passing its size once at construction and reading
 * each element through list.get.
 */
package unnamed;

public final class IndexedListWrapper extends IndexedListIterator {
    
    public final IndexedList2 list;
    
    public IndexedListWrapper(IndexedList2 abstractList, int i) {
        super(abstractList.size(), i);
        this.list = abstractList;
    }

    @Override
    public final Object getElement(int i) {
        return this.list.get(i);
    }
}
