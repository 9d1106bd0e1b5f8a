/*
 * Converts Item to and from JSON with Moshi, using a bit mask over the two fields. When both
 * fields are present, fromJson calls the primary constructor. When either is missing, it calls the
 * reflected default-argument constructor cached in constructorRef.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    private val options: JsonReader.Options = JsonReader.Options.of("flag", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "flag")

    /**
     * Adapter for primitive int; a JSON null for value is rejected instead of becoming 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "value")

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Item").append(')')
        }
    }

    @Volatile
    private var constructorRef: Constructor<Item>? = null

    override fun fromJson(reader: JsonReader): Item? {
        var flag: String? = null
        // Starts at 0, not null, and is only ever assigned a non-null Int, so value_!! below
        // cannot fail.
        var value_: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    flag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flag", "flag",
                                reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                                reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // With both bits cleared the mask is 0xfffffffc. If only flag is present, the mask is
        // 0xfffffffd; bit 1 is still set, so value defaults to 0.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters present, invoke the constructor
            return Item(
                flag as String,
                value_!!
            )
        } else {
            // Some parameters are absent, invoke the default constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: 
                    Item::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments follow the reflected signature: flag, value, the int mask, then null for
            // the marker. An absent flag is passed as null and replaced by the empty default.
            return localConstructor.newInstance(
                /* p0= */ flag,
                /* p1= */ value_,
                /* p2= */ mask0,
                /* p3= */null
            )

        }
    }

    /**
     * Throws on a null Item; otherwise always writes both keys, flag then value.
     */
    override fun toJson(writer: JsonWriter, value_: Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flag")
        stringAdapter.toJson(writer, value_.flag)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
