/*
 * Converts NetDiyType to and from JSON, reading each of the seven known keys through a shared
 * delegate adapter and skipping any other key. fromJson records which keys appeared in a bit mask.
 * When all seven are present it calls the primary constructor directly. Otherwise it calls
 * Kotlin's default-arguments constructor through reflection, so the absent properties take their
 * declared defaults. That reflective constructor is looked up once and kept in constructorRef, and
 * toJson always writes all seven keys in a fixed order.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetDiyTypeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetDiyType>() {
    /**
     * Key order sets the index that selectName returns: id is 0 and keys is 6, matching the when
     * branches and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "name_EN", "name_Jap", "name_Ko",
        "name_Pt", "keys")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * name, name_EN, name_Jap, name_Ko and name_Pt all share this one string adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val listOfNetDiyKeyAdapter: JsonAdapter<List<NetDiyKey>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetDiyKey::class.java), emptySet(), "keys")

    @Volatile
    private var constructorRef: Constructor<NetDiyType>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NetDiyType").append(')')
    }

    override fun fromJson(reader: JsonReader): NetDiyType {
        // id starts at 0 and the others start at null; on the default-arguments path a value that
        // was never read is replaced, because its mask bit stays set.
        var id: Int? = 0
        var name: String? = null
        var nameEn: String? = null
        var nameJp: String? = null
        var nameKo: String? = null
        var namePt: String? = null
        var keys: List<NetDiyKey>? = null
        // All 32 bits start set, and each property read clears its own bit (bit 0 for id up to bit
        // 6 for keys), so a bit still set means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here rather than replaced by the default,
                    // because every property is non-null.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    if (nameEn == null) throw Util.unexpectedNull("nameEn", "name_EN", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    nameJp = stringAdapter.fromJson(reader)
                    if (nameJp == null) throw Util.unexpectedNull("nameJp", "name_Jap", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    nameKo = stringAdapter.fromJson(reader)
                    if (nameKo == null) throw Util.unexpectedNull("nameKo", "name_Ko", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    namePt = stringAdapter.fromJson(reader)
                    if (namePt == null) throw Util.unexpectedNull("namePt", "name_Pt", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    keys = listOfNetDiyKeyAdapter.fromJson(reader)
                    if (keys == null) throw Util.unexpectedNull("keys", "keys", reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFF80 only when all seven low bits are cleared. For example, an
        // object with only id and name leaves the mask at 0xFFFFFFFC, takes the else branch, and
        // nameEn through keys get their defaults.
        if (mask0 == 0xFFFFFF80.toInt()) {
            return NetDiyType(
                id = id!!,
                name = name!!,
                nameEn = nameEn!!,
                nameJp = nameJp!!,
                nameKo = nameKo!!,
                namePt = namePt!!,
                keys = keys!!,
            )
        } else {
            // The trailing Int and DefaultConstructorMarker parameter types select the
            // default-arguments constructor; reflection finds it on the first partial object only,
            // and later calls reuse it from constructorRef.
            val localConstructor: Constructor<NetDiyType> = this.constructorRef ?:
            NetDiyType::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                    }
            // mask0 is passed as the defaults mask and null fills the marker slot; if a key
            // appears twice, the later value has already overwritten the earlier one.
            return localConstructor.newInstance(id, name, nameEn, nameJp, nameKo, namePt, keys, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NetDiyType?): Unit {
        // A null value fails at once, before anything is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, including empty strings and empty lists, in the same
        // order as options.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("name_EN")
        stringAdapter.toJson(writer, value.nameEn)
        writer.name("name_Jap")
        stringAdapter.toJson(writer, value.nameJp)
        writer.name("name_Ko")
        stringAdapter.toJson(writer, value.nameKo)
        writer.name("name_Pt")
        stringAdapter.toJson(writer, value.namePt)
        writer.name("keys")
        listOfNetDiyKeyAdapter.toJson(writer, value.keys)
        writer.endObject()
    }
}
