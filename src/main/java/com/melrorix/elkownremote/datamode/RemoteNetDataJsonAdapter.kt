/*
 * Converts between remote-data JSON objects and RemoteNetData instances using Moshi. fromJson
 * reads the object once and matches each key against the fixed options table by index. It decodes
 * each value with the shared string, int or list adapter and clears one bit of mask0 for each
 * field it sees. When all eleven keys were present it calls the primary constructor directly.
 * Otherwise it passes the collected values and the mask to a constructor looked up by reflection
 * and cached in constructorRef. toJson writes the same eleven keys, so output read back takes the
 * direct path.
 */
package com.melrorix.elkownremote.datamode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteNetDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteNetData>() {
    /**
     * Order matters: selectName returns a key's position in this list, and the when branches in
     * fromJson depend on that index, so inserting or reordering keys must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name",
            "name_EN", "protocol", "remoteBrandId", "remoteCodeName", "remoteMachineType",
            "remoteMode", "remoteProtocolName", "remote_data_type", "irDataAndKeys")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "remoteBrandId")

    /**
     * Decodes the irDataAndKeys array, reading each element with whatever adapter Moshi supplies
     * for RemoteNetDataKeyAndData.
     */
    private val listOfRemoteNetDataKeyAndDataAdapter: JsonAdapter<List<RemoteNetDataKeyAndData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteNetDataKeyAndData::class.java),
            emptySet(), "keys")

    @Volatile
    private var constructorRef: Constructor<RemoteNetData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RemoteNetData)"

    override fun fromJson(reader: JsonReader): RemoteNetData {
        var code: String? = null
        var name: String? = null
        var nameEN: String? = null
        var protocol: String? = null
        // The two Int fields start at 0 rather than null, so when a key is absent the reflective
        // call still passes a boxed int to the primitive int parameter instead of null.
        var remoteBrandId: Int? = 0
        var remoteCodeName: String? = null
        var remoteMachineType: Int? = 0
        var remoteMode: String? = null
        var remoteProtocolName: String? = null
        var remoteDataType: String? = null
        var keys: List<RemoteNetDataKeyAndData>? = null
        // Starts with every bit set, and bit n is cleared when the key at options index n is read,
        // so any of the low eleven bits left set marks a missing field. A repeated key overwrites
        // its earlier value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws here instead of being stored, so null reaches
                    // the constructors only for keys that never appeared.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    nameEN = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameEN",
                            "name_EN", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    protocol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocol",
                            "protocol", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    remoteBrandId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteBrandId",
                            "remoteBrandId", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    remoteCodeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteCodeName",
                            "remoteCodeName", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    remoteMachineType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteMachineType",
                            "remoteMachineType", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    remoteMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteMode",
                            "remoteMode", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    remoteProtocolName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteProtocolName",
                            "remoteProtocolName", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    remoteDataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteDataType",
                            "remote_data_type", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    keys = listOfRemoteNetDataKeyAndDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys",
                            "irDataAndKeys", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with the low eleven bits cleared, meaning every key was seen. For
        // example, an object lacking only "protocol" leaves bit 3 set, giving 0xfffff808, and
        // takes the reflective path.
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RemoteNetData(
                    code = code as String,
                    name = name as String,
                    nameEN = nameEN as String,
                    protocol = protocol as String,
                    remoteBrandId = remoteBrandId as Int,
                    remoteCodeName = remoteCodeName as String,
                    remoteMachineType = remoteMachineType as Int,
                    remoteMode = remoteMode as String,
                    remoteProtocolName = remoteProtocolName as String,
                    remoteDataType = remoteDataType as String,
                    keys = keys as List<RemoteNetDataKeyAndData>
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
            val constructorRef = this.constructorRef ?: RemoteNetData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, List::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask argument tells the constructor which parameters to replace with their
            // declared defaults, so the placeholder values passed for missing fields are ignored.
            // The final null fills the marker parameter.
            return constructorRef.newInstance(
                    code,
                    name,
                    nameEN,
                    protocol,
                    remoteBrandId,
                    remoteCodeName,
                    remoteMachineType,
                    remoteMode,
                    remoteProtocolName,
                    remoteDataType,
                    keys,
                            mask0,
                    null
                    )
        }
    }

    /**
     * Emits all eleven keys with the same spellings fromJson accepts, so the written object
     * contains no key the reader would skip.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteNetData?) {
        if (value_ == null) {
            // Callers that may hold null must use the adapter returned by nullSafe(), which writes
            // a JSON null itself instead of calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("name_EN")
        stringAdapter.toJson(writer, value_.nameEN)
        writer.name("protocol")
        stringAdapter.toJson(writer, value_.protocol)
        writer.name("remoteBrandId")
        intAdapter.toJson(writer, value_.remoteBrandId)
        writer.name("remoteCodeName")
        stringAdapter.toJson(writer, value_.remoteCodeName)
        writer.name("remoteMachineType")
        intAdapter.toJson(writer, value_.remoteMachineType)
        writer.name("remoteMode")
        stringAdapter.toJson(writer, value_.remoteMode)
        writer.name("remoteProtocolName")
        stringAdapter.toJson(writer, value_.remoteProtocolName)
        writer.name("remote_data_type")
        stringAdapter.toJson(writer, value_.remoteDataType)
        writer.name("irDataAndKeys")
        listOfRemoteNetDataKeyAndDataAdapter.toJson(writer, value_.keys)
        writer.endObject()
    }
}
