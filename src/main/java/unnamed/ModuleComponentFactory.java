/*
 * Factory with a single shared instance held in Holder. Each get calls createComponent, which
 * passes ComponentModule.create() through Preconditions2.provideComponent and casts the result to
 * ModuleComponent.
 */
package unnamed;

public final class ModuleComponentFactory implements Factory<ModuleComponent> {

    public static final class Holder {
        public static final ModuleComponentFactory INSTANCE = new ModuleComponentFactory();

        public static ModuleComponentFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ModuleComponentFactory getInstance() {
        return Holder.getInstance();
    }

    public static ModuleComponent createComponent() {
        return (ModuleComponent) Preconditions2.provideComponent(ComponentModule.create());
    }

    
    @Override
    public ModuleComponent get() {
        return createComponent();
    }
}
