/*
 * Injection factory that holds a ValueModule and, on every get, returns whatever that module's
 * provideValue yields; create and provide serve generated callers.
 */
package unnamed;

public final class FactoryProvider implements Factory<ModuleValue> {
    public final ValueModule source;

    public FactoryProvider(ValueModule module) {
        this.source = module;
    }

    public static FactoryProvider create(ValueModule module) {
        return new FactoryProvider(module);
    }

    public static ModuleValue provide(ValueModule module) {
        return module.provideValue();
    }

    @Override 
    public ModuleValue get() {
        return provide(this.source);
    }
}
