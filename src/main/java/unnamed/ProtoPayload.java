/*
 * Generated-style message type with a title, an item list, a bit field and one shared default
 * instance. dispatchMethod answers requests by number. It returns a new instance, a builder, the
 * default instance, a byte, or message info built from the default instance, and null for any
 * other number.
 */
package unnamed;

public final class ProtoPayload extends
    GeneratedMessageBase implements ProtoOrBuilder {

  private String title_ = "";

  private MutableRandomList items_ =
      GeneratedMessageBase.emptyProtobufList();

  private int bitField;

  @Override
  public final Object dispatchMethod(
      int method,
      Object arg0, Object arg1) {
    switch (method) {
      case 4:
        return new ProtoPayload();
      case 5:
        return new ProtoBuilder(null);
      case 6:
        return DEFAULT_INSTANCE;
      case 1:
        return (byte) 1;
      case 3: {
        Object[] objects = new Object[]{
            "", "", "",
            Tools.class
        };
        String info =
            "";
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 0:
        return null;
    }
    return null;
  }

  /**
   * Declared before the static block, so it is already set when registration runs during class
   * initialisation.
   */
  private static final ProtoPayload DEFAULT_INSTANCE = new ProtoPayload();

  static {
    GeneratedMessageBase.registerDefaultInstance(ProtoPayload.class,
        DEFAULT_INSTANCE);
  }

  public static ProtoPayload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
