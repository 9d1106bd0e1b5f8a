/*
 * Creates the matching view model with an assets-backed code store and the given transmitter,
 * building one new store per create call.
 */
package com.mitalor.okux.view.match.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mitalor.okux.viewmodel.AssetsCustomIrCodeStore
import com.mitalor.okux.viewmodel.IrTransmitter

/**
 * Builds the view model with the own code library of the app's assets ("code", as
 * TvCustomRemoteFragment reads it).
 */
class OwnSingleKeyMatchRemoteViewModelFactory(
    private val application: Application,
    private val transmitter: IrTransmitter,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked: every request returns this view model cast to T, so the factory
     * fits only that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OwnSingleKeyMatchRemoteViewModel(AssetsCustomIrCodeStore(application, "code"), transmitter) as T
}
