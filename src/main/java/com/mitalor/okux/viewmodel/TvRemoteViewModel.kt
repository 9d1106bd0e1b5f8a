/*
 * Sends TV remote keys as infrared codes, using a code looked up in a pattern repository plus raw
 * codes saved for learned keys. The only UI state is the synergy flag, which the volume path reads
 * to decide whether a learned code follows the library code. Library codes go out at once through
 * phone IR or, if there is none, DIY IR. Learned codes go out later in a viewModelScope coroutine:
 * over BLE when connected, otherwise as DIY IR with null entries turned into 0.
 */
package com.mitalor.okux.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TvRemoteViewModel(
    private val args: TvRemoteArgs,
    private val patternRepo: IrPatternRepository,
    private val transmitter: IrTransmitter,
    private val learnedKeys: LearnedKeyStore,
) : ViewModel() {

    /**
     * [synergy]：默认开启；关闭后只发协议库码，不再补发已学码。
     */
    data class UiState(
        val synergy: Boolean = true,
    )

    private val _ui = MutableStateFlow(UiState())
    val ui: StateFlow<UiState> = _ui.asStateFlow()

    fun setSynergy(on: Boolean) {
        _ui.update { it.copy(synergy = on) }
    }

    /**
     * 基础单点发码：有手机红外则走手机红外，否则走 DIY 红外。
     */
    fun onRemoteKey(keyId: Int) {
        // No pattern for this remote, key and key types means nothing is sent and no fallback is
        // tried.
        val pattern = patternRepo.getPattern(args.remote, keyId, args.keyTypes) ?: return
        when {
            transmitter.hasPhoneIr() -> transmitter.transmitPhoneIr(pattern)
            else -> transmitter.transmitDiyIr(pattern)
        }
    }

    /**
     * 智能联动先发协议库码，再按连接态发已学原始码。
     * - BLE 在线：主码后延时 600ms 再 [transmitBle]
     * - BLE 离线且 DIY：主码后延时 100ms 再 [transmitDiyIr]
     * - BLE 离线且有 Phone IR：不尝试发遗留学习码，不弹窗
     */
    fun onSynergyVolumeLearnKey(learnKeyId: String, standardKeyId: Int) {
        // Both branches send the standard key first, and turning synergy off only skips the
        // learned-code follow-up.
        if (_ui.value.synergy) {
            onRemoteKey(standardKeyId)
        } else {
            onRemoteKey(standardKeyId)
            return
        }
        // Read before launch; if it is null, nothing extra is sent in any branch, though the delay
        // still runs.
        val raw = learnedKeys.get(learnKeyId)
        viewModelScope.launch {
            if (transmitter.isBleConnected()) {
                delay(600)
                raw?.let { transmitter.transmitBle(it) }
            } else if (transmitter.hasPhoneIr()) {
                // Phone IR 已由 onRemoteKey 发出，此处不重复发遗留学习码
            } else {
                delay(100)
                raw?.let { transmitter.transmitDiyIr(it.toIntArray()) }
            }
        }
    }

    /**
     * 已绑定则直接补发学习码；未绑定（为空）时回调 [onNeedBind]。
     */
    fun onLearnOnlyClick(learnKeyId: String, onNeedBind: () -> Unit) {
        val pattern = learnedKeys.get(learnKeyId)
        // A null entry and a zero-length array both count as unbound.
        if (pattern == null || pattern.isEmpty()) {
            onNeedBind()
            return
        }
        viewModelScope.launch {
            if (transmitter.isBleConnected()) {
                transmitter.transmitBle(pattern)
            } else {
                transmitter.transmitDiyIr(pattern.toIntArray())
            }
        }
    }
}

/**
 * Keeps the length and turns each null into 0, so [null, 9000] becomes [0, 9000].
 */
private fun Array<Int?>.toIntArray(): IntArray {
    val out = IntArray(size)
    for (i in indices) {
        out[i] = this[i] ?: 0
    }
    return out
}
