package unnamed;

/**
 * Common base of the static helper classes such as ObjectUtils; it holds no members.
 */
public abstract class ObjectUtilsBase {
}
