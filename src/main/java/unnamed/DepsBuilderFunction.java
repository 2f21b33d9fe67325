package unnamed;

public final class DepsBuilderFunction extends FunctionReference2 implements Function0<TelemostPluginDependencies> {
    public DepsBuilderFunction(Object builder) {
        // Arity 0, with the builder as receiver, bound to its build() method.
        super(0, builder, TelemostPluginDependencies.Builder.class, "build", "build()Lcom/yandex/messaging/telemost/TelemostPluginDependencies;", 0);
    }

    @Override
    public final TelemostPluginDependencies invoke() {
        // A receiver that is not a TelemostPluginDependencies.Builder fails here with
        // ClassCastException.
        return ((TelemostPluginDependencies.Builder) this.receiver).build();
    }
}
