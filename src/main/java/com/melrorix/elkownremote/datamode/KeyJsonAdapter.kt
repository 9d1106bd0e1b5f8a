/*
 * Converts Key objects to and from JSON objects with the fields keyId, keyName, keyPressMode and
 * segments, handing each value to an adapter taken from the Moshi instance. Reading makes one pass
 * over the object, keeps each recognised field and clears that field's bit in a mask. The mask
 * then picks between calling the Key constructor directly and calling a cached reflective
 * constructor that takes the mask. Writing emits all four fields in a fixed order.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Key>() {
  /**
   * The order of these names sets the indexes 0 to 3 that selectName returns, so it must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("keyId", "keyName", "keyPressMode",
      "segments")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "keyId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keyName")

  private val listOfSegmentAdapter: JsonAdapter<List<Segment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Segment::class.java), emptySet(),
      "segments")

  /**
   * Looked up on the first read that misses a field and reused after that; concurrent readers may
   * each look it up, and one result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Key>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Key").append(')') }

  override fun fromJson(reader: JsonReader): Key {
    // Starts at 0, not null, because the reflective call passes it into a primitive int parameter
    // even when keyId is absent.
    var keyId: Int? = 0
    var keyName: String? = null
    var keyPressMode: String? = null
    var segments: List<Segment>? = null
    // Bits 0x1 to 0x8 stand for the four fields in options order and are cleared as each is read;
    // reading only keyId and keyName leaves 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped along with their values, so extra fields never cause an
          // error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to a default; if the name
          // repeats, the later value replaces the earlier one.
          keyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyId", "keyId",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          keyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyName",
              "keyName", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          keyPressMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyPressMode",
              "keyPressMode", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          segments = listOfSegmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segments",
              "segments", reader)
          mask0 = mask0 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // This matches only when all four bits are cleared; with any field missing, the set bits
    // passed below mark the arguments the constructor replaces with defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Key(
        keyId = keyId!!,
        keyName = keyName!!,
        keyPressMode = keyPressMode!!,
        segments = segments!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Key> = this.constructorRef ?:
          Key::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          keyId,
          keyName,
          keyPressMode,
          segments,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Key?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyId")
    intAdapter.toJson(writer, value.keyId)
    writer.name("keyName")
    stringAdapter.toJson(writer, value.keyName)
    writer.name("keyPressMode")
    stringAdapter.toJson(writer, value.keyPressMode)
    writer.name("segments")
    listOfSegmentAdapter.toJson(writer, value.segments)
    writer.endObject()
  }
}
