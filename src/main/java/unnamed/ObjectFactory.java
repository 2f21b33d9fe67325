/*
 * Provider-style factory that builds a new InjectedObject on every get() or newInstance() call.
 * One shared factory is held in the nested Holder, whose static field is created when Holder is
 * first loaded.
 */
package unnamed;

public final class ObjectFactory implements vi4<InjectedObject> {
    @Override
    public InjectedObject get() {
        return newInstance();
    }

    public static ObjectFactory getInstance() {
        return ObjectFactory.Holder.getInstance();
    }

    public static InjectedObject newInstance() {
        return new InjectedObject();
    }

    public static final class Holder {
        public static final ObjectFactory INSTANCE = new ObjectFactory();

        public static ObjectFactory getInstance() {
            return INSTANCE;
        }
    }
}
