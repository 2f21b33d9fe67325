package unnamed;

/**
 * The object a BaseDelegate is made for; it declares no members.
 */
public interface DelegateSource {
}
