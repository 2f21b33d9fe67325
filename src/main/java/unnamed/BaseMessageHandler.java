/*
 * Abstract MessageHandler base that declares no members of its own.
 */
package unnamed;

public abstract class BaseMessageHandler implements MessageHandler {
}
