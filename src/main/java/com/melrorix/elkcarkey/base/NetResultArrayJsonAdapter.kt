/*
 * Converts NetResultArray to and from JSON with Moshi for one element type T. Reading matches each
 * key against a fixed option list and hands its value to the adapter for that type. It records in
 * a bit mask which properties appeared, so absent ones can take their defaults. Writing always
 * emits all four keys, unknown keys are skipped on read, and an explicit null throws.
 */
package com.melrorix.elkcarkey.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * {@link JsonAdapter} for {@link NetResultArray} with [T].
 */
class NetResultArrayJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<NetResultArray<T>>() {
    /**
     * Cached reflective constructor, looked up on the first read that lacks a property. It is
     * volatile so other threads see the stored reference; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetResultArray<T>>? = null

    /**
     * Exactly one type argument is accepted, matching the single type variable T, and types[0]
     * becomes the list element type.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for " +
                    "generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The key order fixes the indices that selectName returns in fromJson: code 0, data 1,
     * dataCheck 2, message 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "dataCheck",
        "message")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    /**
     * Built as List of types[0], so each element of data is read and written by the adapter Moshi
     * picks for that element type.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, types[0]),
            emptySet(), "datas")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dataCheck")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetResultArray").append(')')
    }

    /**
     * A property that is present but null throws instead of taking its default, while a missing
     * property keeps its default.
     */
    override fun fromJson(reader: JsonReader): NetResultArray<T> {
        var code: Int? = 0
        var datas: List<T>? = null
        var dataCheck: String? = null
        var msg: String? = null
        // one bit per property; a cleared bit means the property was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch clears its own bit in mask0: code 1, data 2, dataCheck 4, message 8.
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    datas = listOfTNullableAnyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("datas", "data", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    dataCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCheck",
                        "dataCheck", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg",
                        "message", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the low four bits of -1 leaves -16. For example, a body with only code and data
        // gives -1 and ~1 and ~2 = -4, which goes to the constructor path below.
        if (mask0 == -16) {
            // every property was present, so no defaults are needed
            @Suppress("UNCHECKED_CAST")
            return NetResultArray(
                code = code as Int,
                datas = datas as List<T>,
                dataCheck = dataCheck as String,
                msg = msg as String,
            )
        }
        // missing properties take their defaults through the synthetic default constructor
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            @Suppress("UNCHECKED_CAST")
            localConstructor = NetResultArray::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, List::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<NetResultArray<T>>
            this.constructorRef = localConstructor
        }
        // Bits still set in mask0 tell the constructor which arguments to replace with their
        // defaults, so the nulls passed for those are ignored. The trailing null fills the marker
        // slot.
        return localConstructor.newInstance(code, datas, dataCheck, msg, mask0, null)
    }

    /**
     * Null is rejected here, so nullable values need nullSafe(). Keys are written in a fixed order
     * under their JSON names, so msg goes out as message.
     */
    override fun toJson(writer: JsonWriter, value_: NetResultArray<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        listOfTNullableAnyAdapter.toJson(writer, value_.datas)
        writer.name("dataCheck")
        stringAdapter.toJson(writer, value_.dataCheck)
        writer.name("message")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
