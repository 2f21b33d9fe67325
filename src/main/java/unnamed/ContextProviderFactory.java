/*
 * Injection factory for AttachmentsHostSpec: get reads a Context from its provider and
 * provideInstance builds the spec with EditArgs.createHostSpec, then passes it through
 * Preconditions2.provideComponent.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements Provider3<AttachmentsHostSpec> {
    public final Provider2<Context> contextProvider;

    public ContextProviderFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AttachmentsHostSpec get() {
        return ContextProviderFactory.provideInstance(this.contextProvider.get());
    }

    public static AttachmentsHostSpec provideInstance(Context context) {
        return Preconditions2.provideComponent(EditArgs.createHostSpec(context));
    }

    public static ContextProviderFactory create(Provider2<Context> contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }
}
