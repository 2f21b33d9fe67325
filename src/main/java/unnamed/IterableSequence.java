/*
 * Sequence that keeps a single iterator and replays it from the start for each forEachItem call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IterableSequence<T> extends SequenceBase<T> {
    public final SequenceBase.SequenceIterator<T> iterator = createIterator();

    public final void forEachItem(Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Because the iterator is shared, a nested forEachItem from inside block would reset the
        // outer walk.
        this.iterator.reset();
        while (this.iterator.hasNext()) {
            block.invoke(this.iterator.next());
        }
    }
}
