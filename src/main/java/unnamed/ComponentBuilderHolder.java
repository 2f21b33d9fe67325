/*
 * Component that exposes a ChatCreateChooserBrick. Its fluent Builder collects dependencies,
 * intention, arguments, host and options, and build() then creates the holder.
 */
package unnamed;

public interface ComponentBuilderHolder {
    ChatCreateChooserBrick component();

    public interface Builder {
        ComponentBuilderHolder build();

        Builder setDependencies(Dependencies dependencies);

        Builder setIntention(Intention intent);

        Builder setArguments(ChooserArguments arguments);

        Builder setHost(ChooserHost host);

        Builder setOptions(ChooserOptions options);
    }
}
