/*
 * Serves as the base for remote-control screens nested in a RemoteFragment. It wires the parent's
 * voice button to an AIUIModel, restores each fixed key's visibility and dragged position, and
 * adds the remote's custom and macro buttons to the root view, sending their infrared keys through
 * sendKey. Key visibility is kept in Hawk under the remote's EditingRemoteUUID plus the key id,
 * while positions are read from a SharedPreferences store that is also held in a static field.
 * Custom and macro button views are rebuilt on every onResume and torn down in onDestroyView. The
 * editing flag arrives as a sticky RemoteSettingEvent while the fragment is registered through
 * EventBusHelper, from onStart until onDestroyView. Macros are expanded into delayed Runnables on
 * a main-thread Handler that share one running flag, task list and animated button, so starting a
 * macro first cancels the one in progress.
 */
package com.mitalor.okux.view.remote;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.seldeno.app.data.IrData;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.aiui.XFAuth;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.model.event.RemoteSettingEvent;
import com.mitalor.okux.model.event.UpdateAuthEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.base.BaseFragment;
import com.mitalor.okux.view.home.RemoteFragment;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.IMacroButtonExecutor;
import com.mitalor.okux.view.remote.model.MacroAction;
import com.mitalor.okux.view.remote.model.MacroButton;
import com.mitalor.okux.view.remote.view.ButtonEditDialog;
import com.mitalor.okux.view.remote.view.CustomMacroButtonView;
import com.mitalor.okux.view.remote.view.FloatingMacroButtonView;
import com.mitalor.okux.view.widget.VolumeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the power action, the volume view and the intent string this remote answers
 * to; the type parameter is the view binding handed to BaseFragment. The class also acts as the
 * IMacroButtonExecutor for its button views and as the audio-state listener that relabels the
 * parent's voice button.
 */
public abstract class BaseRemoteFragment<V extends ViewBinding> extends BaseFragment<V> implements AIUIModel.OnAudioStateListener, IMacroButtonExecutor {

    /**
     * Shared by every instance: setViewLocation stores the store it was given here, and
     * showEditDialog reads positions from it, so setViewLocation must have run before a dialog is
     * opened.
     */
    protected static SharedPreferences sharedPreferences;


    /**
     * Static list of two-element id pairs that addIdPair can append to; being static, it outlives
     * any single fragment instance.
     */
    protected static  List<int[]> idPairs =new ArrayList<>();

    /**
     * Holds the parent's voice button only when the parent is a RemoteFragment; otherwise it stays
     * null.
     */
    protected TextView mAudioView;
    protected AIUIModel mAIUIModel;
    /**
     * Static flag shared by all instances, reset to false by each onCreateView.
     */
    public static Boolean RemoteHidden;
    /**
     * Root kept for adding and removing custom and macro buttons; it stays null when the inflated
     * root is not a ViewGroup, and then onResume adds no buttons.
     */
    private ViewGroup RootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("remote", "fragment:" + this.getClass().getSimpleName());
        // A fresh AIUIModel is built on each view creation because release() nulls it in
        // onDestroyView.
        mAIUIModel = new AIUIModel(this);
        mAIUIModel.setOnAudioState(this);
        RemoteHidden =false;
        View root;

        Fragment parentFragment = getParentFragment();
        // Voice wiring happens only when the fragment is nested in a RemoteFragment; elsewhere
        // mAudioView stays null and the model has no button that controls it.
        if (parentFragment instanceof RemoteFragment) {
            RemoteFragment remoteFragment = (RemoteFragment) parentFragment;
            TextView audioView = remoteFragment.getAudioView();

            // A click toggles voice mode. If the hardware check passes and XFAuth is enabled, it
            // opens AIUI when recording is off and closes it when recording is on. If XFAuth is
            // disabled, the click does nothing. If the hardware check fails, a tip is shown.
            audioView.setOnClickListener(v -> {
                if (isElkDetectHardware()) {
                    if (XFAuth.getInstance().isEnabed()) {
                        if (!mAIUIModel.isRecordOn) {
                            mAIUIModel.openAIUI(true);
                        } else {
                            mAIUIModel.closeAIUI(true);
                        }
                    }
                } else {
                    showNoHardwareTip();
                }
            });
            mAudioView = audioView;
        }
        // The view itself comes from BaseFragment. Only a ViewGroup root is kept, because buttons
        // are added to it as children.
        root = super.onCreateView(inflater, container, savedInstanceState);
        if (root instanceof ViewGroup) {
            RootView = (ViewGroup) root;
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once views exist, so the model can drive the subclass's volume view. Subclasses
        // without one return null and are skipped.
        if (getVolumeView() != null) {
            mAIUIModel.setVolumeView(getVolumeView());
        }

    }

    public void showFloat(boolean show) {
        // The float is shown only when the caller asks for it and AIUIModel reports its mode as
        // shown; for example, show=true with the mode off hides it.
        mAIUIModel.showFloat(show && AIUIModel.isAIUIModeShow());
    }

    /**
     * Handles a voice command aimed at a remote string. Voice is closed first if XFAuth is no
     * longer enabled. When the string equals this fragment's aiUIIntent(), only the power changes
     * here. Any other string is treated as the Hawk key of another remote to switch to.
     * aiUIIntent() must not return null, since equals is called on it.
     */
    protected void remoteOn(boolean on, String string) {

        if (!XFAuth.getInstance().isEnabed()) {
            mAIUIModel.closeAIUI(true);
        }

        if (!aiUIIntent().equals(string)) {
            changeControl(on, string);
        } else {
            changePower(on);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second unregistration point after the one in onDestroyView, paired with the
        // registration in onStart.
        EventBusHelper.registerEventBus(this, false);
    }

    /**
     * Looks up the KKRemote stored in Hawk under the given key. Only when on is true does it ask
     * the parent RemoteFragment to switch to it, and power is then turned on only if the parent
     * reports a power key. An unknown key, on=false, or a parent that is not a RemoteFragment all
     * end without any change.
     */
    protected void changeControl(boolean on, String string) {
        //获取对应的遥控器并切换过去, 有电源键时同时打开电源
        KKRemote remote = Hawk.get(string);
        if (remote == null) {
            return;
        }

        if (!on) {
            return;
        }
        if (getParentFragment() instanceof RemoteFragment) {
            RemoteFragment remoteFragment = (RemoteFragment) getParentFragment();
            remoteFragment.switchView(remote, true);
            if (!remoteFragment.isHasPower()) {
                return;
            }
            // on is true here because of the early return above.
            changePower(on);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // 初始化自定义按钮和宏按钮
        if (RootView != null) {
            // initCustomAndMacroButtons removes the previous views first, so repeated resumes
            // rebuild the buttons rather than stacking duplicates. It needs mRemote to be set;
            // otherwise it only logs.
            initCustomAndMacroButtons(RootView);
        }
        
        // 更新所有按钮的编辑状态
        updateAllButtonsEditingState();
    }

    public abstract void changePower(boolean on);

    public abstract VolumeView getVolumeView();

    /**
     * Mind the polarity: recording starts only when checked is false and AIUI is on. Every other
     * case, including checked being true, stops recording. Nothing happens after release() has
     * nulled the model.
     */
    public void changeRecordState(boolean checked) {
        if (mAIUIModel == null) {
            return;
        }
        if (!checked && mAIUIModel.isAIUIOn()) {
            mAIUIModel.startRecord(false);
        } else {
            mAIUIModel.stopRecord(false);
        }
    }

    @Override
    public void onDestroyView() {
        // 清理自定义按钮和宏按钮
        clearCustomAndMacroButtons();
        
        // 清理浮动宏按钮
        if (mFloatingMacroButtonView != null) {
            // The floating view is detached from its current parent and the field cleared only
            // while the fragment view is still a ViewGroup; otherwise the reference is kept.
            View rootView = getView();
            if (rootView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) mFloatingMacroButtonView.getParent();
                if (parent != null) {
                    parent.removeView(mFloatingMacroButtonView);
                }
                mFloatingMacroButtonView = null;
            }
        }
        
        // 清理宏执行相关的资源
        for (Runnable task : mMacroTasks) {
            // Same teardown as cancelCurrentMacro, plus removal of the pending runMacroSequence
            // step, so that no queued send fires after the view is gone.
            mMacroHandler.removeCallbacks(task);
        }
        mMacroTasks.clear();
        mIsMacroRunning = false;
        stopMacroButtonAnim();
        if (mMacroPending != null) {
            mMacroHandler.removeCallbacks(mMacroPending);
            mMacroPending = null;
        }
        // release() frees the AIUI model and stops the volume view; mAIUIModel stays null until
        // the next onCreateView.
        release();
        super.onDestroyView();
        // Unregistering here stops sticky settings events from reaching a fragment that has no
        // view; onStart registers it again.
        EventBusHelper.registerEventBus(this, false);
    }

    public void release() {
        if (mAIUIModel != null) {
            mAIUIModel.release();
            mAIUIModel = null;
        }
        if (getVolumeView() != null) {
            getVolumeView().stop();
        }
    }

    /**
     * Appends the pair as an array with the view id first and the delete-view id second.
     * Duplicates are not checked.
     */
    public void addIdPair(List<int[]>idList,int viewId,int deleteViewId){
        idList.add(new int[]{viewId,deleteViewId});
    }

    /**
     * Restores one fixed key. It applies the key's stored visibility, wires its delete badge in
     * editing mode, registers dragging, and moves the key to its saved position. Visibility is a
     * Hawk boolean under EditingRemoteUUID + id, where true or missing means shown; for example,
     * UUID "abc" with id 12 gives key "abc12". mRemote must be set. When a position is saved,
     * rootView must be a ConstraintLayout and the view's params ConstraintLayout.LayoutParams, or
     * the casts throw.
     */
    protected void setViewLocation(View view,int id, SharedPreferences sharedPreferences, View rootView, View viewdelete) {
        if (mRemote == null) {
            return;
        }
        // The settings singleton and the static field both keep this store; showEditDialog later
        // reads positions from the static one.
        RemoteSettingsModel.getInstance().setMsharedPreferences(sharedPreferences);

        boolean editing = RemoteSettingsModel.getInstance().getEditing();
        BaseRemoteFragment.sharedPreferences=sharedPreferences;
        // The key is the UUID followed directly by the numeric id, with no separator; onDelete in
        // showEditDialog builds the same format.
        String keyid = mRemote.EditingRemoteUUID + String.valueOf(id);
        String EditingRemoteUUID=mRemote.EditingRemoteUUID;
        boolean ff = Hawk.get(keyid, Boolean.TRUE);
        Log.d("RemoteFragment","keyid:"+keyid+"   isHidden:"+ff);
        // On reset, the key's Hawk flag is stored as shown again.
        if (RemoteSettingsModel.getInstance().getReset()){
            Hawk.put(keyid,true);
        }
        view.setVisibility(ff?View.VISIBLE:View.GONE);
        // Only in editing mode is the delete badge visible and clickable. It mirrors the key's
        // visibility, and its selected state marks a shown key.
        if(editing){
            if (viewdelete != null) {
                viewdelete.setVisibility(ff?View.VISIBLE:View.GONE);
                viewdelete.setSelected(ff);
                viewdelete.setOnClickListener(v -> {
                    // The stored flag means "shown"; a key with no stored state is shown, as above.
                    boolean isHidden = Hawk.get(keyid, Boolean.TRUE);
                    // Toggle: a shown key becomes hidden and a hidden key becomes shown. The key
                    // and its badge both follow the new value, which is then saved.
                    isHidden = !isHidden;
                    Log.d("morekeys","isHidden:"+isHidden);
                    Log.d("RemoteFragment","keyid:"+keyid+"   isHidden:"+isHidden);
                    view.setVisibility(isHidden ? View.VISIBLE : View.GONE);
                    viewdelete.setVisibility(isHidden ? View.VISIBLE : View.GONE);
                    Hawk.put(keyid, isHidden);
                    // Hiding a key also drops its "morekeys" entry, and the MoreKeysEvent lets
                    // subscribers react to the change.
                    if (!isHidden) {
                        Hawk.delete("morekeys"+keyid);
                    }
                    EventBus.getDefault().post(new MoreKeysEvent() );
                });
            }
        }else{
            if (viewdelete != null) {
                viewdelete.setVisibility(View.GONE);
            }
        }

        // Dragging is registered before the saved position is applied, and again afterwards once
        // the view has been detached from its constraints.
        DragViewUtil.registerDragAction(view, 100, EditingRemoteUUID, id, rootView, viewdelete);

        String x= EditingRemoteUUID+id+"_x";
        String y=EditingRemoteUUID+id+"_y";
        // Positions are stored as ints under EditingRemoteUUID + id + "_x" and "_y", with -1
        // meaning no saved value. Both must exist before the view moves; for example, x=120 with y
        // missing leaves the layout position in place.
        int  xValue = sharedPreferences.getInt(x, -1);
        int  yValue = sharedPreferences.getInt(y, -1);


        if (xValue!=-1&&yValue!=-1) {
            ConstraintLayout.LayoutParams rootlp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            int width = rootlp.width;
            int height = rootlp.height;
            // All of the view's constraints are cleared and new params keep only its width and
            // height, so the layout no longer pins the view and the absolute setX/setY below
            // decide where it sits.
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout root = (ConstraintLayout) rootView;
            set.clone(root);
            set.clear(view.getId());
            view.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));
            set.applyTo(root);
            // Coordinates are applied as pixel positions within the parent.
            view.setX(xValue);
            view.setY(yValue);
            // The delete badge is placed at the same point so it stays over its key.
            if (viewdelete != null) {
                viewdelete.setX(xValue);
                viewdelete.setY(yValue);
            }
            DragViewUtil.registerDragAction(view, 100,EditingRemoteUUID, id, rootView, viewdelete);
        }
    }

    // 自定义按钮和宏按钮视图列表，用于管理点击监听和长按事件
    private List<CustomMacroButtonView> mCustomMacroButtonViews = new ArrayList<>();

    /**
     * 初始化自定义按钮和宏按钮
     * 每次 onResume 时会先清理再重新添加
     */
    protected void initCustomAndMacroButtons(ViewGroup rootView) {
        // Without a remote or a root, the method returns before clearing, so the previous button
        // views are left in place.
        if (mRemote == null || rootView == null) {
            Log.w("BaseRemoteFragment", "initCustomAndMacroButtons: mRemote 或 rootView 为 null");
            return;
        }

        // 先清理已添加的视图，避免重复添加
        clearCustomAndMacroButtons();
        
        // The UUID serves both as button data and as the prefix of the Hawk keys cleared when a
        // button is deleted.
        String remoteUuid = mRemote.EditingRemoteUUID;
        boolean editing = RemoteSettingsModel.getInstance().getEditing();
        Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: editing=" + editing);

        // 1. 添加自定义按钮
        List<CustomButton> customButtonList = getCustomButtonListFromRemote(mRemote);
        // A null list means reflection found neither the getter nor the field. Null and empty
        // lists both skip this section, and null entries inside a list are skipped.
        if (customButtonList != null && !customButtonList.isEmpty()) {
            Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 找到 " + customButtonList.size() + " 个自定义按钮");
            for (CustomButton customButton : customButtonList) {
                if (customButton == null) {
                    continue;
                }

                // 创建CustomMacroButtonView
                CustomMacroButtonView buttonView = new CustomMacroButtonView(requireContext());
                
                // 生成唯一的 View ID
                int viewId = View.generateViewId();
                buttonView.setId(viewId);
                
                // 设置按钮数据（在设置监听器之前）
                // 注意：按钮ID使用customButton的ID，而不是viewId
                String buttonId = customButton.getButtonId();
                // The custom slot gets the button and the macro slot gets null; the listeners
                // below act only on a non-null custom button.
                buttonView.setButtonData(buttonId, remoteUuid, customButton, null);
                
                // 设置监听器
                buttonView.setOnButtonClickListener((btn, macro) -> {
                    // A click sends the button's infrared key once through executeCustomButton.
                    if (btn != null) {
                        Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 点击自定义按钮: " + btn.getButtonName());
                        executeCustomButton(btn);
                    }
                });
                
                // Deletion first removes the button from the remote through RemoteModel. Only on
                // success are the view, its list entry and its Hawk entries removed, so a failed
                // delete leaves everything as it was.
                buttonView.setOnDeleteClickListener((keyId, btn, macro) -> {
                    if (btn != null) {
                        Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 删除自定义按钮: " + btn.getButtonName());
                        // 删除按钮
                        boolean success = RemoteModel.getInstance().deleteCustomButton(mRemote, btn);
                        if (success) {
                            rootView.removeView(buttonView);
                            mCustomMacroButtonViews.remove(buttonView);
                            // 使用 keyId 清除 Hawk 中保存的位置和可见性状态
                            Hawk.delete(remoteUuid + "_" + keyId + "_x");
                            // For example, UUID "abc" with keyId "7" clears "abc_7_x", "abc_7_y",
                            // the visibility flag "abc7" and "morekeysabc7".
                            Hawk.delete(remoteUuid + "_" + keyId + "_y");
                            Hawk.delete(remoteUuid + keyId);
                            Hawk.delete("morekeys" + remoteUuid + keyId);
                            EventBus.getDefault().post(new MoreKeysEvent());
                            Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 自定义按钮删除成功");
                        } else {
                            Log.w("BaseRemoteFragment", "initCustomAndMacroButtons: 自定义按钮删除失败");
                        }
                    }
                });
                
                // 将按钮视图添加到rootView（使用固定大小）
                int buttonSize = (int) (80 * getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        buttonSize, 
                        buttonSize
                );
                rootView.addView(buttonView, layoutParams);
                // 确保按钮在最上层
                rootView.bringChildToFront(buttonView);
                // A high elevation, on top of bringChildToFront, keeps the button drawn above
                // siblings that have their own elevation.
                buttonView.setElevation(999f);
                buttonView.updateEditingState(); // 根据编辑状态更新显示
                
                Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 自定义按钮已添加，ID=" + viewId);
                
                // 将按钮视图添加到列表中，用于后续管理
                mCustomMacroButtonViews.add(buttonView);
            }
        }

        // 2. 添加宏按钮
        List<MacroButton> macroButtonList = getMacroButtonListFromRemote(mRemote);
        // Built the same way as the custom buttons, except that the macro slot is filled and a
        // click runs the macro with this view passed in for the animation and for second-click
        // detection.
        if (macroButtonList != null && !macroButtonList.isEmpty()) {
            Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 找到 " + macroButtonList.size() + " 个宏按钮");
            for (MacroButton macroButton : macroButtonList) {
                if (macroButton == null) {
                    continue;
                }

                // 创建CustomMacroButtonView
                CustomMacroButtonView buttonView = new CustomMacroButtonView(requireContext());
                
                // 生成唯一的 View ID
                int viewId = View.generateViewId();
                buttonView.setId(viewId);
                
                // 设置按钮数据（在设置监听器之前）
                // 注意：按钮ID使用macroButton的ID，而不是viewId
                String buttonId = macroButton.getMacroId();
                buttonView.setButtonData(buttonId, remoteUuid, null, macroButton);
                
                // 设置监听器
                buttonView.setOnButtonClickListener((btn, macro) -> {
                    if (macro != null) {
                        Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 点击宏按钮: " + macro.getMacroName());
                        // Passing buttonView lets executeMacroButton stop the macro when the same
                        // view is clicked again while the macro runs.
                        executeMacroButton(macro, buttonView);
                    }
                });
                
                // Mirrors the custom delete path, using RemoteModel.deleteMacroButton and the same
                // four Hawk keys.
                buttonView.setOnDeleteClickListener((keyId, btn, macro) -> {
                    if (macro != null) {
                        Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 删除宏按钮: " + macro.getMacroName());
                        // 删除宏按钮
                        boolean success = RemoteModel.getInstance().deleteMacroButton(mRemote, macro);
                        if (success) {
                            rootView.removeView(buttonView);
                            mCustomMacroButtonViews.remove(buttonView);
                            // 使用 keyId 清除 Hawk 中保存的位置和可见性状态
                            Hawk.delete(remoteUuid + "_" + keyId + "_x");
                            Hawk.delete(remoteUuid + "_" + keyId + "_y");
                            Hawk.delete(remoteUuid + keyId);
                            Hawk.delete("morekeys" + remoteUuid + keyId);
                            EventBus.getDefault().post(new MoreKeysEvent());
                            Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 宏按钮删除成功");
                        } else {
                            Log.w("BaseRemoteFragment", "initCustomAndMacroButtons: 宏按钮删除失败");
                        }
                    }
                });
                
                // 将按钮视图添加到rootView（使用固定大小）
                int buttonSize = (int) (80 * getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        buttonSize, 
                        buttonSize
                );
                rootView.addView(buttonView, layoutParams);
                // 确保按钮在最上层
                rootView.bringChildToFront(buttonView);
                buttonView.setElevation(999f);
                buttonView.updateEditingState(); // 根据编辑状态更新显示
                
                Log.d("BaseRemoteFragment", "initCustomAndMacroButtons: 宏按钮已添加，ID=" + viewId);
                
                // 将按钮视图添加到列表中，用于后续管理
                mCustomMacroButtonViews.add(buttonView);
            }
        }
    }

    /**
     * 清理所有自定义按钮和宏按钮
     */
    private void clearCustomAndMacroButtons() {
        // Views are removed from RootView only while it exists, but the list is emptied in every
        // case, so a view whose parent is already gone is simply dropped from tracking.
        if (RootView != null) {
            for (CustomMacroButtonView buttonView : mCustomMacroButtonViews) {
                if (buttonView != null && buttonView.getParent() != null) {
                    RootView.removeView(buttonView);
                }
            }
        }
        mCustomMacroButtonViews.clear();
    }

    /**
     * 更新所有按钮的编辑状态
     * 每个按钮通过 RemoteSettingsModel.getInstance().getEditing() 获取当前编辑状态
     */
    private void updateAllButtonsEditingState() {
        // The local editing value is only logged. onRemoteSettingEvent stores the new flag in the
        // singleton before calling this, so each view sees the new state.
        Log.d("BaseRemoteFragment", "updateAllButtonsEditingState: 按钮数量=" + mCustomMacroButtonViews.size());
        boolean editing = RemoteSettingsModel.getInstance().getEditing();
        Log.d("BaseRemoteFragment", "updateAllButtonsEditingState: editing=" + editing);
        for (CustomMacroButtonView buttonView : mCustomMacroButtonViews) {
            if (buttonView != null) {
                buttonView.updateEditingState();
            }
        }
    }



    
    /**
     * 从遥控器对象中删除自定义按钮（尝试多种方式）
     */
    private void removeCustomButtonFromRemote(KKRemote remote, CustomButton customButton) {

        // RemoteModel is asked to delete before the null check below. The same object is then also
        // removed from the remote's list through reflection; removal matches by equals, and a
        // button not in the list leaves it unchanged.
        RemoteModel.getInstance().deleteCustomButton(remote, customButton);
        if (remote == null || customButton == null) {
            return;
        }
        
        try {
            // 尝试方式1: 通过反射获取并修改 customButtonList
            try {
                // getMethod finds only public methods, inherited ones included. A getter that
                // returns something other than a List falls through to the field path.
                java.lang.reflect.Method method = remote.getClass().getMethod("getCustomButtonList");
                Object result = method.invoke(remote);
                if (result instanceof List) {
                    List<CustomButton> list = (List<CustomButton>) result;
                    list.remove(customButton);
                    Log.d("BaseRemoteFragment", "removeCustomButtonFromRemote: 已从列表中删除自定义按钮: " + customButton.getButtonName());
                    return;
                }
            } catch (NoSuchMethodException e) {
                // 方法不存在，尝试直接访问字段
            }
            
            // 尝试方式2: 直接通过反射访问 customButtonList 字段并修改
            Field field = remote.getClass().getDeclaredField("customButtonList");
            // getDeclaredField looks only at the runtime class itself, so a field declared in a
            // superclass raises NoSuchFieldException, which the outer catch logs. setAccessible
            // allows a private field to be read.
            field.setAccessible(true);
            Object value = field.get(remote);
            if (value instanceof List) {
                List<CustomButton> list = (List<CustomButton>) value;
                list.remove(customButton);
                Log.d("BaseRemoteFragment", "removeCustomButtonFromRemote: 已从列表中删除自定义按钮: " + customButton.getButtonName());
            }
        } catch (Exception e) {
            // Any reflection failure, including an exception thrown inside the getter, is logged
            // and the list is left as it is.
            Log.e("BaseRemoteFragment", "removeCustomButtonFromRemote: 删除失败", e);
        }
    }
    
    /**
     * 从遥控器对象中删除宏按钮（尝试多种方式）
     */
    private void removeMacroButtonFromRemote(KKRemote remote, MacroButton macroButton) {
        // Unlike the custom variant, this method makes no RemoteModel call; the macro is only
        // removed from the remote's list, found through the getter or the field as above.
        if (remote == null || macroButton == null) {
            return;
        }
        
        try {
            // 尝试方式1: 通过反射获取并修改 macroButtonList
            try {
                java.lang.reflect.Method method = remote.getClass().getMethod("getMacroButtonList");
                Object result = method.invoke(remote);
                if (result instanceof List) {
                    List<MacroButton> list = (List<MacroButton>) result;
                    list.remove(macroButton);
                    Log.d("BaseRemoteFragment", "removeMacroButtonFromRemote: 已从列表中删除宏按钮: " + macroButton.getMacroName());
                    return;
                }
            } catch (NoSuchMethodException e) {
                // 方法不存在，尝试直接访问字段
            }
            
            // 尝试方式2: 直接通过反射访问 macroButtonList 字段并修改
            Field field = remote.getClass().getDeclaredField("macroButtonList");
            field.setAccessible(true);
            Object value = field.get(remote);
            if (value instanceof List) {
                List<MacroButton> list = (List<MacroButton>) value;
                list.remove(macroButton);
                Log.d("BaseRemoteFragment", "removeMacroButtonFromRemote: 已从列表中删除宏按钮: " + macroButton.getMacroName());
            }
        } catch (Exception e) {
            Log.e("BaseRemoteFragment", "removeMacroButtonFromRemote: 删除失败", e);
        }
    }

    /**
     * 从遥控器对象中获取自定义按钮列表（尝试多种方式）
     */
    private List<CustomButton> getCustomButtonListFromRemote(KKRemote remote) {
        if (remote == null) {
            return null;
        }
        
        try {
            // 尝试方式1: 通过反射获取
            try {
                // The getter is tried first: a public getCustomButtonList returning a List wins. A
                // missing method falls back to the declared field, while any other failure, such
                // as a missing field, returns null after a warning. Callers treat null as meaning
                // there are no buttons.
                java.lang.reflect.Method method = remote.getClass().getMethod("getCustomButtonList");
                Object result = method.invoke(remote);
                if (result instanceof List) {
                    return (List<CustomButton>) result;
                }
            } catch (NoSuchMethodException e) {
                // 方法不存在，尝试下一种方式
            }
            
            // 尝试方式2: 通过字段访问
            Field field = remote.getClass().getDeclaredField("customButtonList");
            field.setAccessible(true);
            Object value = field.get(remote);
            if (value instanceof List) {
                return (List<CustomButton>) value;
            }
        } catch (Exception e) {
            Log.w("BaseRemoteFragment", "getCustomButtonListFromRemote: 访问失败", e);
        }
        
        return null;
    }
    
    /**
     * 从遥控器对象中获取宏按钮列表（尝试多种方式）
     */
    private List<MacroButton> getMacroButtonListFromRemote(KKRemote remote) {
        if (remote == null) {
            return null;
        }
        
        try {
            // 尝试方式1: 通过反射获取
            try {
                // Same two-step lookup as for custom buttons, here for macroButtonList, returning
                // null when neither path yields a List.
                java.lang.reflect.Method method = remote.getClass().getMethod("getMacroButtonList");
                Object result = method.invoke(remote);
                if (result instanceof List) {
                    return (List<MacroButton>) result;
                }
            } catch (NoSuchMethodException e) {
                // 方法不存在，尝试下一种方式
            }
            
            // 尝试方式2: 通过字段访问
            Field field = remote.getClass().getDeclaredField("macroButtonList");
            field.setAccessible(true);
            Object value = field.get(remote);
            if (value instanceof List) {
                return (List<MacroButton>) value;
            }
        } catch (Exception e) {
            Log.w("BaseRemoteFragment", "getMacroButtonListFromRemote: 访问失败", e);
        }
        
        return null;
    }

    /**
     * 显示编辑按钮弹框（操作弹框）
     * @param view 要编辑的按钮视图
     * @param keyid 按钮的唯一标识符
     * @param EditingRemoteUUID 遥控器的唯一标识符
     * @param rootView 根视图（ConstraintLayout）
     * @param viewdelete 删除按钮视图
     */
    private void showEditDialog(View view, int keyid, String EditingRemoteUUID, View rootView, View viewdelete) {
        // The dialog is built with the static preferences, so setViewLocation must have stored
        // them first.
        ButtonEditDialog dialog = ButtonEditDialog.newInstance(view, keyid, EditingRemoteUUID, rootView, viewdelete,sharedPreferences);
        dialog.setOnEditListener(new ButtonEditDialog.OnEditListener() {
            @Override
            public void onSizeChanged(int buttonId, int deltaPercent) {
                // After a resize, the saved x and y under UUID + id + "_x" and "_y" are applied
                // again to the key and its badge; -1 on either axis skips the move.
                int xValue = sharedPreferences.getInt(EditingRemoteUUID + keyid + "_x", -1);
                int yValue = sharedPreferences.getInt(EditingRemoteUUID + keyid + "_y", -1);

                if (xValue != -1 && yValue != -1) {
                    view.setX(xValue);
                    view.setY(yValue);

                    if (viewdelete != null) {
                        viewdelete.setX(xValue);
                        viewdelete.setY(yValue);
                    }
                }
                // Drag handling is registered again, and a sticky RemoteSettingEvent is posted
                // that this class's own subscriber consumes and removes.
                DragViewUtil.registerDragAction(view, 100, EditingRemoteUUID, keyid, rootView, viewdelete);
                EventBus.getDefault().postSticky(new RemoteSettingEvent(4,true));

            }

            @Override
            public void onDelete() {
                // Same toggle as the delete badge in setViewLocation: the Hawk flag UUID + id,
                // where true or missing means shown, is inverted and applied to the key and its
                // badge. viewdelete must be non-null here.
                String k = mRemote.EditingRemoteUUID + String.valueOf(keyid);
                boolean isHidden = Hawk.get(k, Boolean.TRUE);
                isHidden = !isHidden;
                Log.d("morekeys","isHidden:"+isHidden);
                Log.d("RemoteFragment","keyid:"+k+"   isHidden:"+isHidden);
                view.setVisibility(isHidden ? View.VISIBLE : View.GONE);
                viewdelete.setVisibility(isHidden ? View.VISIBLE : View.GONE);
                Hawk.put(k, isHidden);
                if (!isHidden) {
                    Hawk.delete("morekeys"+k);
                }
                EventBus.getDefault().post(new MoreKeysEvent() );
            }

            @Override
            public void onRename() {

            }


        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than to the activity.
        dialog.show(getChildFragmentManager(), "ButtonEditDialog");
    }
    
    /**
     * 删除按钮项（使用动画和约束布局）
     */
    private void deleteItem(View view) {
        // Wraps the view in a new ConstraintLayout that takes over its layout params, then
        // overlays a 40x40 px delete icon at the top left with 10 px margins. Clicking the icon
        // fades it out over 200 ms before unwrapping. The view must have a ViewGroup parent, and
        // the container is appended at the end of that parent's children, not at the view's former
        // index.
        ViewGroup parent = (ViewGroup) view.getParent();
        Context context = view.getContext();
        
        // 创建约束布局容器
        ViewGroup container = new ConstraintLayout(context);
        container.setLayoutParams(view.getLayoutParams());
        
        // 将原视图从父视图移除并添加到容器中
        ViewGroup originalParent = (ViewGroup) view.getParent();
        // The view must leave its parent before joining the container, because Android lets a View
        // have only one parent at a time.
        originalParent.removeView(view);
        container.addView(view);
        originalParent.addView(container);
        
        // 创建删除图标
        ImageView deleteIcon = new ImageView(context);
        deleteIcon.setId(View.generateViewId());
        deleteIcon.setImageResource(R.mipmap.ic_delete);
        
        // 设置约束布局参数，将删除图标放在左上角
        ConstraintLayout.LayoutParams iconParams = 
                new ConstraintLayout.LayoutParams(40, 40);
        iconParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        iconParams.setMargins(10, 10, 0, 0);
        container.addView(deleteIcon, iconParams);
        
        // 为删除图标添加点击监听器
        deleteIcon.setOnClickListener(v -> {
            // 执行删除动画
            v.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(() -> {
                        // The icon leaves the container first, and then the container leaves the
                        // original parent.
                        container.removeView(v);
                        originalParent.removeView(container);
                        originalParent.addView(view); // 重新将原视图添加回父视图
                    })
                    .start();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens on every start, and greenrobot EventBus then delivers the latest
        // sticky event of each subscribed type at once.
        EventBusHelper.registerEventBus(this, true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAuthEvent(UpdateAuthEvent event) {
        // Sticky auth updates are only logged; nothing else here reacts to them.
        Log.e("BaseRemoteFragment", "onUpdateAuthEvent");
    }

    @Override
    public void onAudioOn() {
        // With voice on, the parent's button shows the close-voice label and the selected icon.
        // Nothing changes when the parent is not a RemoteFragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RemoteFragment) {
            RemoteFragment remoteFragment = (RemoteFragment) parentFragment;
            remoteFragment.getAudioView().setText(R.string.close_voice_mode);
            remoteFragment.getAudioView().setBackgroundResource(R.mipmap.icon_btn_voice_s);
        }
    }

    @Override
    public void onAudioOff() {
        // With voice off, the normal label and icon are restored.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RemoteFragment) {
            RemoteFragment remoteFragment = (RemoteFragment) parentFragment;
            remoteFragment.getAudioView().setText(R.string.voice_mode);
            remoteFragment.getAudioView().setBackgroundResource(R.mipmap.icon_btn_voice);
        }
    }

    /**
     * The voice intent string this remote answers to. remoteOn compares incoming strings against
     * it, so it must not be null.
     */
    public abstract String aiUIIntent();

    /**
     * Empty hook that subclasses may override.
     */
    protected void customMoreKeys() {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRemoteSettingEvent(RemoteSettingEvent event) {
        // The sticky event is removed first so it is not delivered again on the next registration.
        // The editing flag is then stored in the singleton that each button view reads.
        EventBus.getDefault().removeStickyEvent(event);
        RemoteSettingsModel.getInstance().setEditing(event.isEditing());
        updateAllButtonsEditingState();
        event.isEditing();
    }

    // 用于防止上次宏发送未完成就调起下次发送
    private final Handler mMacroHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of executeMacroButton until cancelCurrentMacro; every queued task checks
     * it and sends nothing once it is false.
     */
    private boolean mIsMacroRunning = false; // 标记宏是否正在执行
    /**
     * Every Runnable posted for the current macro, kept so that all of them can be removed from
     * the handler; the list is cleared on cancel and on view destruction.
     */
    private final List<Runnable> mMacroTasks = new ArrayList<>(); // 保存所有任务以便取消
    /**
     * The latest step posted by runMacroSequence; each step replaces the previous reference, and
     * onDestroyView removes the one held here.
     */
    private Runnable mMacroPending;
    /**
     * Also used to detect a second click on the same macro button while its macro runs.
     */
    private View mRunningMacroView = null; // 当前正在执行的宏按钮视图
    /**
     * Added to the button's parent while a macro plays, and removed again in stopMacroButtonAnim.
     */
    private View mRippleView = null; // 波纹视图

    // 浮动宏按钮视图（如果使用浮动模式）
    private FloatingMacroButtonView mFloatingMacroButtonView;

    /**
     * 开始宏按钮动画（脉冲变形 + 波纹）
     */
    private void startMacroButtonAnim(View macroButtonView) {
        // Any running animation is stopped first, so at most one button pulses at a time.
        if (macroButtonView == null) return;
        
        // 停止之前的动画
        stopMacroButtonAnim();
        
        mRunningMacroView = macroButtonView;
        ViewGroup parent = (ViewGroup) macroButtonView.getParent();
        // Without a parent, the view is still recorded as the running one, so a second click still
        // cancels the macro, but no ripple is added.
        if (parent == null) return;
        
        macroButtonView.setScaleX(1.0f);
        macroButtonView.setScaleY(1.0f);
        macroButtonView.setAlpha(1.0f);
        
        // 创建波纹视图（在按钮下方）
        View rippleView = new View(macroButtonView.getContext());
        mRippleView = rippleView;
        // The ripple takes the button's current size, so a button that has not been laid out yet
        // gives a 0 by 0 ripple.
        int rippleWidth = macroButtonView.getWidth();
        int rippleHeight = macroButtonView.getHeight();
        
        // 设置波纹样式（圆形，带透明度）
        float density = macroButtonView.getResources().getDisplayMetrics().density;
        GradientDrawable rippleDrawable = new GradientDrawable();
        rippleDrawable.setShape(GradientDrawable.OVAL);
        rippleDrawable.setColor(0x31bfd2); // 波纹颜色
        rippleDrawable.setStroke((int)(2 * density), 0x6631bfd2); // 波纹边框
        rippleView.setBackground(rippleDrawable);
        
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(rippleWidth, rippleHeight);
        
        // The ripple is added after the button, which is then brought to the front so the ripple
        // draws beneath it.
        parent.addView(rippleView, lp);
        
        // 设置波纹位置（与按钮对齐）
        rippleView.setX(macroButtonView.getX());
        rippleView.setY(macroButtonView.getY());
        
        // 将按钮置于波纹之上
        parent.bringChildToFront(macroButtonView);
        
        // 波纹动画：向外扩张并消失
        rippleView.setScaleX(1.0f);
        rippleView.setScaleY(1.0f);
        // The ripple starts invisible; the ripple animator sets its alpha from the first frame on.
        rippleView.setAlpha(0f);
        
        // 创建变形动画（脉冲效果：缩小-恢复）
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Both animators run one-second cycles forever and restart each cycle; only
        // stopMacroButtonAnim ends them.
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        
        pulseAnimator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            float scale;
            // A triangle wave over one cycle: progress 0.25 gives 1 - 0.5 * 0.1 = 0.95, progress
            // 0.5 gives 0.9, and progress 0.75 gives 0.9 + 0.5 * 0.1 = 0.95.
            if (progress < 0.5f) {
                scale = 1.0f - progress / 0.5f * 0.1f; // 缩小到0.9
            } else {
                scale = 0.9f + (progress - 0.5f) / 0.5f * 0.1f; // 再恢复到1.0
            }
            macroButtonView.setScaleX(scale);
            macroButtonView.setScaleY(scale);
        });
        
        // 创建波纹动画（向外扩张）
        ValueAnimator rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(1000);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.setRepeatMode(ValueAnimator.RESTART);
        
        rippleAnimator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            // The frame is skipped once the ripple reference has been cleared.
            if (mRippleView == null) return;
            // At progress 0.5 the ripple has scale 1.3 and alpha 0.3; at 1.0 it reaches scale 1.6
            // and is fully transparent.
            float scale = 1.0f + progress * 0.6f; // 从1.0扩张到1.6
            float alpha = (1.0f - progress) * 0.6f; // 从0.6淡化到0
            mRippleView.setScaleX(scale);
            mRippleView.setScaleY(scale);
            mRippleView.setAlpha(alpha);
        });
        
        // 同时启动两个动画
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.playTogether(pulseAnimator, rippleAnimator);
        animatorSet.start();
        
        // 保存动画引用，以便停止时使用
        macroButtonView.setTag(animatorSet);
    }
    
    /**
     * 停止宏按钮动画
     */
    private void stopMacroButtonAnim() {
        // Cancels whatever animator sits in the running view's tag, resets the view's scale and
        // alpha, clears the tag, and then removes the ripple from its parent. When nothing is
        // animating, it does nothing.
        if (mRunningMacroView != null) {
            // 停止按钮动画
            Object tag = mRunningMacroView.getTag();
            if (tag instanceof android.animation.AnimatorSet) {
                ((android.animation.AnimatorSet) tag).cancel();
            } else if (tag instanceof ValueAnimator) {
                ((ValueAnimator) tag).cancel();
            }
            
            // 恢复按钮原始状态
            mRunningMacroView.setScaleX(1.0f);
            mRunningMacroView.setScaleY(1.0f);
            mRunningMacroView.setAlpha(1.0f);
            mRunningMacroView.setTag(null);
            mRunningMacroView = null;
        }
        
        // 移除波纹视图
        if (mRippleView != null) {
            ViewGroup parent = (ViewGroup) mRippleView.getParent();
            if (parent != null) {
                parent.removeView(mRippleView);
            }
            mRippleView = null;
        }
    }
    
    /**
     * 取消当前正在执行的宏
     */
    private void cancelCurrentMacro() {
        // 移除所有待执行的宏任务
        for (Runnable task : mMacroTasks) {
            // Removing the queued tasks stops future sends, and the cleared flag makes any task
            // that still runs return without sending.
            mMacroHandler.removeCallbacks(task);
        }
        mMacroTasks.clear();
        // 停止宏按钮动画
        stopMacroButtonAnim();
        mIsMacroRunning = false;
        Log.d("BaseRemoteFragment", "cancelCurrentMacro: 已取消当前宏发送");
    }
    
    /**
     * 实现 IMacroButtonExecutor 接口方法
     * 执行自定义按钮：发送按钮的 IrKey
     */
    @Override
    public void executeCustomButton(CustomButton button) {
        // Sends the button's stored infrared key once. The pulse string is converted by ArrayUtils
        // into an Integer array and passed to sendKey with the key's fid and a fixed carrier of
        // 38000 Hz. A null button or key only logs.
        if (button == null) {
            Log.e("BaseRemoteFragment", "executeCustomButton: button 为 null");
            return;
        }
        
        IrData.IrKey irKey = button.getIrKey();
        if (irKey == null) {
            Log.e("BaseRemoteFragment", "executeCustomButton: IrKey 为空, button=" + button.getButtonName());
            return;
        }
        
        // This path uses convertIrdataFormatString, while macro actions use
        // convertIrdataFormatStringForexecuteMacroButton on the same pulse field.
        Integer[] irData = ArrayUtils.convertIrdataFormatString(irKey.pulse);
        int fid = irKey.fid;
        int freq = 38000;
        
        Log.d("BaseRemoteFragment", "executeCustomButton: buttonName=" + button.getButtonName() 
                + ", fid=" + fid + ", freq=" + freq + ", irData.length=" + (irData != null ? irData.length : 0));
        sendKey(irData, freq, fid);
    }
    
    /**
     * 实现 IMacroButtonExecutor 接口方法
     * 执行宏按钮：自动遍历 action list 发送每个 key，并支持循环发送和发码间隔
     */
    @Override
    public void executeMacroButton(MacroButton macro) {
        // The interface entry runs the macro without a view, so no animation plays and a second
        // call cannot toggle it off; it still replaces any macro that is running.
        executeMacroButton(macro, null);
    }
    
    /**
     * 执行宏按钮（带动画控制）
     * @param macro 宏按钮数据
     * @param macroButtonView 宏按钮视图（用于显示动画）
     */
    public void executeMacroButton(MacroButton macro, View macroButtonView) {
        Log.d("BaseRemoteFragment", "========== executeMacroButton 开始 ==========");
        if (macro == null) {
            Log.e("BaseRemoteFragment", "executeMacroButton: macro 为 null");
            return;
        }
        
        // 如果当前有宏在执行且是同一按钮二次点击，停止当前宏
        if (mIsMacroRunning && macroButtonView != null && macroButtonView == mRunningMacroView) {
            Log.d("BaseRemoteFragment", "executeMacroButton: 同一按钮二次点击，停止当前宏");
            cancelCurrentMacro();
            return;
        }
        
        // 如果上一次宏还在执行，取消所有待执行的任务
        if (mIsMacroRunning) {
            Log.d("BaseRemoteFragment", "executeMacroButton: 上一次宏还在执行，先取消再启动新的");
            cancelCurrentMacro();
        }

        // State is set before scheduling; startMacroButtonAnim records the view again after
        // stopping any previous animation.
        mIsMacroRunning = true;
        mRunningMacroView = macroButtonView;
        
        // 开始按钮动画
        if (macroButtonView != null) {
            startMacroButtonAnim(macroButtonView);
        }
        
        // 清空之前的任务列表
        for (Runnable task : mMacroTasks) {
            mMacroHandler.removeCallbacks(task);
        }
        mMacroTasks.clear();
        
        // 按order排序action list
        List<MacroAction> actions = macro.getActionList();
        // A null or empty action list ends the run at once through cancelCurrentMacro, which also
        // stops the animation just started.
        if (actions == null) {
            Log.e("BaseRemoteFragment", "executeMacroButton: actions 为 null");
            cancelCurrentMacro();
            return;
        }
        
        if (actions.isEmpty()) {
            Log.e("BaseRemoteFragment", "executeMacroButton: actions 为空");
            cancelCurrentMacro();
            return;
        }
        
        Log.d("BaseRemoteFragment", "executeMacroButton: macroName=" + macro.getMacroName() 
                + ", 原始actions数量=" + actions.size() 
                + ", loopType=" + macro.getLoopType() 
                + ", loopCount=" + macro.getLoopCount());
        
        // 复制一份，按order排序
        List<MacroAction> sortedActions = new ArrayList<>(actions);
        // Sorting a copy leaves the macro's own list order untouched, and actions with equal order
        // keep their relative order because Collections.sort is stable.
        Collections.sort(sortedActions, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
        
        Log.d("BaseRemoteFragment", "executeMacroButton: 排序后actions数量=" + sortedActions.size());
        for (int i = 0; i < sortedActions.size(); i++) {
            MacroAction action = sortedActions.get(i);
            Log.d("BaseRemoteFragment", "executeMacroButton: sorted[" + i + "] order=" + action.getOrder() 
                    + ", intervalTime=" + action.getIntervalTime() 
                    + ", buttonName=" + action.getButtonName());
        }
        
        // 计算每个动作的延迟时间（累积时间）
        List<Long> delayTimes = new ArrayList<>();
        // Each action's start time is the sum of the intervals of the actions before it, since an
        // action's interval is the gap after it; the last action's interval is therefore never
        // used. Intervals under one second count as 1000 ms. For example, intervals of 0.5, 2.0
        // and 3.0 s give start times of 0, 1000 and 3000 ms.
        long currentDelay = 0;
        for (int i = 0; i < sortedActions.size(); i++) {
            delayTimes.add(currentDelay);
            if (i < sortedActions.size() - 1) {
                MacroAction action = sortedActions.get(i);
                float intervalTime = action.getIntervalTime(); // 发码间隔（秒）
                // 如果发码间隔小于1秒，使用默认1秒；否则使用设置的间隔
                if (intervalTime < 1.0f) {
                    currentDelay += 1000; // 默认1秒
                } else {
                    // The cast truncates: 2.5 s gives 2500 ms and 1.0004 s gives 1000 ms.
                    currentDelay += (long) (intervalTime * 1000); // 转换为毫秒
                }
            }
        }
        
        // 单次循环所需时间
        long singleLoopDuration = currentDelay + 1000; // 最后一个动作后也需要1秒间隔
        // One loop lasts the last start time plus a fixed 1000 ms; in the example above that is
        // 3000 + 1000 = 4000 ms, so the next loop begins at 4000 ms.
        Log.d("BaseRemoteFragment", "executeMacroButton: 单次循环预计时间=" + singleLoopDuration + "ms");
        
        // 循环发送或单次发送
        int loopCount = macro.getLoopType() == 2 ? macro.getLoopCount() : 1; // loopType=2表示循环发送
        // Loop type 2 repeats the sequence getLoopCount() times; any other type runs it once.
        if (macro.getLoopType() == 2) {
            Log.d("BaseRemoteFragment", "executeMacroButton: 启用循环发送，循环次数=" + loopCount);
        }
        
        // Tasks for every loop are created up front; for example, 3 actions over 4 loops post 12
        // Runnables at once.
        for (int loop = 0; loop < loopCount; loop++) {
            for (int i = 0; i < sortedActions.size(); i++) {
                final MacroAction action = sortedActions.get(i);
                final int actionIndex = i;
                final int loopIndex = loop;
                final long baseDelay = delayTimes.get(i);
                // Delays are absolute from now: with a loop count of 2, the example's second loop
                // fires at 4000, 5000 and 7000 ms.
                final long totalDelay = baseDelay + (loop * singleLoopDuration);
                
                Log.d("BaseRemoteFragment", "executeMacroButton: 准备调度动作[循环=" + loop + ", index=" + i + "]" 
                        + ", order=" + action.getOrder()
                        + ", buttonName=" + action.getButtonName()
                        + ", 延迟=" + totalDelay + "ms");
                
                Runnable task = () -> {
                    // A task that runs after the macro has been cancelled sends nothing.
                    if (!mIsMacroRunning) {
                        Log.d("BaseRemoteFragment", "executeMacroButton: 已取消，跳过动作[循环=" + loopIndex + ", index=" + actionIndex + "]");
                        return;
                    }
                    
                    Log.d("BaseRemoteFragment", "========== 执行宏动作[循环=" + loopIndex + ", index=" + actionIndex + "] ==========");
                    Log.d("BaseRemoteFragment", "executeMacroButton: 开始执行动作[循环=" + loopIndex + ", index=" + actionIndex + "]" 
                            + ", order=" + action.getOrder()
                            + ", buttonName=" + action.getButtonName());
                    
                    // 从 action 中获取 IrKey 数据
                    // 先从sortedActions获取，确保order正确
                    MacroAction sortedAction = sortedActions.get(actionIndex);
                    if (sortedAction == null) {
                        Log.e("BaseRemoteFragment", "executeMacroButton: 动作[循环=" + loopIndex + ", index=" + actionIndex + "] 为 null");
                        return;
                    }
                    IrData.IrKey irKey = sortedAction.getIrKey();
                    if (irKey == null) {
                        Log.e("BaseRemoteFragment", "executeMacroButton: 动作[循环=" + loopIndex + ", index=" + actionIndex 
                                + "] IrKey 为空, buttonName=" + sortedAction.getButtonName());
                        return;
                    }
                    
                    Log.d("BaseRemoteFragment", "pluse"+irKey.pulse);
                    // Converted with the macro-specific helper, then sent at the fixed 38000 Hz
                    // with the key's fid.
                    Integer[] irData = ArrayUtils.convertIrdataFormatStringForexecuteMacroButton(irKey.pulse);
                    int fid = irKey.fid;
                    int freq = 38000;
                    
                    Log.d("BaseRemoteFragment", "executeMacroButton: 动作[循环=" + loopIndex + ", index=" + actionIndex 
                            + "] 准备发码, fid=" + fid + ", freq=" + freq 
                            + ", irData.length=" + (irData != null ? irData.length : 0)
                            + ", pulse长度=" + (irKey.pulse != null ? irKey.pulse.length() : 0));
                    sendKey(irData, freq, fid);
                    Log.d("BaseRemoteFragment", "executeMacroButton: 动作[循环=" + loopIndex + ", index=" + actionIndex + "] 发码完成");
                    
                    // 如果是最后一个动作且是最后一次循环，执行完成后重置按钮状态
                    if (loopIndex == loopCount - 1 && actionIndex == sortedActions.size() - 1) {
                        Log.d("BaseRemoteFragment", "executeMacroButton: 所有循环所有动作执行完毕，重置状态");
                        cancelCurrentMacro();
                    }
                };
                
                // Each task is recorded before posting, so cancelCurrentMacro can remove it with
                // removeCallbacks.
                mMacroTasks.add(task);
                mMacroHandler.postDelayed(task, totalDelay);
            }
        }
        
        Log.d("BaseRemoteFragment", "executeMacroButton: 所有动作已调度完成, 总动作数=" + sortedActions.size() 
                + ", 总循环次数=" + loopCount);
        Log.d("BaseRemoteFragment", "========== executeMacroButton 结束 ==========");
    }

    /**
     * Chains steps one at a time instead of scheduling them all at once. Each step schedules the
     * next after the next action's interval in seconds, with no one-second minimum; for example,
     * 1.5 s gives 1500 ms. After the last action, an empty Runnable is posted after that action's
     * own interval. An index at or past the end returns at once.
     */
    private void runMacroSequence(List<MacroAction> actions, int index) {
        if (index >= actions.size()) return;

        MacroAction action = actions.get(index);

        // 找下一个 key，如果还有
        int nextIndex = index + 1;
        if (nextIndex < actions.size()) {
            long delay = (long) (actions.get(nextIndex).getIntervalTime() * 1000);

            mMacroPending = () -> runMacroSequence(actions, nextIndex);
            mMacroHandler.postDelayed(mMacroPending, delay);
        } else {
            // 已经是最后一个，宏执行结束
            long delay = (long) (action.getIntervalTime() * 1000);

            mMacroPending = () -> {
            };
            mMacroHandler.postDelayed(mMacroPending, delay);
        }
    }

}
