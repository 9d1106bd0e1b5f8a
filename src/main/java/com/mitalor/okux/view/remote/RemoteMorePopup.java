/*
 * Shows extra remote keys as a three-column grid in a bottom sheet. A tap either sends the key's
 * IR pattern or, in editing mode, moves the key onto the remote being edited. The constructors
 * copy the keys they are given and drop any key whose fid repeats an earlier one. onCreate sizes
 * the sheet, builds a MoreAdapter and wires its click callback. Sending goes through sendKey,
 * which posts a KeyTypeEvent on EventBus for a subscriber to transmit, while editing taps write
 * Hawk flags and post a MoreKeysEvent.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hzy.tvmao.KKACManagerV2;
import com.seldeno.app.data.IrData;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.databinding.PopupRemoteMoreBinding;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.KKIRData;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemoteMorePopup extends BottomPopupView {
    /**
     * Supplies rid, fre and type for sending. It is null from the one- and two-argument
     * constructors, and then a tap outside editing mode sends nothing.
     */
    private KKRemote kRemote;
    private final PopupRemoteMoreBinding mBinding;
    /**
     * Grid contents in the order given, holding only the first key seen for each fid.
     */
    private final List<KeyBean> mData;
    ConsumerIrManager irManager;  //红外对象
    /**
     * Set only by the four-argument constructor, and the smart-AC branch of the click callback
     * calls it, so remotes of that kind need that constructor.
     */
    private KKACManagerV2 mKKACManager;

    /**
     * Empty key list and no remote, so the grid starts empty.
     */
    public RemoteMorePopup(@NonNull Context context) {
        this(context, new ArrayList<>());
    }

    public RemoteMorePopup(@NonNull Context context, List<KeyBean> data) {
        this(context, null, data);
    }

    /**
     * Logs every incoming key, then keeps only the first key per fid; for example, fids [3, 4, 3]
     * give two keys. mKKACManager stays null here.
     */
    public RemoteMorePopup(@NonNull Context context, KKRemote kRemote, List<KeyBean> data) {
        super(context);
        mBinding = PopupRemoteMoreBinding.inflate(LayoutInflater.from(context));
        this.kRemote = kRemote;
        mData = new ArrayList<>();
        for (KeyBean i : data) {
            Log.e("moreKey", " Key name：" + i.getName() + "key 🆔：" + i.getKey().fid);
            if (!contains(mData, i)) {
                mData.add(i);
            }
        }
    }

    /**
     * Same fid-based deduplication as the three-argument constructor, without the per-key log, and
     * also keeps the AC manager.
     */
    public RemoteMorePopup(@NonNull Context context, KKRemote mRemote, List<KeyBean> data, KKACManagerV2 mKKACManager) {
        super(context);
        mBinding = PopupRemoteMoreBinding.inflate(LayoutInflater.from(context));
        kRemote = mRemote;
        mData = new ArrayList<>();
        //存在相同的key不在添加
        for (KeyBean i : data) {
            if (!contains(mData, i)) {
                mData.add(i);
            }
        }
        this.mKKACManager = mKKACManager;
    }

    /**
     * Linear scan that matches on key fid only, so building mData takes time quadratic in the key
     * count. A null list or key throws InvalidParameterException.
     */
    private boolean contains(List<KeyBean> dataList, KeyBean data) {
        if (data == null || dataList == null)
            throw new InvalidParameterException();
        for (KeyBean i : dataList) {
            if (i.getKey().fid == data.getKey().fid)
                return true;
        }
        return false;
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        Log.d("码值", "进入其他按钮");
        // May be null on devices without the IR service; isIrPhoneOpen checks for that before
        // using it.
        irManager = (ConsumerIrManager) getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mBinding.getRoot().getLayoutParams();
        params.width = dm.widthPixels;
        // Full screen width and 70% of the height; for example, a display 2400 pixels tall gives
        // 1680.
        params.height = (int) (dm.heightPixels * 0.7);
        mBinding.getRoot().setLayoutParams(params);
        // kRemote may be null here; when it is set, diyRemoteUUID must be non-null.
        Boolean isDiy = kRemote != null && !kRemote.diyRemoteUUID.isEmpty();
        MoreAdapter adapter = new MoreAdapter(getContext(), isDiy);
        adapter.setClickCallback((position) -> {
            // position indexes the adapter's current data, which shrinks as keys are removed in
            // editing mode.
            IrData.IrKey irKey = adapter.getData().get(position).getKey();
            Log.d("码值", "发码" + irKey.pulse);
            if (RemoteSettingsModel.getInstance().getEditing()) {
                MoreKeysEvent moreKeysEvent = new MoreKeysEvent();
                moreKeysEvent.setIrKey(irKey);
                moreKeysEvent.setIsHidden(true);
                // With no edit target nothing is stored, posted or removed, and the sheet stays
                // open.
                if (kRemote.EditingRemoteUUID == null) return;
                KeyHandling(irKey.fid);
                //保存当前删除的morekey
                Hawk.put("morekeys" + kRemote.EditingRemoteUUID + irKey.fid, moreKeysEvent);
                // Unprefixed flag of the form uuid + fid (for "ab" and 3 that is "ab3"), the same
                // form KeyHandling writes for grouped keys.
                Hawk.put(kRemote.EditingRemoteUUID + irKey.fid, true);
                //添加到当前遥控器
                EventBus.getDefault().post(moreKeysEvent);
                adapter.remove(position);
                dismiss();
                return;
            }
            // Outside editing mode, a null remote sends nothing.
            if (kRemote != null) {
                //type = 5为空调，type=2为智能遥控
                if (kRemote.getDeviceType() == 5 && kRemote.diyRemoteUUID.isEmpty()) {
                    if (kRemote.getRemoteData().type == 2) {
                        // Toggles the key in the AC manager's state before the pattern is read, so
                        // the pattern sent reflects the toggle.
                        mKKACManager.changeExpandKeyState(irKey.fid);
                        try {
                            // An IllegalStateException from the manager is logged and nothing is
                            // sent.
                            sendKey(ArrayUtils.intToInteger(mKKACManager.getACIRPatternIntArray()), kRemote.getRemoteData().fre);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            // 在这里处理异常
                            Log.e("TAG", "错误捕获 " + e.getMessage());
                        }
                    } else {
                        // Other remotes of device type 5 build the pattern from the remote's rid
                        // and the tapped key.
                        sendKey(KKIRData.getInt32IR(kRemote.getRemoteData().rid, irKey), kRemote.getRemoteData().fre);
                    }
                } else {
                    //发送码值
                    if (kRemote.diyRemoteUUID.isEmpty()) {
                        sendKey(KKIRData.getInt32IR(kRemote.getRemoteData().rid, irKey), kRemote.getRemoteData().fre);
                    } else {
                        Log.d("码值1", "发码2" + irKey.pulse);
                        Integer[] intArray = ArrayUtils.convertIrdataFormatString(irKey.pulse);
                        Log.d("码值1", "发码2" + intArray.toString());
                        // DIY keys always go out at 38 * 1000 = 38000, ignoring the remote's fre.
                        sendKey(intArray, 38 * 1000);
                    }
                }
            }
        });
        adapter.setData(mData);
        mBinding.rvMore.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.rvMore.setAdapter(adapter);
    }

    /**
     * Flags every key of the tapped key's group as true under EditingRemoteUUID + fid; for
     * example, fid 4 sets both uuid+"3" and uuid+"4". In the first group, 2301 and 166 are flagged
     * only for device type 14, although tapping either of them still flags the other five. Fids in
     * no group write nothing here.
     */
    private void KeyHandling(int fid) {
        switch (fid) {
            case 46:
            case 42:
            case 47:
            case 48:
            case 49:
            case 166:
            case 2301:
                Hawk.put(kRemote.EditingRemoteUUID + "47", true);
                Hawk.put(kRemote.EditingRemoteUUID + "48", true);
                Hawk.put(kRemote.EditingRemoteUUID + "49", true);
                Hawk.put(kRemote.EditingRemoteUUID + "46", true);
                Hawk.put(kRemote.EditingRemoteUUID + "42", true);
                if (kRemote.getDeviceType() == 14) {
                    Hawk.put(kRemote.EditingRemoteUUID + "2301", true);
                    Hawk.put(kRemote.EditingRemoteUUID + "166", true);
                }
                break;
            case 2812:
            case 2807:
                Hawk.put(kRemote.EditingRemoteUUID + "2812", true);
                Hawk.put(kRemote.EditingRemoteUUID + "2807", true);
                break;
            case 3:
            case 4:
                Hawk.put(kRemote.EditingRemoteUUID + "3", true);
                Hawk.put(kRemote.EditingRemoteUUID + "4", true);
                break;
            case 44:
            case 43:
                Hawk.put(kRemote.EditingRemoteUUID + "44", true);
                Hawk.put(kRemote.EditingRemoteUUID + "43", true);
                break;
            case 50:
            case 51:
                Hawk.put(kRemote.EditingRemoteUUID + "51", true);
                Hawk.put(kRemote.EditingRemoteUUID + "50", true);
                break;
            case 9:
            case 10:
                Hawk.put(kRemote.EditingRemoteUUID + "10", true);
                Hawk.put(kRemote.EditingRemoteUUID + "9", true);
                break;
            default:
                break;
        }
    }

    /**
     * True only when the IR service exists, the phone reports an emitter, and the IRPHONE module
     * is enabled in AuthUtils.
     */
    private boolean isIrPhoneOpen() {
        if (null == irManager) {
            return false;
        }
        Log.d("TAG", "手机自带遥控权限是否打开：" + AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE));
        Log.d("TAG", "手机是否自带红外功能：" + irManager.hasIrEmitter());
        if (irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE)) {
            return true;
        }
        //获取权限判断（手机没有该功能,返回相关）
        return false;
    }

    /**
     * Posts a KeyTypeEvent carrying the boxed pattern, the frequency and OtgModel's connected
     * device type. Transmission is left to whichever subscriber handles the event.
     */
    private void sendKey(Integer arrs[], int fre) {
        Log.d("码值", "发码");
        final int[] pattern;
        if (Build.VERSION.SDK_INT >= 24) {
            pattern = Arrays.stream(arrs).mapToInt(Integer::intValue).toArray();
        } else {
            pattern = new int[arrs.length];
            for (int i = 0; i < arrs.length; i++) {
                pattern[i] = arrs[i];
            }
        }
        KeyTypeEvent keyTypeEvent = new KeyTypeEvent(arrs, fre, OtgModel.getInstance().ConnectedDeviceType);
        EventBus.getDefault().post(keyTypeEvent);
    }

}
