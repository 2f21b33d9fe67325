/*
 * Stateful value that holds ValueProperties under the ValueKeys.PROPERTIES key.
 */
package unnamed

internal class ValueHolder5(properties: ValueProperties) :
    StatefulValue<ValueProperties>(ValueKeys.PROPERTIES, properties)
