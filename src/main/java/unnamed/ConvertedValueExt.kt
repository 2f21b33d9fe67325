package unnamed

/**
 * Delegates to ConvertedValue.from; conversion rules live there.
 */
fun SourceValue.toConvertedValue(): ConvertedValue = ConvertedValue.from(this)
