/*
 * Maps the popup_bletvtips_view layout onto typed fields, with a LinearLayout root. inflate builds
 * the tree and calls bind, which finds two LinearLayouts and four TextViews beneath the root. bind
 * also reuses the root itself for customDialogLayout, then passes all of them to the private
 * constructor. bind also works on a tree already inflated from this layout. The first view in
 * lookup order that cannot be found stops construction with an exception naming its id.
 */
package com.mitalor.okux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitalor.okux.R;

public final class PopupBletvtipsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout confirmButtonOk;

    @NonNull
    public final TextView confirmButtonTxok;

    /**
     * Points to the same object as rootView, since bind fills it from the root rather than from a
     * lookup.
     */
    @NonNull
    public final LinearLayout customDialogLayout;

    @NonNull
    public final LinearLayout customDialogLayoutM;

    @NonNull
    public final TextView em;

    @NonNull
    public final TextView notificationContent;

    @NonNull
    public final TextView notificationTitle;

    private PopupBletvtipsViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout confirmButtonOk, @NonNull TextView confirmButtonTxok,
            @NonNull LinearLayout customDialogLayout, @NonNull LinearLayout customDialogLayoutM,
            @NonNull TextView em, @NonNull TextView notificationContent,
            @NonNull TextView notificationTitle) {
        this.rootView = rootView;
        this.confirmButtonOk = confirmButtonOk;
        this.confirmButtonTxok = confirmButtonTxok;
        this.customDialogLayout = customDialogLayout;
        this.customDialogLayoutM = customDialogLayoutM;
        this.em = em;
        this.notificationContent = notificationContent;
        this.notificationTitle = notificationTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupBletvtipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBletvtipsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent provide layout params only; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.popup_bletvtips_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBletvtipsViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before every search, so when a search returns null the block exits with id
        // naming that view; if confirm_button_ok is found but confirm_button_txok is not, the
        // message carries the name of R.id.confirm_button_txok.
        missingId: {
            id = R.id.confirm_button_ok;
            LinearLayout confirmButtonOk = ViewBindings.findChildViewById(rootView, id);
            if (confirmButtonOk == null) {
                break missingId;
            }

            id = R.id.confirm_button_txok;
            TextView confirmButtonTxok = ViewBindings.findChildViewById(rootView, id);
            if (confirmButtonTxok == null) {
                break missingId;
            }

            // No search and no null check here: this reference is the root itself, so it cannot
            // cause the missing-id exception, and the cast throws ClassCastException if the root
            // is not a LinearLayout.
            LinearLayout customDialogLayout = (LinearLayout) rootView;

            id = R.id.custom_dialog_layout_m;
            LinearLayout customDialogLayoutM = ViewBindings.findChildViewById(rootView, id);
            if (customDialogLayoutM == null) {
                break missingId;
            }

            id = R.id.em;
            TextView em = ViewBindings.findChildViewById(rootView, id);
            if (em == null) {
                break missingId;
            }

            id = R.id.notification_content;
            TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
            if (notificationContent == null) {
                break missingId;
            }

            id = R.id.notification_title;
            TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (notificationTitle == null) {
                break missingId;
            }

            return new PopupBletvtipsViewBinding((LinearLayout) rootView, confirmButtonOk,
                    confirmButtonTxok, customDialogLayout, customDialogLayoutM, em,
                    notificationContent, notificationTitle);
        }
        // getResourceName gives the id's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
