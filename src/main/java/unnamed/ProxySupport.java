package unnamed;

/**
 * Common base of the proxy classes (ProxyBase); it holds no members.
 */
public class ProxySupport {
}
