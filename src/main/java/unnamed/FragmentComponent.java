/*
 * Component contract that exposes a fragment subcomponent, with a builder that takes the fragment,
 * its dependencies and its module before build().
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentComponent {

    FragmentSubcomponent getViewComponent();

    interface FragmentComponentBuilder {
        FragmentComponentBuilder setFragment(Fragment fragment);
        FragmentComponentBuilder setDependencies(Dependencies dependencies);
        FragmentComponentBuilder setModule(FragmentModule fragmentModule);
        FragmentComponent build();
    }
}
