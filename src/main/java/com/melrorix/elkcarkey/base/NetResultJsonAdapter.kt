/*
 * Converts a JSON object to and from NetResult<T>, with "data" handled by an adapter for the
 * single type argument T and the JSON key "message" mapped onto msg. fromJson tracks five keys in
 * a bit mask. It uses the plain constructor when all five are present and a cached reflective
 * defaults constructor otherwise. toJson writes all five keys in a fixed order. Unknown keys are
 * skipped, and an explicit null is rejected for every key except data.
 */
package com.melrorix.elkcarkey.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

public class NetResultJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<NetResult<T>>() {
  init {
    // types holds the resolved argument for T. Any other count fails with IllegalArgumentException
    // before any adapter is built.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * The position of each name gives both its when branch and its mask bit: code 0x1, totalCount
   * 0x2, data 0x4, dataCheck 0x8, message 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "totalCount", "data",
      "dataCheck", "message")

  /**
   * Shared by code and totalCount, because both are plain Int values.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * A null from this adapter is kept as it is, so "data": null still counts as present and clears
   * bit 0x4.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T> =
      moshi.adapter<T>(types[0], emptySet(), "data") as com.squareup.moshi.JsonAdapter<T>

  /**
   * Shared by dataCheck and message.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dataCheck")

  /**
   * Cached after the first reflective build. Volatile makes it visible across threads, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NetResult<T>>? = null

  /**
   * A capacity of 31 matches the length of the built string.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("NetResult").append(')')
  }

  override fun fromJson(reader: JsonReader): NetResult<T> {
    var code: Int? = 0
    var totalCount: Int? = 0
    var data: T? = null
    var dataCheck: String? = null
    var msg: String? = null
    // Starts with every bit set, and each key read clears its own bit.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask1 = mask1 and 0x1.inv()
        }
        1 -> {
          totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
              "totalCount", reader)
          mask1 = mask1 and 0x2.inv()
        }
        2 -> {
          // No null check here, unlike the other branches, so a JSON null becomes a null data.
          data = nullableTNullableAnyAdapter.fromJson(reader)
          mask1 = mask1 and 0x4.inv()
        }
        3 -> {
          dataCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCheck",
              "dataCheck", reader)
          mask1 = mask1 and 0x8.inv()
        }
        4 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "message",
              reader)
          mask1 = mask1 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits are cleared. For example, {"code":0,"data":null} leaves
    // the mask at 0xfffffffa, so totalCount, dataCheck and msg take their defaults through the
    // reflective constructor.
    return if (mask1 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NetResult(
        code = code!!,
        totalCount = totalCount!!,
        data = data as T,
        dataCheck = dataCheck!!,
        msg = msg!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION", "UNCHECKED_CAST")
      val localConstructor: Constructor<NetResult<T>> = this.constructorRef ?:
          (NetResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Any::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<NetResult<T>>).also { this.constructorRef = it }
      // The arguments match the lookup above: five values with T erased to Any, then the mask,
      // then the null marker.
      localConstructor.newInstance(
        code,
        totalCount,
        data,
        dataCheck,
        msg,
        mask1,
        null
      )
    }
  }

  /**
   * A null value throws NullPointerException, so callers that need null output wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NetResult<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("totalCount")
    intAdapter.toJson(writer, value_.totalCount)
    writer.name("data")
    // The adapter for T decides how the payload is written, including a null data.
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("dataCheck")
    stringAdapter.toJson(writer, value_.dataCheck)
    writer.name("message")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
