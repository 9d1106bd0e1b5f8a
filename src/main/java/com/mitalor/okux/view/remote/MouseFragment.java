/*
 * Turns touches, button taps and gyroscope readings into five-byte mouse reports and sends each
 * one in a seven-byte frame over the current BLE connection. Pad gestures go through onPadTouch
 * and buttons through click. Gravity mode registers this fragment as the gyroscope listener, so
 * onSensorChanged feeds sendMouse. The pad and buttons check for a connected device on each touch
 * or click, but gravity mode checks only when it is turned on. The sensor listener is dropped on
 * pause and with the view, and pending button releases are discarded with the view.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.seldeno.app.data.IrData;
import com.mitalor.okux.databinding.FragmentMouseBinding;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.Random;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * Page of the USB mouse remote (the E312 BLE-to-USB device acting as a mouse, remote kind
 * "MouseRemoteID"): a touch pad, left / middle / right buttons, and a gravity mode that moves the
 * pointer with the phone's gyroscope. Mouse reports have the form of UsbMouseControlActivity's
 * move command (0xF3, buttons, dx, dy, wheel) and go out over BLE with its framing.
 */
public class MouseFragment extends BaseRemoteFragment<FragmentMouseBinding> implements SensorEventListener {
    private static final byte MOUSE_HEAD = (byte) 0xF3;
    /**
     * Button bits of the report's second byte; click sends one bit at a time, and move reports
     * send 0.
     */
    private static final int LEFT = 0x01;
    private static final int RIGHT = 0x02;
    private static final int MIDDLE = 0x04;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;
    private boolean gravityMode;
    /**
     * touchActive is fixed at ACTION_DOWN for the whole gesture, and moved turns true once the
     * finger leaves the tap slop.
     */
    private boolean touchActive;
    private boolean moved;
    private float downX, downY, lastX, lastY;

    /**
     * Only the remote is stored in the arguments, under "REMOTE", and initView reads it back.
     */
    public static MouseFragment newInstance(ArrayList<IrData.IrKey> keys, KKRemote remote) {
        MouseFragment fragment = new MouseFragment();
        Bundle args = new Bundle();
        args.putSerializable("REMOTE", remote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentMouseBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMouseBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            mRemote = (KKRemote) args.getSerializable("REMOTE");
        }
        FragmentMouseBinding b = (FragmentMouseBinding) binding;
        b.tvLeft.setOnClickListener(v -> click(LEFT));
        b.tvMidle.setOnClickListener(v -> click(MIDDLE));
        b.tvRight.setOnClickListener(v -> click(RIGHT));
        b.tvTouch.setOnClickListener(v -> setGravityMode(false));
        // The Touch button only turns gravity mode off, while the Gravity button toggles it.
        b.tvGravity.setOnClickListener(v -> setGravityMode(!gravityMode));
        b.touchContainer.setOnTouchListener(this::onPadTouch);
        // The page starts in touch mode with the matching button selected.
        setGravityMode(false);
        // No voice control on this page, like the USB remote page.
        if (mAudioView != null) {
            mAudioView.setVisibility(View.GONE);
        }
    }

    /**
     * Relative moves while a finger slides on the pad; a touch that stays within the tap slop is a
     * left click.
     */
    private boolean onPadTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checking here shows the no-hardware tip once per touch instead of on every move.
                touchActive = hasMouseDevice();
                moved = false;
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchActive) {
                    break;
                }
                // Deltas are truncated, and lastX/lastY advance only when a report is sent, so
                // slow slides of under a pixel per event add up. For example, two moves of 0.6 px
                // send nothing and then 1.
                int dx = (int) (e.getX() - lastX);
                int dy = (int) (e.getY() - lastY);
                if (dx != 0 || dy != 0) {
                    sendMouse(0, dx, dy, 0);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Once either axis is more than the slop from the down point, the gesture can no
                // longer become a click, even if the finger returns.
                if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchActive && !moved) {
                    click(LEFT);
                }
                touchActive = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this listener.
        return true;
    }

    private void setGravityMode(boolean on) {
        // Turning the mode on needs a device; turning it off never does.
        if (on && !hasMouseDevice()) {
            return;
        }
        gravityMode = on;
        FragmentMouseBinding b = (FragmentMouseBinding) binding;
        b.tvGravity.setSelected(on);
        b.tvTouch.setSelected(!on);
        if (sensorManager == null) {
            sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor gyro = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope, the mode and button selection still change but no listener is
        // registered.
        if (gyro == null) {
            return;
        }
        if (on) {
            sensorManager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Pointer X follows the rotation about the gyroscope's Z axis and Y about its X axis, with the
     * same scale as UsbMouseControlActivity.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // A Z rate of 0.5 rad/s gives dx -7. Because the cast truncates, rates under about 0.067
        // rad/s on both axes send nothing.
        int dx = (int) (event.values[2] * 15 * -1);
        int dy = (int) (event.values[0] * 15 * -1);
        if (dx != 0 || dy != 0) {
            sendMouse(0, dx, dy, 0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void click(int button) {
        if (!hasMouseDevice()) {
            return;
        }
        // The press report carries only the button bit with no movement, and the release that
        // follows is an all-zero report.
        sendMouse(button, 0, 0, 0);
        // The button is released 100 ms later, as the USB mouse screen does.
        handler.postDelayed(() -> sendMouse(0, 0, 0, 0), 100);
    }

    private boolean hasMouseDevice() {
        // The tip is shown on each blocked click or touch.
        if (ELKBLEManager.getInstance().getCurrentConnectedDevice() == null) {
            showNoHardwareTip();
            return false;
        }
        return true;
    }

    private static byte clamp(int v) {
        // Keeps each delta within a signed byte: 300 becomes 127 and -200 becomes -127.
        return (byte) Math.max(-127, Math.min(127, v));
    }

    /**
     * Seven-byte frame: the report in bytes 0-4, a random byte at 5 and a check byte at 6 (high
     * bits of the byte sum plus the low nibble of the bit-reversed inverted random byte).
     */
    private void sendMouse(int buttons, int dx, int dy, int wheel) {
        byte[] cmd = new byte[]{MOUSE_HEAD, (byte) buttons, clamp(dx), clamp(dy), clamp(wheel), 0, 0};
        // The random byte is 0-254 and is drawn anew for every frame, so identical reports still
        // differ on the wire.
        int random = new Random().nextInt(255) & 0xff;
        int sum = random;
        for (int i = 0; i < 5; i++) {
            sum += cmd[i] & 0xff;
        }
        // For example, random 0x10 inverts to 0xEF, which reversed bit by bit is 0xF7, with low
        // nibble 7.
        int inverted = ~random & 0xff;
        int reversed = 0;
        for (int i = 0; i < 8; i++) {
            if ((inverted >> i & 0x1) == 1) {
                reversed |= 1 << (7 - i);
            }
        }
        cmd[5] = (byte) random;
        // For a left press, F3 01 00 00 00 plus random 0x10 sums to 0x104, and 0x104 & 0xF2 is 0,
        // so the check byte is 7.
        cmd[6] = (byte) ((sum & 0xf2) + (reversed & 0x0f));
        ELKBLEManager.getInstance().sendData(cmd);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the sensor while the page is not in front, so gravity mode must be chosen again
        // afterwards.
        if (gravityMode) {
            setGravityMode(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops any pending button release together with the view.
        handler.removeCallbacksAndMessages(null);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The voice button comes back for the next page, as the USB remote page leaves it.
        if (mAudioView != null) {
            // The voice button is visible again only when AIUI mode is shown and
            // isElkDetectHardware holds.
            mAudioView.setVisibility(AIUIModel.isAIUIModeShow() && isElkDetectHardware() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public VolumeView getVolumeView() {
        return ((FragmentMouseBinding) binding).layoutVolume;
    }

    @Override
    public void changePower(boolean on) {
    }

    @Override
    public String aiUIIntent() {
        return "setMouse";
    }
}
