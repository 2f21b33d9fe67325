/*
 * Builds an ordered list of edit operations (retain, skip, delete, move, clear) using a
 * visitor-based append rule. Each new operation is shown to the last stored one through
 * ForwardingVisitor. Unless that last one is a clear, the new operation goes to
 * OperationCollector, which appends it, or for a clear first empties the list. So a clear replaces
 * everything before it, and anything added after a clear is dropped. Operations also accept an
 * OperationMatcher for type tests, and equality compares their counts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperationChain {

    public static Operation retain(int count) {
        return new RetainOperation(count);
    }

    public static Operation skip(int count) {
        return new SkipOperation(count);
    }

    public static Operation clear() {
        return new ClearOperation();
    }

    public static Operation delete(int count) {
        return new DeleteOperation(count);
    }

    /**
     * start and dest are stored as the move's firstCount and secondCount.
     */
    public static Operation move(int start, int dest) {
        return new MoveOperation(start, dest);
    }

    /**
     * The inner visitors are inner classes, so they change this list directly.
     */
    public final List<Operation> operations = new ArrayList<>();
    public final OperationCollector collector = new OperationCollector();

    /**
     * A read-only view, not a copy: later add calls show through it.
     */
    public List<Operation> getOperationsReadOnly() {
        return Collections.unmodifiableList(operations);
    }

    /**
     * Trace: add(retain(3)) is stored directly; add(delete(2)) gives [retain 3, delete 2];
     * add(clear()) leaves [clear]; a following add(skip(1)) still leaves [clear].
     */
    public OperationChain add(Operation operation) {
        if (operations.isEmpty()) {
            operations.add(operation);
        } else {
            // Only the last operation is inspected; earlier ones never affect how a new one is
            // added.
            operations.get(operations.size() - 1).accept(new ForwardingVisitor(operation));
        }
        return this;
    }

    public interface Operation {
        void accept(OperationVisitor visitor);

        boolean matches(OperationMatcher matcher);
    }

    public interface OperationVisitor {
        void visitDelete(DeleteOperation operation);

        void visitClear(ClearOperation operation);

        void visitMove(MoveOperation operation);

        void visitRetain(RetainOperation operation);

        void visitSkip(SkipOperation operation);
    }

    public interface OperationMatcher {
        boolean matchDelete(DeleteOperation operation);

        boolean matchClear(ClearOperation operation);

        boolean matchMove(MoveOperation operation);

        boolean matchRetain(RetainOperation operation);

        boolean matchSkip(SkipOperation operation);
    }

    /**
     * visitSkip has no default here, so implementers must still write it.
     */
    public interface NoOpVisitor extends OperationVisitor {
        @Override
        default void visitDelete(DeleteOperation operation) {}

        @Override
        default void visitClear(ClearOperation operation) {}

        @Override
        default void visitMove(MoveOperation operation) {}

        @Override
        default void visitRetain(RetainOperation operation) {}
    }

    /** Applies a newly added operation after the last stored one. */
    public class ForwardingVisitor implements OperationVisitor {
        public final Operation operation;

        public ForwardingVisitor(Operation operation) {
            this.operation = operation;
        }

        @Override
        public void visitDelete(DeleteOperation prev) {
            // prev itself is unused: after a delete, move, retain or skip, the new operation is
            // passed to the collector.
            operation.accept(collector);
        }

        @Override
        public void visitClear(ClearOperation prev) {
            // After a clear nothing is appended: the new operation is dropped, and the list is
            // asserted to hold just that clear.
            Assertions.assertEquals(1L, operations.size());
        }

        @Override
        public void visitMove(MoveOperation prev) {
            operation.accept(collector);
        }

        @Override
        public void visitRetain(RetainOperation prev) {
            operation.accept(collector);
        }

        @Override
        public void visitSkip(SkipOperation prev) {
            operation.accept(collector);
        }
    }

    public class OperationCollector implements OperationVisitor {
        @Override
        public void visitDelete(DeleteOperation operation) {
            operations.add(operation);
        }

        @Override
        public void visitClear(ClearOperation operation) {
            // A clear removes every earlier operation before it is stored, so the list becomes
            // [clear].
            operations.clear();
            operations.add(operation);
        }

        @Override
        public void visitMove(MoveOperation operation) {
            operations.add(operation);
        }

        @Override
        public void visitRetain(RetainOperation operation) {
            operations.add(operation);
        }

        @Override
        public void visitSkip(SkipOperation operation) {
            operations.add(operation);
        }
    }

    public static class RetainOperation implements Operation {
        public final int count;

        public RetainOperation(int count) {
            this.count = count;
        }

        @Override
        public void accept(OperationVisitor visitor) {
            visitor.visitRetain(this);
        }

        @Override
        public boolean matches(OperationMatcher matcher) {
            return matcher.matchRetain(this);
        }

        public int getCount() {
            return count;
        }

        @Override
        public boolean equals(Object obj) {
            // Equal to any instance of this class or a subclass with the same count, because
            // isInstance is tested against this object's class.
            return getClass().isInstance(obj) && ((RetainOperation)obj).count == count;
        }
    }

    public static class DeleteOperation implements Operation {
        public final int count;

        public DeleteOperation(int count) {
            this.count = count;
        }

        @Override
        public void accept(OperationVisitor visitor) {
            visitor.visitDelete(this);
        }

        @Override
        public boolean matches(OperationMatcher matcher) {
            return matcher.matchDelete(this);
        }

        public int getCount() {
            return count;
        }

        @Override
        public boolean equals(Object obj) {
            return getClass().isInstance(obj) && ((DeleteOperation) obj).count == count;
        }
    }

    public static class MoveOperation implements Operation {
        public final int firstCount;
        public final int secondCount;

        public MoveOperation(int firstCount, int secondCount) {
            this.firstCount = firstCount;
            this.secondCount = secondCount;
        }
        public int getSecondCount() {
            return secondCount;
        }

        public int getFirstCount() {
            return firstCount;
        }

        @Override
        public void accept(OperationVisitor visitor) {
            visitor.visitMove(this);
        }

        @Override
        public boolean matches(OperationMatcher matcher) {
            return matcher.matchMove(this);
        }

        @Override
        public boolean equals(Object obj) {
            // Both counts must match.
            return getClass().isInstance(obj) && ((MoveOperation) obj).firstCount == firstCount
                    && ((MoveOperation )obj).secondCount == secondCount;
        }
    }

    public static class SkipOperation implements Operation {
        public final int count;

        public SkipOperation(int count) {
            this.count = count;
        }

        @Override
        public void accept(OperationVisitor visitor) {
            visitor.visitSkip(this);
        }

        @Override
        public boolean matches(OperationMatcher matcher) {
            return matcher.matchSkip(this);
        }

        public int getCount() {
            return count;
        }

        @Override
        public boolean equals(Object obj) {
            return getClass().isInstance(obj) && ((SkipOperation)obj).count == count;
        }
    }

    public static class ClearOperation implements Operation {

        public ClearOperation() {}

        @Override
        public void accept(OperationVisitor visitor) {
            visitor.visitClear(this);
        }

        @Override
        public boolean matches(OperationMatcher matcher) {
            return matcher.matchClear(this);
        }

        @Override
        public boolean equals(Object obj) {
            // Any two clears are equal, since a clear carries no data.
            return getClass().isInstance(obj);
        }
    }

    /**
     * Every method except matchSkip defaults to false, so an implementer writes matchSkip and
     * overrides only the cases it accepts.
     */
    public interface DefaultMatcher extends OperationMatcher {
        @Override
        default boolean matchDelete(DeleteOperation operation) {
            return false;
        }

        @Override
        default boolean matchClear(ClearOperation operation) {
            return false;
        }

        @Override
        default boolean matchMove(MoveOperation operation) {
            return false;
        }

        @Override
        default boolean matchRetain(RetainOperation operation) {
            return false;
        }
    }
}
