/*
 * Empty subclass of ModelBase that adds no fields or behaviour.
 */
package unnamed;

public class PlaceholderBase extends ModelBase {
}
