package unnamed;

/**
 * Formats the text of stored messages. Built into ChatStorageFacade's MessageStorageWriter; its members come with that writer's calls.
 */
public interface TextFormatterFactory {
}
