package unnamed;

import android.view.ViewGroup;

/** Makes the view holder of the chat list's container item, under the parent it goes in. */
public interface ContainerComponent {
    ContainerViewHolder getViewHolder();

    interface Builder {
        Builder parent(ViewGroup parent);

        ContainerComponent build();
    }

    /** The builder as Dagger writes it for a component with one bound instance. */
    final class DaggerBuilder implements Builder {
        private ViewGroup parent;

        @Override
        public Builder parent(ViewGroup parent) {
            this.parent = dagger.internal.Preconditions.checkNotNull(parent);
            return this;
        }

        @Override
        public ContainerComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(parent, ViewGroup.class);
            final ViewGroup boundParent = parent;
            return () -> new ContainerViewHolder(boundParent);
        }
    }
}
