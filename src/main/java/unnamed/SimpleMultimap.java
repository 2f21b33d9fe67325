/*
 * Adds no members; it gives ld8 with the same key and value types a named alias.
 */
package unnamed;

public interface SimpleMultimap<K, V> extends ld8<K, V> { }
