/*
 * Converts NetModuleAuthority to and from a JSON object with five keys. Those keys are matched by
 * index through the options table, and the values are read with String, Int and List<NetProduct>
 * adapters from Moshi. fromJson clears one mask bit for each key it reads. When all five keys are
 * present, it calls the plain constructor. Otherwise it passes the mask to a reflected constructor
 * cached in a volatile field, so that constructor can tell which arguments were absent. toJson
 * always writes all five keys in a fixed order.
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetModuleAuthorityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetModuleAuthority>() {
  /**
   * The order here fixes the selectName indices 0 to 4 used by the branches below, and so the mask
   * bit for each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("auth", "products", "displayMode",
      "buyLink", "datacheck")

  /**
   * This one adapter is shared by auth, buyLink and datacheck.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "auth")

  /**
   * The adapter is built from a parameterized List<NetProduct> type so that each element goes
   * through NetProduct's own adapter.
   */
  private val listOfNetProductAdapter: JsonAdapter<List<NetProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetProduct::class.java),
      emptySet(), "products")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "displayMode")

  @Volatile
  private var constructorRef: Constructor<NetModuleAuthority>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetModuleAuthority").append(')')
  }

  public override fun fromJson(reader: JsonReader): NetModuleAuthority {
    var auth: String? = null
    var products: List<NetProduct>? = null
    // displayMode starts at 0, but only the mask decides whether the parsed value or the
    // constructor's default is used.
    var displayMode: Int? = 0
    var buyLink: String? = null
    var datacheck: String? = null
    // Bits: 0x1 auth, 0x2 products, 0x4 displayMode, 0x8 buyLink, 0x10 datacheck.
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
          // An explicit JSON null throws here rather than falling back to the default.
          auth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth", "auth", reader)
          _mask = _mask and 0x1.inv()
        }
        1 -> {
          products = listOfNetProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
              "products", reader)
          _mask = _mask and 0x2.inv()
        }
        2 -> {
          displayMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayMode",
              "displayMode", reader)
          _mask = _mask and 0x4.inv()
        }
        3 -> {
          buyLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyLink", "buyLink",
              reader)
          _mask = _mask and 0x8.inv()
        }
        4 -> {
          datacheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datacheck",
              "datacheck", reader)
          _mask = _mask and 0x10.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits are cleared. If only buyLink is missing, the mask is
    // 0xffffffe8, and the reflective path below is taken.
    if (_mask == 0xffffffe0.toInt()) {
      return NetModuleAuthority(
        auth = auth!!,
        products = products!!,
        displayMode = displayMode!!,
        buyLink = buyLink!!,
        datacheck = datacheck!!
      )
    }
    val localConstructor = constructorRef
    @Suppress("DEPRECATION")
    return (localConstructor ?: NetModuleAuthority::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }).newInstance(
      auth,
      products,
      displayMode,
      buyLink,
      datacheck,
      _mask,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetModuleAuthority?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth")
    stringAdapter.toJson(writer, value_.auth)
    writer.name("products")
    listOfNetProductAdapter.toJson(writer, value_.products)
    writer.name("displayMode")
    intAdapter.toJson(writer, value_.displayMode)
    writer.name("buyLink")
    stringAdapter.toJson(writer, value_.buyLink)
    writer.name("datacheck")
    stringAdapter.toJson(writer, value_.datacheck)
    writer.endObject()
  }
}
