/*
 * Converts NetLogin to and from a JSON object with the keys "token" and "imgUrl", both read and
 * written through one Moshi String adapter. fromJson walks the object's names and clears one bit
 * in a mask for each known key it reads. If both keys were seen, it calls the plain constructor.
 * Otherwise it uses a reflected constructor that also takes the mask, so that constructor can tell
 * which arguments were absent, and caches it in a volatile field. toJson always writes both keys
 * in a fixed order.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetLoginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetLogin>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "imgUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  @Volatile
  private var constructorRef: Constructor<NetLogin>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("NetLogin").append(')')
  }

  public override fun fromJson(reader: JsonReader): NetLogin {
    var token: String? = null
    var imgUrl: String? = null
    // The mask starts with all bits set; reading token clears bit 0 (0x1) and reading imgUrl
    // clears bit 1 (0x2).
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
          _mask = _mask and 0x1.inv()
        }
        1 -> {
          imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl", "imgUrl",
              reader)
          _mask = _mask and 0x2.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is the mask with only bits 0 and 1 cleared, so this branch runs only when both
    // keys were read.
    if (_mask == 0xfffffffc.toInt()) {
      return NetLogin(
        token = token!!,
        imgUrl = imgUrl!!
      )
    }
    // The field is read once into a local; two threads may both look up the constructor, and the
    // last write simply wins.
    val localConstructor = constructorRef
    @Suppress("DEPRECATION")
    return (localConstructor ?: NetLogin::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }).newInstance(
      token,
      imgUrl,
      _mask,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetLogin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("imgUrl")
    stringAdapter.toJson(writer, value_.imgUrl)
    writer.endObject()
  }
}
