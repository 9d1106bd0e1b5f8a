/*
 * Converts Ads to and from JSON objects with the keys id, imgUrl, linkUrl and type. Writing emits
 * all four fields in a fixed order. Reading matches each name against a prebuilt options list and
 * clears one mask bit per key found. The final mask then picks between the plain constructor and a
 * cached reflective constructor that fills in defaults.
 */
package com.mitalor.okux.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdsJsonAdapter(moshi: Moshi) : JsonAdapter<Ads>() {
    /**
     * The order of these names sets the indices that selectName returns: id 0, imgUrl 1, linkUrl
     * 2, type 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imgUrl",
            "linkUrl", "type")

    /**
     * A single Int adapter serves both id and type, and a single String adapter serves both URL
     * fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imgUrl")

    /**
     * Marked volatile so that a constructor one thread looks up and stores is visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<Ads>? = null

    override fun toJson(writer: JsonWriter, value_: Ads?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("imgUrl")
        stringAdapter.toJson(writer, value_.imgUrl)

        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Ads {
        var id: Int? = 0
        var imgUrl: String? = null
        var linkUrl: String? = null
        var type: Int? = 0
        // All bits start set, and bits 0 to 3 are cleared as id, imgUrl, linkUrl and type are
        // read; once all four are read, -1 with its low four bits cleared is -16.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a present key throws here rather than falling back
                    // to the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
                            "imgUrl", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl",
                            "linkUrl", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Example: JSON without type leaves bit 3 set, so mask0 is -8 and the reflective branch
        // runs.
        return if (mask0 == -16) {
            Ads(
                    id = id!!,
                    imgUrl = imgUrl!!,
                    linkUrl = linkUrl!!,
                    type = type!!
            )
        } else {
            // Looked up once and then reused; the extra Int mask and marker parameters select the
            // Kotlin-generated constructor that applies declared defaults for every set bit.
            val localConstructor: Constructor<Ads> = this.constructorRef ?:
                    Ads::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
                            String::class.java, Int::class.java, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                    id,
                    imgUrl,
                    linkUrl,
                    type,
                    mask0,
                    null
            )
        }
    }

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Ads").append(')')
    }
}
