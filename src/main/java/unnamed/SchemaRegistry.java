package unnamed;

public final class SchemaRegistry {
    public static final ie7 fullSchema = loadFullSchema();
    public static final ie7 liteSchema = new je7();

    public static ie7 getFullSchema() {
        return fullSchema;
    }

    public static ie7 getLiteSchema() {
        return liteSchema;
    }

    // The full schema is only present when the full protobuf runtime is on the classpath.
    public static ie7 loadFullSchema() {
        try {
            // Any exception yields null, not only a missing class, so getFullSchema can return
            // null.
            return (ie7) Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }
}
