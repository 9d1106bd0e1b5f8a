/*
 * Builds TvRemoteViewModel and picks its pattern repository from args.codeLibrary: the bundled
 * repository for STANDARD_KK, the local custom store for CUSTOM_LOCAL.
 */
package com.mitalor.okux.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TvRemoteViewModelFactory(
    private val args: TvRemoteArgs,
    private val transmitter: IrTransmitter,
    private val learnedKeys: LearnedKeyStore,
    private val customStore: CustomIrCodeStore?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repo: IrPatternRepository = when (args.codeLibrary) {
            TvCodeLibrary.STANDARD_KK -> KkBundledIrRepository()
            // customStore must be non-null when CUSTOM_LOCAL is chosen, or !! throws here.
            TvCodeLibrary.CUSTOM_LOCAL -> CustomLocalIrRepository(customStore!!)
        }
        // The cast is unchecked, so any requested class gets a TvRemoteViewModel.
        return TvRemoteViewModel(args, repo, transmitter, learnedKeys) as T
    }
}
