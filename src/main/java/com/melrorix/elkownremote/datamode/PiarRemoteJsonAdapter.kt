package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PiarRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PiarRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keys", "machineType", "remoteId",
      "remoteName")

  private val listOfKeyXAdapter: JsonAdapter<List<KeyX>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KeyX::class.java), emptySet(),
      "keys")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "machineType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "remoteId")

  /**
   * Lookup is cached across threads; a race only repeats the same reflective lookup, so no lock is
   * needed.
   */
  @Volatile
  private var constructorRef: Constructor<PiarRemote>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(PiarRemote)") }

  override fun fromJson(reader: JsonReader): PiarRemote {
    var keys_: List<KeyX>? = null
    // Starts at 0 and not null so the defaults constructor gets a primitive it can unbox even when
    // machineType is absent.
    var machineType_: Int? = 0
    var remoteId_: String? = null
    var remoteName_: String? = null
    // Starts with all bits set, where a set bit marks a property still missing and tells the
    // defaults constructor to fill in its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown fields are skipped by name and value so extra server fields don't abort
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          keys_ = listOfKeyXAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("keys", "keys", reader)
          // Clears bit 0 so keys is treated as supplied rather than left to its default empty
          // list.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // machineType_ was declared as non-null so we don't have to check for null here.
          // If we run into this exception without the field really being null, the JSON was
          // unexpectedly null.
          machineType_ = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("machineType", "machineType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // remoteId_ was declared as non-null so we don't have to check for null here.
          // If we run into this exception without the field really being null, the JSON was
          // unexpectedly null.
          remoteId_ = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("remoteId", "remoteId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // remoteName_ was declared as non-null so we don't have to check for null here.
          // If we run into this exception without the field really being null, the JSON was
          // unexpectedly null.
          remoteName_ = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("remoteName", "remoteName", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 3 are cleared only as each of the four properties is read, so 0xfffffff0 means
    // every JSON field was present and no default is needed.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PiarRemote(
          keys = keys_ as List<KeyX>,
          machineType = machineType_ as Int,
          remoteId = remoteId_ as String,
          remoteName = remoteName_ as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PiarRemote> = this.constructorRef ?:
          PiarRemote::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with defaults.
      localConstructor.newInstance(
          keys_,
          machineType_,
          remoteId_,
          remoteName_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PiarRemote?) {
    if (value_ == null) {
      // A null value is rejected here; nullable values must go through nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four fields are always written, so a round trip never relies on defaults.
    writer.beginObject()
    writer.name("keys")
    listOfKeyXAdapter.toJson(writer, value_.keys)
    writer.name("machineType")
    intAdapter.toJson(writer, value_.machineType)
    writer.name("remoteId")
    stringAdapter.toJson(writer, value_.remoteId)
    writer.name("remoteName")
    stringAdapter.toJson(writer, value_.remoteName)
    writer.endObject()
  }
}
