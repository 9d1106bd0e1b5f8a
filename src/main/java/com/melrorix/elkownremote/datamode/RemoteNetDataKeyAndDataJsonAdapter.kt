/*
 * Reads and writes RemoteNetDataKeyAndData as a JSON object with the keys id, name, name_En,
 * keyId, frequency and irData, where name_En maps to nameEn. fromJson matches each key against a
 * fixed options list and decodes values through one string adapter and one int adapter. For each
 * key it sees, it clears a bit in a mask. When every key is present it calls the primary
 * constructor; otherwise it uses the Kotlin default-arguments constructor, which it finds by
 * reflection and caches.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteNetDataKeyAndDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteNetDataKeyAndData>() {
    /**
     * Order matters: selectName returns the index in this list, so the when branches 0 to 5 depend
     * on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "name_En", "keyId",
        "frequency", "irData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "keyId")

    @Volatile
    private var constructorRef: Constructor<RemoteNetDataKeyAndData>? = null

    /**
     * Capacity 45 is exactly the length of GeneratedJsonAdapter(RemoteNetDataKeyAndData): 21 + 23
     * + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemoteNetDataKeyAndData").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteNetDataKeyAndData? {
        var id: String? = null
        var name: String? = null
        var nameEn: String? = null
        // The ints start at 0 rather than null because they go to primitive int parameters of the
        // reflective constructor, where a null could not be unboxed.
        var keyId: Int? = 0
        var frequency: Int? = 0
        var irData: String? = null
        // Starts with all bits set; each key clears its own bit (id 1, name 2, name_En 4, keyId 8,
        // frequency 16, irData 32). With all six seen, -1 and not 63 gives -64; if irData is
        // absent the mask is -32, and the set bit 32 marks that argument for its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws instead of being stored; a repeated key
                    // overwrites the earlier value and leaves its bit cleared.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    nameEn = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("nameEn", "name_En", reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    keyId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyId",
                        "keyId", reader)
                    mask0 = mask0 and (8).inv()
                }
                4 -> {
                    frequency = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("frequency", "frequency", reader)
                    mask0 = mask0 and (16).inv()
                }
                5 -> {
                    irData = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("irData", "irData", reader)
                    mask0 = mask0 and (32).inv()
                }
            }
        }
        reader.endObject()
        // All six properties were present, so the primary constructor can be used directly.
        if (mask0 == -64) {
            return RemoteNetDataKeyAndData(
                id as String,
                name as String,
                nameEn as String,
                keyId as Int,
                frequency as Int,
                irData as String
            )
        }
        val localConstructor: Constructor<RemoteNetDataKeyAndData>? = this.constructorRef
                ?: RemoteNetDataKeyAndData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; string arguments can still be null here,
        // but only for keys whose mask bit is set.
        return localConstructor!!.newInstance(id, name, nameEn, keyId, frequency, irData,
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteNetDataKeyAndData?) {
        if (value_ == null) {
            // Null values are rejected; keys are written in the same order and spelling as the
            // options, so the output reads back through fromJson.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("name_En")
        this.stringAdapter.toJson(writer, value_.nameEn)
        writer.name("keyId")
        this.intAdapter.toJson(writer, value_.keyId)
        writer.name("frequency")
        this.intAdapter.toJson(writer, value_.frequency)
        writer.name("irData")
        this.stringAdapter.toJson(writer, value_.irData)
        writer.endObject()
    }
}
