/*
 * Combines message-info factories. b reports whether entry 0 or entry 1 of the array accepts a
 * type, and a delegates to the first of those two that does.
 */
package unnamed;

public final class MessageInfoFactoryComposite implements xzg {
    public final xzg[] factories;

    public MessageInfoFactoryComposite(xzg... arr) {
        this.factories = arr;
    }

    @Override
    public final boolean b(Class messageType) {
        xzg[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            if (factories[i].b(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final uzg a(Class messageType) {
        xzg[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            xzg factory = factories[i];
            if (factory.b(messageType)) {
                return factory.a(messageType);
            }
        }
        // Reached when neither entry accepts the type; the message names the class.
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}
