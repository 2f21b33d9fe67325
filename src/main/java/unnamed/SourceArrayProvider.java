/*
 * Interface for anything that returns its Feature sources as an array.
 */
package unnamed;

public interface SourceArrayProvider {
    Feature[] getSources();
}
