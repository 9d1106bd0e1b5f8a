/*
 * Converts a JSON object with "code" and "message" keys to and from NetResultFilter, mapping the
 * JSON key "message" onto the msg property. fromJson records in a bit mask which keys it saw. It
 * then builds the object through its ordinary constructor when both keys were present, or through
 * a cached reflective constructor that fills in defaults for missing keys. toJson always writes
 * both keys.
 */
package com.melrorix.elkcarkey.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetResultFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetResultFilter>() {
  /**
   * The index of each name here selects the when branch in fromJson: 0 is code and 1 is message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  /**
   * Filled on the first reflective build and reused after that. Volatile lets other threads see
   * it, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NetResultFilter>? = null

  /**
   * A capacity of 37 matches the length of the string built here.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NetResultFilter").append(')')
  }

  override fun fromJson(reader: JsonReader): NetResultFilter {
    var code: Int? = 0
    var msg: String? = null
    // Starts with every bit set. Reading code clears 0x1 and reading message clears 0x2, so a bit
    // that stays set marks a parameter left to its default.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of being stored.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask1 = mask1 and 0x1.inv()
        }
        1 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "message",
              reader)
          mask1 = mask1 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"code":5} leaves the mask at 0xfffffffe, which is not 0xfffffffc, so the
    // reflective path runs and msg gets its default.
    return if (mask1 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NetResultFilter(
        code = code!!,
        msg = msg!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<NetResultFilter> = this.constructorRef ?:
          NetResultFilter::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the lookup's signature: the values, then the mask, then the null
      // marker. Any value whose bit is still set is replaced by its default.
      localConstructor.newInstance(
        code,
        msg,
        mask1,
        null
      )
    }
  }

  /**
   * A null value throws NullPointerException, so callers that need null output wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NetResultFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
