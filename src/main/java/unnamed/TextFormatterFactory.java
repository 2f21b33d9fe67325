package unnamed;

/**
 * Formats the text of stored messages. Built into ChatStorageFacade's MessageStorageWriter; its members come with that writer's calls.
 */
public interface TextFormatterFactory {
    /** A formatter of a message's text as it is shown. */
    TextFormatter create();

    /** Turns a message's raw text into the text shown. */
    interface TextFormatter {
        CharSequence format(CharSequence text);
    }
}
