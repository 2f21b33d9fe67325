/*
 * Stand-in: a type of the call media engine (the rtc media plug-in, a device and renderer that is
 * not served). A plain stand-in with what the code names.
 */
package unnamed;

/** A value of the engine (sender, stats) that changes over the connection's life. */
public interface ObservableValue {
}
