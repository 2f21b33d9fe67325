/*
 * Singleton encoder for ScoreEntry values with two static field descriptors, "scoreType" tagged 1
 * and "score" tagged 2. Each descriptor is built in the static initializer by attaching the
 * property built by a tagged IntegerEncoder to a named FieldDescriptor builder.
 */
package unnamed;

import java.io.IOException;

public final class ScoreWireEncoder
  implements Encoder2
{
  public static final ScoreWireEncoder INSTANCE = new ScoreWireEncoder();
  public static final FieldDescriptor scoreTypeDescriptor;
  public static final FieldDescriptor scoreDescriptor;
  
  static
  {
    // Tag numbers identify fields on the wire, so changing 1 or 2 alters the encoded form.
    FieldDescriptor.Builder scoreTypeBuilder = FieldDescriptor.builder("scoreType");
    IntegerEncoder scoreTypeEncoder = new IntegerEncoder();
    scoreTypeEncoder.tag(1);
    scoreTypeDescriptor = scoreTypeBuilder.withProperty(scoreTypeEncoder.build()).build();
    FieldDescriptor.Builder scoreBuilder = FieldDescriptor.builder("score");
    IntegerEncoder scoreEncoder = new IntegerEncoder();
    scoreEncoder.tag(2);
    scoreDescriptor = scoreBuilder.withProperty(scoreEncoder.build()).build();
  }
  
  @Override
  public final void encode(Object value, Object target)
    throws IOException
  {
    // A value that is not a ScoreEntry, or a target that is not an EncoderContext, raises
    // ClassCastException here.
    ScoreEntry score = (ScoreEntry) value;
    EncoderContext context = (EncoderContext) target;
    throw null;
  }
}
