/*
 * Shows a connecting dialog built from DialogBleConnectBinding. The public constructor sets it up
 * for the E312, and subclasses can pass false to keep the layout's own picture and block. The
 * close button, like other callers, just dismisses it.
 */
package com.mitalor.okux.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.DialogBleConnectBinding;

/**
 * "Connecting" dialog shown while an E312 connects (E312 picture, the hiden_e312 block hidden);
 * SmartHomeFragment dismisses it on the connect, failure, disconnect and battery events. The
 * close button only hides it.
 */
public class ConnectionDialog extends Dialog {

    public ConnectionDialog(Context context) {
        this(context, true);
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android refuses window
     * features once content has been added.
     */
    protected ConnectionDialog(Context context, boolean e312) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogBleConnectBinding binding = DialogBleConnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape and corners show without
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close the dialog; the back key can still cancel it, because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
        if (e312) {
            binding.ivDevice.setImageResource(R.mipmap.ocustart_312);
            binding.hidenE312.setVisibility(View.GONE);
        }
        binding.btnClose.setOnClickListener(v -> dismiss());
    }
}
