/*
 * Converts NetDiyRemoteKey objects to and from JSON objects keyed uuid, keyId1, keyId2 and irData,
 * using one String adapter and one Int adapter. fromJson tracks in a four-bit mask which keys
 * appeared, then uses either the primary constructor or a cached reflective default-arguments
 * constructor. toJson writes all four keys.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetDiyRemoteKeyJsonAdapter(moshi: Moshi) : JsonAdapter<NetDiyRemoteKey>() {
    /**
     * Index order here matches the when branches in fromJson and the mask bits 0 to 3 that those
     * branches clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid",
            "keyId1",
            "keyId2",
            "irData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "keyId1")

    @Volatile
    private var constructorRef: Constructor<NetDiyRemoteKey>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NetDiyRemoteKey").append(')')
    }

    override fun fromJson(reader: JsonReader): NetDiyRemoteKey {
        // keyId1 is seeded from keyId2, so both ints start at 0 until they are read.
        var keyId2: Int? = 0
        reader.beginObject()
        var uuid: String? = null
        var keyId1: Int? = keyId2
        var irData: String? = null
        // All bits start set; reading uuid, keyId1, keyId2 or irData clears bit 0, 1, 2 or 3
        // respectively.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    keyId1 = intAdapter.fromJson(reader)
                    if (keyId1 == null) {
                        throw Util.unexpectedNull("keyId1", "keyId1", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    keyId2 = intAdapter.fromJson(reader)
                    if (keyId2 == null) {
                        throw Util.unexpectedNull("keyId2", "keyId2", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    irData = stringAdapter.fromJson(reader)
                    if (irData == null) {
                        throw Util.unexpectedNull("irData", "irData", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared, that is, every key was present with a
        // non-null value, so the !! assertions hold.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters present, invoke the constructor
            return NetDiyRemoteKey(
                uuid!!,
                keyId1!!,
                keyId2!!,
                irData!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<NetDiyRemoteKey> = this.constructorRef ?:
            NetDiyRemoteKey::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits make the constructor substitute the defaults declared on
            // NetDiyRemoteKey, with 0 for keyId1 and keyId2. For example, JSON lacking only irData
            // clears bits 0 to 2 and ends with mask0 = 0xFFFFFFF8, so bit 3 is still set and
            // irData takes its declared default, while the other three fields keep their parsed
            // values.
            return localConstructor.newInstance(
                uuid,
                keyId1,
                keyId2,
                irData,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null; otherwise all four
     * fields are written in options order.
     */
    override fun toJson(writer: JsonWriter, value: NetDiyRemoteKey?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("keyId1")
        intAdapter.toJson(writer, value.keyId1)
        writer.name("keyId2")
        intAdapter.toJson(writer, value.keyId2)
        writer.name("irData")
        stringAdapter.toJson(writer, value.irData)
        writer.endObject()
    }
}
