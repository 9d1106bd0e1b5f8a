/*
 * Converts NetDiyKey to and from a JSON object using Moshi. fromJson matches each key against a
 * fixed table of names, stores the value and clears one bit in a mask. At the end it calls the
 * primary constructor directly if all seven properties were read. Otherwise it passes the mask to
 * a second constructor, found by reflection and cached, which fills in Kotlin defaults for the
 * missing properties. toJson always writes all seven keys in the same order, with children written
 * through the list adapter.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class NetDiyKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetDiyKey>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches 0 to 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "name_EN", "name_Jap",
            "name_Ko", "name_Pt", "children")

    /**
     * The third argument only names the property in Moshi error messages; the string adapter is
     * shared by all five name fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val listOfNetDiyKeyAdapter: JsonAdapter<List<NetDiyKey>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetDiyKey::class.java),
            emptySet(), "childs")

    /**
     * Cached after the first decode with missing keys. Two threads may both look it up, and either
     * result is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<NetDiyKey>? = null

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("NetDiyKey").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NetDiyKey {
        // Starts as 0 rather than null because the reflective path passes id to a primitive int
        // parameter, which cannot take null.
        var id: Int? = 0
        var name: String? = null
        var nameEn: String? = null
        var nameJp: String? = null
        var nameKo: String? = null
        var namePt: String? = null
        var childs: List<NetDiyKey>? = null
        // Each cleared bit marks a property read from the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null is rejected rather than replaced by the default;
                        // only an absent key gets the default.
                        throw unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    if (nameEn == null) {
                        throw unexpectedNull("nameEn", "name_EN", reader)
                    }
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    nameJp = stringAdapter.fromJson(reader)
                    if (nameJp == null) {
                        throw unexpectedNull("nameJp", "name_Jap", reader)
                    }
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    nameKo = stringAdapter.fromJson(reader)
                    if (nameKo == null) {
                        throw unexpectedNull("nameKo", "name_Ko", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    namePt = stringAdapter.fromJson(reader)
                    if (namePt == null) {
                        throw unexpectedNull("namePt", "name_Pt", reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    childs = listOfNetDiyKeyAdapter.fromJson(reader)
                    if (childs == null) {
                        throw unexpectedNull("childs", "children", reader)
                    }
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped along with their values, so extra server fields do
                    // not cause a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask started at -1, and clearing bits 0x01 through 0x40 leaves 0xFFFFFF80. Equality
        // means every key was read; reading only id and name leaves 0xFFFFFFFC instead.
        if (mask == 0xffffff80.toInt()) {
            // Each !! holds because a cleared bit means that variable was assigned a non-null
            // value.
            return NetDiyKey(
                id = id!!,
                name = name!!,
                nameEn = nameEn!!,
                nameJp = nameJp!!,
                nameKo = nameKo!!,
                namePt = namePt!!,
                childs = childs!!
                )
        } else {
            // This constructor takes the seven properties plus an int mask and a marker. Each set
            // bit in the mask makes it use that parameter's default, so mask 0xFFFFFFFC keeps id
            // and name and defaults the rest.
            val localConstructor: Constructor<NetDiyKey> = this.constructorRef ?:
                NetDiyKey::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(id, name, nameEn, nameJp, nameKo,
                 namePt, childs, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter , value_: NetDiyKey?) {
        // A null value is refused here; nullable values need this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("name_EN")
        stringAdapter.toJson(writer, value_.nameEn)
        writer.name("name_Jap")
        stringAdapter.toJson(writer, value_.nameJp)
        writer.name("name_Ko")
        stringAdapter.toJson(writer, value_.nameKo)
        writer.name("name_Pt")
        stringAdapter.toJson(writer, value_.namePt)
        writer.name("children")
        listOfNetDiyKeyAdapter.toJson(writer, value_.childs)
        writer.endObject()
    }
}
