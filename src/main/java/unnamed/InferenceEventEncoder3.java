/*
 * Singleton encoder for InferenceCommonLogEvent values. It holds three field descriptors that name
 * the event's inferenceCommonLogEvent, options and imageInfo fields and give them the tags 1, 2
 * and 3 through ProtoFieldBuilder.
 */
package unnamed;

import java.io.IOException;

public final class InferenceEventEncoder3 implements Encoder2 {

	public static final InferenceEventEncoder3 INSTANCE = new InferenceEventEncoder3();
	public static final FieldDescriptor inferenceCommonLogEventDescriptor;
	public static final FieldDescriptor optionsDescriptor;
	public static final FieldDescriptor imageInfoDescriptor;

	static {
		// Each descriptor is built the same way: a builder named after the field receives a
		// property from a ProtoFieldBuilder that carries the field's tag.
		FieldDescriptor.Builder eventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
		ProtoFieldBuilder eventField = new ProtoFieldBuilder();
		eventField.tag(1);
		inferenceCommonLogEventDescriptor = eventBuilder.withProperty(eventField.build()).build();
		FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
		ProtoFieldBuilder optionsField = new ProtoFieldBuilder();
		optionsField.tag(2);
		optionsDescriptor = optionsBuilder.withProperty(optionsField.build()).build();
		FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
		ProtoFieldBuilder imageInfoField = new ProtoFieldBuilder();
		imageInfoField.tag(3);
		imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoField.build()).build();
	}

	@Override
	public final void encode(final Object value, final Object context) throws IOException {
		final InferenceCommonLogEvent inferenceCommonLogEvent;
		inferenceCommonLogEvent = (InferenceCommonLogEvent) value;
		final DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
		throw null;
	}

}
