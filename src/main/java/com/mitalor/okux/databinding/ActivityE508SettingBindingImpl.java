/*
 * Holds the view references for the E508 settings screen, filled from a layout's view tree. The
 * public constructor walks the tree once with mapBindings into a 29-slot array, and sViewsWithIds
 * gives each view with an id a fixed slot. The private constructor then passes those slots to the
 * superclass, wrapping slots 2 to 6 as setting-row bindings. One dirty-flag long, guarded by
 * synchronized(this), tracks pending work: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. No variables or observed fields
 * are bound, so a rebind only resets the flag.
 */
package com.mitalor.okux.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mitalor.okux.R;

public class ActivityE508SettingBindingImpl extends ActivityE508SettingBinding  {

    /**
     * Null, so mapBindings resolves no include entries; the setting rows in slots 2 to 6 are
     * wrapped by hand in the private constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to slot indexes in the bindings array. Slots 0 and 1 have no
        // entry here because they are the root and mboundView1, which mapBindings fills without an
        // id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicatorLightRow, 2);
        sViewsWithIds.put(R.id.broadcastRow, 3);
        sViewsWithIds.put(R.id.voiceRow, 4);
        sViewsWithIds.put(R.id.voiceWakeupRow, 5);
        sViewsWithIds.put(R.id.remote433Row, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.v_title_line, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.tv_device_mode_header, 11);
        sViewsWithIds.put(R.id.volumeRow, 12);
        sViewsWithIds.put(R.id.volumeRadioGroup, 13);
        sViewsWithIds.put(R.id.volumeMute, 14);
        sViewsWithIds.put(R.id.volumeLow, 15);
        sViewsWithIds.put(R.id.volumeMedium, 16);
        sViewsWithIds.put(R.id.volumeHigh, 17);
        sViewsWithIds.put(R.id.dividerLine, 18);
        sViewsWithIds.put(R.id.tv_control_mode_header, 19);
        sViewsWithIds.put(R.id.strengthRow, 20);
        sViewsWithIds.put(R.id.strengthRadioGroup, 21);
        sViewsWithIds.put(R.id.strengthLow, 22);
        sViewsWithIds.put(R.id.strengthMedium, 23);
        sViewsWithIds.put(R.id.strengthHigh, 24);
        sViewsWithIds.put(R.id.bluetoothRow, 25);
        sViewsWithIds.put(R.id.bluetoothSwitch, 26);
        sViewsWithIds.put(R.id.bluetoothButton, 27);
        sViewsWithIds.put(R.id.disableIcon, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityE508SettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array size because slot indexes run from 0 to 28, the highest being
        // disableIcon. A view whose id is absent from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityE508SettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is read by its slot number from sViewsWithIds; for example, broadcastRow
        // maps to 3, so its row binding is built from bindings[3]. Each row slot is null-checked,
        // so a missing row gives a null binding rather than a failing bind call. The 0 is the
        // count of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[26]
            , (bindings[3] != null) ? ItemSettingRowBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.ImageView) bindings[28]
            , (android.view.View) bindings[18]
            , (bindings[2] != null) ? ItemSettingRowBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageView) bindings[7]
            , (bindings[6] != null) ? ItemSettingRowBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (bindings[4] != null) ? ItemSettingRowBinding.bind((android.view.View) bindings[4]) : null
            , (bindings[5] != null) ? ItemSettingRowBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            );
        // The root and the inner LinearLayout have no id entry, so they are kept here; clearing
        // each tag after capture leaves no binding tag on the view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 rather than 0 keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks the same monitor as the writers, so a flag set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observed fields, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
