/*
 * Component interface exposing a child component, with a builder that takes a config, dependency,
 * module and provider before build.
 */
package unnamed;

public interface MessagingComponent {

    public interface Builder {
        MessagingComponent build();

        Builder setConfig(ComponentConfig config);

        Builder setDependency(ComponentDependency dependency);

        Builder setModule(Dependencies dependencies);

        Builder setProvider(ComponentProvider provider);
    }

    ChildComponent getComponent();
}
