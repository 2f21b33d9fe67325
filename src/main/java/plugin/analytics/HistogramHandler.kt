/*
 * Creates histograms by name on request and records values into them, keeping each one in a map
 * owned by the handler. handleCall turns the channel method name into a Method and dispatches it.
 * The add methods work only for a name that createHistogram stored earlier, so createHistogram
 * must come first for each name. Missing or unreadable arguments are thrown as exceptions rather
 * than answered through result. result.success(null) is called only after the histogram is stored
 * or the value recorded.
 */
package plugin.analytics

import com.yandex.metrica.histogram.Histogram
import com.yandex.metrica.histogram.Histograms
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.TimeUnit

class HistogramHandler {

    /**
     * typeName is the exact string the Dart side sends in the "type" argument of createHistogram.
     */
    enum class HistogramType(val typeName: String) {
        Boolean("boolean"),
        Enumerated("enumerated"),
        Count("count"),
        Count100("count100"),
        Count1000("count1000"),
        Custom("custom"),
        LinearCount("linearCount"),
        Percentage("percentage"),
        SparseSlowly("sparseSlowly"),
        Times("times"),
        MediumTimes("mediumTimes"),
        LongTimes("longTimes"),
        LongTimes100("longTimes100"),
        MemoryKB("memoryKB");

        companion object {
            /**
             * Case-sensitive exact match, e.g. "count100" gives Count100 but "Count100" throws
             * NoSuchElementException.
             */
            fun find(type: String): HistogramType = values().find { it.typeName == type }
                    ?: throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }

    /**
     * methodName is the channel method name; AppMetricaPlugin builds its routing set from these
     * values.
     */
    enum class Method(val methodName: String) {

        CreateHistogram("createHistogram"),
        AddCount("addCount"),
        AddTime("addTime"),
        AddSampleValue("addSampleValue"),
        AddBoolean("addBoolean");

        companion object {
            /**
             * Throws for unknown names; AppMetricaPlugin forwards only names taken from this enum.
             */
            fun find(method: String): Method = values().find { it.methodName == method }
                    ?: throw NoSuchElementException("Array contains no element matching the predicate.")
        }

    }

    /**
     * Keyed by histogram name. Entries are added only by createHistogram and never removed, so a
     * name keeps its first histogram for the handler's lifetime.
     */
    private val histograms: MutableMap<String, Histogram> = mutableMapOf()

    /**
     * The when covers every Method constant, so each forwarded name reaches exactly one handler.
     */
    fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when (Method.find(call.method)) {
            Method.CreateHistogram -> createHistogram(call, result)
            Method.AddCount -> addCount(call, result)
            Method.AddTime -> addTime(call, result)
            Method.AddSampleValue -> addSampleValue(call, result)
            Method.AddBoolean -> addBoolean(call, result)
        }
    }

    /**
     * The name check runs before the value is read, so an unknown name throws
     * IllegalStateException even when 'value' is also missing.
     */
    fun addBoolean(call: MethodCall, result: MethodChannel.Result) {
        val name: String = call.argument("name")
                ?: throw IllegalArgumentException("you must provide name string to put value into histogram")

        if (!histograms.containsKey(name)) {
            throw IllegalStateException("First create histogram with name=$name, then put values into it.")
        }

        val value: Boolean = call.argument("value")
                ?: throw IllegalArgumentException("you must provide boolean value")

        histograms.getValue(name).recordBoolean(value)
        result.success(null)
    }

    /**
     * Passes 'value' and 'count' together to recordSamples, e.g. value 3 with count 5 in one call;
     * all three arguments are required.
     */
    fun addCount(call: MethodCall, result: MethodChannel.Result) {
        val name: String = call.argument("name")
                ?: throw IllegalArgumentException("you must provide name string to put value into histogram")

        if (!histograms.containsKey(name)) {
            throw IllegalStateException("First create histogram with name=$name, then put values into it.")
        }

        val value: Int = call.argument("value")
                ?: throw IllegalArgumentException("you must provide int value")
        val count: Int = call.argument("count")
                ?: throw IllegalArgumentException("you must provide count of values")
        histograms.getValue(name).recordSamples(value, count)

        result.success(null)
    }

    /**
     * Records one int sample, after the same name-first check as the other add methods.
     */
    fun addSampleValue(call: MethodCall, result: MethodChannel.Result) {
        val name: String = call.argument("name")
                ?: throw IllegalArgumentException("you must provide name string to put value into histogram")

        if (!histograms.containsKey(name)) {
            throw IllegalStateException("First create histogram with name=$name, then put values into it.")
        }

        val value: Int = call.argument("value")
                ?: throw IllegalArgumentException("you must provide int value")

        histograms.getValue(name).recordSample(value)

        result.success(null)
    }

    /**
     * Example: duration 1500 with timeUnit "MILLISECONDS" records 1500 milliseconds into the named
     * histogram.
     */
    fun addTime(call: MethodCall, result: MethodChannel.Result) {
        val name: String = call.argument("name")
                ?: throw IllegalArgumentException("you must provide name string to put value into histogram")

        if (!histograms.containsKey(name)) {
            throw IllegalStateException("First create histogram with name=$name, then put values into it.")
        }

        // The codec gives a Dart int as an Integer when it fits in 32 bits, else as a Long.
        val duration: Long = call.argument<Number>("duration")?.toLong()
                ?: throw IllegalArgumentException("you must provide int value")
        // timeUnit must be a TimeUnit constant name such as "MILLISECONDS"; TimeUnit.valueOf
        // throws IllegalArgumentException for any other spelling, e.g. "ms".
        val timeUnit: String = call.argument("timeUnit")
                ?: throw IllegalArgumentException("you must provide timeUnit")
        histograms.getValue(name).recordTime(duration, TimeUnit.valueOf(timeUnit))

        result.success(null)
    }


    /**
     * Creation is idempotent per name. If 'name' already exists, only name and type are read and
     * success is still returned, even when the new type differs, so the first type wins.
     */
    fun createHistogram(call: MethodCall, result: MethodChannel.Result) {
        val name: String = call.argument("name")
                ?: throw IllegalArgumentException("you must provide name string to create histogram")
        // The IllegalArgumentException fires only when "type" is absent; an unknown type string
        // throws NoSuchElementException from HistogramType.find.
        val type: HistogramType = call.argument<String>("type")?.let { HistogramType.find(it) }
                ?: throw IllegalArgumentException("You must provide type string to create histogram. Available types ${HistogramType.values().map { it.name }}")

        if (!histograms.containsKey(name)) {
            // Only Enumerated, Custom and LinearCount read extra arguments; the other types need
            // just the name.
            val histogram: Histogram = when (type) {
                HistogramType.Boolean -> Histograms.booleanHistogram(name)
                HistogramType.Enumerated -> {
                    // boundary is required only for Enumerated and is read only when the histogram
                    // is new.
                    val boundary: Int = call.argument("boundary")
                            ?: throw IllegalArgumentException("for type ${type.typeName} you must provide boundary int")
                    Histograms.enumeratedHistogram(name, boundary)
                }
                HistogramType.Count -> Histograms.countsHistogram(name)
                HistogramType.Count100 -> Histograms.counts100Histogram(name)
                HistogramType.Count1000 -> Histograms.counts1000Histogram(name)
                HistogramType.Custom -> {
                    val bucketParams = readBucketParams(call, type)
                    Histograms.customCountsHistogram(name, bucketParams.first, bucketParams.second, bucketParams.third)
                }

                HistogramType.LinearCount -> {
                    val bucketParams = readBucketParams(call, type)
                    Histograms.linearCountsHistogram(name, bucketParams.first, bucketParams.second, bucketParams.third)
                }
                HistogramType.Percentage -> Histograms.percentageHistogram(name)
                HistogramType.SparseSlowly -> Histograms.sparseHistogram(name)
                HistogramType.Times -> Histograms.timesHistogram(name)
                HistogramType.MediumTimes -> Histograms.mediumTimesHistogram(name)
                HistogramType.LongTimes -> Histograms.longTimesHistogram(name)
                HistogramType.LongTimes100 -> Histograms.longTimes100Histogram(name)
                HistogramType.MemoryKB -> Histograms.memoryKBHistogram(name)
            }
            // Stored only after construction succeeds, so a missing extra argument leaves no entry
            // behind.
            histograms[name] = histogram
        }

        result.success(null)
    }

    /**
     * Returns (min, max, numBuckets) in that order, which Custom and LinearCount read as first,
     * second and third; the values are passed on with no range check here.
     */
    fun readBucketParams(call: MethodCall, type: HistogramType): Triple<Int, Int, Int> {
        val min: Int = call.argument("min")
                ?: throw IllegalArgumentException("for type ${type.typeName} you must provide min int")
        val max: Int = call.argument("max")
                ?: throw IllegalArgumentException("for type ${type.typeName} you must provide max int")
        val numBuckets: Int = call.argument("numBuckets")
                ?: throw IllegalArgumentException("for type ${type.typeName} you must provide numBuckets int")
        return Triple(min, max, numBuckets)
    }
}
