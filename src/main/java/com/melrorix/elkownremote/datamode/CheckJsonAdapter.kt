/*
 * Moshi adapter between Check and JSON objects with the keys arithmeticId, bitCount, items and
 * startBitIndex. fromJson tracks in a four-bit mask which keys appeared. It builds Check directly
 * when all four were seen; otherwise it calls the synthetic default-argument constructor so that
 * Check's own defaults fill the gaps. toJson always writes all four keys.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckJsonAdapter(moshi: Moshi) : JsonAdapter<Check>() {
    /**
     * Positions 0 to 3 in this list are the case numbers selectName yields in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("arithmeticId", "bitCount",
            "items", "startBitIndex")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "arithmeticId")

    private val listOfItemAdapter: JsonAdapter<List<Item>> =
            moshi.adapter<List<Item>>(Types.newParameterizedType(List::class.java,
            Item::class.java), emptySet(), "items")

    /**
     * Set on the first fromJson call that meets a missing key and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<Check>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Check)"

    override fun fromJson(reader: JsonReader): Check? {
        var arithmeticId: Int? = 0
        var bitCount: Int? = 0
        var items: List<Item>? = null
        var startBitIndex: Int? = 0
        // Bits 0 to 3 start set, one per property, and each branch clears its own bit using -2,
        // -3, -5 or -9.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a null value throws, so it is treated as an error
                    // rather than falling back to the default.
                    arithmeticId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arithmeticId",
                            "arithmeticId", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    bitCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitCount",
                            "bitCount", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    items = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                            "items", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    startBitIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startBitIndex",
                            "startBitIndex", reader)
                    mask0 = mask0 and -9
                }
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning all four keys were read.
        return if (mask0 == -16) {
            Check(
                arithmeticId = arithmeticId!!,
                bitCount = bitCount!!,
                items = items!!,
                startBitIndex = startBitIndex!!
            )
        } else {
            // For example, JSON with only bitCount and items leaves mask0 at -7, with bits 0 and 3
            // set. arithmeticId and startBitIndex then get their default 0 from the constructor,
            // whatever placeholder arguments are passed.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Check> = this.constructorRef
                ?: Check::class.java.getDeclaredConstructor(Int::class.java,
                Int::class.java, List::class.java, Int::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                arithmeticId,
                bitCount,
                items,
                startBitIndex,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Check?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("arithmeticId")
        intAdapter.toJson(writer, value_.arithmeticId)

        writer.name("bitCount")
        intAdapter.toJson(writer, value_.bitCount)

        writer.name("items")
        listOfItemAdapter.toJson(writer, value_.items)

        writer.name("startBitIndex")
        intAdapter.toJson(writer, value_.startBitIndex)

        writer.endObject()
    }
}
