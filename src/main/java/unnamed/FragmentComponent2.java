/*
 * A component exposing an accessor and a scope, with a builder that collects the binding module,
 * open params, fragment module and fragment before build.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentComponent2 {
    ComponentAccessor getAccessor();

    ComponentScope getComponentScope();

    public interface Builder {
        Builder setBindingModule(Dependencies dependencies);

        FragmentComponent2 build();

        Builder setDependencies(ChatOpenParams chatOpenParams);

        Builder setFragmentModule(FragmentModule fragmentModule);

        Builder setFragment(Fragment fragment);
    }
}
