/*
 * Declares an empty Android Fragment that overrides nothing from its parent.
 */
package com.mitalor.okux.model.ble

import androidx.fragment.app.Fragment

class BleFragment : Fragment() {

}
