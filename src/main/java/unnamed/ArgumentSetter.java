/*
 * Abstract type whose withArgument takes one object and returns an ArgumentSetter.
 */
package unnamed;

public abstract class ArgumentSetter {
    public abstract ArgumentSetter withArgument(Object arg);
}
