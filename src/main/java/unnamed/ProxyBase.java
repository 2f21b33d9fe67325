/*
 * Subclass of ProxySupport declaring no members, so it behaves just like its base.
 */
package unnamed;

public class ProxyBase extends ProxySupport
{
}
