/*
 * Reads and writes NetHasNewData as a JSON object with a single isUpdate boolean and skips unknown
 * keys. A one-bit mask records whether isUpdate appeared, and it chooses between the primary
 * constructor and a default-arguments constructor that is fetched by reflection and cached in
 * constructorRef.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetHasNewDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetHasNewData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isUpdate")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isUpdate")

    @Volatile
    private var constructorRef: Constructor<NetHasNewData>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NetHasNewData").append(')')
    }

    override fun fromJson(reader: JsonReader): NetHasNewData {
        var isUpdate: Boolean? = false
        // Bit 0 clears when isUpdate is read; a JSON null there throws instead of falling back to
        // false.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isUpdate = booleanAdapter.fromJson(reader)
                    if (isUpdate == null) throw Util.unexpectedNull("isUpdate", "isUpdate", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xFFFFFFFE means isUpdate was present; an object such as {} keeps the mask at
        // -1, so the reflective constructor applies the default false.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            NetHasNewData(
                isUpdate = isUpdate!!,
            )
        } else {
            // Looked up once by its Boolean, Int mask and marker parameter types, then reused by
            // later calls.
            val localConstructor: Constructor<NetHasNewData> = this.constructorRef ?:
            NetHasNewData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                    }
            localConstructor.newInstance(isUpdate, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NetHasNewData?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // isUpdate is always written, even when it is false.
        writer.beginObject()
        writer.name("isUpdate")
        booleanAdapter.toJson(writer, value.isUpdate)
        writer.endObject()
    }
}
