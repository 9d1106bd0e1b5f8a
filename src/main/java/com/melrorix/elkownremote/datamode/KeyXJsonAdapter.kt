/*
 * Converts KeyX objects to and from JSON objects with keyId and keyName. Reading skips unknown
 * names and clears one mask bit for each field it finds. When both fields are present, the KeyX
 * constructor is called directly. Otherwise a reflective constructor, cached in constructorRef,
 * gets the mask so that it can apply defaults. Writing emits both fields.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyXJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KeyX>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keyId", "keyName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "keyId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keyName")

  @Volatile
  private var constructorRef: Constructor<KeyX>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("KeyX").append(')') }

  override fun fromJson(reader: JsonReader): KeyX {
    // Starts at 0 so that the reflective call can pass it into a primitive int parameter when
    // keyId is absent.
    var keyId: Int? = 0
    var keyName: String? = null
    // Bit 0x1 is keyId and bit 0x2 is keyName; reading only keyName leaves 0xFFFFFFFE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of using the default.
          keyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyId", "keyId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          keyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyName",
              "keyName", reader)
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // This matches only when both bits are cleared; an empty object keeps the mask at -1 and uses
    // defaults for both fields.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return KeyX(
        keyId = keyId!!,
        keyName = keyName!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<KeyX> = this.constructorRef ?:
          KeyX::class.java.getDeclaredConstructor(Int::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          keyId,
          keyName,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws; wrap the adapter in nullSafe to write nulls.
   */
  override fun toJson(writer: JsonWriter, value: KeyX?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyId")
    intAdapter.toJson(writer, value.keyId)
    writer.name("keyName")
    stringAdapter.toJson(writer, value.keyName)
    writer.endObject()
  }
}
