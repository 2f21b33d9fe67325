package unnamed;

/**
 * What a delegate (BaseDelegate) offers; it declares no members.
 */
public interface DelegateContract {
}
