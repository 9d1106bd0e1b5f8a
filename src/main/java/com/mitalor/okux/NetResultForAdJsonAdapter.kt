/*
 * Reads and writes NetResultForAd as a JSON object with Moshi. fromJson matches each key against
 * the options list, reads it with the Int, List<FloatAd> or String adapter, and clears one bit in
 * mask0 for each field seen. When every field was present, the constructor is called directly.
 * Otherwise the Kotlin defaults constructor is found by reflection once and cached. toJson writes
 * all five fields in a fixed order.
 */
package com.mitalor.okux

import com.mitalor.okux.model.FloatAd
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetResultForAdJsonAdapter(moshi: Moshi) : JsonAdapter<NetResultForAd>() {
    /**
     * The position of each name is the index selectName returns, and the when branches below
     * depend on that order.
     */
    private val options = JsonReader.Options.of("code", "totalCount", "data", "dataCheck", "msg")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    private val listOfFloatAdAdapter =
        moshi.adapter<List<FloatAd>>(Types.newParameterizedType(List::class.java, FloatAd::class.java),
            emptySet(), "ads")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "dataCheck")

    /**
     * Cached defaults constructor; two threads may both look it up, which only repeats the same
     * reflection.
     */
    @Volatile
    private var constructorRef: Constructor<NetResultForAd>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetResultForAd)"

    override fun fromJson(reader: JsonReader): NetResultForAd {

        reader.beginObject()

        var code: Int? = 0
        var totalCount: Int? = 0
        var ads: List<FloatAd>? = null
        var dataCheck: String? = null
        var msg: String? = null

        // Every bit starts set, meaning "use the default"; bit n is cleared when option n is read.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field throws instead of falling back to the
                    // default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code",
                        reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    totalCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
                            "totalCount",
                            reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    ads = listOfFloatAdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads",
                        "data",
                        reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    dataCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCheck",
                        "dataCheck",
                        reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg",
                        "msg",
                        reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all five low bits cleared, mask0 is 0xFFFFFFE0 (-32).
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NetResultForAd(code!!,
                totalCount!!,
                ads!!,
                dataCheck!!,
                msg!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = NetResultForAd::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            }
            // Set bits tell the synthetic constructor which arguments to replace with defaults: a
            // body with only "code" and "msg" leaves mask0 as 0xFFFFFFEE, so totalCount, ads and
            // dataCheck get their defaults and the null placeholders are ignored.
            return localConstructor.newInstance(code,
                totalCount,
                ads,
                dataCheck,
                msg,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NetResultForAd?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("totalCount")
        intAdapter.toJson(writer, value.totalCount)
        // The ads property is written under the JSON name "data", matching how fromJson reads it.
        writer.name("data")
        listOfFloatAdAdapter.toJson(writer, value.ads)
        writer.name("dataCheck")
        stringAdapter.toJson(writer, value.dataCheck)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
