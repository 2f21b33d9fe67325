package com.yandex.passport.internal.stash

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * Per-account key/value data kept with the account (stored as a JSON object in the accounts table).
 */
class Stash(val values: Map<String, String>) : Parcelable {

    operator fun get(key: StashKey): String? = values[key.key]

    operator fun get(key: String): String? = values[key]

    /** A copy with [key] set to [value]; a null value removes the key. */
    fun with(key: String, value: String?): Stash {
        val copy = HashMap(values)
        if (value == null) copy.remove(key) else copy[key] = value
        return Stash(copy)
    }

    fun with(key: StashKey, value: String?): Stash = with(key.key, value)

    /** These values, with those of [other] put over them. */
    fun merge(other: Stash): Stash = Stash(values + other.values)

    /** The JSON body that is stored; an empty stash gives null. */
    fun serialize(): String? = if (values.isEmpty()) null else JSONObject(values as Map<*, *>).toString()

    override fun equals(other: Any?): Boolean = other is Stash && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = "Stash(values=$values)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(values.size)
        for ((k, v) in values) {
            out.writeString(k)
            out.writeString(v)
        }
    }

    companion object {
        fun empty(): Stash = Stash(emptyMap())

        fun from(key: String?, value: String?): Stash =
            if (key == null || value == null) empty() else Stash(mapOf(key to value))

        /** Reads a stored body; a null or broken body gives an empty stash. */
        fun deserialize(body: String?): Stash {
            if (body.isNullOrEmpty()) return empty()
            return try {
                val json = JSONObject(body)
                val map = HashMap<String, String>()
                json.keys().forEach { k -> map[k] = json.getString(k) }
                Stash(map)
            } catch (e: JSONException) {
                empty()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Stash> = object : Parcelable.Creator<Stash> {
            override fun createFromParcel(parcel: Parcel): Stash {
                val count = parcel.readInt()
                val map = HashMap<String, String>(count)
                repeat(count) { map[parcel.readString()!!] = parcel.readString()!! }
                return Stash(map)
            }

            override fun newArray(size: Int): Array<Stash?> = arrayOfNulls(size)
        }
    }
}
