/*
 * Holds ordered lists of components, most paired with the data class they accept, and looks them
 * up by walking a list in order and matching with Class.isAssignableFrom on the runtime class of
 * the data. A Builder copies an existing registry's lists into mutable ones, appends entries and
 * builds a new registry, so the source registry keeps its own lists. findFetcher and findDecoder
 * also return the index of their match, so a caller can resume the search just past it.
 */
package unnamed

class ComponentRegistry(
    val interceptors: List<ImageInterceptor>,
    val mappers: List<Pair<Encoder<*, *>, Class<*>>>,
    val keyers: List<Pair<Keyer<*>, Class<*>>>,
    val fetcherFactories: List<Pair<Fetcher.FetcherFactory<*>, Class<*>>>,
    val decoderFactories: List<ImageSource.Factory>
) {
    /**
     * With every list empty, each lookup returns null and mapData returns its input unchanged.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    /**
     * Returns the first non-null key from a keyer whose type accepts the data; a keyer returning
     * null lets the search continue, and null comes back only when no keyer yields a key.
     */
    fun keyData(data: Any, options: EncodeOptions): String? {
        for (index in keyers.indices) {
            val (keyer, type) = keyers[index]
            @Suppress("UNCHECKED_CAST")
            keyer as Keyer<Any>
            if (type.isAssignableFrom(data.javaClass)) {
                val key = keyer.key(data, options)
                if (key != null) {
                    return key
                }
            }
        }
        return null
    }

    fun mapData(data: Any, options: EncodeOptions): Any {
        var mappedData = data
        // Every matching mapper is applied to the result of the previous one.
        for (index in mappers.indices) {
            val (mapper, type) = mappers[index]
            @Suppress("UNCHECKED_CAST")
            mapper as Encoder<Any, *>
            // The check uses the current mapped value, so if one mapper turns the value into type
            // B, mappers for B later in the list see it, while those earlier do not.
            if (type.isAssignableFrom(mappedData.javaClass)) {
                val result = mapper.transform(mappedData, options)
                if (result != null) {
                    mappedData = result
                }
            }
        }
        return mappedData
    }

    /**
     * Each add appends after the copied entries, so new components are tried last, and returns the
     * builder for chaining.
     */
    class Builder(registry: ComponentRegistry) {
        private val interceptors = registry.interceptors.toMutableList()
        internal val mappers = registry.mappers.toMutableList()
        internal val keyers = registry.keyers.toMutableList()
        internal val fetcherFactories = registry.fetcherFactories.toMutableList()
        internal val decoderFactories = registry.decoderFactories.toMutableList()

        fun build(): ComponentRegistry = ComponentRegistry(
            interceptors = interceptors.toImmutableList(),
            mappers = mappers.toImmutableList(),
            keyers = keyers.toImmutableList(),
            fetcherFactories = fetcherFactories.toImmutableList(),
            decoderFactories = decoderFactories.toImmutableList(),
        )

        fun add(factory: ImageSource.Factory): Builder {
            decoderFactories.add(factory)
            return this
        }

        fun <T : Any> add(factory: Fetcher.FetcherFactory<T>, type: Class<T>): Builder {
            fetcherFactories.add(factory to type)
            return this
        }

        fun <T : Any> add(keyer: Keyer<T>, type: Class<T>): Builder {
            keyers.add(keyer to type)
            return this
        }

        fun <T : Any> add(mapper: Encoder<T, *>, type: Class<T>): Builder {
            mappers.add(mapper to type)
            return this
        }
    }

    fun newBuilder(): Builder = Builder(this)

    /**
     * Decoder factories carry no type filter; each is asked in turn from startIndex. Passing a
     * returned index plus one resumes after that factory, and a startIndex past the last index
     * gives an empty range and null.
     */
    fun findDecoder(
        result: StreamedMediaSource,
        options: EncodeOptions,
        imageLoader: AppComponentsFactory,
        startIndex: Int
    ): Pair<ImageSource, Int>? {
        for (i in startIndex..decoderFactories.lastIndex) {
            val decoder = decoderFactories[i].create(result, options, imageLoader)
            if (decoder != null) {
                return decoder to i
            }
        }
        return null
    }

    /**
     * Works like findDecoder, but skips factories whose registered type does not accept the data's
     * runtime class before calling create.
     */
    fun findFetcher(
        data: Any,
        options: EncodeOptions,
        imageLoader: AppComponentsFactory,
        startIndex: Int
    ): Pair<Fetcher, Int>? {
        for (i in startIndex..fetcherFactories.lastIndex) {
            @Suppress("UNCHECKED_CAST")
            val (factory, type) = fetcherFactories[i] as Pair<Fetcher.FetcherFactory<Any>, Class<Any>>
            if (type.isAssignableFrom(data.javaClass)) {
                val fetcher = factory.create(data, options, imageLoader)
                if (fetcher != null) {
                    return fetcher to i
                }
            }
        }
        return null
    }

}
