/*
 * Converts SegmentX objects to and from JSON objects with the keys bitCount, currentItem,
 * segmentId, startBitIndex and values, passing each field to a Moshi adapter obtained once in the
 * constructor. fromJson reads keys in any order and records the ones it saw in a bit mask. If all
 * five were present, it calls the primary constructor directly. Otherwise it calls a reflective
 * defaults constructor, cached in constructorRef, which fills in the missing fields. toJson writes
 * all five keys in a fixed order, and entries under values go through the Moshi adapter for Value.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SegmentXJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SegmentX>() {
    /**
     * The position of each name is the index that selectName returns, so the branches in fromJson
     * must follow this order; reordering only the list would put values into the wrong fields.
     */
    private val options =
        JsonReader.Options.of(
            "bitCount",
            "currentItem",
            "segmentId",
            "startBitIndex",
            "values",
        )
    /**
     * One Int adapter serves bitCount, currentItem and startBitIndex.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "bitCount")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "segmentId")
    private val listOfValueAdapter =
        moshi.adapter<List<Value>>(
            Types.newParameterizedType(List::class.java, Value::class.java),
            emptySet(),
            "values",
        )
    @Volatile
    private var constructorRef: Constructor<SegmentX>? = null

    override fun toString() =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("SegmentX").append(')')
        }

    override fun fromJson(reader: JsonReader): SegmentX {
        // Int locals start at 0 rather than null because null cannot be passed reflectively to a
        // primitive int parameter; when the key is absent, the set mask bit makes the constructor
        // ignore this placeholder.
        var bitCount: Int? = 0
        var currentItem: Int? = 0
        var segmentId: String? = null
        var startBitIndex: Int? = 0
        var values: List<Value>? = null
        // A set bit marks a parameter that was not read and takes its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull instead of falling
                    // back to the default; a repeated key overwrites the earlier value.
                    bitCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bitCount",
                            "bitCount",
                            reader,
                        )
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    currentItem =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currentItem",
                            "currentItem",
                            reader,
                        )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    segmentId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "segmentId",
                            "segmentId",
                            reader,
                        )
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    startBitIndex =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "startBitIndex",
                            "startBitIndex",
                            reader,
                        )
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    values =
                        listOfValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "values",
                            "values",
                            reader,
                        )
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all five keys clears bits 0 to 4 of -1, leaving 0xffffffe0. If only bitCount and
        // values were read, mask is 0xffffffee, and the set bits 1 to 3 make currentItem,
        // segmentId and startBitIndex take their defaults.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters are present
            @Suppress("UNCHECKED_CAST")
            return SegmentX(
                bitCount!!,
                currentItem!!,
                segmentId!!,
                startBitIndex!!,
                values!!,
            )
        } else {
            val localConstructor = constructorRef
            @Suppress("UNCHECKED_CAST")
            val constructor =
                localConstructor ?: SegmentX::class.java.getDeclaredConstructor(
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The trailing null fills the constructor-marker slot.
            return constructor.newInstance(
                bitCount,
                currentItem,
                segmentId,
                startBitIndex,
                values,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SegmentX?,
    ) {
        // Null objects are rejected here; wrapping the adapter with nullSafe writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bitCount")
        intAdapter.toJson(writer, value.bitCount)
        writer.name("currentItem")
        intAdapter.toJson(writer, value.currentItem)
        writer.name("segmentId")
        stringAdapter.toJson(writer, value.segmentId)
        writer.name("startBitIndex")
        intAdapter.toJson(writer, value.startBitIndex)
        writer.name("values")
        listOfValueAdapter.toJson(writer, value.values)
        writer.endObject()
    }
}
