/*
 * Maps AppDataResult to and from JSON, routing each of the five keys through an int, string or
 * nullable string adapter. fromJson records in a five-bit mask which keys were read. toJson always
 * writes all five keys, putting key back under the name data.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppDataResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppDataResult>() {
  /**
   * selectName returns positions in this list, so the when branches 0 to 4 must stay in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "count", "data",
      "dataCheck", "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dataCheck")

  @Volatile
  private var constructorRef: Constructor<AppDataResult>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AppDataResult").append(')')
      }

  override fun fromJson(reader: JsonReader): AppDataResult {
    var code: Int = 0
    var count: Int = 0
    var key: String? = null
    var dataCheck: String? = null
    var msg: String? = null
    // Bits 0 to 4 stand for code, count, key, dataCheck and msg. Each read clears its bit, and any
    // bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // code
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // count
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // key
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // dataCheck
          dataCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCheck",
              "dataCheck", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // msg
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, reached only when all five keys appeared.
    // For example, {"code":1,"msg":"ok"} leaves bits 1 to 3 set, so count, key and dataCheck fall
    // back to 0, "" and "" through the reflective path.
    return if (mask0 == 0xffffffe0.toInt()) {
      AppDataResult(
        code = code,
        count = count,
        key = key,
        dataCheck = dataCheck as kotlin.String,
        msg = msg as kotlin.String
      )
    } else {
      // The defaults constructor takes the five values, the mask and a marker. It is cached in the
      // volatile field after the first lookup.
      val localConstructor: Constructor<AppDataResult> = this.constructorRef ?:
          AppDataResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        code,
        count,
        key,
        dataCheck,
        msg,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppDataResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("dataCheck")
    stringAdapter.toJson(writer, value_.dataCheck)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
