/*
 * Declares a BaseTask subclass that adds no members or behaviour of its own.
 */
package unnamed;

public class DefaultSettings extends BaseTask {}
