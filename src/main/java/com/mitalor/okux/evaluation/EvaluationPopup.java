/*
 * Shows a centered XPopup dialog asking the user to rate the app, with the binding's root placed
 * in the popup container. On creation it wires the close, cancel and confirm buttons, and swaps
 * the title and message when the Amazon condition holds. Confirm opens Amazon or the Google review
 * flow, then records that platform as triggered. Cancel only records it, and close clears a stored
 * count.
 */
package com.mitalor.okux.evaluation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.PopupEvaluationDialogBinding;
import com.mitalor.okux.evaluation.platform.GoogleReview;
import com.mitalor.okux.evaluation.storage.HawkStorage;
import com.mitalor.okux.evaluation.trigger.ConditionChecker;

public class EvaluationPopup extends CenterPopupView {

    private Context mcontext;
    /**
     * Inflated in the constructor without a parent, so it exists before addInnerContent attaches
     * its root.
     */
    private final PopupEvaluationDialogBinding mBinding;

    public EvaluationPopup(Context context) {
        super(context);
        this.mcontext = context;
        mBinding = PopupEvaluationDialogBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void addInnerContent() {
        centerPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //关闭按钮
        mBinding.ivClose.setOnClickListener(v -> {
            dismiss();
            // Close clears the stored count instead of marking any platform triggered.
            HawkStorage.INSTANCE.clearCount();
        });
        //亚马逊平台替换文案
        if (ConditionChecker.INSTANCE.shouldTriggerAmazon(mcontext)) {
            mBinding.tvSavaDialogTitle.setText(mcontext.getString(R.string.alert_dialog_title));
            mBinding.tvDialogMessage.setText(mcontext.getString(R.string.elk_evaluation_msg_amazon));
        }
        //取消按钮
        mBinding.tvDialogCancel.setOnClickListener(v -> {
            // Google is checked first here, so when both conditions hold, cancel records only
            // "google".
            if (ConditionChecker.INSTANCE.shouldTriggerGoogle(mcontext)) {
                HawkStorage.INSTANCE.markTriggered("google");
            } else if (ConditionChecker.INSTANCE.shouldTriggerAmazon(mcontext)) {
                HawkStorage.INSTANCE.markTriggered("amazon");
            }
            dismiss();
        });
        //确定按钮
        mBinding.tvDialogConfirg.setOnClickListener(v -> {
            // Amazon is checked first on confirm, so when both hold, the Amazon page opens and
            // only "amazon" is recorded.
            if (ConditionChecker.INSTANCE.shouldTriggerAmazon(mcontext)) {
                EvaluationManager.INSTANCE.jumpToAmazon(mcontext);
                HawkStorage.INSTANCE.markTriggered("amazon");
            } else if (ConditionChecker.INSTANCE.shouldTriggerGoogle(mcontext)) {
                // The cast requires the constructor's context to be an Activity, otherwise it
                // throws ClassCastException.
                GoogleReview.INSTANCE.launch((Activity) mcontext);
                HawkStorage.INSTANCE.markTriggered("google");
            }
            dismiss();
        });
    }

    /**
     * This and the next two overrides return the base class values unchanged.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
