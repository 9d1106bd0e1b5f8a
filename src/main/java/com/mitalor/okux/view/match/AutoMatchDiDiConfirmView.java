/*
 * Bottom popup that inflates its own layout binding in every constructor and adds its root to the
 * bottom container when the popup builds its content. The back icon dismisses it. On dismiss it
 * drops any Activity reference it was given and, if a CloseHander was passed in, calls its close
 * method, so the caller learns the popup has gone whichever way it was closed.
 */
package com.mitalor.okux.view.match;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.databinding.PopupAutoMatchDidiconfirmViewBinding;
import com.mitalor.okux.model.callback.CloseHander;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.widget.LevitationDecoration;

public class AutoMatchDiDiConfirmView extends BottomPopupView {

    private final PopupAutoMatchDidiconfirmViewBinding mBinding;

    private int mApplianceType;

    /**
     * Null unless a constructor supplied it; checked before use in dismiss.
     */
    CloseHander handler = null;

    /**
     * Cleared in dismiss so the popup does not keep holding the Activity after it closes.
     */
    Activity activityL = null;

    public AutoMatchDiDiConfirmView(@NonNull Context context) {
        super(context);
        mBinding = PopupAutoMatchDidiconfirmViewBinding.inflate(LayoutInflater.from(context));
    }

    public AutoMatchDiDiConfirmView(@NonNull Context context, Activity activity) {
        super(context);
        mBinding = PopupAutoMatchDidiconfirmViewBinding.inflate(LayoutInflater.from(context));
        this.activityL = activity;
    }

    public AutoMatchDiDiConfirmView(@NonNull Context context, CloseHander handler) {
        super(context);
        mBinding = PopupAutoMatchDidiconfirmViewBinding.inflate(LayoutInflater.from(context));
        this.handler = handler;
    }

    public AutoMatchDiDiConfirmView(@NonNull Context context, CloseHander handler, Activity activity) {
        super(context);
        mBinding = PopupAutoMatchDidiconfirmViewBinding.inflate(LayoutInflater.from(context));
        this.handler = handler;
        this.activityL = activity;
    }

    private LevitationDecoration mDecor;

    @Override
    protected void addInnerContent() {
        // The binding was inflated without a parent, so its root must be attached here for the
        // popup to show any content.
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        mBinding.ivBack.setOnClickListener(view -> dismiss());

        String language = LanguageUtils.getLanguage();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first; then the reference is released and the handler is told.
        super.dismiss();
        activityL = null;
        if (handler != null) {
            handler.close();
        }
    }

    interface SelectCallback {
        void onSelect(int position, String selectedOption);
    }
}
