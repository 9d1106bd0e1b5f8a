/*
 * Converts FloatAd objects to and from JSON objects with Moshi, mapping the keys in options onto
 * the eight constructor properties. fromJson reads keys in any order and skips unknown ones. It
 * throws on a JSON null for any known key and records which keys it saw in a bitmask. toJson
 * always writes all eight keys in a fixed order. The int and string adapters are fetched once from
 * the Moshi instance and serve both directions, while the reflective constructor is looked up
 * lazily and cached.
 */
package com.mitalor.okux.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FloatAdJsonAdapter(moshi: Moshi) : JsonAdapter<FloatAd>() {
    /**
     * Each key's position here is the index selectName returns, so the when branches 0 to 7 must
     * keep this order; the title and decription keys feed pTitle and pDescr.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imgUrl", "title",
        "decription", "priceUnit", "price", "linkUrl", "linkTaobaoUrl")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * The one string adapter is shared by all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "imgUrl")

    @Volatile
    private var constructorRef: Constructor<FloatAd>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FloatAd)"

    override fun fromJson(reader: JsonReader): FloatAd {
        // id starts at 0 rather than null, so a missing id passes 0 to the fallback constructor,
        // which ignores it because bit 0 is still set.
        var id: Int? = 0
        var imgUrl: String? = null
        var pTitle: String? = null
        var pDescr: String? = null
        var priceUnit: String? = null
        var price: String? = null
        var linkUrl: String? = null
        var linkTaobaoUrl: String? = null
        // Each cleared bit marks a property read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the options index or -1 for an unlisted name; a repeated key is
            // read again, so the last value wins and the same bit is just cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // Util.unexpectedNull builds a JsonDataException naming the property, the
                        // JSON key and the reader path, so an explicit null fails even though a
                        // missing key does not.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Clears bit 0; each later branch clears the next bit, up to bit 7 for
                    // linkTaobaoUrl.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                    if (imgUrl == null) {
                        throw Util.unexpectedNull("imgUrl", "imgUrl", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pTitle = stringAdapter.fromJson(reader)
                    if (pTitle == null) {
                        throw Util.unexpectedNull("pTitle", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pDescr = stringAdapter.fromJson(reader)
                    if (pDescr == null) {
                        throw Util.unexpectedNull("pDescr", "decription", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    priceUnit = stringAdapter.fromJson(reader)
                    if (priceUnit == null) {
                        throw Util.unexpectedNull("priceUnit", "priceUnit", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    price = stringAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    linkUrl = stringAdapter.fromJson(reader)
                    if (linkUrl == null) {
                        throw Util.unexpectedNull("linkUrl", "linkUrl", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    linkTaobaoUrl = stringAdapter.fromJson(reader)
                    if (linkTaobaoUrl == null) {
                        throw Util.unexpectedNull("linkTaobaoUrl", "linkTaobaoUrl",
                            reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Discards the unknown name and its whole value so the loop resumes on the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xffffff00 only when all eight low bits were cleared, meaning every key appeared,
        // so the constructor is called directly. Example: JSON with only id and title gives -1 &
        // ~1 & ~4 = 0xfffffffa, which takes the reflective path.
        if (mask0 == 0xffffff00.toInt()) {
            return FloatAd(
                id!!,
                imgUrl!!,
                pTitle!!,
                pDescr!!,
                priceUnit!!,
                price!!,
                linkUrl!!,
                linkTaobaoUrl!!
            )
        }
        // Missing properties fall back to the defaults of the synthetic constructor
        val localConstructor: Constructor<FloatAd> = this.constructorRef
            ?: FloatAd::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in mask0 make the default-argument constructor use each matching property's
        // default; the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
        return localConstructor.newInstance(
            id,
            imgUrl,
            pTitle,
            pDescr,
            priceUnit,
            price,
            linkUrl,
            linkTaobaoUrl,
            mask0,
            null
        )
    }

    /**
     * Every property is written, so an object decoded with defaults re-serializes with all eight
     * keys.
     */
    override fun toJson(writer: JsonWriter, value: FloatAd?) {
        if (value == null) {
            // Callers that need to write null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value.imgUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.pTitle)
        writer.name("decription")
        stringAdapter.toJson(writer, value.pDescr)
        writer.name("priceUnit")
        stringAdapter.toJson(writer, value.priceUnit)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value.linkUrl)
        writer.name("linkTaobaoUrl")
        stringAdapter.toJson(writer, value.linkTaobaoUrl)
        writer.endObject()
    }
}
