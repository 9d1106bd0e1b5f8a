/*
 * Loads per-remote JSON files from the app's assets and turns one property into IrCodeData for a
 * given key id. loadIrCode reads the file for a rid once and keeps its parsed root in memory. It
 * maps the numeric key id to a property name through keyIdToJsonKey and hands that property's
 * value to parseIrCode. loadPattern follows the same path and keeps only the timing array. A file
 * that cannot be opened or parsed yields null and is not cached, so later calls for that rid try
 * again.
 */
package com.mitalor.okux.viewmodel

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStreamReader

/**
 * Reads custom IR JSON from [assetDir]/rid_{rid}.json.
 */
class AssetsCustomIrCodeStore(
    private val context: Context,
    private val assetDir: String = "custom_ir",
    private val keyIdToJsonKey: (Int) -> String = Companion::defaultKeyIdToJsonKey,
) : CustomIrCodeStore {

    /**
     * Parsed roots keyed by rid; nothing removes entries, so each loaded file stays for the
     * store's lifetime.
     */
    private val cache = mutableMapOf<Int, JSONObject>()

    override fun loadIrCode(rid: Int, keyId: Int): IrCodeData? {
        val root = cache.getOrPut(rid) {
            // This return exits loadIrCode itself, so no cache entry is stored for a failed rid.
            loadJson(rid) ?: return null
        }
        val key = keyIdToJsonKey(keyId)

        // A missing property gives null, not UNKNOWN data; a JSON null value reaches parseIrCode
        // and falls to the UNKNOWN branch.
        return root.opt(key)?.let { raw ->
            parseIrCode(raw)
        }
    }

    /**
     * Returns only the timing pattern
     */
    override fun loadPattern(rid: Int, keyId: Int): IntArray? =
        loadIrCode(rid, keyId)?.timingPattern

    /**
     * A bare array becomes a RAW pattern, an object supplies optional fields, and any other value
     * yields UNKNOWN with no data; a non-numeric timing entry makes getInt throw out of
     * loadIrCode.
     */
    private fun parseIrCode(value: Any): IrCodeData {
        return when (value) {
            is JSONArray -> {
                // Plain format: just an array of timing values
                val timings = IntArray(value.length()) { value.getInt(it) }
                IrCodeData(
                    timingPattern = timings,
                    hexCode = null,
                    protocolType = IrProtocolType.RAW
                )
            }

            is JSONObject -> {
                // Object format: hex code with timing and protocol info
                val timingPattern = value.optJSONArray("timing")?.let { array ->
                    IntArray(array.length()) { array.getInt(it) }
                }

                // optString returns "" for absent fields, which ifEmpty turns into null;
                // {"timing":[9000,4500],"protocol":"nec"} gives NEC timing with null hex and
                // keyCode.
                IrCodeData(
                    timingPattern = timingPattern,
                    hexCode = value.optString("hex").ifEmpty { null },
                    protocolType = IrProtocolType.fromString(value.optString("protocol")),
                    keyCode = value.optString("keyCode").ifEmpty { null }
                )
            }

            else -> {
                // Unexpected format
                IrCodeData(
                    timingPattern = null,
                    hexCode = null,
                    protocolType = IrProtocolType.UNKNOWN
                )
            }
        }
    }

    /**
     * With the default directory, rid 5 reads "custom_ir/rid_5.json"; any exception, such as a
     * missing asset or malformed JSON, becomes null.
     */
    private fun loadJson(rid: Int): JSONObject? = try {
        context.assets.open("$assetDir/rid_$rid.json").use { stream ->
            JSONObject(InputStreamReader(stream).readText())
        }
    } catch (_: Exception) {
        null
    }

    /**
     * Ids not listed fall back to "key_" plus the id, so 300 looks up "key_300".
     */
    companion object {
        /** Maps int key ids to the JSON keys used in the asset files */
        private fun defaultKeyIdToJsonKey(keyId: Int): String = when (keyId) {
            1 -> "power"
            42 -> "ok"
            45 -> "menu"
            101 -> "key9"
            96 -> "key8"
            91 -> "key7"
            86 -> "key6"
            81 -> "key5"
            76 -> "key4"
            71 -> "key3"
            66 -> "key2"
            61 -> "key1"
            56 -> "key0"
            55 -> "Voice"
            47 -> "navigateDown"
            46 -> "navigateUp"
            49 -> "navigateRight"
            48 -> "navigateLeft"
            51 -> "volumeDown"
            50 -> "volumeUp"
            106 -> "mute"
            111 -> "input"
            116 -> "back"
            121 -> "exit"
            136 -> "homePage"
            196 -> "mouse"
            437 -> "setting"
            747 -> "HDMI"
            2807 -> "zoomUp"
            2812 -> "zoomDown"
            2452 -> "SPEAKERSWITCH"
            999999 -> "screen"
            else -> "key_" + keyId
        }
    }
}
