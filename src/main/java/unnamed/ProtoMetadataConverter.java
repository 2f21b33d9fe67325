package unnamed;

/**
 * Turns a chat's metadata from the backend into its stored form. Built into the storage writers;
 * its calls come with ChatStorageWriter.
 */
public interface ProtoMetadataConverter {
}
