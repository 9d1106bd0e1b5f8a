/*
 * A remote-control screen that turns button presses, long presses and voice commands into key
 * codes and sends them over Bluetooth LE through the ELKBLEManager singleton. Clicks wired in
 * setOnClick, the repeating volume listeners and the TvCallback all lead to pressUSBButtonKey.
 * That method vibrates, checks the connected device and a stored Hawk flag, and then either shows
 * a tip dialog or picks a frame and passes it to sendUSBCMD, which adds the LED byte and checksum.
 * A separate learn button replays a command stored in Hawk under "USB_Learn", or opens dialogs
 * that lead to the learning activities. onResume sends a single probe byte, and onDestroy decides
 * whether the audio view that initView hides is shown again.
 */
package com.mitalor.okux.view.remote;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentUsbBinding;
import com.mitalor.okux.model.KeyLearnModel;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.aiui.callback.TvCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * Fragment for the USB remote layout; binding, mRemote, mAudioView and mAIUIModel are not declared
 * here and come from BaseRemoteFragment.
 */
public class USBFragment extends BaseRemoteFragment<FragmentUsbBinding> {
    private static String TAG = "USBFragment";
    /**
     * Single timer shared by the volume-up and volume-down long-press handlers, so starting a
     * repeat on one button cancels any repeat still running on the other; it is null when no
     * repeat is active.
     */
    Timer timer;
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Handed to the number pad popup opened from tv123.
     */
    private final List<KeyBean> mNumKeys = new ArrayList<>();
    /**
     * Static, so the preferences handle fetched in initView is shared by every instance of this
     * fragment.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Only the remote goes into the arguments, under "REMOTE", the same key initView reads back.
     */
    public static USBFragment newInstance(ArrayList<IrData.IrKey> keys, KKRemote remote) {
        USBFragment fragment = new USBFragment();
        Bundle args = new Bundle();
        args.putSerializable("REMOTE", remote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentUsbBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentUsbBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Click listeners are attached before the argument check, so the basic buttons work even
        // when the early return below skips the rest of setup.
        setOnClick();
        Bundle bundle = getArguments();
        // Without arguments, the voice callback, volume repeat listeners, learn listener and
        // visibility changes below are never set up.
        if (bundle == null)
            return;
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        sharedPreferences = getContext().getSharedPreferences("USBFragmentPositionInfo", Context.MODE_PRIVATE);
        sharedPreferences.getBoolean("USBFragmentisFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(), "USBFragmentPositionInfo");

        // Sends voice commands to the TvCallback field defined at the end of this class.
        mAIUIModel.setCallback(callback);
        CustomTouchListener volplusTouchListener = new CustomTouchListener();
        volplusTouchListener.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "");
                // 0x32 is 50, the code that the switch in pressUSBButtonKey labels vol++.
                pressUSBButtonKey(0x32);
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "");
                // Cancelling first keeps at most one repeating task alive if a long press starts
                // before the previous one has ended.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own background thread, not the UI thread, and
                        // triggers a vibration on every tick through pressUSBButtonKey.
                        pressUSBButtonKey(0x32);
                    }
                };
                // Repeat every 100 ms while held
                timer.schedule(task, 0, 100);
            }

            @Override
            public void longPressUp() {
                Log.i(TAG, "");
                // A release that follows a short click finds timer null and does nothing.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });

        CustomTouchListener volminusTouchListener = new CustomTouchListener();
        volminusTouchListener.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "");
                // 0x33 is 51, the code the switch labels vol--.
                pressUSBButtonKey(0x33);
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "");
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        pressUSBButtonKey(0x33);
                    }
                };
                // Repeat every 100 ms while held
                timer.schedule(task, 0, 100);
            }

            @Override
            public void longPressUp() {
                Log.i(TAG, "");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });


        CustomTouchListener learnTouchListener = new CustomTouchListener();
        learnTouchListener.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "");
                // Hawk returns null when nothing has been stored yet; an empty array is treated
                // the same as a missing one.
                Integer[] command = Hawk.get("USB_Learn");
                // Nothing happens at all, not even a dialog, while no BLE connection is active.
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if(null == command || command.length==0){
                        showBindingSelectUI(true);
                    }else {
                        // Replays the stored Integer array as it is, without the framing or
                        // checksum that sendUSBCMD adds.
                        ELKBLEManager.getInstance().sendData(command);
                    }
                }
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "");
                Integer[] command = Hawk.get("USB_Learn");
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if(null == command || command.length==0){
                        showBindingSelectUI(true);
                    }else {
                        // When a command is already stored, a long press asks for confirmation
                        // before rebinding instead of sending it.
                        showBingAgainUI();
                    }
                }
            }

            @Override
            public void longPressUp() {
                Log.i(TAG, "");
            }
        });
        ((FragmentUsbBinding) binding).ivVolUp.setOnTouchListener(volplusTouchListener);
        ((FragmentUsbBinding) binding).ivVolDown.setOnTouchListener(volminusTouchListener);
        ((FragmentUsbBinding) binding).tvTvAv.setOnTouchListener(learnTouchListener);
        ((FragmentUsbBinding) binding).tvQuit.setVisibility(View.INVISIBLE);

        // Hidden for this screen; onDestroy decides whether to show it again.
        mAudioView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the probe byte is sent again each time the screen returns to
        // the foreground.
        isUSBDevice();
    }


    private void isUSBDevice(){
        BluetoothDevice btDevice = ELKBLEManager.getInstance().getCurrentConnectedDevice();
        if (btDevice != null && btDevice.getName() != null) {
            // Sent only when a connected device with a name exists; no reply is read here.
            ELKBLEManager.getInstance().sendData(new byte[]{(byte) 0XDD});
        }
    }

    /**
     * isbinding only chooses the tip text: true for a first binding, false for the rebinding path
     * from showBingAgainUI; the buttons and their targets are the same in both cases.
     */
    private void showBindingSelectUI(Boolean isbinding){
        String tip;
        if (isbinding){
            tip = getString(R.string.elk_usb_key_binding);
        }else {
            tip = getString(R.string.elk_usb_key_binding_again);
        }
        // In XPopup's asConfirm the third string is the cancel label and the fourth the confirm
        // label. So the button labelled elk_usb_learn_ir opens USBIRLearnActivity, and the one
        // labelled elk_usb_binding_pair opens LearnFromAppActivity.
        new XPopup.Builder(getContext())
                .asConfirm(getString(R.string.tip_title), tip,
                        getString(R.string.elk_usb_binding_pair),
                        getString(R.string.elk_usb_learn_ir),                         new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getContext(), USBIRLearnActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Sets the save key ID to "USB_Learn", the same Hawk key the learn
                                // button reads in clicked() and longPressDown().
                                KeyLearnModel.getInstance().setSavekeyID("USB_Learn");
                                Intent intent = new Intent(getContext(), LearnFromAppActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }, false).show();
    }

    /**
     * The cancel button shows R.string.cancel and does nothing; only the confirm button, labelled
     * ir_learn_save_ok, goes on to showBindingSelectUI(false).
     */
    private void showBingAgainUI(){
        String tip = getString(R.string.elk_usb_sure_binding);
        new XPopup.Builder(getContext())
                .asConfirm(getString(R.string.tip_title), tip,
                        getString(R.string.cancel),
                        getString(R.string.ir_learn_save_ok), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                showBindingSelectUI(false);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false).show();
    }
    /**
     * Hides every remote control in the binding.
     */
    private void disableAll() {
        ((FragmentUsbBinding) binding).ivKeyDown.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivPower.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).tvTvAv.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivKeyUp.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivKeyLeft.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivKeyOk.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivKeyRight.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivKeyDown.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivVolUp.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivVolDown.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivChannelUp.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivChannelDown.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).tvMenu.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).tvI.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).ivMute.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).tv123.setVisibility(View.INVISIBLE);
        ((FragmentUsbBinding) binding).tvQuit.setVisibility(View.INVISIBLE);
    }


    /**
     * Each button sends a fixed key code that pressUSBButtonKey matches in its switch. For
     * example, ivPower sends 0x01, which is case 1, labelled Power, and tvI sends 0x74, which is
     * 116, labelled back.
     */
    private void setOnClick() {
        ((FragmentUsbBinding) binding).ivPower.setOnClickListener(v -> {
            pressUSBButtonKey(0x01);
        });
        ((FragmentUsbBinding) binding).ivKeyUp.setOnClickListener(v -> {
            pressUSBButtonKey(0x2E);
        });
        ((FragmentUsbBinding) binding).ivKeyLeft.setOnClickListener(v -> {
            pressUSBButtonKey(0x30);
        });
        ((FragmentUsbBinding) binding).ivKeyOk.setOnClickListener(v -> {
            pressUSBButtonKey(0x2A);
        });
        ((FragmentUsbBinding) binding).ivKeyRight.setOnClickListener(v -> {
            pressUSBButtonKey(0x31);
        });
        ((FragmentUsbBinding) binding).ivKeyDown.setOnClickListener(v -> {
            pressUSBButtonKey(0x2F);
        });
        ((FragmentUsbBinding) binding).ivChannelUp.setOnClickListener(v -> {
            pressUSBButtonKey(0x2B);
        });
        ((FragmentUsbBinding) binding).ivChannelDown.setOnClickListener(v -> {
            pressUSBButtonKey(0x2C);
        });
        ((FragmentUsbBinding) binding).tvMenu.setOnClickListener(v -> {
            pressUSBButtonKey(0x2D);
        });
        ((FragmentUsbBinding) binding).tvI.setOnClickListener(v -> {
            pressUSBButtonKey(0x74);
        });
        ((FragmentUsbBinding) binding).ivMute.setOnClickListener(v -> {
            pressUSBButtonKey(0x6A);
        });
        ((FragmentUsbBinding) binding).tv123.setOnClickListener(v -> {
            // tv123 sends no key itself; it opens a number pad popup built from mRemote and
            // mNumKeys, with dragging disabled.
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(new RemoteNumPopup(getContext(), 2, mRemote, mNumKeys)).show();
        });

        ((FragmentUsbBinding) binding).tvQuit.setOnClickListener(v -> {
            pressUSBButtonKey(0x79);
        });
    }

    /**
     * One-button notice: the null cancel text and the true final argument hide the cancel button,
     * and confirming only closes the dialog.
     */
    private void showTVPowerOFF() {
        String tip = getString(R.string.elk_usb_not_tv);
        new XPopup.Builder(getContext())
                .asConfirm(getString(R.string.tip_title), tip,
                        null,
                        getString(R.string.ir_learn_save_ok), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, null, true).show();
    }

    private void showTVRightDevice() {
        // Same one-button layout as showTVPowerOFF, but with a literal message instead of a string
        // resource.
        new XPopup.Builder(getContext())
                .asConfirm(getString(R.string.tip_title), ("\u8fde\u63a5\u7684\u8bbe\u5907\u4e0d\u652f\u6301USB \u9065\u63a7\u5668"),
                        null,
                        getString(R.string.ir_learn_save_ok), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, null, true).show();
    }

    protected void pressUSBButtonKey(int keycode) {
        // Vibrates for 400 ms on every call, so a held volume button asks for a new vibration on
        // each 100 ms tick.
        Vibrator vb = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vb.vibrate(400);

        // Checks run in order. With no connected device or no name, showNoHardwareTip runs. If the
        // name check fails, showTVRightDevice runs. If the Hawk flag is false (its default when
        // never stored), showTVPowerOFF runs. A frame is sent only when all three checks pass.
        BluetoothDevice btDevice = ELKBLEManager.getInstance().getCurrentConnectedDevice();
        if (btDevice != null && btDevice.getName() != null) {
            if(btDevice.getName().toUpperCase().contains("") || btDevice.getName().toUpperCase().contains("")){
                if (Hawk.get("", false)) {
                    // The key code selects the frame bytes handed to sendUSBCMD; any code not
                    // listed falls through to default, so each call on this path sends exactly one
                    // frame.
                    switch (keycode) {
                        case 1://Power
                            sendUSBCMD(new byte[]{});
                            break;
                        case 106: //Mute
                            sendUSBCMD(new byte[]{});
                            break;
                        case 101:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 42: //OK
                            sendUSBCMD(new byte[]{});
                            break;
                        case 47: //down
                            sendUSBCMD(new byte[]{});
                            break;
                        case 46: //up
                            sendUSBCMD(new byte[]{});
                            break;
                        case 48: //left
                            sendUSBCMD(new byte[]{});
                            break;
                        case 49: //right
                            sendUSBCMD(new byte[]{});
                            break;
                        case 50: //vol++
                            sendUSBCMD(new byte[]{});
                            break;
                        case 51: //vol--
                            sendUSBCMD(new byte[]{});
                            break;
                        case 44: //program--
                            sendUSBCMD(new byte[]{});
                            break;
                        case 43: //program++
                            sendUSBCMD(new byte[]{});
                            break;
                        case 45: //menu
                            sendUSBCMD(new byte[]{});
                            break;
                        case 116: //back
                            sendUSBCMD(new byte[]{});
                            break;
                        case 121: //quit
                            sendUSBCMD(new byte[]{});
                            break;
                        case 66:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 71:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 76:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 81:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 86:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 91:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 96:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 161:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 136:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 141:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 146:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 151:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 166:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 56:
                            sendUSBCMD(new byte[]{});
                            break;
                        case 61:
                            sendUSBCMD(new byte[]{});
                            break;
                        default:
                            sendUSBCMD(new byte[]{});
                            break;
                    }
                } else {
                    showTVPowerOFF();
                }
            }else {
                showTVRightDevice();
            }



        } else {
            showNoHardwareTip();
        }
    }

    // Frame: key bytes, random LED byte at [3], checksum at [4]
    private void sendUSBCMD(byte[] keycode){
        // The sum adds the unsigned key bytes and the LED byte and can exceed 255; only its bits 4
        // to 7 survive in the frame.
        int checksum = 0;
        // nextInt(255) yields 0 to 254; the cast to byte turns 128 and up into negative ints, and
        // the later & 0xff masks bring them back to 0 to 254.
        int randLedCode = (byte) ((new Random().nextInt(255))%(0XFF+1) & 0xff);
        // Five zeroed bytes: indices 0 to 2 take the key bytes, 3 the LED byte and 4 the checksum.
        byte[] key_command = new byte[]{(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00};
        // Key bytes past index 2 are later overwritten by the LED byte and the checksum, and more
        // than five bytes throws ArrayIndexOutOfBoundsException; fewer than three leave the
        // remaining key slots at zero.
        for(int i=0;i<keycode.length;i++){
            key_command[i] = (byte) keycode[i];
            checksum += keycode[i] & 0xff;
        }
        key_command[3] = (byte) (randLedCode & 0xff);
        checksum += randLedCode & 0xff;
        // The cast keeps only the low eight bits of the complement, and the loop reads only bits 0
        // to 7, so sign extension of negative values never reaches temp.
        int div = ((byte)~randLedCode);
        int temp = 0;
        // Bit-reverse the inverted LED byte
        for (int i = 0; i < 8; i++) {
            if ((div>>i & 0x1)==1) {
                temp |= (1 << (7 - i));
            }
        }
        // Worked example: key bytes 0x10, 0x20 and 0x30 with LED byte 0x35 give a checksum of 0x60
        // + 0x35 = 0x95. ~0x35 as a byte is 0xCA, which reverses to 0x53. The high nibble 0x90
        // plus the low nibble 0x03 gives 0x93 in byte 4.
        int checksumTmp = (checksum & 0XF0) + (temp & 0X0F);
        key_command[4] = (byte) (checksumTmp);
        Log.e(TAG ,""+checksum +"|"+ temp +""+(checksum & 0XF0) +""+ (temp & 0X0F) +""+(key_command[0] & 0xff) + "," + key_command[1]+ "," + key_command[2]+ "," + (key_command[3] & 0xff)+ "," + (key_command[4] & 0xff));
        // No connection check happens here; pressUSBButtonKey has already required a connected,
        // named device.
        ELKBLEManager.getInstance().sendData(key_command);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shows the audio view again only when AIUI mode is on and hardware is detected; otherwise
        // it stays hidden as initView left it.
        if (AIUIModel.isAIUIModeShow() && isElkDetectHardware()) {
            mAudioView.setVisibility(View.VISIBLE);
        } else {
            mAudioView.setVisibility(View.GONE);
        }
    }

    @Override
    public VolumeView getVolumeView() {
        // The volume widget from this layout, supplied to the base class.
        return ((FragmentUsbBinding) binding).layoutVolume;
    }

    /**
     * Power state changes are ignored on this screen.
     */
    @Override
    public void changePower(boolean isOn) {
    }

    @Override
    public String aiUIIntent() {
        return "setTV";
    }

    /**
     * Voice commands reuse the on-screen buttons' key codes, and each one is sent only if the
     * matching view is enabled; menuHome and volume(int) do nothing.
     */
    private TvCallback callback = new TvCallback() {
        @Override
        public void remoteOn(String keyword) {
            // Both on and off go to the inherited remoteOn, together with the spoken keyword.
            USBFragment.this.remoteOn(true, keyword);
        }

        @Override
        public void remoteOff(String keyword) {
            USBFragment.this.remoteOn(false, keyword);
        }

        @Override
        public void menu() {
            if (((FragmentUsbBinding) binding).tvMenu.isEnabled()) {
                pressUSBButtonKey(0x2D);
            }
        }

        @Override
        public void menuHome() {
        }

        @Override
        public void menuUp() {
            if (((FragmentUsbBinding) binding).ivKeyUp.isEnabled()) {
                pressUSBButtonKey(0x2E);
            }
        }

        @Override
        public void menuDown() {
            if (((FragmentUsbBinding) binding).ivKeyDown.isEnabled()) {
                pressUSBButtonKey(0x2F);
            }
        }

        @Override
        public void menuLeft() {
            if (((FragmentUsbBinding) binding).ivKeyLeft.isEnabled()) {
                pressUSBButtonKey(0x30);
            }
        }

        @Override
        public void menuRight() {
            if (((FragmentUsbBinding) binding).ivKeyRight.isEnabled()) {
                pressUSBButtonKey(0x31);
            }
        }

        @Override
        public void menuReturn() {
            if (((FragmentUsbBinding) binding).tvI.isEnabled()) {
                // Uses tvI and 0x74, the same code the switch labels back (116).
                pressUSBButtonKey(0x74);
            }
        }

        @Override
        public void menuConfirm() {
            if (((FragmentUsbBinding) binding).ivKeyOk.isEnabled()) {
                pressUSBButtonKey(0x2A);
            }
        }

        @Override
        public void programUp() {
            if (((FragmentUsbBinding) binding).ivChannelUp.isEnabled()) {
                pressUSBButtonKey(0x2B);
            }
        }

        @Override
        public void programDown() {
            if (((FragmentUsbBinding) binding).ivChannelDown.isEnabled()) {
                pressUSBButtonKey(0x2C);
            }
        }

        @Override
        public void volumeUp() {
            if (((FragmentUsbBinding) binding).ivVolUp.isEnabled()) {
                pressUSBButtonKey(0x32);
            }
        }

        @Override
        public void volumeDown() {
            if (((FragmentUsbBinding) binding).ivVolDown.isEnabled()) {
                pressUSBButtonKey(0x33);
            }
        }

        @Override
        public void volume(int volume) {
        }
    };
}
