/*
 * Converts MachineNetResult to and from JSON with Moshi's streaming reader and writer. fromJson
 * reads each known key through a shared Int, String or list adapter and records which keys arrived
 * in a bit mask. If all five arrived it calls the primary constructor; otherwise it calls the
 * Kotlin defaults constructor through reflection, so missing properties get their declared
 * defaults.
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
class MachineNetResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<MachineNetResult>() {
  /**
   * Key order here fixes the index that selectName returns: 0 is code through 4 is data, matching
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "count",
      "dataCheck", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "description")

  private val listOfIRMachineTypeAdapter: JsonAdapter<List<IRMachineType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IRMachineType::class.java),
      setOf(), "machineTypes")

  /**
   * Reflective defaults constructor, looked up on first need in fromJson and kept for later calls;
   * Volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<MachineNetResult>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MachineNetResult").append(')')
  }

  override fun fromJson(reader: JsonReader): MachineNetResult {
    var code: Int? = 0
    var description: String? = null
    var count: Int? = 0
    var dataCheck: String? = null
    var machineTypes: List<IRMachineType>? = null
    // Each property read clears its bit; -32 means all five were present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present but holds JSON null throws instead of falling back to the
          // declared default.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "msg", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          dataCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCheck",
              "dataCheck", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          machineTypes = listOfIRMachineTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("machineTypes", "data", reader)
          mask0 = mask0 and (16.inv())
        }
        -1 -> {
          // Unknown keys are consumed whole, name and value, so the loop stays aligned with the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -32) {
      @Suppress("UNCHECKED_CAST")
      return MachineNetResult(
          code = code as Int,
          description = description as String,
          count = count as Int,
          dataCheck = dataCheck as String,
          machineTypes = machineTypes as List<IRMachineType>)
    } else {
      // Example: with only data missing, bits 1, 2, 4 and 8 are cleared and bit 16 stays set,
      // giving -16; that set bit tells the defaults constructor to use emptyList() for
      // machineTypes, while the other four properties take the values read.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MachineNetResult> = this.constructorRef ?:
          MachineNetResult::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          Int::class.java, String::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          description,
          count,
          dataCheck,
          machineTypes,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all five keys in a fixed order under their JSON names, msg for description and data for
   * machineTypes; a null value throws, so nullable uses need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: MachineNetResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.description)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("dataCheck")
    stringAdapter.toJson(writer, value_.dataCheck)
    writer.name("data")
    listOfIRMachineTypeAdapter.toJson(writer, value_.machineTypes)
    writer.endObject()
  }
}
