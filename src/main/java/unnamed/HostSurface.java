package unnamed;

/**
 * A drawing surface that a NoOpHost creates at a given size.
 */
public interface HostSurface {
}
