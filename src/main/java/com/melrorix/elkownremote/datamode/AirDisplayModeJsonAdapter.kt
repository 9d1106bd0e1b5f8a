/*
 * Converts AirDisplayMode to and from JSON objects with Moshi, reading the field key through a
 * shared string adapter and skipping unknown keys. fromJson records in a bitmask whether field
 * arrived. It then either calls the constructor directly or calls, through reflection, the
 * constructor Kotlin provides for default arguments.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirDisplayModeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AirDisplayMode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "field")

  @Volatile
  private var constructorRef: Constructor<AirDisplayMode>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AirDisplayMode").append(')')
      }

  override fun fromJson(reader: JsonReader): AirDisplayMode {
    var field: String? = null
    // Every bit starts set, and reading field clears bit 0. A bit still set marks a parameter that
    // must take its Kotlin default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // field
          field = stringAdapter.fromJson(reader)
          if (field == null) {
            // An explicit JSON null for field is rejected rather than replaced by the empty
            // default.
            throw Util.unexpectedNull("field_", "field", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals ~1 only when field was present, so the constructor can be called directly.
    // For example, {} leaves the mask at -1 and takes the other branch, giving field = "".
    return if (mask0 == 1.inv()) {
      AirDisplayMode(
        field = field as kotlin.String
      )
    } else {
      // The defaults constructor is looked up once and cached. Two concurrent first calls may both
      // look it up, and either stored result works.
      val localConstructor: Constructor<AirDisplayMode> = this.constructorRef ?:
          AirDisplayMode::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        field,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AirDisplayMode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    stringAdapter.toJson(writer, value_.field)
    writer.endObject()
  }
}
