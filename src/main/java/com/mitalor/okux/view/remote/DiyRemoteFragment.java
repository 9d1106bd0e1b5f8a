/*
 * Shows a user-defined infrared remote: its learned keys are loaded from the local IR-learning
 * store, and each one becomes a free-floating button on the root layout that sends that key's IR
 * data when tapped. A grid list of the same keys is also built with drag-to-reorder support, but
 * it is left invisible. Button positions are kept in the "ButtonPositionInfo" preferences under
 * the remote id followed by the key id, with "_x" and "_y" suffixes. loadButtonData reads these
 * positions when it places the buttons, and saveButtonPositionInfo writes each button's current
 * offset back when the fragment is destroyed. Voice on and off commands from the AIUI model are
 * passed on to the shared remoteOn handling.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentDiyRemoteBinding;
import com.mitalor.okux.databinding.ItemIrlearnDiyremoteKeyBinding;
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.PositionInfo;
import com.mitalor.okux.model.callback.DiyItemTouchHelperCallback;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.widget.LevitationDecoration;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for one DIY remote; it relies on the base class for mRemote, mAIUIModel, binding and
 * pressDiyKey.
 */
public class DiyRemoteFragment extends BaseRemoteFragment<FragmentDiyRemoteBinding> {

    private DiyRemote diyRemote;

    private DiyRemoteAdapter brandListAdapter;


    private int mDragStartPosition = -1;

    private float mDragStartX;//初始触摸点X
    private float mDragStartY;//初始触摸点Y


    private View mDraggedView;

    /**
     * Links each dynamically added key button to its preference key prefix (remote id followed by
     * key id). saveButtonPositionInfo uses it to pick the key buttons out of the root's other
     * children.
     */
    private final Map<View, String> buttonKeyMap = new HashMap<>();

    /**
     * The "REMOTE" argument key must match the one initView reads, or the fragment shows no keys.
     */
    public static DiyRemoteFragment newInstance(KKRemote remote) {
        DiyRemoteFragment fragment = new DiyRemoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("REMOTE", remote);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ItemTouchHelper.Callback itemTouchCallback;

    /**
     * Forwards AIUI on and off intents, with the device name, to remoteOn; volume intents are
     * ignored on this page.
     */
    private AirCleanerCallback callback = new AirCleanerCallback() {
        @Override
        public void remoteOn(String name) {
            DiyRemoteFragment.this.remoteOn(true, name);
        }

        @Override
        public void remoteOff(String name) {
            DiyRemoteFragment.this.remoteOn(false, name);
        }

        @Override
        public void volume(int volume) {

        }
    };

    @Override
    protected FragmentDiyRemoteBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentDiyRemoteBinding.inflate(inflater, parent, false);
    }

    @Override
    public String aiUIIntent() {
        // The intent name this page reports to the AIUI model.
        return "setAirCleaner";
    }

    @Override
    public void initView() {
        disableAll();
        setOnClick();
        refreshSpeed(false);

        Bundle arguments = getArguments();
        // Without arguments the method returns before the remote is read, so no grid and no
        // buttons are created.
        if (arguments == null) return;

        mRemote = (KKRemote) arguments.getSerializable("REMOTE");
        // The KKRemote only carries the UUID of the learned remote; the key list itself comes from
        // the local IR-learning database.
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);

        // A missing remote or one with no learned keys stops setup here, so the AIUI callback is
        // not installed either.
        if (diyRemote == null || diyRemote.getIrDatas().isEmpty()) return;

        String language = LanguageUtils.getLanguage();

        brandListAdapter = new DiyRemoteAdapter(getContext(), language, diyRemote.getIrDatas());
        brandListAdapter.setOnItemClickListener(this::leftListItemClick);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        LevitationDecoration decoration = new LevitationDecoration(getContext());


        // Chinese and Korean labels are short enough for three columns; every other language gets
        // two.
        int spanCount = LanguageType.Chinese.equals(language) || LanguageType.Korean.equals(language) ? 3 : 2;
        binding.remoteKey.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        binding.remoteKey.addItemDecoration(decoration);
        binding.remoteKey.setAdapter(brandListAdapter);

        // 创建支持拖动和交换的 ItemTouchHelper.Callback
        itemTouchCallback = new DiyItemTouchHelperCallback(brandListAdapter, diyRemote.getIrDatas(), diyRemote);
        // 创建 ItemTouchHelper 并将 Callback 设置给它
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.remoteKey);

        // Installed only after the remote is known to have keys, so voice on and off work only for
        // a populated remote.
        mAIUIModel.setCallback(callback);
        // INVISIBLE rather than GONE keeps the grid's space in the layout; the keys the user sees
        // are the buttons added by loadButtonData.
        binding.remoteKey.setVisibility(View.INVISIBLE);
        loadButtonData(language);
        Log.d("SAVE_BUTTON_LOCATION", "DIYRemote初始化");
    }

    private void loadButtonData(String language) {
        // 获取SharedPreferences中的位置和大小信息
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("ButtonPositionInfo", Context.MODE_PRIVATE);
        // The flag is stored per remote as the remote id followed by "isFirstTime", and it
        // defaults to true when absent.
        boolean isFirstTime = sharedPreferences.getBoolean(diyRemote.getId()+"isFirstTime", true);
        // 展示读取到的值
        Log.d("SAVE_BUTTON_LOCATION","isFirstTime:"+isFirstTime);

        // 初始化SharedPreferences
        DragViewUtil.initSharedPreferences(getActivity(), "ButtonPositionInfo");

        List<DiyIRData> irDatas = diyRemote.getIrDatas();

        // 创建一个保存按钮位置信息的 Map
        Map<String, PositionInfo> buttonPositionMap = new HashMap<>();

        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // 设置按钮的布局参数（默认宽高）
        int buttonWidth = ScreenUtils.dp2px(getActivity(), 40);
        int buttonHeight = ScreenUtils.dp2px(getActivity(), 40);
        // 计算按钮间隔距离
        int spacing = screenWidth / 4;
        // 初始化位置
        int buttonIndex = 0, buttonIndex2 = 0;
        // First-time layout fills rows of three; with five keys, keys 0–2 go in row 0 (left,
        // centre, right) and keys 3–4 in row 1 at y = one button height.
        if (isFirstTime){
            for (int i = 0; i < irDatas.size();i++) {

                DiyIRData irData = irDatas.get(i);
                int keyId = irData.getDiyKeyId1();

                String keyName = LocalDBIrLearn.getInstance().getKeyName(keyId, language);
                // 动态添加按钮
                View button = LayoutInflater.from(getContext()).inflate(R.layout.item_irlearn_diyremote_key, null);
                // 设置按钮文本内容
                TextView nameTextView = button.findViewById(R.id.tv_name);
                nameTextView.setText(keyName);

                ImageView iv = new ImageView(getActivity());
                iv.setImageResource(R.mipmap.ic_delete);
                iv.setLayoutParams(new ViewGroup.LayoutParams(40,40));

                // 设置按钮位置和大小
                int y = buttonIndex * buttonHeight;
                button.setY(y);

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,  // 设置为 WRAP_CONTENT，让按钮根据内容调整宽度
                        ConstraintLayout.LayoutParams.WRAP_CONTENT   // 设置为 WRAP_CONTENT，让按钮根据内容调整高度
                );

                // 第一个按钮靠左，约束到左侧
                if (buttonIndex2 == 0) {
                    layoutParams.startToStart = ConstraintSet.PARENT_ID;  // 第一个按钮约束到左侧
                    int margin = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    layoutParams.setMarginStart(margin); // 左侧再加一个间距
                }
                // 中间的按钮，左右边距对称
                else if (buttonIndex2 == 1) {
                    layoutParams.startToStart = ConstraintSet.PARENT_ID;  // 约束到左右两侧
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                }
                // 其余按钮靠右，约束到右侧
                else {
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID;  // 约束到右侧
                    int margin = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    layoutParams.setMarginEnd(margin); // 右侧再加一个间距
                }
                button.setLayoutParams(layoutParams);
                iv.setLayoutParams(layoutParams);

                // 更新列索引
                buttonIndex2++;
                // 如果一行放满了，换行
                if (buttonIndex2 >= 3) {
                    buttonIndex2 = 0;  // 重置列索引
                    buttonIndex++;  // 进入下一行
                }
                // 设置按钮位置
                setViewLocation(button, irData.getDiyKeyId1(), sharedPreferences, binding.diyRemotRoot, null);

                // Each tap converts the stored IR bytes to an Integer array and sends it through
                // pressDiyKey; irData is captured per loop iteration, so each button sends its own
                // key.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer[] diyIrData = ArrayUtils.byteArrayToIntArray(irData.getIrdata());
                        pressDiyKey(diyIrData);
                    }
                });
                // 添加按钮到页面
                binding.diyRemotRoot.addView(button);
                // The same id-plus-key string is later used as the preference key prefix when
                // positions are saved.
                buttonKeyMap.put(button, diyRemote.getId() + irData.getDiyKeyId1());

                // 等待按钮布局完成后再获取实际位置
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        // 获取按钮的实际位置
                        int[] location = new int[2];
                        button.getLocationOnScreen(location);
                        int actualX = location[0];

                        // 保存按钮的位置信息（使用 key 来标识按钮）
                        String key = diyRemote.getId() + irData.getDiyKeyId1();
                        // x is the measured on-screen x, but y is the computed row offset, not a
                        // measured value.
                        buttonPositionMap.put(key, new PositionInfo(actualX, y));
                        // The page may be gone by the time this runs.
                        if (getContext() != null) storeButtonPositionInfo(buttonPositionMap);
                    }
                });
            }
            // 存储按钮位置和大小信息到SharedPreferences
            storeButtonPositionInfo(buttonPositionMap);
        }
        else {
            for (int index = 0; index < irDatas.size(); index++) {
                DiyIRData irData = irDatas.get(index);
                int keyId = irData.getDiyKeyId1();

                String keyName = LocalDBIrLearn.getInstance().getKeyName(keyId, language);
                // 动态添加按钮
                View button = LayoutInflater.from(getContext()).inflate(R.layout.item_irlearn_diyremote_key, null);
                // 设置按钮文本内容
                TextView nameTextView = button.findViewById(R.id.tv_name);
                nameTextView.setText(keyName);

                // 获取保存的位置和大小信息
                int savedX = sharedPreferences.getInt(diyRemote.getId() + irData.getDiyKeyId1() + "_x", -1);
                int savedY = sharedPreferences.getInt(diyRemote.getId() + irData.getDiyKeyId1() + "_y", -1);
                int savedWidth = sharedPreferences.getInt(diyRemote.getId() + irData.getDiyKeyId1() + "_width", 50); // 默认宽度
                int savedHeight = sharedPreferences.getInt(diyRemote.getId() + irData.getDiyKeyId1() + "_height", 50); // 默认高度
                Log.d("SAVE_BUTTON_LOCATION", "位置信息按钮key：" + diyRemote.getId() + irData.getDiyKeyId1()
                        + "   按钮x轴值：" + savedX + "按钮y轴值" + savedY);
                // 设置按钮位置
                setViewLocation(button, irData.getDiyKeyId1(), sharedPreferences, binding.diyRemotRoot, null);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer[] diyIrData = ArrayUtils.byteArrayToIntArray(irData.getIrdata());
                        pressDiyKey(diyIrData);
                    }
                });


                if (button != null) {
                    // 如果没有保存位置，设置默认位置
                    if (savedX == -1 && savedY == -1) {
                        // 设置默认位置（x轴按索引值偏移）
                        button.setX(index * 10);
                        button.setY(buttonIndex * buttonHeight);

                        // 按钮布局参数设置
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                        );

                        // 根据索引值设置水平约束
                        if (buttonIndex2 == 0) {
                            layoutParams.startToStart = ConstraintSet.PARENT_ID; // 第一个按钮靠左
                            int margin = (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            layoutParams.setMarginStart(margin); // 左侧间距
                        } else if (buttonIndex2 == 1) {
                            layoutParams.startToStart = ConstraintSet.PARENT_ID; // 第二个按钮靠中间
                            layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                        } else { // 其余按钮靠右
                            layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            layoutParams.setMarginEnd(margin); // 右侧间距
                        }

                        // 应用布局参数
                        button.setLayoutParams(layoutParams);
                        // 更新索引值
                        buttonIndex2++;
                        if (buttonIndex2 >= 3) {
                            buttonIndex2 = 0;
                            buttonIndex++;
                        }
                    }
                    // 根据保存的数据设置按钮的位置
                    else {
                        // setX and setY place the button at the stored offsets; if only one of the
                        // two was saved, the other one is applied as -1.
                        button.setX(savedX);
                        button.setY(savedY);
                    }

                    // 确保按钮没有完全移出父布局
                    ViewGroup root = binding.diyRemotRoot;
                    // The bounds used below are the root's on-screen x and y from
                    // getLocationOnScreen, not its width and height.
                    int[] location = new int[2];
                    root.getLocationOnScreen(location);
                    int parentWidth = location[0];  // 父布局在屏幕上的x坐标
                    int parentHeight = location[1]; // 父布局在屏幕上的y坐标

                    // 调整按钮在布局内的可见部分
                    if (button.getLeft() < 0) {
                        button.setX(1);
                    } else if (button.getRight() > parentWidth) {
                        button.setX(parentWidth - button.getWidth() - 1);
                    }
                    if (button.getTop() < 0) {
                        button.setY(1);
                    } else if (button.getBottom() > parentHeight) {
                        button.setY(parentHeight - button.getHeight() - 1);
                    }
                }
                // Buttons are added only after positioning, and each one is registered in
                // buttonKeyMap so that it is saved on exit.
                binding.diyRemotRoot.addView(button);
                buttonKeyMap.put(button, diyRemote.getId() + irData.getDiyKeyId1());
            }

        }
    }


    /**
     * Writes each entry as two ints, key + "_x" and key + "_y", into the same preferences file the
     * loader reads.
     */
    private void storeButtonPositionInfo(Map<String, PositionInfo> buttonPositionMap) {
        // 将收集到的按钮位置信息保存到SharedPreferences
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("ButtonPositionInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // 遍历按钮位置信息并将其存储
        for (Map.Entry<String, PositionInfo> entry : buttonPositionMap.entrySet()) {
            String key = entry.getKey();
            PositionInfo position = entry.getValue();
            editor.putInt(key + "_x", position.getX());
            editor.putInt(key + "_y", position.getY());
        }

        // apply commits asynchronously, so calling this from the posted runnables does not block
        // the UI thread.
        editor.apply();
    }

    // 在退出时保存按钮位置信息
    private void saveButtonPositionInfo() {
        // 收集布局中所有按钮的位置信息
        Map<String, PositionInfo> buttonPositionMap = new HashMap<>();

        // Children without an entry in buttonKeyMap, such as the grid and other layout views, are
        // skipped.
        for (int i = 0; i < binding.diyRemotRoot.getChildCount(); i++) {
            View child = binding.diyRemotRoot.getChildAt(i);
            String buttonKey = buttonKeyMap.get(child);
            if (child != null && buttonKey != null) {
                // getX and getY include any translation set by setX and setY or by dragging; the
                // float values are truncated to whole pixels.
                int x = (int) child.getX();
                int y = (int) child.getY();
                // Keys here are the remote id followed by the key id, as the loader reads them, and
                // are written with the same "_x" and "_y" suffixes.
                buttonPositionMap.put(buttonKey, new PositionInfo(x, y));
            }
        }

        // 将收集到的按钮位置信息保存到SharedPreferences
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("ButtonPositionInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // 遍历按钮位置信息并将其存储
        for (Map.Entry<String, PositionInfo> entry : buttonPositionMap.entrySet()) {
            String key = entry.getKey();
            PositionInfo position = entry.getValue();
            editor.putInt(key + "_x", position.getX());
            editor.putInt(key + "_y", position.getY());
        }

        editor.apply();
    }

    @Override
    public void onDestroy() {
        // Positions are saved after the base class's onDestroy, so this relies on getContext and
        // binding still being usable at that point.
        super.onDestroy();
        // 在退出时保存按钮位置信息
        saveButtonPositionInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SAVE_BUTTON_LOCATION","isFirstTime:");
    }

    private void leftListItemClick(BaseAdapter<ItemIrlearnDiyremoteKeyBinding, DiyIRData> adapter, int position) {
        // position indexes the adapter's current data list, so after a drag-reorder the tap sends
        // the key shown at that spot.
        DiyIRData item = ((DiyRemoteAdapter) binding.remoteKey.getAdapter()).getData().get(position);
        Integer[] irData = ArrayUtils.byteArrayToIntArray(item.getIrdata());
        pressDiyKey(irData);
        Log.i("DiyRemoteFragment", "点击了自定义的按键");
    }

    private void disableAll() {
    }

    private void refreshSpeed(boolean isOn) {
    }

    private void setOnClick() {
    }

    @Override
    public VolumeView getVolumeView() {
        // Hands the base class this layout's volume widget.
        return binding.layoutVolume;
    }

    @Override
    public void changePower(boolean isOn) {

    }
}
