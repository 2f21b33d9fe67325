package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Map;

/**
 * Moshi adapter of a class kept as a JSON object. It is made over a Moshi that does not hold it
 * (the messenger's Moshi is that one with these adapters added), whose reflective adapters do the
 * fields. A value is written with the adapter of its own class, so a subclass keeps its fields; a
 * JSON object is read as the class {@link #concreteClass} names for it.
 */
public class JsonAdapterBase<T> extends JsonAdapter<T> {
    private final Moshi moshi;
    private final Class<T> type;

    public JsonAdapterBase(Moshi moshi, Class<T> type) {
        this.moshi = moshi;
        this.type = type;
    }

    /** The class a JSON object is read as: the declared one, unless a subclass picks by the object's fields. */
    protected Class<? extends T> concreteClass(Map<String, Object> json) {
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        Object value = reader.readJsonValue();
        if (!(value instanceof Map)) {
            throw new com.squareup.moshi.JsonDataException("Expected an object for " + type.getName() + " at " + reader.getPath());
        }
        Map<String, Object> json = (Map<String, Object>) value;
        return moshi.adapter(concreteClass(json)).fromJsonValue(json);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void toJson(JsonWriter writer, T value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((JsonAdapter<T>) moshi.adapter(value.getClass())).toJson(writer, value);
    }
}
