/*
 * Moshi adapter between BrandNetResult and JSON objects with the keys code, msg, count, dataCheck,
 * machineType and data, where msg maps to description and data maps to brands. fromJson reads the
 * keys in any order and records in a bitmask which of the six it saw. If all six appeared it calls
 * the primary constructor; otherwise it calls the reflective default-argument constructor. toJson
 * always writes all six keys under the same JSON names.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrandNetResultJsonAdapter(moshi: Moshi) : JsonAdapter<BrandNetResult>() {
    /**
     * Each name's position in this list is the case number selectName returns in fromJson, so the
     * order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg",
            "count", "dataCheck", "machineType", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "description")

    private val listOfIRBrandAdapter: JsonAdapter<List<IRBrand>> =
            moshi.adapter<List<IRBrand>>(Types.newParameterizedType(List::class.java,
            IRBrand::class.java), emptySet(), "brands")

    @Volatile
    private var constructorRef: Constructor<BrandNetResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BrandNetResult)"

    override fun fromJson(reader: JsonReader): BrandNetResult? {
        var code: Int? = 0
        var description: String? = null
        var count: Int? = 0
        var dataCheck: String? = null
        var machineType: Int? = 0
        var brands: List<IRBrand>? = null
        // Bits 0 to 5 each stand for one property and all start set. Each branch clears its own
        // bit: and -2 clears bit 0, -3 clears bit 1, and so on up to -33 for bit 5. A repeated key
        // overwrites the stored value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these keys throws instead of being stored.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "msg", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                            reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    dataCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCheck",
                            "dataCheck", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    machineType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("machineType",
                            "machineType", reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    brands = listOfIRBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands",
                            "data", reader)
                    mask0 = mask0 and -33
                }
                -1 -> {
                    // A key not in options is dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with only the low six bits cleared, which means every key appeared.
        return if (mask0 == -64) {
            BrandNetResult(
                code = code!!,
                description = description!!,
                count = count!!,
                dataCheck = dataCheck!!,
                machineType = machineType!!,
                brands = brands!!
            )
        } else {
            // This branch runs when some key was missing. For example, with only code and msg
            // read, mask0 is -4, so bits 2 to 5 stay set. The synthetic constructor takes the mask
            // plus a marker argument and uses the declared defaults for those four parameters,
            // ignoring the placeholder values passed for them.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BrandNetResult> = this.constructorRef
                ?: BrandNetResult::class.java.getDeclaredConstructor(Int::class.java,
                String::class.java, Int::class.java, String::class.java, Int::class.java,
                List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                code,
                description,
                count,
                dataCheck,
                machineType,
                brands,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BrandNetResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.name("msg")
        stringAdapter.toJson(writer, value_.description)

        writer.name("count")
        intAdapter.toJson(writer, value_.count)

        writer.name("dataCheck")
        stringAdapter.toJson(writer, value_.dataCheck)

        writer.name("machineType")
        intAdapter.toJson(writer, value_.machineType)

        writer.name("data")
        listOfIRBrandAdapter.toJson(writer, value_.brands)

        writer.endObject()
    }
}
