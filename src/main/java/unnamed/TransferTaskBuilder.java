/*
 * Collects a source, a destination and options through chained setters, then hands the builder
 * itself to TransferTask on build. The static getters read those fields for that constructor. Any
 * field that was never set stays null.
 */
package unnamed;

public final class TransferTaskBuilder {
	public TransferSource source;
	public TransferDestination destination;
	public TransferOptions options;

	public static TransferOptions getOptions(TransferTaskBuilder builder) {
		return builder.options;
	}

	public static TransferDestination getDestination(TransferTaskBuilder builder) {
		return builder.destination;
	}

	public static TransferSource getSource(TransferTaskBuilder builder) {
		return builder.source;
	}

	public final TransferTaskBuilder setDestination(TransferDestination destination) {
		this.destination = destination;
		return this;
	}

	public final TransferTaskBuilder setOptions(TransferOptions options) {
		this.options = options;
		return this;
	}

	public final TransferTaskBuilder setSource(TransferSource source) {
		this.source = source;
		return this;
	}

	public final TransferTask build() {
		return new TransferTask(this, null);
	}
}
