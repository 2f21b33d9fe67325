package unnamed;

/**
 * Listens to a NoOpHost it is bound to.
 */
public interface HostListener {
}
