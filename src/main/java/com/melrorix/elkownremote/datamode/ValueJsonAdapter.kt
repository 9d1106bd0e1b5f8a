/*
 * Reads and writes Value objects as JSON with the keys byteValues, bz and nameId, using the same
 * mask scheme as the SegmentX adapter. Each key present in the input clears a mask bit. When all
 * three keys are present, the primary constructor is called; otherwise a cached reflective
 * constructor applies the defaults for the missing ones. The byteValues key is bound to the
 * _byteValues property, so the raw Int list is what gets read and written, not the converted UByte
 * view.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Value>() {
    private val options = JsonReader.Options.of("byteValues", "bz", "nameId")
    /**
     * Elements are requested as boxed Integer because a List holds objects, not primitive ints.
     */
    private val listOfIntAdapter =
        moshi.adapter<List<Int>>(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "_byteValues",
        )
    /**
     * Shared by bz and nameId.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "bz")
    @Volatile
    private var constructorRef: Constructor<Value>? = null

    override fun toString() =
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Value").append(')')
        }

    override fun fromJson(reader: JsonReader): Value {
        // Locals stay null when their keys are absent; the set mask bits make the constructor
        // replace them with defaults.
        var _byteValues: List<Int>? = null
        var bz: String? = null
        var nameId: String? = null
        // A set bit marks a parameter that was not read and takes its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the property _byteValues and the JSON key byteValues; a
                    // JSON null throws rather than defaulting.
                    _byteValues =
                        listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "_byteValues",
                            "byteValues",
                            reader,
                        )
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    bz = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bz", "bz", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    nameId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nameId",
                            "nameId",
                            reader,
                        )
                    mask = mask and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If only bz was read, mask is 0xfffffffd; bits 0 and 2 stay set, so _byteValues becomes
        // an empty list and nameId an empty string.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters are present
            @Suppress("UNCHECKED_CAST")
            return Value(
                _byteValues!!,
                bz!!,
                nameId!!,
            )
        } else {
            // The reflective lookup happens once; later reads with missing keys reuse
            // constructorRef.
            val localConstructor = constructorRef
            @Suppress("UNCHECKED_CAST")
            val constructor =
                localConstructor ?: Value::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            return constructor.newInstance(
                _byteValues,
                bz,
                nameId,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Value?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("byteValues")
        // Writing the raw Ints keeps values outside 0 to 255 unchanged on a round trip.
        listOfIntAdapter.toJson(writer, value._byteValues)
        writer.name("bz")
        stringAdapter.toJson(writer, value.bz)
        writer.name("nameId")
        stringAdapter.toJson(writer, value.nameId)
        writer.endObject()
    }
}
