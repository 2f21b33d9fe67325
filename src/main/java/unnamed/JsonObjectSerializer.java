/*
 * Singleton serializer for hq6 values. Decoding and encoding first pass the decoder or encoder to
 * op6, then delegate to the serializer that lo0.k(lo0.D(sbc.a), np6.a_4) builds. Decoding casts
 * the delegate's result to a Map and wraps it in a new hq6. The nested descriptor forwards every
 * query to that delegate's descriptor except i(), which returns a fixed serial name.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

public final class JsonObjectSerializer implements mt6<hq6> {
    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
    public static final z8b descriptor = JsonObjectDescriptor.INSTANCE;

    @Override
    public z8b a() {
        return descriptor;
    }

    @Override
    public hq6 d(v23 decoder) {
        ei6.f(decoder, "decoder");
        op6.b(decoder);
        // A fresh delegate serializer is built on each call. Its result is cast to Map, so a
        // result of any other type throws ClassCastException.
        return new hq6((Map) lo0.k(lo0.D(sbc.a), np6.a_4).d(decoder));
    }

    @Override
    public void b(x14 encoder, hq6 value) {
        ei6.f(encoder, "encoder");
        ei6.f(value, "value");
        op6.c(encoder);
        // The hq6 value itself is handed to the delegate as the map to encode.
        lo0.k(lo0.D(sbc.a), np6.a_4).b(encoder, value);
    }

    // Delegates to the map descriptor but reports its own serial name.
    public static final class JsonObjectDescriptor implements z8b {
        public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
        /**
         * Built once per descriptor instance, and since INSTANCE is the only one created here,
         * once per class load.
         */
        public final z8b delegate = lo0.k(lo0.D(sbc.a), np6.a_4).a();
        public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";

        @Override
        public List<Annotation> getAnnotations() {
            return this.delegate.getAnnotations();
        }

        @Override
        public int e() {
            return this.delegate.e();
        }

        @Override
        public String f(int index) {
            return this.delegate.f(index);
        }

        @Override
        public i9b d() {
            return this.delegate.d();
        }

        @Override
        public boolean isInline() {
            return this.delegate.isInline();
        }

        @Override
        public boolean b() {
            return this.delegate.b();
        }

        @Override
        public String i() {
            // This is the only query that skips the delegate, so the descriptor reports the
            // JsonObject name instead of the map's own name.
            return SERIAL_NAME;
        }

        @Override
        public boolean j(int index) {
            return this.delegate.j(index);
        }

        @Override
        public List<Annotation> g(int index) {
            return this.delegate.g(index);
        }

        @Override
        public z8b h(int index) {
            return this.delegate.h(index);
        }

        @Override
        public int c(String name) {
            ei6.f(name, "name");
            return this.delegate.c(name);
        }
    }
}
