/*
 * Abstract mz9 subclass whose constructor passes all five arguments to mz9 unchanged.
 */
package unnamed;

public abstract class MethodBinding extends mz9 {
    public MethodBinding(Object target, Class declaringClass, String methodName, String methodSignature, int flags) {
        super(target, declaringClass, methodName, methodSignature, flags);
    }
}
