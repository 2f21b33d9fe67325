/*
 * Holds one shared EventEncoder instance and two field descriptors, eventType and errorCode, each
 * built once when the class loads.
 */
package unnamed;

import java.io.IOException;

public final class EventEncoder implements Encoder2 {
  public static final EventEncoder INSTANCE = new EventEncoder();
  public static final FieldDescriptor EVENT_TYPE_DESCRIPTOR;
  public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

  static {
    // Each descriptor is a named field with a tag property attached: eventType gets tag 1 and
    // errorCode gets tag 2. Changing a tag changes how that field is labelled in the encoded
    // output.
    FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
    ProtoTagBuilder eventTypeTag = new ProtoTagBuilder();
    eventTypeTag.tag(1);
    EVENT_TYPE_DESCRIPTOR = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
    errorCodeTag.tag(2);
    ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
  }

  public EventEncoder() {
  }

  @Override
  public final void encode(Object value, Object context) throws IOException {
    EventMessage eventMessage = (EventMessage) value;
    DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
    throw null;
  }
}
