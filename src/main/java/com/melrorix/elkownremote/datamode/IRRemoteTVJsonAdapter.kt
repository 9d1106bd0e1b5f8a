/*
 * Converts IRRemoteTV to and from JSON with Moshi. fromJson reads the fields in any order and
 * clears one bit per field in a mask. If all six fields were seen, it calls the primary
 * constructor. If any were missing, it calls the Kotlin default-argument constructor, found by
 * reflection and cached. toJson always writes every field in a fixed order.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRRemoteTVJsonAdapter(moshi: Moshi) : JsonAdapter<IRRemoteTV>() {
    /**
     * Option indices 0 to 5 follow this order and must match both the when branches and the mask
     * bits in fromJson; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "description", "keys",
            "name", "productId", "protocolId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "date")

    /**
     * Built for the parameterized type List<KeyTV>, so each element is decoded by the adapter
     * Moshi supplies for KeyTV.
     */
    private val listOfKeyTVAdapter: JsonAdapter<List<KeyTV>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, KeyTV::class.java), emptySet(),
            "keys")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("IRRemoteTV").append(')')
        }
    }

    /**
     * The default-argument constructor is looked up by reflection on the first partial object and
     * reused afterwards; volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<IRRemoteTV>? = null

    override fun fromJson(reader: JsonReader): IRRemoteTV? {
        var date: String? = null
        var description: String? = null
        var keys: List<KeyTV>? = null
        var name: String? = null
        var productId: String? = null
        var protocolId: String? = null
        // Starts with all 32 bits set; field i clears bit i when it is read, so any low bits still
        // set mark absent fields.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, including nested
                    // objects, rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to the default, and a repeated
                    // key overwrites the earlier value.
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                                reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    keys = listOfKeyTVAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("keys", "keys", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                                reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("productId", "productId", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    protocolId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("protocolId", "protocolId", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // With all six bits cleared the mask is ~0x3F = 0xffffffc0, and every local holds a
        // non-null value, so the casts hold.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters present, invoke the constructor
            return IRRemoteTV(
                date as String,
                description as String,
                keys as List<KeyTV>,
                name as String,
                productId as String,
                protocolId as String
            )
        } else {
            // Some parameters are absent, invoke the default constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    IRRemoteTV::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
                    it }
            // The mask tells the synthetic constructor which arguments to replace with defaults.
            // For example, if only date and keys are present, -1 & ~1 & ~4 = 0xfffffffa, so
            // description, name, productId and protocolId become empty strings. The final null
            // fills the marker slot.
            return localConstructor.newInstance(
                /* p0= */ date,
                /* p1= */ description,
                /* p2= */ keys,
                /* p3= */ name,
                /* p4= */ productId,
                /* p5= */ protocolId,
                /* p6= */ mask0,
                /* p7= */null
            )

        }
    }

    override fun toJson(writer: JsonWriter, value_: IRRemoteTV?) {
        // Nulls are rejected here; writing a nullable value needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Empty defaults are written too, so the output always contains all six keys.
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("keys")
        listOfKeyTVAdapter.toJson(writer, value_.keys)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("protocolId")
        stringAdapter.toJson(writer, value_.protocolId)
        writer.endObject()
    }
}
