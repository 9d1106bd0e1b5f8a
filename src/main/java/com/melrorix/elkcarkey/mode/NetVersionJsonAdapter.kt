/*
 * Converts between JSON objects and NetVersion values through Moshi, using intAdapter for type and
 * stringAdapter for the five string fields. fromJson maps each known key to a field and clears
 * that field's bit in mask0. When the object ends, it builds NetVersion directly if all six keys
 * appeared; otherwise it uses the cached synthetic defaults constructor, so absent keys get the
 * defaults declared in NetVersion. toJson writes all six fields back, with baseUrl under "url".
 */
package com.melrorix.elkcarkey.mode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [NetVersion] with Moshi.
 */
@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantVisibilityModifier"
)
public class NetVersionJsonAdapter(moshi: Moshi) : JsonAdapter<NetVersion>() {
  /**
   * The index order here drives the when branches below; "url" at index 5 is the key that feeds
   * baseUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "version", "title",
      "description", "system", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  @Volatile
  private var constructorRef: Constructor<NetVersion>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NetVersion)"

  override fun fromJson(reader: JsonReader): NetVersion {
    // The 0 here is only a placeholder: if the type key is absent, bit 0 stays set and the
    // constructor uses the declared default instead.
    var type: Int? = 0
    var version: String? = null
    var title: String? = null
    var description: String? = null
    var system: String? = null
    var baseUrl: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          system = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("system", "system",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // The error names both the property baseUrl and its JSON key url.
          baseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseUrl", "url",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means the low six bits are clear, and only then is type non-null for the !!
    // below. Example: a body with only type and url leaves mask0 at 0xffffffde, so version, title,
    // description and system (bits 1 to 4) become empty strings.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetVersion(
          type = type!!,
          version = version as String,
          title = title as String,
          description = description as String,
          system = system as String,
          baseUrl = baseUrl as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<NetVersion> = this.constructorRef ?:
          NetVersion::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Absent strings are passed as null and absent type as its placeholder 0; each is replaced
      // by its default because its mask bit is set.
      return localConstructor.newInstance(
          type,
          version,
          title,
          description,
          system,
          baseUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetVersion?) {
    // A null value is rejected here; callers that need null output wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("system")
    stringAdapter.toJson(writer, value_.system)
    writer.name("url")
    stringAdapter.toJson(writer, value_.baseUrl)
    writer.endObject()
  }
}
