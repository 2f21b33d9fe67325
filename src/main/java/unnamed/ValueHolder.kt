package unnamed

/**
 * Stores the properties under ValueKeys.PROPERTIES.
 */
internal class ValueHolder(properties: ValueProperties) :
    StatefulValue<ValueProperties>(ValueKeys.PROPERTIES, properties)
