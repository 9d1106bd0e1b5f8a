/*
 * Reads and writes Segment as a JSON object with keys segmentId and updateSg, both through one
 * shared string adapter. fromJson clears one mask bit per key seen and builds with the primary
 * constructor when both keys were present. Otherwise it calls the reflectively found
 * default-arguments constructor, cached in constructorRef, so absent keys take their declared
 * defaults.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SegmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Segment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("segmentId",
        "updateSg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "segmentId")

    @Volatile
    private var constructorRef: Constructor<Segment>? = null

    /**
     * 29 is exactly the length of GeneratedJsonAdapter(Segment): 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Segment").append(')')
    }

    override fun fromJson(reader: JsonReader): Segment? {
        var segmentId: String? = null
        var updateSg: String? = null
        // segmentId clears bit 1 and updateSg clears bit 2, so both present gives -1 and not 3 =
        // -4; with only segmentId the mask is -2, and bit 2 asks for the updateSg default.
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
                    segmentId = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("segmentId", "segmentId", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    updateSg = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("updateSg", "updateSg", reader)
                    mask0 = mask0 and (2).inv()
                }
            }
        }
        reader.endObject()
        // Both properties were present, so the primary constructor can be used directly.
        if (mask0 == -4) {
            return Segment(
                segmentId = segmentId as String,
                updateSg = updateSg as String
            )
        }
        val localConstructor: Constructor<Segment>? = this.constructorRef
                ?: Segment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // Passing null for an absent key works, since its set mask bit makes the constructor use
        // the default instead; the final null fills the marker slot.
        return localConstructor!!.newInstance(segmentId, updateSg, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Segment?) {
        if (value_ == null) {
            // Null is rejected rather than written; wrapping the adapter with nullSafe handles
            // null values before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        this.stringAdapter.toJson(writer, value_.segmentId)
        writer.name("updateSg")
        this.stringAdapter.toJson(writer, value_.updateSg)
        writer.endObject()
    }
}
