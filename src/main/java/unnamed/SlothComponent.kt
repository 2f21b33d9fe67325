/*
 * Component exposing slothEnvironment, created through a Builder given dependencies before build.
 */
package unnamed

public interface SlothComponent {

    public val slothEnvironment: SlothSlab

    public interface Builder {

        public fun dependencies(dependencies: FeatureContext): Builder

        public fun build(): SlothComponent
    }
}
