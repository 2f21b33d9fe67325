/*
 * Abstract DelegateContract base whose constructor takes a DelegateSource but stores nothing.
 */
package unnamed;

public abstract class BaseDelegate implements DelegateContract  {
    public BaseDelegate(DelegateSource delegate) {
    }
}
