package unnamed;

import java.util.HashMap;
import java.util.Map;

/** System actions communication channel. */
public class SystemChannel {

  public final MessageChannel<Object> channel;

  /** Constructs a channel that handles system actions. */
  public SystemChannel(Messenger messenger) {
    channel = new MessageChannel<>(messenger, "flutter/system", JsonCodec.INSTANCE);
  }

  /** Sends a system API message to tell Flutter that it's experiencing memory pressure. */
  public void sendMemoryPressureWarning() {
    Logger.log("SystemChannel", "Sending memory pressure warning to Flutter.");
    Map<String, Object> message = new HashMap<>(1);
    message.put("type", "memoryPressure");
    channel.send(message);
  }
}
