/*
 * Converts NetAd to and from a JSON object with Moshi. fromJson matches each key against the
 * options table and reads the values through one shared Int adapter and one shared String adapter.
 * It clears one mask bit for each property it sees. When every key was present it calls the
 * primary constructor; otherwise it calls the defaulting constructor cached in constructorRef.
 * toJson writes all seven keys back in a fixed order.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetAdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetAd>() {
  /**
   * selectName returns indices 0 to 6 in this order, and these match the when branches in
   * fromJson, so reordering the names here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("a_id", "name", "ad_type",
      "ad_image", "ad_url", "width", "height")

  /**
   * One adapter serves id, type, width and height, just as stringAdapter serves name, imgUrl and
   * clickLink.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Filled by the first fromJson call that finds a key missing, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<NetAd>? = null

  /**
   * The capacity of 27 is the exact length of GeneratedJsonAdapter(NetAd).
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("NetAd").append(')')
  }

  override fun fromJson(reader: JsonReader): NetAd {
    // The Int locals start at 0 rather than null, so the casts in the all-present branch cannot
    // meet null; the String locals are only cast there after all seven bits were cleared, which
    // means each was assigned.
    var id: Int? = 0
    var name: String? = null
    var type: Int? = 0
    var imgUrl: String? = null
    var clickLink: String? = null
    var width: Int? = 0
    var height: Int? = 0
    // Each bit that is still set marks a property that was absent and takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws instead of falling back to the default. A repeated key overwrites
          // the earlier value and clears the same bit again.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "a_id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 2.inv()
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "ad_type",
              reader)
          mask = mask and 4.inv()
        }
        3 -> {
          imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
              "ad_image", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          clickLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickLink",
              "ad_url", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask = mask and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared, so every key was read. If width and height are
    // missing, mask ends as -1 with bits 0x01 to 0x10 cleared, which is -32, and the else branch
    // runs.
    if (mask == -128) {
      return NetAd(
          id = id as Int,
          name = name as String,
          type = type as Int,
          imgUrl = imgUrl as String,
          clickLink = clickLink as String,
          width = width as Int,
          height = height as Int
      )
    } else {
      // The parameter list is the seven properties, then the Int mask, then the marker type.
      // newInstance below passes the mask as read and null for the marker.
      val localConstructor: Constructor<NetAd> = this.constructorRef ?:
          NetAd::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(id, name, type, imgUrl, clickLink, width, height, mask,
          null)
    }
  }

  /**
   * Writes every property, default values included, under the same names fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: NetAd?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("a_id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("ad_type")
    intAdapter.toJson(writer, value_.type)
    writer.name("ad_image")
    stringAdapter.toJson(writer, value_.imgUrl)
    writer.name("ad_url")
    stringAdapter.toJson(writer, value_.clickLink)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
