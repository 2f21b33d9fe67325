/*
 * Base for components with a one-time initialization step: the constructor starts the tracker, and
 * finishing initialization ends it and sets the flag. Calling initialize or initializeForced after
 * the flag is set throws IllegalStateException.
 */
package unnamed;

public abstract class InitializableComponent extends BaseComponent {

    public boolean initialized;

    public InitializableComponent(ComponentParams params) {
        super(params);
        this.tracker.begin();
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean shouldInitialize();

    public void onInitialize() {
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // This finishes initialization only when shouldInitialize() returns false, ending the
        // tracker without calling onInitialize. When it returns true, the component stays
        // uninitialized here.
        if (!shouldInitialize()) {
            this.tracker.end();
            this.initialized = true;
        }
    }

    public final void initializeForced() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // onInitialize runs before the tracker ends and the flag is set, so if it throws, the
        // component stays uninitialized.
        onInitialize();
        this.tracker.end();
        this.initialized = true;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

}
