/*
 * Encodes Data as its toString text; options are ignored.
 */
package unnamed

class DataToStringConverter : Encoder<Data, String> {
    override fun transform(data: Data, options: EncodeOptions): String {
        return data.toString()
    }
}
