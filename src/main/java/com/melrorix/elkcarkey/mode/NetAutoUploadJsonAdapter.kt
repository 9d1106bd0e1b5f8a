/*
 * Converts NetAutoUpload to and from a one-key JSON object with Moshi, using the same mask scheme
 * as NetAdJsonAdapter. Reading the key clears bit 0. A missing key sends construction through the
 * cached defaulting constructor, so isAutoUpload takes its default value.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetAutoUploadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetAutoUpload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isAutoUpload")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isAutoUpload")

  @Volatile
  private var constructorRef: Constructor<NetAutoUpload>? = null

  /**
   * The capacity of 35 is the exact length of GeneratedJsonAdapter(NetAutoUpload).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NetAutoUpload").append(')')
  }

  override fun fromJson(reader: JsonReader): NetAutoUpload {
    var isAutoUpload: Boolean? = false
    // If bit 0 is still set at the end, isAutoUpload was not in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws rather than becoming false, and a repeated key keeps the last
          // value.
          isAutoUpload = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isAutoUpload", "isAutoUpload", reader)
          mask = mask and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared. An object without the key, including an empty object, leaves
    // mask at -1 and takes the else branch.
    if (mask == -2) {
      return NetAutoUpload(
          isAutoUpload = isAutoUpload as Boolean
      )
    } else {
      // The parameter types are the Boolean property, the Int mask and the marker type, and the
      // lookup result is kept in constructorRef for later calls.
      val localConstructor: Constructor<NetAutoUpload> = this.constructorRef ?:
          NetAutoUpload::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(isAutoUpload, mask, null)
    }
  }

  /**
   * A null value throws here, and a non-null value always writes exactly the one key.
   */
  override fun toJson(writer: JsonWriter, value_: NetAutoUpload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isAutoUpload")
    booleanAdapter.toJson(writer, value_.isAutoUpload)
    writer.endObject()
  }
}
