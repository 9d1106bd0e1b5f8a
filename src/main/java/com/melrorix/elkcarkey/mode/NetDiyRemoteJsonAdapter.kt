/*
 * Converts NetDiyRemote objects to and from JSON objects keyed uuid, type, model, brand, remarks,
 * updateDate and keys, handing each value to a Moshi adapter for String, Int or
 * List<NetDiyRemoteKey>. fromJson matches each key against a fixed options table and records in a
 * bitmask which fields it read. It then calls the primary constructor when all seven were present,
 * or a cached reflective handle to the Kotlin default-arguments constructor otherwise. toJson
 * writes every field back in the same order.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetDiyRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<NetDiyRemote>() {
    /**
     * The position of each name is the index selectName returns, so it must stay aligned with the
     * when branches in fromJson and with the mask bit each branch clears; the JSON key "type" is
     * read into the machineType property.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("uuid", "type", "model", "brand", "remarks", "updateDate", "keys")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "machineType")

    private val listOfNetDiyRemoteKeyAdapter: JsonAdapter<List<NetDiyRemoteKey>> =
            moshi.adapter<List<NetDiyRemoteKey>>(Types.newParameterizedType(List::class.java,
            NetDiyRemoteKey::class.java), emptySet(), "keys")

    @Volatile
    private var constructorRef: Constructor<NetDiyRemote>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NetDiyRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): NetDiyRemote {
        var uuid: String? = null
        var type: Int? = 0
        var model: String? = null
        var brand: String? = null
        var remarks: String? = null
        var updateDate: String? = null
        var keys: List<NetDiyRemoteKey>? = null
        // Starts with every bit set; reading a field clears its own bit, uuid bit 0 through keys
        // bit 6, so any bit still set afterwards marks a key absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped together with its whole value, so extra JSON
            // fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        // A key present with a JSON null value fails here; an absent key is
                        // instead left to the mask.
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        // The error names both the property machineType and the JSON key type,
                        // because the two differ.
                        throw Util.unexpectedNull("machineType", "type", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    model = stringAdapter.fromJson(reader)
                    if (model == null) {
                        throw Util.unexpectedNull("model", "model", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    brand = stringAdapter.fromJson(reader)
                    if (brand == null) {
                        throw Util.unexpectedNull("brand", "brand", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    remarks = stringAdapter.fromJson(reader)
                    if (remarks == null) {
                        throw Util.unexpectedNull("remarks", "remarks", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    updateDate = stringAdapter.fromJson(reader)
                    if (updateDate == null) {
                        throw Util.unexpectedNull("updateDate", "updateDate", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    keys = listOfNetDiyRemoteKeyAdapter.fromJson(reader)
                    if (keys == null) {
                        throw Util.unexpectedNull("keys", "keys", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with its low seven bits cleared, reached only when all seven keys were
        // read, so every local is non-null and the !! assertions hold.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters present, invoke the constructor
            return NetDiyRemote(
                uuid!!,
                type!!,
                model!!,
                brand!!,
                remarks!!,
                updateDate!!,
                keys!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<NetDiyRemote> = this.constructorRef ?:
            NetDiyRemote::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The int mask tells the synthetic constructor which parameters to replace with their
            // declared defaults, and the final null fills the marker parameter. For example, JSON
            // with only uuid and keys leaves mask0 = 0xFFFFFFBE, so bits 1 to 5 make type, model,
            // brand, remarks and updateDate take their defaults while uuid and keys keep the
            // parsed values.
            return localConstructor.newInstance(
                uuid,
                type,
                model,
                brand,
                remarks,
                updateDate,
                keys,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all seven fields in options order; a null value throws NullPointerException, so
     * callers that must write null have to wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NetDiyRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("type")
        intAdapter.toJson(writer, value.machineType)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("remarks")
        stringAdapter.toJson(writer, value.remarks)
        writer.name("updateDate")
        stringAdapter.toJson(writer, value.updateDate)
        writer.name("keys")
        listOfNetDiyRemoteKeyAdapter.toJson(writer, value.keys)
        writer.endObject()
    }
}
