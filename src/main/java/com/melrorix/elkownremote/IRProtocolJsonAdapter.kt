/*
 * Converts IRProtocol objects to and from JSON objects with the keys author, freq, protocolId,
 * protocolName, rules and tags, using Moshi delegate adapters for each value type. Reading matches
 * each key against the option table and decodes its value. It records each key that appears in a
 * bitmask, and that mask decides whether the plain constructor or the defaults-filling one builds
 * the result. Writing emits all six keys in one fixed order. The only state kept between calls is
 * a reflective constructor, cached lazily.
 */
package com.melrorix.elkownremote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRProtocolJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IRProtocol>() {
  /**
   * The position of each name is the index selectName returns, and the when branches and mask bits
   * in fromJson follow this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author", "freq", "protocolId",
      "protocolName", "rules", "tags")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "author")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "freq")

  private val listOfRuleAdapter: JsonAdapter<List<IRProtocol.Rule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IRProtocol.Rule::class.java), emptySet(),
      "rules")

  private val listOfTagAdapter: JsonAdapter<List<IRProtocol.Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IRProtocol.Tag::class.java), emptySet(),
      "tags")

  /**
   * Looked up on the first read that lacks a key and reused afterwards; volatile so a stored
   * reference is seen by other threads, though two threads may each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<IRProtocol>? = null

  override fun toString(): String = "GeneratedJsonAdapter(IRProtocol)"

  override fun fromJson(reader: JsonReader): IRProtocol {
    var author: String? = null
    var freq: Int? = 0
    var protocolId: String? = null
    var protocolName: String? = null
    var rules: List<IRProtocol.Rule>? = null
    var tags: List<IRProtocol.Tag>? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped; a repeated key overwrites the earlier value, and
      // clearing an already cleared bit changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws a JsonDataException that names the property and reader path.
          author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
              "author", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          freq = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freq", "freq", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          protocolId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocolId",
              "protocolId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          protocolName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("protocolName", "protocolName", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          rules = listOfRuleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rules", "rules", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
              "tags", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffc0 only when bits 0 to 5 were all cleared. If only tags is missing,
    // bit 5 stays set and the mask is 0xffffffe0, so the else branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All properties were present
      return IRProtocol(
          author = author as String,
          freq = freq as Int,
          protocolId = protocolId as String,
          protocolName = protocolName as String,
          rules = rules as List<IRProtocol.Rule>,
          tags = tags as List<IRProtocol.Tag>
      )
    } else {
      // Missing properties fall back to their defaults via the synthetic constructor
      val localConstructor: Constructor<IRProtocol> = this.constructorRef ?:
          IRProtocol::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Kotlin's default-arguments constructor reads the mask after the six values. Each set bit
      // makes it use that parameter's declared default instead of the null passed for the absent
      // key.
      return localConstructor.newInstance(
          author,
          freq,
          protocolId,
          protocolName,
          rules,
          tags,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: IRProtocol?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("freq")
    intAdapter.toJson(writer, value_.freq)
    writer.name("protocolId")
    stringAdapter.toJson(writer, value_.protocolId)
    writer.name("protocolName")
    stringAdapter.toJson(writer, value_.protocolName)
    writer.name("rules")
    listOfRuleAdapter.toJson(writer, value_.rules)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
