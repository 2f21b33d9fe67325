package unnamed;

/**
 * Common base of the model classes (PlaceholderBase); it holds no members.
 */
public class ModelBase {
}
