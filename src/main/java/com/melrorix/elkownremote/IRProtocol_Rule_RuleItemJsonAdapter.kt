/*
 * Converts RuleItem objects to and from JSON objects with the keys isLowBitValid, tagId, tagValue,
 * validBitNum and validMode. Reading walks the keys once, stores each value in a local and clears
 * that key's bit in a presence mask. Once the object closes, the mask decides between the plain
 * constructor and a cached reflective constructor that lets missing keys fall back to the class
 * defaults. Writing always emits all five keys in a fixed order. The boolean, string and int
 * adapters taken from the given Moshi instance serve both directions.
 */
package com.melrorix.elkownremote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IRProtocol_Rule_RuleItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IRProtocol.Rule.RuleItem>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches 0 to 4
     * in fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isLowBitValid",
            "tagId",
            "tagValue",
            "validBitNum",
            "validMode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isLowBitValid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tagId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tagValue")

    /**
     * Looked up the first time an object lacks some key, then reused; Volatile makes the stored
     * reference visible to other threads, and two racing threads just look up the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<IRProtocol.Rule.RuleItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IRProtocol.Rule.RuleItem)"

    override fun fromJson(reader: JsonReader): IRProtocol.Rule.RuleItem {
        // These starting values only reach the reflective constructor as placeholders for missing
        // keys, whose set bits make it use the defaults instead.
        var isLowBitValid: Boolean? = false
        var tagId: String? = null
        var tagValue: Int? = 0
        var validBitNum: Int? = 0
        var validMode: String? = null
        // Bit n set means the nth name in options has not been read yet; -1 starts with every bit
        // set.
        var mask0: Int = -1

                reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws a JsonDataException naming the key instead of
                    // falling back to a default.
                    isLowBitValid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLowBitValid",
                            "isLowBitValid", reader)

                    // A repeated key overwrites the earlier value, and its bit is already clear,
                    // so the mask does not change.
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    tagId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId", "tagId",
                            reader)

                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    tagValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagValue",
                            "tagValue", reader)

                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    validBitNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validBitNum",
                            "validBitNum", reader)

                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    validMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validMode",
                            "validMode", reader)

                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all five low bits leaves 0xffffffe0. For example, input with only tagId and
        // validMode clears 0x02 and 0x10, giving 0xffffffed, so the else branch runs with bits
        // 0x01, 0x04 and 0x08 still set.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters present, invoke the constructor.
            return IRProtocol.Rule.RuleItem(
                    isLowBitValid = isLowBitValid!!,
                    tagId = tagId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    tagValue = tagValue!!,
                    validBitNum = validBitNum!!,
                    validMode = validMode ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<IRProtocol.Rule.RuleItem> =
                    this.constructorRef ?:
                    IRProtocol.Rule.RuleItem::class.java.getDeclaredConstructor(Boolean::class.java,
                    String::class.java, Int::class.java, Int::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    isLowBitValid,
                    tagId,
                    tagValue,
                    validBitNum,
                    validMode,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IRProtocol.Rule.RuleItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, so reading this output back takes the
        // direct-constructor branch of fromJson.
        writer.beginObject()
        writer.name("isLowBitValid")
        booleanAdapter.toJson(writer, value_.isLowBitValid)
        writer.name("tagId")
        stringAdapter.toJson(writer, value_.tagId)
        writer.name("tagValue")
        intAdapter.toJson(writer, value_.tagValue)
        writer.name("validBitNum")
        intAdapter.toJson(writer, value_.validBitNum)
        writer.name("validMode")
        stringAdapter.toJson(writer, value_.validMode)
        writer.endObject()
    }
}
