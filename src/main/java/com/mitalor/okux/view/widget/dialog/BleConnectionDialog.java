/*
 * A connecting dialog for BLE products other than the E312: it passes false, so the layout's own
 * device picture and the hidenE312 block stay as inflated.
 */
package com.mitalor.okux.view.widget.dialog;

import android.content.Context;

/**
 * The "connecting" dialog for the BLE products other than the E312: the layout's own picture,
 * with the block the E312 dialog hides.
 */
public class BleConnectionDialog extends ConnectionDialog {

    public BleConnectionDialog(Context context) {
        super(context, false);
    }
}
