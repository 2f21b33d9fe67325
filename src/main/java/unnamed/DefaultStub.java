/*
 * Empty implementation of rvg; it adds no members of its own.
 */
package unnamed;

public final class DefaultStub implements rvg {
}
