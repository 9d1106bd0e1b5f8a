/*
 * Converts PairRmoteList to and from JSON with Moshi's streaming API, using one Int adapter for
 * brandId, machineType and page and a list adapter for data. fromJson clears one mask bit per key
 * read. It picks the primary constructor when all four keys arrived, or the reflective Kotlin
 * defaults constructor when any is missing.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ArrayInDataClass")
class PairRmoteListJsonAdapter(moshi: Moshi) : JsonAdapter<PairRmoteList>() {
  /**
   * selectName returns the position of a key in this table, 0 for brandId through 3 for data, or
   * -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brandId", "machineType", "page",
      "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "brandId")

  private val listOfPiarRemoteAdapter: JsonAdapter<List<PiarRemote>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PiarRemote::class.java), setOf(),
      "piarRemotes")

  /**
   * Cached reflective defaults constructor, found on first need and reused.
   */
  @Volatile
  private var constructorRef: Constructor<PairRmoteList>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PairRmoteList").append(')')
  }

  override fun fromJson(reader: JsonReader): PairRmoteList {
    var brandId: Int? = 0
    var machineType: Int? = 0
    var page: Int? = 0
    var piarRemotes: List<PiarRemote>? = null
    // Each property read clears its bit; -16 means all four were present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Any present key holding JSON null throws instead of taking the default.
          brandId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandId", "brandId",
              reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          machineType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("machineType",
              "machineType", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          piarRemotes = listOfPiarRemoteAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("piarRemotes", "data", reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -16) {
      @Suppress("UNCHECKED_CAST")
      return PairRmoteList(
          brandId = brandId as Int,
          machineType = machineType as Int,
          page = page as Int,
          piarRemotes = piarRemotes as List<PiarRemote>
          )
    } else {
      // Example: with only brandId and data present, bits 1 and 8 are cleared from -1, giving -10;
      // bits 2 and 4 stay set, so machineType and page get their default 0.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PairRmoteList> = this.constructorRef ?:
          PairRmoteList::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          Int::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The extra Int argument carries the mask, and the trailing null fills the
      // DefaultConstructorMarker parameter.
      return localConstructor.newInstance(
          brandId,
          machineType,
          page,
          piarRemotes,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all four keys, using data for piarRemotes; passing null throws, so nullable
   * values need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PairRmoteList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brandId")
    intAdapter.toJson(writer, value_.brandId)
    writer.name("machineType")
    intAdapter.toJson(writer, value_.machineType)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("data")
    listOfPiarRemoteAdapter.toJson(writer, value_.piarRemotes)
    writer.endObject()
  }
}
