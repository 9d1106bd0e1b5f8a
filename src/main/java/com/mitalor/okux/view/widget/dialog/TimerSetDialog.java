/*
 * Shows a progress dialog from DialogTimerBinding with a title, a status line and a close button.
 * setTitle and setStatus write straight into the layout's views, so callers update the dialog
 * through these methods while it is shown.
 */
package com.mitalor.okux.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.mitalor.okux.databinding.DialogTimerBinding;

/**
 * Progress dialog of the timer screens ("loading the remote…" while a timer is written to the
 * device): a title, a status line and a spinner. The callers dismiss it when the write ends; the
 * close button only hides it.
 */
public class TimerSetDialog extends Dialog {
    private final DialogTimerBinding binding;

    public TimerSetDialog(Context context) {
        super(context);
        // The title bar is removed before the content is set, so the title lives only in the
        // layout's own text view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogTimerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        // Closing only dismisses the dialog; nothing is reported back to the caller.
        binding.ivdialogclose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.tvdialogtitle.setText(title);
    }

    public void setStatus(String status) {
        binding.tvDialogStatus.setText(status);
    }
}
