/*
 * Loads each candidate's power pattern on the IO dispatcher at creation. It then exposes the
 * current candidate and whether it can be sent through a StateFlow, and one-off outcomes through a
 * buffered channel. The screen sends the current code with sendCurrentSwitchCode, then reports the
 * user's answer with onUserResponsive or onUserNotResponsive. moveNext and movePrev step through
 * the list by hand.
 */
package com.mitalor.okux.view.match.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mitalor.okux.viewmodel.CustomIrCodeStore
import com.mitalor.okux.viewmodel.IrTransmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Single-key matching against the app's own library: the candidate remotes (the Beecube magic
 * stick V1, rid 10002, and V2, rid 10001, in the order of the projector choice) are tried one after
 * the other with their power ("switch") code. "Responsive" matches the current candidate; "not
 * responding" moves to the next one, and after the last one the match fails.
 */
class OwnSingleKeyMatchRemoteViewModel(
    private val store: CustomIrCodeStore,
    private val transmitter: IrTransmitter,
) : ViewModel() {

    /**
     * pattern is null until the init load finishes, and afterwards holds whatever loadPattern
     * returned for that rid.
     */
    class Candidate(val rid: Int, val label: String, var pattern: IntArray? = null)

    data class UiState(
        val currentIndex: Int = 0,
        val isReady: Boolean = false,
        val errorMsg: String? = null,
    )

    sealed class Event {
        data class Matched(val rid: Int) : Event()
        object Failed : Event()
        data class SendError(val reason: String) : Event()
    }

    private val candidates = listOf(Candidate(10002, "Power "), Candidate(10001, "Power "))

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Buffered, so trySend never suspends the caller, and receiveAsFlow hands each event to only
     * one collector, once.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = _events.receiveAsFlow()

    /**
     * Follows the index held in uiState, so it changes as soon as showIndex updates the state.
     */
    val currentCandidate: Candidate
        get() = candidates[_uiState.value.currentIndex]

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                candidates.forEach { it.pattern = store.loadPattern(it.rid, POWER_KEY) }
            }
            // The state leaves its default isReady = false only after the load. Before that,
            // sendCurrentSwitchCode finds no pattern and emits SendError.
            showIndex(0)
        }
    }

    private fun showIndex(index: Int) {
        // A candidate counts as ready only with a non-empty pattern; otherwise errorMsg names its
        // rid.
        val ready = candidates[index].pattern?.isNotEmpty() == true
        _uiState.update {
            it.copy(currentIndex = index, isReady = ready,
                errorMsg = if (ready) null else "No IR code for remote ${candidates[index].rid}")
        }
    }

    fun moveNext() {
        val index = _uiState.value.currentIndex
        // moveNext does nothing at the last candidate, and movePrev does nothing at the first;
        // neither one reports a failure.
        if (index < candidates.size - 1) showIndex(index + 1)
    }

    fun movePrev() {
        val index = _uiState.value.currentIndex
        if (index > 0) showIndex(index - 1)
    }

    /**
     * Sends the current candidate's power code: over BLE when linked, else through the phone's
     * emitter or the DIY (USB) one. Returns false when there is nothing to send.
     */
    fun sendCurrentSwitchCode(): Boolean {
        val pattern = currentCandidate.pattern
        if (pattern == null || pattern.isEmpty()) {
            _events.trySend(Event.SendError("No IR code for remote ${currentCandidate.rid}"))
            return false
        }
        when {
            // The BLE path takes a boxed Array<Int>, while the other two paths take the IntArray
            // as loaded.
            transmitter.isBleConnected() -> transmitter.transmitBle(pattern.toTypedArray())
            transmitter.hasPhoneIr() -> transmitter.transmitPhoneIr(pattern)
            else -> transmitter.transmitDiyIr(pattern)
        }
        return true
    }

    fun onUserResponsive() {
        _events.trySend(Event.Matched(currentCandidate.rid))
    }

    fun onUserNotResponsive() {
        val index = _uiState.value.currentIndex
        // With two candidates, index 0 moves on to 1, while index 1 emits Failed and stays on the
        // last candidate.
        if (index < candidates.size - 1) showIndex(index + 1) else _events.trySend(Event.Failed)
    }

    private companion object {
        const val POWER_KEY = 1
    }
}
