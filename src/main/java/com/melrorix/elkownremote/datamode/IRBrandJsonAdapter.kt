/*
 * Converts IRBrand to and from a JSON object through one Int adapter and one String adapter taken
 * from the given Moshi. fromJson matches keys against a fixed options table and tracks in a bit
 * mask which fields it saw. It then uses the plain constructor when all six were present, or
 * otherwise a cached reflective constructor that applies IRBrand's defaults. toJson writes all six
 * keys in one fixed order.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRBrandJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IRBrand>() {
    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * step with the when branches 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "name_EN",
        "name_Jap", "name_Ko", "name_Pt")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "brandId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "brandName")

    @Volatile
    private var constructorRef: Constructor<IRBrand>? = null

    /**
     * Capacity 29 is the exact length of "GeneratedJsonAdapter(IRBrand)", 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("IRBrand").append(')')
    }

    override fun fromJson(reader: JsonReader): IRBrand {
        var brandId: Int? = 0
        var brandName: String? = null
        var brandNameEn: String? = null
        var brandNameJp: String? = null
        var brandNameKo: String? = null
        var brandNamePt: String? = null
        // Starts with all 32 bits set; each key read clears its own bit, from bit 0 for id to bit
        // 5 for name_Pt, so a set bit marks a field that takes its default. For example, reading
        // only id and name leaves 0xfffffffc.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brandId = intAdapter.fromJson(reader)
                    // A JSON null for a known key throws rather than falling back to the default,
                    // while a repeated key just overwrites the earlier value.
                    if (brandId == null) {
                        throw Util.unexpectedNull("brandId", "id", reader)
                    }
                    mask = mask and (0xfffffffe).toInt()
                }
                1 -> {
                    brandName = stringAdapter.fromJson(reader)
                    if (brandName == null) {
                        throw Util.unexpectedNull("brandName", "name", reader)
                    }
                    mask = mask and (0xfffffffd).toInt()
                }
                2 -> {
                    brandNameEn = stringAdapter.fromJson(reader)
                    if (brandNameEn == null) {
                        throw Util.unexpectedNull("brandNameEn", "name_EN", reader)
                    }
                    mask = mask and (0xfffffffb).toInt()
                }
                3 -> {
                    brandNameJp = stringAdapter.fromJson(reader)
                    if (brandNameJp == null) {
                        throw Util.unexpectedNull("brandNameJp", "name_Jap", reader)
                    }
                    mask = mask and (0xfffffff7).toInt()
                }
                4 -> {
                    brandNameKo = stringAdapter.fromJson(reader)
                    if (brandNameKo == null) {
                        throw Util.unexpectedNull("brandNameKo", "name_Ko", reader)
                    }
                    mask = mask and (0xffffffef).toInt()
                }
                5 -> {
                    brandNamePt = stringAdapter.fromJson(reader)
                    if (brandNamePt == null) {
                        throw Util.unexpectedNull("brandNamePt", "name_Pt", reader)
                    }
                    mask = mask and (0xffffffdf).toInt()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 5 all cleared means every variable was assigned a non-null value, so the casts
        // below cannot fail.
        if (mask == 0xffffffc0.toInt()) {
            return IRBrand(
                brandId = brandId as Int,
                brandName = brandName as String,
                brandNameEn = brandNameEn as String,
                brandNameJp = brandNameJp as String,
                brandNameKo = brandNameKo as String,
                brandNamePt = brandNamePt as String
            )
        }
        // Reached when any key was missing: Kotlin's defaults constructor takes the values, the
        // mask and a marker, and fills in the default for each bit still set, for example empty
        // strings for the last four names in the 0xfffffffc case.
        val localConstructor: Constructor<IRBrand> = this.constructorRef ?:
                IRBrand::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return localConstructor.newInstance(
            brandId,
            brandName,
            brandNameEn,
            brandNameJp,
            brandNameKo,
            brandNamePt,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: IRBrand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.brandId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.brandName)
        writer.name("name_EN")
        stringAdapter.toJson(writer, value_.brandNameEn)
        writer.name("name_Jap")
        stringAdapter.toJson(writer, value_.brandNameJp)
        writer.name("name_Ko")
        stringAdapter.toJson(writer, value_.brandNameKo)
        writer.name("name_Pt")
        stringAdapter.toJson(writer, value_.brandNamePt)
        writer.endObject()
    }
}
