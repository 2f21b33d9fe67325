package unnamed;

/**
 * A message of the socket as the meetings plug-in takes it (TelemostController.handleMessage); the
 * messenger only passes it on.
 */
public final class MessageWrapper {
}
