/*
 * Converts Tag objects to and from JSON objects with the keys cycles, mask, space and tagId.
 * fromJson reads the keys in any order and skips unknown ones. It records each key it reads by
 * clearing one bit of mask0. If all four keys were seen, it calls the constructor directly.
 * Otherwise it calls a reflectively found, cached constructor that applies the class defaults to
 * the missing ones. toJson writes the four keys in the same order as options.
 */
package com.melrorix.elkownremote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRProtocol_TagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IRProtocol.Tag>() {
    /**
     * Indices 0 to 3 returned by selectName follow this order, and the when branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cycles",
            "mask",
            "space",
            "tagId")

    /**
     * One Int adapter serves all three numeric keys: cycles, mask and space.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "cycles")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tagId")

    /**
     * Filled on the first partial object and then reused by every later call; Volatile publishes
     * it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<IRProtocol.Tag>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IRProtocol.Tag)"

    override fun fromJson(reader: JsonReader): IRProtocol.Tag {
        // Placeholders only; when a key is missing its bit stays set, and the constructor ignores
        // this value.
        var cycles: Int? = 0
        var mask: Int? = 0
        var space: Int? = 0
        var tagId: String? = null
        // Four low bits track the four keys, and -1 means none has been read yet.
        var mask0: Int = -1

                reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cycles = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cycles", "cycles",
                            reader)

                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    // The Tag field named mask is unrelated to mask0, which only tracks which keys
                    // have been read.
                    mask = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mask", "mask",
                            reader)

                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    space = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("space", "space",
                            reader)

                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    tagId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId", "tagId",
                            reader)

                    mask0 = mask0 and 0x08.inv()
                }
            }
        }
        reader.endObject()
        // Clearing the four low bits gives 0xfffffff0. Input with only cycles and tagId clears
        // 0x01 and 0x08, giving 0xfffffff6, so mask and space take their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters present, invoke the constructor.
            return IRProtocol.Tag(
                    cycles = cycles!!,
                    mask = mask!!,
                    space = space!!,
                    tagId = tagId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<IRProtocol.Tag> =
                    this.constructorRef ?:
                    IRProtocol.Tag::class.java.getDeclaredConstructor(Int::class.java,
                    Int::class.java, Int::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 passes the still-set bits so the constructor can choose defaults, and the
            // final null fills the marker parameter.
            return localConstructor.newInstance(
                    cycles,
                    mask,
                    space,
                    tagId,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IRProtocol.Tag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including ones that held default values when the object was read.
        writer.beginObject()
        writer.name("cycles")
        intAdapter.toJson(writer, value_.cycles)
        writer.name("mask")
        intAdapter.toJson(writer, value_.mask)
        writer.name("space")
        intAdapter.toJson(writer, value_.space)
        writer.name("tagId")
        stringAdapter.toJson(writer, value_.tagId)
        writer.endObject()
    }
}
