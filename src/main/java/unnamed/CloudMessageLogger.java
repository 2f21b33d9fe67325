package unnamed;

/**
 * Logs what becomes of the pushes the messenger gets. Held by CloudMessageHandler, which calls no
 * member of it in the tree, so it declares none yet.
 */
public final class CloudMessageLogger {
}
