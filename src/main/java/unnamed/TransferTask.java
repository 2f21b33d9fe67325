package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A transfer from a source to a destination with its options, as a TransferTaskBuilder built it.
 */
public final class TransferTask {
    public final TransferSource source;
    public final TransferDestination destination;
    public final TransferOptions options;

    private TransferTask(TransferTaskBuilder builder) {
        this.source = TransferTaskBuilder.getSource(builder);
        this.destination = TransferTaskBuilder.getDestination(builder);
        this.options = TransferTaskBuilder.getOptions(builder);
    }

    public TransferTask(TransferTaskBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }
}
