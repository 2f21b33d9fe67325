/*
 * Resolves a Wire ProtoAdapter for a Java type. Built-in primitive, boxed, String and kq0 types
 * map to fixed adapters. Any other type is reduced to a class by nad.c and checked, and a
 * MoshiProtoAdapter is then built and cached per Type under a lock on the cache map.
 * embeddedAdapter instead wraps a Moshi JSON adapter.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.wire.ProtoAdapter
import com.yandex.messaging.protojson.EmbeddedJsonAdapter
import java.lang.reflect.Modifier
import java.lang.reflect.Type

class ProtoAdapterProvider(private val moshi: Moshi) {
    private val adapterCache = HashMap<Type, ProtoAdapter<*>>()

    fun <T> adapterFor(type: Class<T>) = adapterForType<T>(type)

    fun <T> adapterForType(type: Type): ProtoAdapter<T> {
        // Primitive, boxed and other built-in types
        val known = when (type) {
            // Float and its boxed form share ProtoAdapter.FLOAT, while Boolean, Int and Long have
            // separate object adapters.
            Boolean::class.javaPrimitiveType ->
                PrimitiveProtoAdapters.BOOLEAN
            Float::class.javaPrimitiveType ->
                ProtoAdapter.FLOAT
            Int::class.javaPrimitiveType ->
                PrimitiveProtoAdapters.INT
            Long::class.javaPrimitiveType ->
                PrimitiveProtoAdapters.LONG
            Boolean::class.javaObjectType ->
                PrimitiveProtoAdapters.BOOLEAN_OBJECT
            Float::class.javaObjectType ->
                ProtoAdapter.FLOAT
            Int::class.javaObjectType ->
                PrimitiveProtoAdapters.INT_OBJECT
            Long::class.javaObjectType ->
                PrimitiveProtoAdapters.LONG_OBJECT
            String::class.java ->
                ProtoAdapter.STRING
            kq0::class.java ->
                PrimitiveProtoAdapters.BYTES
            else ->
                null
        } as ProtoAdapter<T>?

        if (known != null) return known

        val c = nad.c(type)
        return createAdapter(type, c)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createAdapter(type: Type, c: Class<*>): ProtoAdapter<T> {
        // The cache is checked before validation and is keyed by the full Type, so two
        // parameterised types over one class get separate adapters.
        synchronized(adapterCache) {
            val cached = adapterCache.get(type)
            if (cached != null) return cached as ProtoAdapter<T>
        }

        // Short-circuit to fail on certain types.
        if (c.isArray || c.isInterface || c.isEnum) throw IllegalArgumentException()
        // Platform types are rejected unless nad.d accepts the class.
        if (Util.isPlatformType(c) && !nad.d(c)) throw IllegalArgumentException()
        if (c.isAnonymousClass) throw IllegalArgumentException("Cannot serialize anonymous class ${c.name}")
        if (c.isLocalClass) throw IllegalArgumentException("Cannot serialize local class ${c.name}")
        if (c.enclosingClass != null && !Modifier.isStatic(c.modifiers)) {
            throw IllegalArgumentException("Cannot serialize non-static nested class ${c.name}")
        }
        if (Modifier.isAbstract(c.modifiers)) throw IllegalArgumentException("Cannot serialize abstract class ${c.name}")

        // Only types that pass every check are cached, so a rejected type is checked and throws
        // again on each call.
        val p = MoshiProtoAdapter<T>(this, type, c)
        synchronized(adapterCache) {
            adapterCache.put(type, p)
        }
        return p
    }

    /**
     * This adapter is neither cached nor validated, and each call makes a new wrapper.
     */
    fun <T> embeddedAdapter(type: Type): ProtoAdapter<T> {
        return EmbeddedJsonAdapter(moshi.adapter(type))
    }
}
