/*
 * Converts a JSONObject into an Android Bundle. A registry maps each value class to a putter that
 * writes into the Bundle. jsonToBundle walks the keys, skips JSON nulls, recurses into nested
 * objects and sends every other value to the putter for its exact class. Any type it cannot
 * convert throws, so the caller gets either a complete Bundle or an exception.
 */
package unnamed

import android.os.Bundle
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

object JsonBundleConverter {
    /**
     * Keys are exact runtime classes. Subclasses find no entry, because the lookup uses
     * value.javaClass and not an instanceof check.
     */
    @JvmField
    val converters: MutableMap<Class<*>, BundleValuePutter> = HashMap()

    init {
        // javaObjectType gives the boxed class, such as java.lang.Boolean. That is the class of a
        // value read from a JSONObject, so a primitive class key would never match.
        converters[Boolean::class.javaObjectType] = BundleValuePutter { bundle, key, value -> bundle.putBoolean(key, (value as Boolean)) }
        converters[Int::class.javaObjectType] = BundleValuePutter { bundle, key, value -> bundle.putInt(key, (value as Int)) }
        converters[Long::class.javaObjectType] = BundleValuePutter { bundle, key, value -> bundle.putLong(key, (value as Long)) }
        converters[Double::class.javaObjectType] = BundleValuePutter { bundle, key, value -> bundle.putDouble(key, (value as Double)) }
        converters[String::class.java] = BundleValuePutter { bundle, key, value -> bundle.putString(key, (value as String)) }

        // A String array is registered only so that it is rejected with a clear message.
        converters[Array<String>::class.java] = BundleValuePutter { _, _, _ ->
            throw IllegalArgumentException("Unexpected type from JSON")
        }

        // A JSONArray becomes a String ArrayList. An empty array still stores an empty list under
        // the key.
        converters[JSONArray::class.java] = BundleValuePutter { bundle, key, value ->
            val jsonArray = value as JSONArray
            val list = ArrayList<String>()
            if (jsonArray.length() == 0) {
                bundle.putStringArrayList(key, list)
            } else {
                var i = 0
                val n = jsonArray.length()
                while (i < n) {
                    val nested = jsonArray[i]
                    if (nested is String) {
                        list.add(nested)
                    } else {
                        // Any element that is not a String, such as a number or a nested array,
                        // aborts the whole conversion.
                        throw IllegalArgumentException("Unexpected type in an array: " + nested.javaClass)
                    }
                    i++
                }
                bundle.putStringArrayList(key, list)
            }
        }
    }

    @JvmStatic
    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        val result = Bundle()
        val iter = jsonObject.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            val value = jsonObject[key]
            // A JSON null leaves the key out of the Bundle entirely.
            if (value === JSONObject.NULL) {
                continue
            }
            if (value is JSONObject) {
                // For {"a":"x","b":null,"c":{"d":true}}, the result holds the string a, no b, and
                // a nested Bundle under c that holds the boolean d.
                result.putBundle(key, jsonToBundle(value))
                continue
            }
            val clazz: Class<*> = value.javaClass
            val converter: BundleValuePutter? = converters[clazz]
            // A value with no registered class throws here, and the Bundle built so far is
            // discarded.
            converter?.put(result, key, value) ?: throw IllegalArgumentException("Unsupported type: $clazz")
        }
        return result
    }

    fun interface BundleValuePutter {
        fun put(bundle: Bundle, key: String, value: Any)
    }
}
