/*
 * Singleton encoder carrying two field descriptors, maxResults with tag 1 and modelType with tag
 * 2, both built once at class initialization.
 */
package unnamed;

import java.io.IOException;

public final class ProtoEncoder implements wp8 {
    public static final ProtoEncoder INSTANCE = new ProtoEncoder();
    public static final pl4 maxResultsDescriptor;
    public static final pl4 modelTypeDescriptor;

    @Override
    public final void a(Object value, Object dataEncoderContext) throws IOException {
        wag metrics = (wag) value;
        xp8 encoderContext = (xp8) dataEncoderContext;
        throw null;
    }

    static {
        // Each descriptor comes from a builder named after the field; a zze tag object has its
        // number set with a() before its b() result is attached.
        final pl4.b maxResultsBuilder = pl4.a("maxResults");
        zze maxResultsTag = new zze();
        maxResultsTag.a(1);
        maxResultsDescriptor = maxResultsBuilder.b(maxResultsTag.b()).a();
        final pl4.b modelTypeBuilder = pl4.a("modelType");
        zze modelTypeTag = new zze();
        modelTypeTag.a(2);
        modelTypeDescriptor = modelTypeBuilder.b(modelTypeTag.b()).a();
    }
}
