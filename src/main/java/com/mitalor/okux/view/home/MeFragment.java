/*
 * Builds the "Me" settings screen: a RecyclerView of MeBean rows plus fixed layout rows, each
 * opening another activity. updateDatas rebuilds the list and sets row visibility from AuthUtils
 * module flags, the BLE connection state and the stored current device. It runs on every onResume,
 * and again when a sticky UpdateAuthEvent arrives while the fragment is started. It needs the
 * adapter that initView creates, because adapter stays null until then. Row clicks are dispatched
 * by each bean's numeric id, so the ids added in updateDatas and the ids checked in the click
 * handler must match.
 */
package com.mitalor.okux.view.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentMeBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.bean.MeBean;
import com.mitalor.okux.model.event.UpdateAuthEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.about.AboutActivity;
import com.mitalor.okux.view.ad.FloatAdActivity;
import com.mitalor.okux.view.base.BaseFragment;
import com.mitalor.okux.view.feedback.BBSActivity;
import com.mitalor.okux.view.feedback.ChatNowActivity;
import com.mitalor.okux.view.feedback.FeedbackActivity;
import com.mitalor.okux.view.feedback.PrivateActivity;
import com.mitalor.okux.view.feedback.UsingHelpActivity;
import com.mitalor.okux.view.irlearn.LogoutActivity;
import com.mitalor.okux.view.language.HightSettingActivity;
import com.mitalor.okux.view.language.LanguageSwitchActivity;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.match.QAActivity;
import com.mitalor.okux.view.widget.dialog.MenuItem;
import com.mitalor.okux.view.widget.dialog.PopupMenuView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

public class MeFragment extends BaseFragment<FragmentMeBinding> {

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected FragmentMeBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentMeBinding.inflate(inflater, parent, false);
    }

    /**
     * Replaced with a new list on each updateDatas call rather than cleared, so the adapter
     * receives a new list instance every time.
     */
    ArrayList<MeBean> realDatas = new ArrayList<>();

    /**
     * The order of the adds is the display order: language, optional feedback, privacy, help,
     * advanced settings, optional mall, optional voice, optional BBS, about; the ids are not in
     * display order.
     */
    public void updateDatas() {
        Log.e("MeFragment", "updateDatas");
        realDatas = new ArrayList<>();
        // A fixed English suffix is appended to the localized label, so the word "Language"
        // appears in every locale.
        realDatas.add(new MeBean(getString(R.string.KeyType_language) + "-Language", 0));
        // Each optional module both adds a list row and shows or hides the matching static row, so
        // the two views agree.
        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.FEEDBACK)) {
            realDatas.add(new MeBean(getString(R.string.feedback), 1));
            binding.lvFeeback.setVisibility(View.VISIBLE);

        } else {
            binding.lvFeeback.setVisibility(View.GONE);
        }
        realDatas.add(new MeBean(getString(R.string.privateRule), 2));
        realDatas.add(new MeBean(getString(R.string.elk_me_using_help), 3));
        realDatas.add(new MeBean(getString(R.string.elk_me_high_setting), 9));
        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.MALL)) {
            realDatas.add(new MeBean(getString(R.string.product_mall), 6));
            binding.lvProduct.setVisibility(View.VISIBLE);

        } else {
            binding.lvProduct.setVisibility(View.GONE);
        }

        // The voice row is hidden only when the VOICE module is off and no BLE device is
        // connected, so a live BLE connection shows it even without the module flag. The row is
        // given the current AIUIModel.isAIUIModeShow() value.
        if (!AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.VOICE) && !ELKBLEManager.getInstance().isCurConnState()) {
            binding.lvVoice.setVisibility(View.GONE);
        } else {
            realDatas.add(new MeBean(getString(R.string.open_audio_mode), 7, true,
                    AIUIModel.isAIUIModeShow(),0));
            binding.lvVoice.setVisibility(View.VISIBLE);
        }


        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.BBS)) {
            realDatas.add(new MeBean(getString(R.string.bbs), 8));
        }
        realDatas.add(new MeBean(getString(R.string.about), 5));

        // Must run after initView; before that adapter is null.
        adapter.setData(realDatas);
        // The empty default keeps currentDevice non-null, so the equals call in the 304 branch
        // cannot throw.
        currentDevice = Hawk.get("currentDevice","");
        Log.d("新建硬件","zhi  "+AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.CHATNOW304)+currentDevice);
        // These are the views' live layout params, changed in place; margins are reset to 10 raw
        // pixels on every call so a 60dp margin set by an earlier call does not carry into the 304
        // branch.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.lvChatnow.getLayoutParams();
        ViewGroup.MarginLayoutParams llCall = (ViewGroup.MarginLayoutParams) binding.lvCallphone.getLayoutParams();
        lp.leftMargin = 10;
        llCall.rightMargin = 10;
        // CHATNOW or CHATNOWAI takes priority over CHATNOW304. The 304 layout needs both its
        // module flag and a stored device of "304". For example, with CHATNOW off, CHATNOW304 on
        // and currentDevice "", the last branch runs and every contact view is hidden.
        if(AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.CHATNOW) || AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.CHATNOWAI)) {
            binding.ivUsMe.setVisibility(View.VISIBLE);
            binding.ivEmail.setVisibility(View.VISIBLE);
            binding.tvUsMe.setVisibility(View.VISIBLE);
            binding.tvEmail.setVisibility(View.VISIBLE);
            binding.lvCallphone.setVisibility(View.GONE);
            binding.tvUsMe.setText("Chat now");
            // dp2px converts 60dp to pixels for the screen density, so the chat block keeps the
            // same physical offset on every screen.
            lp.leftMargin = ScreenUtils.dp2px(getActivity(), 60);
            binding.lvChatnow.setLayoutParams(lp);
        }else if(AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.CHATNOW304) && currentDevice.equals("304")){
            binding.ivUsMe.setVisibility(View.VISIBLE);
            binding.ivEmail.setVisibility(View.GONE);
            binding.tvUsMe.setVisibility(View.VISIBLE);
            binding.tvEmail.setVisibility(View.GONE);
            binding.lvCallphone.setVisibility(View.VISIBLE);
            binding.tvUsMe.setText("在线客服\n（工作日 9:00-19:00）");
            // Re-applies the params after the reset above, so both blocks end up with the 10-pixel
            // margins.
            binding.lvChatnow.setLayoutParams(lp);
            binding.lvCallphone.setLayoutParams(llCall);
        }else{
            binding.ivUsMe.setVisibility(View.GONE);
            binding.ivEmail.setVisibility(View.GONE);
            binding.tvUsMe.setVisibility(View.GONE);
            binding.tvEmail.setVisibility(View.GONE);
            binding.lvCallphone.setVisibility(View.GONE);
            binding.tvUsMe.setText("Chat now");
            // The hidden views still get their default text and margin, so a later call that shows
            // them starts from a known state.
            lp.leftMargin = ScreenUtils.dp2px(getActivity(), 60);
            binding.lvChatnow.setLayoutParams(lp);
        }
    }

    /**
     * Created in initView and filled by updateDatas.
     */
    MeAdapter adapter = null;
    /**
     * Holds the last value read from Hawk under "currentDevice"; it is refreshed on every
     * updateDatas call.
     */
    private String currentDevice = "";
    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.rvMe.setLayoutManager(linearLayoutManager);
        adapter = new MeAdapter(getContext());
        binding.rvMe.setAdapter(adapter);
        binding.settingTV.setOnClickListener(view -> gotoSetting());

        // Attaches a popup menu of six numbered items to the advanced-settings row.
        PopupMenuView popupMenuView = new PopupMenuView(getActivity());
        popupMenuView.attachToView(binding.lvAdvSettings);
        popupMenuView.addItem(new MenuItem(R.mipmap.icon_remote_edit, "按键排布", 1));
        popupMenuView.addItem(new MenuItem(R.mipmap.icon_remote_rename, "重命名遥控器", 2));
        popupMenuView.addItem(new MenuItem(R.mipmap.icon_remote_add_bt1, "增加宏按键", 3));
        popupMenuView.addItem(new MenuItem(R.mipmap.icon_turn_temp, "切换为℉", 4));
        popupMenuView.addItem(new MenuItem(R.mipmap.icon_turn_darkmode, "黑夜模式", 5));
        popupMenuView.addItem(new MenuItem(R.mipmap.icon_reset_edit, "恢复初始界面", 6));

        LanguageUtils.getLanguage();
        // Contact views start hidden; updateDatas decides which ones to show once the module flags
        // are known.
        binding.ivUsMe.setVisibility(View.GONE);
        binding.ivEmail.setVisibility(View.GONE);
        binding.tvUsMe.setVisibility(View.GONE);
        binding.tvEmail.setVisibility(View.GONE);
        binding.lvCallphone.setVisibility(View.GONE);
        binding.ivEmail.setOnClickListener(v -> gotoEmail());
        binding.lvCallphone.setOnClickListener(v -> callphone());
        binding.ivUsMe.setOnClickListener(v -> gotoUsmue());

        binding.lvLang.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), LanguageSwitchActivity.class));

        binding.lvAdvSettings.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), HightSettingActivity.class));
        binding.lvFeeback.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), FeedbackActivity.class));
        binding.lvPrivate.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), PrivateActivity.class));
        binding.lvUseHelp.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), UsingHelpActivity.class));
        binding.lvProduct.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), FloatAdActivity.class));
        binding.lvAbout.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), AboutActivity.class));
        binding.lvQa.setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), QAActivity.class));

        // Removing the listener before setting the initial state stops the programmatic setChecked
        // from firing onCheckedChanged, which would otherwise switch AIUI mode or show a toast
        // when the view is built.
        binding.sw.setOnCheckedChangeListener(null);
        binding.sw.setChecked(AIUIModel.isAIUIModeShow());
        binding.sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off disables AIUI mode straight away, whether or not a device
                // is connected.
                if (!isChecked)
                    AIUIModel.showAIUIMode(false);
                // Turning it on needs an OTG or BLE connection and the VOICE module enabled;
                // otherwise the switch is reset to off and a toast explains why.
                if (OtgModel.getInstance().isDeviceConnected || ELKBLEManager.getInstance().isCurConnState()) {
                    if (AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.VOICE)) {
                        AIUIModel.showAIUIMode(isChecked);
                        if (isChecked)
                            showAudioTipDialog();
                    } else {
                        // setChecked(false) calls this listener again with false, which turns AIUI
                        // mode off.
                        buttonView.setChecked(false);
                        Toast.makeText(getContext(), getContext().getString(R.string.not_support_hardware), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    buttonView.setChecked(false);
                    Toast.makeText(getContext(), getContext().getString(R.string.match_no_hardware), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Dispatches on the bean id rather than the position, so hiding optional rows does not
        // shift the other rows' actions. Gated rows check isEnable again: isShowModule decides
        // whether a row is visible, and isEnable decides whether it opens or shows the
        // not-supported toast.
        adapter.setOnItemClickListener((adapter, position) -> {
            int id = ((MeBean) adapter.getData().get(position)).getId();
            if (id == 0) {
                // Starts the activity from the fragment itself rather than from getActivity().
                ActivityUtils.startActivity(this, LanguageSwitchActivity.class);
            } else if (id == 1) {
                if (AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.FEEDBACK)) {
                    ActivityUtils.startActivity(getActivity(), FeedbackActivity.class);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.not_support_hardware), Toast.LENGTH_SHORT).show();
                }
            } else if (id == 2) {
                ActivityUtils.startActivity(getActivity(), PrivateActivity.class);
            } else if (id == 3) {
                ActivityUtils.startActivity(getActivity(), UsingHelpActivity.class);
            } else if (id == 4) {
                ActivityUtils.startActivity(getActivity(), QAActivity.class);
            } else if (id == 5) {
                ActivityUtils.startActivity(getActivity(), AboutActivity.class);
            } else if (id == 6) {
                if (AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.MALL)) {
                    ActivityUtils.startActivity(getActivity(), FloatAdActivity.class);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.not_support_hardware), Toast.LENGTH_SHORT).show();
                }
            } else if (id == 7) {
                // the audio item has no click action
            } else if (id == 8) {
                if (AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.BBS)) {
                    ActivityUtils.startActivity(getActivity(), BBSActivity.class);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.not_support_hardware), Toast.LENGTH_SHORT).show();
                }
            }
            else if(id == 9) {
                ActivityUtils.startActivity(getActivity(), HightSettingActivity.class);
            }
        });
    }


    private void gotoSetting() {
        ActivityUtils.startActivity(getActivity(), LogoutActivity.class);
    }
    private void gotoEmail() {
        ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the support address on the clipboard instead of opening a mail app; the toast tells
        // the user it was copied.
        ClipData mClipData = ClipData.newPlainText("Email", "support@mail.example");
        cbm.setPrimaryClip(mClipData);
        Toast.makeText(getActivity(), "Copied：support@mail.example",Toast.LENGTH_SHORT).show();
    }
    private void callphone(){
        String phone = "4000000000";
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
    private void gotoUsmue(){
        ActivityUtils.startActivity(getActivity(), ChatNowActivity.class);
    }

    /**
     * Because the subscription is sticky, an UpdateAuthEvent posted while the fragment was stopped
     * is delivered when onStart registers it again. Removing it afterwards keeps it from being
     * delivered again on later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAuthEvent(UpdateAuthEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Log.e("MeFragment", "onUpdateAuthEvent");
        updateDatas();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so events are handled only while the
        // fragment is visible.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MeFragment", "onResume");
        // Rebuilds the rows on each resume so that module flags or connection changes made on
        // other screens are shown.
        updateDatas();

        // Any language other than Chinese gets the English greeting.
        final String lang = LanguageUtils.getLanguage();
        // update lang text
        if (LanguageType.Chinese.equals(lang)) {
            binding.tvWelcome.setText("你好，欢迎回家！");
        } else {
            binding.tvWelcome.setText("Welcome back!");
        }
    }

    private void showAudioTipDialog() {
        // The dialog has no confirm or cancel listener, so it only informs the user and has no
        // effect when closed.
        new XPopup.Builder(getContext())
                .asConfirm(getContext().getString(R.string.audio_tip),
                        getContext().getString(R.string.audio_tip_content),
                        null,
                        getContext().getString(R.string.sure),
                        null,
                        null,
                        true)
                .show();
    }
}
