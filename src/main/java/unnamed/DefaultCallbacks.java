/*
 * Empty class implementing CallbackOwner.Callback with no members of its own.
 */
package unnamed;

public class DefaultCallbacks implements CallbackOwner.Callback {}
