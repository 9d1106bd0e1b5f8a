/*
 * Converts between JSON objects and NetProduct values through Moshi, reading and writing the four
 * string fields name, funIds, model and mapping. fromJson matches each key against options,
 * decodes its value through the shared stringAdapter and clears one bit of mask0 for each field it
 * sees. Once the object closes, the mask decides whether to call the plain constructor or to call
 * Kotlin's synthetic defaults constructor by reflection, which is cached in constructorRef. toJson
 * writes every field back under the same keys.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [NetProduct] with Moshi.
 */
@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantVisibilityModifier"
)
public class NetProductJsonAdapter(moshi: Moshi) : JsonAdapter<NetProduct>() {
  /**
   * The key order here must match the when branches in fromJson, because selectName returns the
   * index of the matched key, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "funIds", "model",
      "mapping")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<NetProduct>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NetProduct)"

  override fun fromJson(reader: JsonReader): NetProduct {
    var name: String? = null
    var funIds: String? = null
    var model: String? = null
    var mapping: String? = null
    // Starts with all bits set, and bit i is cleared when field i is read, so a bit still set
    // marks a field to fill with its default. A JSON null for any field throws instead of clearing
    // a bit, and a repeated key overwrites the earlier value.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          funIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("funIds", "funIds",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mapping = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mapping", "mapping",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when the low four bits are all clear, meaning every field was present. Example:
    // name and model alone give 0xfffffffa, so funIds (bit 1) and mapping (bit 3) take defaults
    // through the reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetProduct(
          name = name as String,
          funIds = funIds as String,
          model = model as String,
          mapping = mapping as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<NetProduct> = this.constructorRef ?:
          NetProduct::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; missing fields are passed as null and
      // replaced by defaults because their mask bits are set.
      return localConstructor.newInstance(
          name,
          funIds,
          model,
          mapping,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetProduct?) {
    // Writing null needs the nullSafe wrapper; otherwise all four fields are always written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("funIds")
    stringAdapter.toJson(writer, value_.funIds)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("mapping")
    stringAdapter.toJson(writer, value_.mapping)
    writer.endObject()
  }
}
