/*
 * A raw-typed List that adds conversion to a List, access to an item by index, and copying.
 */
package unnamed;

import java.util.List;

public interface IndexedList extends List {

    List toList();

    Object getItem(int index);

    IndexedList copy();
}
