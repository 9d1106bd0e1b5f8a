/*
 * Converts IRMachineType to and from a JSON object with the keys id, name, name_EN, name_Jap,
 * name_Ko and name_Pt. fromJson reads the keys in any order and records each one it sees in a
 * bitmask. When all six are present it calls the primary constructor. Otherwise it calls a cached
 * reflective constructor and passes the mask, so absent arguments take their defaults. toJson
 * writes all six keys in a fixed order.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRMachineTypeJsonAdapter(moshi: Moshi) : JsonAdapter<IRMachineType>() {
  /**
   * Option index 0–5 is the branch number in fromJson, so reordering these names changes which
   * field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "name_EN",
      "name_Jap",
      "name_Ko",
      "name_Pt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<IRMachineType>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IRMachineType").append(')') }

  override fun fromJson(reader: JsonReader): IRMachineType? {
    var id: Int? = 0
    var name: String? = null
    var nameEn: String? = null
    var nameJp: String? = null
    var nameKo: String? = null
    var namePt: String? = null
    // The mask starts with all bits set, and each key read clears one bit (id 1, name 2, name_EN
    // 4, name_Jap 8, name_Ko 16, name_Pt 32); for example, reading only id and name leaves
    // 0xfffffffc.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key with a JSON null throws instead of being treated as absent.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 2.inv()
        }
        2 -> {
          nameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameEn",
              "name_EN", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          nameJp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameJp",
              "name_Jap", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          nameKo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameKo",
              "name_Ko", reader)
          mask = mask and 16.inv()
        }
        5 -> {
          namePt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namePt",
              "name_Pt", reader)
          mask = mask and 32.inv()
        }
      }
    }
    reader.endObject()
    // All six properties were present, so no defaults are needed.
    if (mask == 0xffffffc0.toInt()) {
      return IRMachineType(
        id = id as Int,
        name = name as String,
        nameEn = nameEn as String,
        nameJp = nameJp as String,
        nameKo = nameKo as String,
        namePt = namePt as String
      )
    } else {
      // The signature is the six properties, then the int mask and the Kotlin default-constructor
      // marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<IRMachineType> = this.constructorRef ?:
          IRMachineType::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          name,
          nameEn,
          nameJp,
          nameKo,
          namePt,
          mask,
          // Default constructor marker.
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IRMachineType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under the same names fromJson accepts, so the output reads back into an
    // equal object.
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
    writer.endObject()
  }
}
