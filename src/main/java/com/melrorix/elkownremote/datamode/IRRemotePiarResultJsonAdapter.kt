/*
 * Converts IRRemotePiarResult to and from JSON with the keys code, count, data, dataCheck and msg,
 * where data is a list of plain strings. Adapters for Int, String and List<String> are fetched
 * from Moshi at construction and shared by both directions. While reading, fromJson clears one
 * mask bit per key it finds and picks a constructor from the final mask. toJson throws on a null
 * value and otherwise writes every property.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRRemotePiarResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IRRemotePiarResult>() {
  /**
   * Index order matters, because selectName's result is matched against 0 to 4 below; an unlisted
   * name yields -1 and is skipped together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "count", "data",
      "dataCheck", "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "remoteNetDatas")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dataCheck")

  /**
   * Reflective constructor cache, filled only when some key is absent.
   */
  @Volatile
  private var constructorRef: Constructor<IRRemotePiarResult>? = null

  /**
   * 40 characters fits "GeneratedJsonAdapter(IRRemotePiarResult)" exactly.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("IRRemotePiarResult").append(')') }

  override fun fromJson(reader: JsonReader): IRRemotePiarResult {
    var code: Int = 0
    var count: Int = 0
    var remoteNetDatas: List<String>? = null
    var dataCheck: String? = null
    var msg: String? = null
    // Starts as -1 so that any bit left set marks a property whose key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default 0; only an
          // absent key gets the default.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          remoteNetDatas = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("remoteNetDatas", "data", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          dataCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCheck",
              "dataCheck", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five keys seen leaves exactly 0xffffffe0, so the !! assertions below cannot fail.
    return if (mask0 == 0xffffffe0.toInt()) {
      IRRemotePiarResult(
        code = code,
        count = count,
        remoteNetDatas = remoteNetDatas!!,
        dataCheck = dataCheck!!,
        msg = msg!!
      )
    } else {
      // For example, input holding only data leaves the mask at 0xfffffffb, so code and count
      // become 0 and dataCheck and msg become "", as declared in IRRemotePiarResult; the null
      // passed last fills the marker parameter.
      val localConstructor: Constructor<IRRemotePiarResult> = this.constructorRef ?:
          IRRemotePiarResult::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          List::class.java, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          code,
          count,
          remoteNetDatas,
          dataCheck,
          msg,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IRRemotePiarResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("data")
    // The property remoteNetDatas is written under the JSON name data, matching the name fromJson
    // reads.
    listOfStringAdapter.toJson(writer, value_.remoteNetDatas)
    writer.name("dataCheck")
    stringAdapter.toJson(writer, value_.dataCheck)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
