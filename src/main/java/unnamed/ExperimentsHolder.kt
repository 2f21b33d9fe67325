/*
 * Stores experiment flags as strings in a SharedPreferences file, alongside two reserved long
 * timestamps: the last update time and the last enqueue time. saveExperiments runs a config
 * through the restriction filter and hands the result to replaceAll, which clears the file and
 * rewrites the flags and both timestamps. The read methods walk all stored entries and skip the
 * two timestamp keys. They can also narrow the result to the keys of an overrides map and take
 * values from it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class ExperimentsHolder(
    private val clock: Clock,
    private val experimentsPreferences: SharedPreferences,
    private val experimentsFilter: ExperimentsFilter
) {
    fun getRawString(key: String): String? {
        return experimentsPreferences.getString(key, null)
    }

    /**
     * When overrides is non-null, only stored keys also present in it are kept, and their values
     * always come from overrides. Overrides keys that are not stored are not added. With null,
     * every stored flag is returned. Each output key is prefixExperiments plus the stored key, so
     * prefix experiments_ with key foo gives experiments_foo.
     */
    fun collectExperiments(prefixExperiments: String, overrides: Map<String, String>?): Map<String, String> {
        val filterExperiments = overrides?.keys
        val newMap = HashMap<String, String>()

        // The updated-time and enqueue-time keys are always skipped; other non-string values
        // such as longs are stringified.
        experimentsPreferences.all.entries.forEach { entry ->
            if ("__last__updated__time" != entry.key && "__last__enqueue__time" != entry.key &&
                (filterExperiments == null || entry.key in filterExperiments)
            ) {
                if (overrides != null && overrides.containsKey(entry.key)) {
                    addEntry(newMap, prefixExperiments, entry.key, overrides[entry.key])
                } else {
                    addEntry(newMap, prefixExperiments, entry.key, entry.value)
                }
            }
        }
        return newMap
    }

    val allValues: Map<String, String>
        get() {
            return collectExperiments("", null)
        }

    val experimentValues: Map<String, String>
        get() {
            return collectExperiments("experiments_", null)
        }

    val lastEnqueueTime: Long
        get() {
            // The raw stored value, 0 when absent, is passed through TimeUtils.normalize.
            // replaceAll reverses this with denormalize before writing it back.
            val time = TimeUtils.normalize(
                0L,
                0L,
                0L,
                experimentsPreferences.getLong("__last__enqueue__time", 0L)
            )
            return time
        }


    val lastUpdatedTime: Long
        get() {
            val time = TimeUtils.normalize(
                0L,
                0L,
                0L,
                experimentsPreferences.getLong("__last__updated__time", 0L)
            )
            return time
        }


    /**
     * Uses the same selection as collectExperiments but builds ExperimentValue items, with no
     * prefix and no stringification.
     */
    fun getExperimentList(overrides: Map<String, String>?): List<ExperimentEntry> {
        val filterExperiments = overrides?.keys
        val experimentValues = mutableListOf<ExperimentEntry>()
        experimentsPreferences.all.entries.forEach { entry ->
            if ("__last__updated__time" != entry.key && "__last__enqueue__time" != entry.key &&
                (filterExperiments == null || entry.key in filterExperiments)
            ) {
                if (overrides != null && overrides.containsKey(entry.key)) {
                    experimentValues.add(ExperimentValue(entry.key, overrides[entry.key]))
                } else {
                    experimentValues.add(ExperimentValue(entry.key, entry.value))
                }
            }
        }
        return experimentValues
    }

    fun putTimestamp(key: String, value: Long = clock.now()) {
        experimentsPreferences.edit {
            putLong(key, value)
        }
    }

    fun saveExperiments(experimentsContainer: ExperimentConfig) {
        var newMap = experimentsContainer.experiments.toMap()
        experimentsContainer.experiments.forEach {
            val restrictions = experimentsContainer.getRestrictionsFor(it.key)
            // Each pass feeds the previous pass's result back in, so the filter for each key sees
            // the output of the earlier passes.
            newMap = experimentsFilter.removeRestrictedExperiments(
                restrictions,
                newMap,
                it.key
            )
        }
        replaceAll(newMap)
    }

    fun replaceAll(newMap: Map<String, String>) {
        // The enqueue time is read before clear() wipes it, so it survives the rewrite while the
        // update time is set to now.
        val enqueueTime = lastEnqueueTime
        experimentsPreferences.edit {
            clear()
            newMap.entries.forEach {
                putString(it.key, it.value)
            }
            putLong("__last__updated__time", clock.now())
            putLong("__last__enqueue__time", TimeUtils.denormalize(enqueueTime))
        }
    }

    fun markEnqueued() {
        putTimestamp("__last__enqueue__time")
    }

    fun addEntry(
        newMap: MutableMap<String, String>,
        prefix: String?,
        entryKey: String?,
        entryValue: Any?
    ) {
        // A null value is stored as the text null, since toString is called on a nullable value.
        newMap[prefix + entryKey] = entryValue.toString()
    }

    override fun toString(): String {
        val str: String = experimentsPreferences.all.entries.fold("") { acc, entry ->
            val next = buildString {
                append(acc)
                if (acc.isNotEmpty()) append(",\n")
                append(entry.key)
                append("=")
                append(entry.value)
            }
            next
        }
        return "{\n$str\n}"
    }

    companion object {
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("experiments", 0)
        }
    }
}
