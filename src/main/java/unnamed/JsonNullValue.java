/*
 * Singleton JSON null primitive whose content is always the text "null". Its serializer is built
 * once through LazyFactory in PUBLICATION mode, using SerializerInitializer, and serializer()
 * casts the cached value.
 */
package unnamed;

@SerializableWith(with = JsonNullSerializer.class)
public final class JsonNullValue extends JsonPrimitiveValue {
    public static final JsonNullValue INSTANCE = new JsonNullValue();
    public static final LazyImageManager<KSerializer<Object>> serializerLazy = LazyFactory.lazyWithMode(LazyMode.PUBLICATION, SerializerInitializer.INSTANCE);
    public static final String NULL_VALUE = "null";

    public JsonNullValue() {
        // A null is passed to the primitive base class.
        super(null);
    }

    @Override
    public String getContent() {
        return NULL_VALUE;
    }

    private final LazyImageManager getSerializerLazy() {
        return serializerLazy;
    }

    public final KSerializer<JsonNullValue> serializer() {
        Object value = getSerializerLazy().getValue();
        return (KSerializer) value;
    }
}
