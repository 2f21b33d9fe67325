/*
 * Contract for a host that creates surfaces of a given width and height, binds a listener and is
 * released. UNSUPPORTED implements every method by throwing UnsupportedOperationException.
 */
package unnamed;

public interface NoOpHost {
    public static final NoOpHost UNSUPPORTED = new NoOpHost() {
        @Override
        public HostSurface createSurface(int width, int height) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void bind(HostListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void release() {
            throw new UnsupportedOperationException();
        }
    };

    HostSurface createSurface(int width, int height);

    void bind(HostListener listener);

    void release();
}
