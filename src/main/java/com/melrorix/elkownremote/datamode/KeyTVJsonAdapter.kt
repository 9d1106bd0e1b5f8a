/*
 * Converts KeyTV objects to and from JSON objects with the fields byteValues, keyId and keyName.
 * Reading stores each recognised field and clears its bit in a mask. If every field was read, the
 * KeyTV constructor is called directly; if not, a cached reflective constructor gets the mask so
 * that it can fill in the missing fields. Writing emits the three fields in a fixed order.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyTVJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KeyTV>() {
  /**
   * These indexes 0 to 2 must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("byteValues", "keyId", "keyName")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "_byteValues")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "keyId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keyName")

  @Volatile
  private var constructorRef: Constructor<KeyTV>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("KeyTV").append(')') }

  override fun fromJson(reader: JsonReader): KeyTV {
    var _byteValues: List<Int>? = null
    // Starts at 0 because it is passed into a primitive int parameter even when keyId is absent.
    var keyId: Int? = 0
    var keyName: String? = null
    // Bits 0x1, 0x2 and 0x4 follow options order; reading only byteValues leaves 0xFFFFFFFE, which
    // sends the result through the reflective path.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The JSON name byteValues fills the property _byteValues, and both names are reported
          // when the value is null.
          _byteValues = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_byteValues",
              "byteValues", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          keyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyId", "keyId", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          keyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyName",
              "keyName", reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // This matches only when all three bits are cleared.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return KeyTV(
        _byteValues = _byteValues!!,
        keyId = keyId!!,
        keyName = keyName!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<KeyTV> = this.constructorRef ?:
          KeyTV::class.java.getDeclaredConstructor(List::class.java, Int::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          _byteValues,
          keyId,
          keyName,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here; nullable values need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: KeyTV?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("byteValues")
    // Writes the stored Int list, not the unsigned byteValues view.
    listOfIntAdapter.toJson(writer, value._byteValues)
    writer.name("keyId")
    intAdapter.toJson(writer, value.keyId)
    writer.name("keyName")
    stringAdapter.toJson(writer, value.keyName)
    writer.endObject()
  }
}
