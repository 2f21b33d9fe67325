/*
 * Wraps a ModelOptionsMessage, starting every new instance from that message type's default
 * instance.
 */
package unnamed;

public final class CommonDelegate extends BaseViewModel4<ModelOptionsMessage, CommonDelegate> implements ProtoOrBuilder {

	public CommonDelegate(final BuilderParent_Placeholder builderParent) {
		super(ModelOptionsMessage.getDefaultInstance());
	}
}
