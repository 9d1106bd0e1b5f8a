/*
 * Converts IRRemoteAC to and from JSON with Moshi, delegating each property to a per-type adapter
 * built once from the supplied Moshi instance. Reading matches each key by its position in
 * options, rejects an explicit JSON null for the eleven required properties, and records in a
 * bitmask which of them appeared. When all eleven are present the object is built with a direct
 * constructor call. Otherwise a cached reflective constructor receives the mask, so absent
 * properties take their declared defaults. Writing emits all twelve keys in a fixed order and
 * refuses a null root value.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRRemoteACJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IRRemoteAC>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting or reordering a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airDisplayMode", "airStatusInSeg", "author",
            "date", "defaultIR", "description", "keys", "name", "productId", "protocolId", "segments",
            "check")

    private val airDisplayModeAdapter: JsonAdapter<AirDisplayMode> =
            moshi.adapter(AirDisplayMode::class.java, emptySet(), "airDisplayMode")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "airStatusInSeg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "author")

    /**
     * The JSON key is "defaultIR", but the Kotlin property is _defaultIR, so this adapter is
     * labelled with the property name for error reporting.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "_defaultIR")

    private val listOfKeyAdapter: JsonAdapter<List<Key>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Key::class.java), emptySet(),
            "keys")

    private val listOfSegmentXAdapter: JsonAdapter<List<SegmentX>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SegmentX::class.java),
            emptySet(), "segments")

    /**
     * Check is the only nullable property, and it is the only one without a null guard or mask bit
     * in fromJson.
     */
    private val nullableCheckAdapter: JsonAdapter<Check?> = moshi.adapter(Check::class.java, emptySet(),
            "check")

    @Volatile
    private var constructorRef: Constructor<IRRemoteAC>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("IRRemoteAC").append(')')
    }

    override fun fromJson(reader: JsonReader): IRRemoteAC? {
        var airDisplayMode: AirDisplayMode? = null
        var airStatusInSeg: List<String>? = null
        var author: String? = null
        var date: String? = null
        var defaultIR: List<Int>? = null
        var description: String? = null
        var keys: List<Key>? = null
        var name: String? = null
        var productId: String? = null
        var protocolId: String? = null
        var segments: List<SegmentX>? = null
        var check: Check? = null
        // Starts with every bit set; each required property that is read clears its own bit, from
        // bit 0 for airDisplayMode to bit 10 for segments, so a set bit marks a property absent
        // from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a key that is not
            // listed.
            when (reader.selectName(options)) {
                0 -> {
                    airDisplayMode = airDisplayModeAdapter.fromJson(reader)
                    if (airDisplayMode == null) {
                        throw Util.unexpectedNull("airDisplayMode", "airDisplayMode", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    airStatusInSeg = listOfStringAdapter.fromJson(reader)
                    if (airStatusInSeg == null) {
                        throw Util.unexpectedNull("airStatusInSeg", "airStatusInSeg", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    author = stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    date = stringAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    defaultIR = listOfIntAdapter.fromJson(reader)
                    if (defaultIR == null) {
                        // The first argument is the property name and the second is the JSON key,
                        // which differ only for this field.
                        throw Util.unexpectedNull("_defaultIR", "defaultIR", reader)
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    keys = listOfKeyAdapter.fromJson(reader)
                    if (keys == null) {
                        throw Util.unexpectedNull("keys", "keys", reader)
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "productId", reader)
                    }
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    protocolId = stringAdapter.fromJson(reader)
                    if (protocolId == null) {
                        throw Util.unexpectedNull("protocolId", "protocolId", reader)
                    }
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    segments = listOfSegmentXAdapter.fromJson(reader)
                    if (segments == null) {
                        throw Util.unexpectedNull("segments", "segments", reader)
                    }
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    // A null or missing check is accepted as is, and no bit is cleared for it.
                    check = nullableCheckAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eleven defaulted properties were present in the JSON.
        if (mask0 == 0xfffff800.toInt()) {
            // The casts cannot fail here, because a cleared bit means the value was read and its
            // null guard passed.
            @Suppress("UNCHECKED_CAST")
            return IRRemoteAC(
                airDisplayMode = airDisplayMode as AirDisplayMode,
                airStatusInSeg = airStatusInSeg as List<String>,
                author = author as String,
                date = date as String,
                _defaultIR = defaultIR as List<Int>,
                description = description as String,
                keys = keys as List<Key>,
                name = name as String,
                productId = productId as String,
                protocolId = protocolId as String,
                segments = segments as List<SegmentX>,
                check = check
            )
        } else {
            // Used when any required key is missing. For example, JSON without "date" leaves bit 3
            // set, so mask0 is 0xfffff808 and not 0xfffff800. This Kotlin defaults-aware
            // constructor takes the twelve values, then the int mask, then a marker; each set bit
            // makes that parameter use its declared default instead of the passed null.
            val localConstructor: Constructor<IRRemoteAC> = this.constructorRef ?:
                    IRRemoteAC::class.java.getDeclaredConstructor(AirDisplayMode::class.java,
                    List::class.java, String::class.java, String::class.java, List::class.java,
                    String::class.java, List::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java, Check::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // of the passed nulls to replace with defaults.
            return localConstructor.newInstance(
                airDisplayMode,
                airStatusInSeg,
                author,
                date,
                defaultIR,
                description,
                keys,
                name,
                productId,
                protocolId,
                segments,
                check,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers needing null output
     * must use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: IRRemoteAC?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airDisplayMode")
        airDisplayModeAdapter.toJson(writer, value_.airDisplayMode)
        writer.name("airStatusInSeg")
        listOfStringAdapter.toJson(writer, value_.airStatusInSeg)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        // This writes the key "defaultIR" from the _defaultIR property, mirroring the mapping used
        // when reading.
        writer.name("defaultIR")
        listOfIntAdapter.toJson(writer, value_._defaultIR)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("keys")
        listOfKeyAdapter.toJson(writer, value_.keys)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("protocolId")
        stringAdapter.toJson(writer, value_.protocolId)
        writer.name("segments")
        listOfSegmentXAdapter.toJson(writer, value_.segments)
        writer.name("check")
        nullableCheckAdapter.toJson(writer, value_.check)
        writer.endObject()
    }
}
