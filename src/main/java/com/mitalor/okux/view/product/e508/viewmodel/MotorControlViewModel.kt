/*
 * Holds the current setting mode as an observable integer.
 */
package com.mitalor.okux.view.product.e508.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MotorControlViewModel: ViewModel() {
    val settingModeLiveData = MutableLiveData<Int>()
}
