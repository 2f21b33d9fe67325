/*
 * Stand-in: a type of the call media engine (the rtc media plug-in, a device and renderer that is
 * not served). A plain stand-in with what the code names.
 */
package unnamed;

/** The engine's configuration of one media connection. */
public interface ConnectionConfig {
}
