/*
 * Serializer for JsonArray that delegates to a list serializer of JsonElement: decoding reads a
 * list and wraps it in a new JsonArray, and encoding writes the array as that list. Both
 * directions first hand the decoder or encoder to JsonCodecChecks. The nested descriptor reports
 * its own serial name but forwards every other query to the list serializer's descriptor. As a
 * result, formats see a list shape under the JsonArray name.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

public final class JsonArraySerializer implements KSerializer<JsonArray> {
    public static final JsonArraySerializer INSTANCE;
    public static final SerialDescriptor DESCRIPTOR;

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonArraySerializer.DESCRIPTOR;
    }

    @Override
    public JsonArray deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        JsonCodecChecks.verifyDecoder(decoder);
        // A list serializer is built on each call, and the decoded list is wrapped rather than
        // returned as is.
        return new JsonArray(BuiltinSerializersKt.ListSerializer(JsonElementSerializer.INSTANCE).deserialize(decoder));
    }

    @Override
    public void serialize(final Encoder encoder, final JsonArray jsonArray) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(jsonArray, "value");
        JsonCodecChecks.verifyEncoder(encoder);
        // The JsonArray is passed directly as the list value, which compiles only because it is a
        // List of JsonElement.
        BuiltinSerializersKt.ListSerializer(JsonElementSerializer.INSTANCE).serialize(encoder, jsonArray);
    }

    static {
        INSTANCE = new JsonArraySerializer();
        // DESCRIPTOR refers to the nested singleton, which the JVM initializes on its first access
        // here.
        DESCRIPTOR = JsonArrayDescriptor.INSTANCE;
    }

    public static final class JsonArrayDescriptor implements SerialDescriptor
    {
        public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
        public static final String SERIAL_NAME;
        /**
         * Built once per descriptor instance; every override below except getSerialName returns
         * this descriptor's answer.
         */
        public final SerialDescriptor listDescriptor = BuiltinSerializersKt.ListSerializer(JsonElementSerializer.INSTANCE).getDescriptor();

        static {
            SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
        }

        @Override
        public String getSerialName() {
            // This is the only query not delegated, so the name differs from the list descriptor's
            // while kind, elements, nullability and annotations match it.
            return SERIAL_NAME;
        }

        @Override
        public boolean isNullable() {
            return this.listDescriptor.isNullable();
        }

        @Override
        public int getElementIndex(final String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            return this.listDescriptor.getElementIndex(name);
        }

        @Override
        public SerialKind getKind() {
            return this.listDescriptor.getKind();
        }

        @Override
        public int getElementsCount() {
            return this.listDescriptor.getElementsCount();
        }

        @Override
        public String getElementName(final int n) {
            return this.listDescriptor.getElementName(n);
        }

        @Override
        public List<Annotation> getElementAnnotations(final int n) {
            return this.listDescriptor.getElementAnnotations(n);
        }

        @Override
        public List<Annotation> getAnnotations() {
            return this.listDescriptor.getAnnotations();
        }

        @Override
        public SerialDescriptor getElementDescriptor(final int n) {
            return this.listDescriptor.getElementDescriptor(n);
        }

        @Override
        public boolean isInline() {
            return this.listDescriptor.isInline();
        }

        @Override
        public boolean isElementOptional(final int n) {
            return this.listDescriptor.isElementOptional(n);
        }
    }
}
