package unnamed;

/** Builder for {@link BuiltMessage} instances. */
public final class ConsentBugHandler extends LiteBuilder implements LiteMessageSource {

    /**
     * Every builder starts from the shared BuiltMessage default instance.
     */
    public ConsentBugHandler(BuilderMarker marker) {
        super(BuiltMessage.defaultInstance());
    }
}
