/*
 * Binds each KKRemote to a swipeable row and picks its icon, name and model text from whichever
 * remote-id field is non-empty. The icon, name and model are chosen by separate if/else chains,
 * and a later chain can override an earlier one. The adapter keeps one highlighted position,
 * `mSelectedPosition`, and repaints the old and new rows through `notifyItemChanged` so that
 * convert runs again. It also keeps one swipe menu opened from the menu icon in
 * `mCurrentOpenMenu`. Row taps go to the item listener, and delete and rename taps go to one
 * OnEditCallback, each with the bound position.
 */
package com.mitalor.okux.view.home;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ItemRemoteBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.callback.OnEditCallback;
import com.mitalor.okux.utils.StringUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;

/**
 * @describe：遥控器数据适配器
 **/

public class RemoteAdapter extends BaseAdapter<ItemRemoteBinding, KKRemote> {
    /**
     * Receives both delete and rename taps, each with the row position captured when the row was
     * bound.
     */
    private OnEditCallback mDeleteCallback;
    /**
     * -1 means no row is highlighted; convert compares every bound position with this value.
     */
    private int mSelectedPosition = -1;
    /**
     * The row whose menu was expanded by the menu icon; it is closed before another row opens, so
     * this path keeps at most one open.
     */
    private SwipeMenuLayout mCurrentOpenMenu;
    private OnItemClickListener<ItemRemoteBinding, KKRemote> mOnItemClickListener;
    private final String mLanguage;

    public RemoteAdapter(Context context, String mLanguage) {
        super(context);
        this.mLanguage = mLanguage;
    }

    @Override
    protected ItemRemoteBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemRemoteBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemRemoteBinding binding, KKRemote item, int position) {
        SwipeMenuLayout root = binding.getRoot();
        // Both branches set a color because row views are recycled: a view that showed the
        // highlighted row 2 and is rebound to row 5 must be reset to transparent.
        if (position == mSelectedPosition) {
            binding.getRoot().setBackgroundColor(0xfff0f4f8);
        } else {
            binding.getRoot().setBackgroundColor(0x00000000);
        }
        // The checks run in the order USB, mouse, keyboard, switch, and the first non-empty id
        // wins. The device type is used only when all four are empty, and each field must be
        // non-null because `isEmpty` is called on it.
        if (!item.USBRemoteID.isEmpty()) {
            binding.ivHead.setImageResource(FormatModel.getApplianceResId(102));
        } else if (!item.MouseRemoteID.isEmpty()) {
            binding.ivHead.setImageResource(FormatModel.getApplianceResId(103));
        } else if (!item.KeyBoardRemoteID.isEmpty()) {
            binding.ivHead.setImageResource(FormatModel.getApplianceResId(104));
        } else if (!item.SwitchBotRemoteID.isEmpty()) {
            binding.ivHead.setImageResource(FormatModel.getApplianceResId(105));
        } else {
            binding.ivHead.setImageResource(FormatModel.getApplianceResId(item.getDeviceType()));
        }

        item.getDeviceType();
        // A non-empty user rename replaces the computed name entirely.
        if (!item.reName.isEmpty()) {
            String name = item.reName;
            binding.tvName.setText(name);
        } else {
            String remoteName = RemoteModel.getInstance().getRemoteName(item, getContext());
            // With no simpleName the name goes to `StringUtils.highlight` unchanged. Otherwise the
            // sample-name string is appended and also passed as the second argument, with color
            // #EA2D2D.
            if (item.simpleName.isEmpty()) {
                SpannableString remoteNameAndTag = StringUtils.highlight(getContext(), remoteName + "", "", "#EA2D2D", 0, 0);
                binding.tvName.setText(remoteNameAndTag);
            } else {
                SpannableString remoteNameAndTag = StringUtils.highlight(getContext(), remoteName + getContext().getString(R.string.remote_sample_name), getContext().getString(R.string.remote_sample_name), "#EA2D2D", 0, 0);
                binding.tvName.setText(remoteNameAndTag);
            }
        }
        // This chain has its own order: learned remote first, then own remote, USB, keyboard,
        // mouse and switch, with the remote data id as the fallback. The learned-remote branch
        // also replaces the icon chosen above with id 101.
        if (!item.diyRemoteUUID.isEmpty()) {
            String model = "-";
            int matchType = 100;
            // If no learned record matches the UUID, the model text stays "-" and matchType stays
            // 100, which is only logged.
            if (LocalDBIrLearn.getInstance().getDiyRemoteById(item.diyRemoteUUID) != null) {
                model = LocalDBIrLearn.getInstance().getDiyRemoteById(item.diyRemoteUUID).getRemoteMode();
                matchType = LocalDBIrLearn.getInstance().getDiyRemoteById(item.diyRemoteUUID).getMachineType().getId();
            }
            Log.d("RmoteAdapter", "MatchType：" + matchType);
            binding.ivHead.setImageResource(FormatModel.getApplianceResId(101));
            binding.tvModel.setText(model + "");

        } else if (!item.ownRemoteUUID.isEmpty()) {
            // The result is dereferenced directly, so a record must exist for ownRemoteUUID.
            String model = LocalDBOwnRemote.getInstance().getOwnRemoteById(item.ownRemoteUUID).getRemoteMode();
            binding.tvModel.setText(model + "");

        } else if (!item.USBRemoteID.isEmpty()) {
            binding.tvModel.setText("1015236");
        } else if (!item.KeyBoardRemoteID.isEmpty()) {
            binding.tvModel.setText("1015236");
        } else if (!item.MouseRemoteID.isEmpty()) {
            binding.tvModel.setText("1015236");
        }
        else if (!item.SwitchBotRemoteID.isEmpty()){
            binding.tvModel.setText("5081");
            // This branch also overwrites the name set above with a fixed Chinese label.
            binding.tvName.setText("小酷开关超人");
        }
        else {
            // Shows the remote data's rid, or "--" when no remote data is attached.
            if (item.getRemoteData() == null)
                binding.tvModel.setText("--");
            else
                binding.tvModel.setText(item.getRemoteData().rid + "");
        }

        // Closes the previously tracked menu before expanding this row and recording it as the
        // open one.
        binding.ivItemMenu.setOnClickListener(v -> {
            closeCurrentMenu();
            if (root != null) {
                root.smoothExpand();
                mCurrentOpenMenu = root;
            }
        });

        binding.tvDelete.setOnClickListener(v -> {
            if (mDeleteCallback != null) {
                mDeleteCallback.onDelete(position);

            }
        });

        binding.tvRename.setOnClickListener(v -> {// 重命名
            if (mDeleteCallback != null) {
                mDeleteCallback.onRename(position);
            }
        });

        // The listener is told about the tap before the highlight moves to this row.
        binding.clLeftParent.setOnClickListener(v -> {// 整个item
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(this, position);
            setSelectedPosition(position);
        });
    }

    /**
     * Notifies the old row and then the new one so both rebind with the right background. If the
     * same position is selected again, that row is notified twice.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = mSelectedPosition;
        mSelectedPosition = position;
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(mSelectedPosition);
    }

    public void setDeleteCallback(OnEditCallback deleteCallback) {
        mDeleteCallback = deleteCallback;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<ItemRemoteBinding, KKRemote> itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Clears the reference so that a later call does nothing until a menu is opened again.
     */
    public void closeCurrentMenu() {
        if (mCurrentOpenMenu != null) {
            mCurrentOpenMenu.smoothClose();
            mCurrentOpenMenu = null;
        }
    }

    /**
     * Closes any given menu, but forgets the tracked one only when it is that same layout.
     */
    private void closeMenu(SwipeMenuLayout menu) {
        if (menu != null) {
            menu.smoothClose();
            if (mCurrentOpenMenu == menu) {
                mCurrentOpenMenu = null;
            }
        }
    }
}
