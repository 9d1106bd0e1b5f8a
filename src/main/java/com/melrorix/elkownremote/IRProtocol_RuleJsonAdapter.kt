/*
 * Converts IRProtocol.Rule objects to and from JSON objects with the keys bitWidth, mode, tags and
 * tatolTimes. The tags key carries the list the class holds as ruleItems. fromJson reads keys into
 * locals, tracks present keys in a four-bit mask, and picks either the full constructor or
 * Kotlin's defaults-filling one. toJson writes all four keys in a fixed order. A reflective
 * constructor is cached after the first read that lacks a key.
 */
package com.melrorix.elkownremote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRProtocol_RuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IRProtocol.Rule>() {
  /**
   * Index order drives the when branches and mask bits in fromJson; "tags" is index 2 and fills
   * ruleItems.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bitWidth", "mode", "tags",
      "tatolTimes")

  /**
   * One Int delegate decodes and encodes bitWidth, mode and tatolTimes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bitWidth")

  private val listOfRuleItemAdapter: JsonAdapter<List<IRProtocol.Rule.RuleItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IRProtocol.Rule.RuleItem::class.java), emptySet(), "ruleItems")

  @Volatile
  private var constructorRef: Constructor<IRProtocol.Rule>? = null

  override fun toString(): String = "GeneratedJsonAdapter(IRProtocol.Rule)"

  override fun fromJson(reader: JsonReader): IRProtocol.Rule {
    var bitWidth: Int? = 0
    var mode: Int? = 0
    var ruleItems: List<IRProtocol.Rule.RuleItem>? = null
    var tatolTimes: Int? = 0
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bitWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitWidth",
              "bitWidth", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ruleItems = listOfRuleItemAdapter.fromJson(reader) ?: throw
              // The error reports the property as ruleItems and the JSON key as tags.
              Util.unexpectedNull("ruleItems", "tags", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          tatolTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tatolTimes",
              "tatolTimes", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Four tracked bits leave 0xfffffff0 when every key was read. An object with only bitWidth and
    // mode clears bits 0 and 1 and leaves 0xfffffffc, so it takes the defaults path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All properties were present
      return IRProtocol.Rule(
          bitWidth = bitWidth as Int,
          mode = mode as Int,
          ruleItems = ruleItems as List<IRProtocol.Rule.RuleItem>,
          tatolTimes = tatolTimes as Int
      )
    } else {
      // Missing properties fall back to their defaults via the synthetic constructor
      val localConstructor: Constructor<IRProtocol.Rule> = this.constructorRef ?:
          IRProtocol.Rule::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in the mask make Kotlin use the declared defaults for whichever properties
      // were absent, so their initial locals are ignored.
      return localConstructor.newInstance(
          bitWidth,
          mode,
          ruleItems,
          tatolTimes,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IRProtocol.Rule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bitWidth")
    intAdapter.toJson(writer, value_.bitWidth)
    writer.name("mode")
    intAdapter.toJson(writer, value_.mode)
    // ruleItems is written under the key tags, the same key fromJson reads it from.
    writer.name("tags")
    listOfRuleItemAdapter.toJson(writer, value_.ruleItems)
    writer.name("tatolTimes")
    intAdapter.toJson(writer, value_.tatolTimes)
    writer.endObject()
  }
}
