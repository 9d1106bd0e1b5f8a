/*
 * Reads and writes IRRemoteNetResult as a JSON object with the keys code, count, data, dataCheck
 * and msg, using Int, String and List<RemoteNetData> adapters taken once from the given Moshi.
 * fromJson accepts the keys in any order and tracks which ones arrived in a bit mask. It then
 * builds the result through the normal constructor, or through a cached reflective
 * default-argument constructor when a key was missing. toJson always writes all five keys in a
 * fixed order.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRRemoteNetResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IRRemoteNetResult>() {
  /**
   * selectName returns each name's index in this list, so the when branches in fromJson rely on
   * this order; the key data fills the remoteNetDatas property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "count", "data",
      "dataCheck", "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val listOfRemoteNetDataAdapter: JsonAdapter<List<RemoteNetData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteNetData::class.java),
      emptySet(), "remoteNetDatas")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dataCheck")

  /**
   * Looked up on the first incomplete object and reused after that; concurrent first calls may
   * each look it up, and whichever is stored last wins.
   */
  @Volatile
  private var constructorRef: Constructor<IRRemoteNetResult>? = null

  /**
   * Capacity 39 is the exact length of "GeneratedJsonAdapter(IRRemoteNetResult)".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IRRemoteNetResult").append(')') }

  override fun fromJson(reader: JsonReader): IRRemoteNetResult {
    var code: Int = 0
    var count: Int = 0
    var remoteNetDatas: List<RemoteNetData>? = null
    var dataCheck: String? = null
    var msg: String? = null
    // One bit per property, all set at the start: bit 0 code, 1 count, 2 data, 3 dataCheck, 4 msg;
    // a branch clears its bit once that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          remoteNetDatas = listOfRemoteNetDataAdapter.fromJson(reader) ?:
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
    // This equals 0xffffffe0 only when all five low bits were cleared, meaning every key was
    // present; a JSON null has already thrown, and a repeated key simply overwrites the earlier
    // value.
    return if (mask0 == 0xffffffe0.toInt()) {
      IRRemoteNetResult(
        code = code,
        count = count,
        remoteNetDatas = remoteNetDatas!!,
        dataCheck = dataCheck!!,
        msg = msg!!
      )
    } else {
      // Reached when a key was missing: for example, only code and msg give 0xffffffee, so
      // Kotlin's default-argument constructor uses the declared defaults for count, data and
      // dataCheck, whose bits are still set; the trailing null fills the marker slot.
      val localConstructor: Constructor<IRRemoteNetResult> = this.constructorRef ?:
          IRRemoteNetResult::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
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

  override fun toJson(writer: JsonWriter, value_: IRRemoteNetResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("data")
    listOfRemoteNetDataAdapter.toJson(writer, value_.remoteNetDatas)
    writer.name("dataCheck")
    stringAdapter.toJson(writer, value_.dataCheck)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
