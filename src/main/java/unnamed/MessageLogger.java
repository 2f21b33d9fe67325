package unnamed;

/**
 * Logs the storage's message writes. Built into ChatStorageFacade's MessageStorageWriter; its members come with that writer's calls.
 */
public interface MessageLogger {
}
