/*
 * One shared builder keeps a title, message, button labels and a listener, and each call to create
 * builds a new Dialog from them. Because the instance is shared, values set for one dialog remain
 * for later create calls until they are set again. The agree and refuse buttons dismiss before
 * calling the listener. The two read rows only call it.
 */
package com.mitalor.okux.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;

import com.mitalor.okux.databinding.ActivityPrivateDialogBinding;

/**
 * First-run consent dialog (user agreement and privacy policy). It cannot be dismissed by back or
 * by a tap outside: only agree or refuse close it. The two "read" links leave it open, so the
 * user comes back to it after reading.
 */
public class PrivateDialog {
    /**
     * Made on the first getInstace call and kept for the life of the process.
     */
    private static PrivateDialog instance;

    private String title;
    private String message;
    private String sure;
    private String cancle;
    /**
     * May be null; the buttons still dismiss, but no one is told.
     */
    private OnTipItemClickListener listener;

    public interface OnTipItemClickListener {
        void cancleClick();

        void sureClick();

        void userClick();

        void termsClick();
    }

    public static PrivateDialog getInstace() {
        if (instance == null) {
            instance = new PrivateDialog();
        }
        return instance;
    }

    public PrivateDialog title(String title) {
        this.title = title;
        return this;
    }

    /**
     * An empty message keeps the consent text of the layout.
     */
    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the dialog on the given activity and shows it.
     */
    public Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityPrivateDialogBinding binding = ActivityPrivateDialogBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // getWindow can be null, so the background is set only when a window exists.
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // For title and both buttons, as for the message, an empty value keeps the layout's text.
        if (!TextUtils.isEmpty(title)) {
            binding.tvSavaDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            binding.tvSavaDialogMessage.setText(message);
        }
        if (!TextUtils.isEmpty(sure)) {
            binding.tvSavaDialogConfirg.setText(sure);
        }
        if (!TextUtils.isEmpty(cancle)) {
            binding.tvSavaDialogCancel.setText(cancle);
        }
        binding.tvSavaDialogConfirg.setOnClickListener(v -> {
            // Dismissing first means the listener runs with the dialog already closed.
            dialog.dismiss();
            if (listener != null) {
                listener.sureClick();
            }
        });
        binding.tvSavaDialogCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.cancleClick();
            }
        });
        binding.llReadPriavate.setOnClickListener(v -> {
            if (listener != null) {
                listener.userClick();
            }
        });
        binding.llReadPriavate2.setOnClickListener(v -> {
            if (listener != null) {
                listener.termsClick();
            }
        });
        // The dialog is already showing on return; the caller gets it in order to dismiss it
        // later.
        dialog.show();
        return dialog;
    }
}
