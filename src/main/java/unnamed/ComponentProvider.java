/*
 * Builds a small dependency component from a Context. builder() returns a ContextComponentBuilder;
 * setContext stores a non-null Context, and build checks it before creating a ContextComponent.
 * The component wraps the Context in a provider and builds a ContextDependencyImpl factory from
 * it, wrapped by DoubleCheck.provider; provideDependency returns whatever that provider yields.
 */
package unnamed;

import android.content.Context;

public final class ComponentProvider {
    public static Component.ComponentBuilder builder() {
        return new ContextComponentBuilder();
    }

    public static final class ContextComponent implements Component {
        public final ContextComponent component = this;
        public Provider2<Context> contextProvider;
        public Provider2<ContextDependencyImpl> componentProvider;

        public ContextComponent(Context contextParam) {
            ComponentProvider(contextParam);
        }

        @Override
        public ContextDependency provideDependency() {
            return componentProvider.get();
        }

        /**
         * Called from the constructor; contextProvider must be assigned first because the
         * dependency factory is created from it.
         */
        public final void ComponentProvider(Context contextParam) {
            this.contextProvider = ProviderFactory3.create(contextParam);
            this.componentProvider = DoubleCheck.provider(ContextDependencyImplFactory.create(contextProvider));
        }
    }

    public static final class ContextComponentBuilder implements Component.ComponentBuilder {
        public Context context;

        public ContextComponentBuilder() {
        }

        @Override
        public ContextComponentBuilder setContext(Context contextParam) {
            this.context = Preconditions2.checkNotNull(contextParam);
            return this;
        }

        @Override
        public Component build() {
            // Guards against building before setContext supplied a Context.
            Preconditions2.checkBuilderRequirement(context, Context.class);
            return new ContextComponent(context);
        }
    }
}
