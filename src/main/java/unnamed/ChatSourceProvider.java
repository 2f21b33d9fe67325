/*
 * Dependency interface combining CoreDependencies and DataDependencies with two extra getters.
 */
package unnamed;

public interface ChatSourceProvider extends CoreDependencies, DataDependencies {
    JsonConfig getChatRepository();

    JsonElement getMessageRepository();
}
