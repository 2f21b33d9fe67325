/*
 * Sink subtype that declares no members of its own.
 */
package unnamed;

public interface DisposableSink extends Sink {

}
