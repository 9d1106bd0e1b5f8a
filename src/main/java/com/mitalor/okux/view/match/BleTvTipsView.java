/*
 * Popup whose content comes from the layout named in getInnerLayoutId. Tapping the outer dialog
 * layout hides the inner layout and dismisses the popup. It then posts a PopupDismissEvent on the
 * default EventBus and, last, runs the action given to setOnOkAction, if any.
 */
package com.mitalor.okux.view.match;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.PopupBletvtipsViewBinding;
import com.mitalor.okux.model.event.PopupDismissEvent;

import org.greenrobot.eventbus.EventBus;

public class BleTvTipsView extends BasePopupView {

    private final PopupBletvtipsViewBinding mBinding;

    /**
     * Read when the click happens, so it can be set any time before the tap; null means nothing
     * extra runs.
     */
    private Runnable externalAction;

    public void setOnOkAction(Runnable runnable) {
        this.externalAction = runnable;
    }

    public BleTvTipsView(@NonNull Context context) {
        super(context);
        mBinding = PopupBletvtipsViewBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate() {
        // The inner layout must contain both ids; if either lookup returns null, the listener
        // setup or the click handler throws.
        LinearLayout customDialog = findViewById(R.id.custom_dialog_layout_m);
        LinearLayout openBle = findViewById(R.id.custom_dialog_layout);

        customDialog.setOnClickListener(v -> {
            openBle.setVisibility(View.INVISIBLE);
            dismiss();

            Log.d("弹窗提示", "弹窗消失");
            // Posted before the external action runs, so subscribers are notified even if that
            // action throws.
            EventBus.getDefault().post(new PopupDismissEvent());

            // 执行外部注入的回调方法
            if (externalAction != null) {
                externalAction.run();
            }
        });
    }


    @Override
    protected int getInnerLayoutId() {
        return R.layout.popup_bletvtips_view;
    }
}
