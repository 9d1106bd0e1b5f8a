/*
 * Shows a screen of other ways to get a remote: learning one, picking from the user database by
 * appliance type, sending feedback, or the own-remote screen. initView sets which entries are
 * visible from AuthUtils module flags and the BLE connection state, then wires each entry to its
 * activity. The user-database entry first opens a bottom list of appliance types. The chosen
 * position is turned into an ApplianceType extra for UserDatabaseBrandListActivity.
 */
package com.mitalor.okux.view.match

import android.content.Intent
import android.view.View
import com.lxj.xpopup.XPopup
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityFaileMatchBinding
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.AuthUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.brand.UserDatabaseBrandListActivity
import com.mitalor.okux.view.feedback.FeedbackActivity
import com.mitalor.okux.view.newlearn.LearnRemoteActivity
import com.mitalor.okux.view.ownremote.OwnMachineTypeActivity

import yc.bluetooth.androidble.ELKBLEManager

class FailedMatchActivity : BaseActivity<ActivityFaileMatchBinding>() {

    override fun initBinding(): ActivityFaileMatchBinding {
        val binding = ActivityFaileMatchBinding.inflate(layoutInflater)
        return binding
    }

    override fun initView() {
        binding!!.ivBack.setOnClickListener {
            finish()
        }
        // This one variable first holds the LEARN module flag and is then reused for the IRLIBRARY
        // flag.
        var showIRLibraryView: Boolean
        showIRLibraryView =
            AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.LEARN)
        // The learn entry is hidden only when the LEARN module is off and no BLE device is
        // connected; either condition alone keeps it visible. INVISIBLE keeps its layout space, so
        // the other entries do not shift.
        if (!showIRLibraryView && !ELKBLEManager.getInstance().isCurConnState) {
            binding.tvGotolen.visibility = View.INVISIBLE
        } else {
            binding.tvGotolen.visibility = View.VISIBLE
        }
        showIRLibraryView =
            AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRLIBRARY)
        // The own-remote entry depends only on the IRLIBRARY flag, not on the connection state.
        if (showIRLibraryView) {
            binding.tvGotoOwnRemote.visibility = View.VISIBLE
        } else {
            binding.tvGotoOwnRemote.visibility = View.INVISIBLE
        }
        binding.tvGotolen.setOnClickListener {
            ActivityUtils.startActivity(this, LearnRemoteActivity::class.java)
        }
        binding.tvGotodiy.setOnClickListener {
            selectorUserdataType()
        }
        binding.tvGotofeedback.setOnClickListener {
            ActivityUtils.startActivity(this, FeedbackActivity::class.java)
        }
        binding.tvGotoOwnRemote.setOnClickListener {
            ActivityUtils.startActivity(this, OwnMachineTypeActivity::class.java)
        }
    }

    private fun selectorUserdataType() {
        // The order of this array fixes the position the popup passes back, so it must stay
        // aligned with the when branches below.
        val ss = arrayOf(
            getString(R.string.MachineType_tv),
            getString(R.string.stb),
            getString(R.string.MachineType_air_conditioner),
            getString(R.string.MachineType_projector),
            getString(R.string.MachineType_ottbox),
            getString(R.string.MachineType_dvd),
            getString(R.string.MachineType_amplifier), //7
            getString(R.string.MachineType_camera),
            getString(R.string.MachineType_fan),
            getString(R.string.MachineType_ir_switch),
            getString(R.string.MachineType_water_heater),
            getString(R.string.MachineType_air_cleaner),
            getString(R.string.MachineType_13),
            getString(R.string.MachineType_14),
            getString(R.string.MachineType_15)
        )
        // The height cap of 1000 keeps the fifteen-entry list from growing past that size, so it
        // scrolls instead.
        XPopup.Builder(this)
            .maxHeight(1000)
            .asBottomList(getString(R.string.remote_type), ss) { pos: Int, `val`: String? ->
                val intent = Intent(this, UserDatabaseBrandListActivity::class.java)
                // The position is not the ApplianceType value. For example, position 0
                // (MachineType_tv) sends 2 and position 1 (stb) sends 1. Position 2 (air
                // conditioner) sends 5, and position 4 (ottbox) sends 3. Any position outside 0 to
                // 14 starts nothing.
                when (pos) {
                    0 -> {
                        intent.putExtra("ApplianceType", 2)
                        startActivity(intent)
                    }

                    1 -> {
                        intent.putExtra("ApplianceType", 1)
                        startActivity(intent)
                    }

                    2 -> {
                        intent.putExtra("ApplianceType", 5)
                        startActivity(intent)
                    }

                    3 -> {
                        intent.putExtra("ApplianceType", 6)
                        startActivity(intent)
                    }

                    4 -> {
                        intent.putExtra("ApplianceType", 3)
                        startActivity(intent)
                    }

                    5 -> {
                        intent.putExtra("ApplianceType", 4)
                        startActivity(intent)
                    }

                    6 -> {

                        intent.putExtra("ApplianceType", 7)
                        startActivity(intent)
                    }

                    // Positions 7 and 8 send 9 and 8, so the camera entry gets 9 and the fan entry
                    // gets 8.
                    7 -> {
                        intent.putExtra("ApplianceType", 9)
                        startActivity(intent)
                    }

                    8 -> {
                        intent.putExtra("ApplianceType", 8)
                        startActivity(intent)
                    }

                    9 -> {
                        intent.putExtra("ApplianceType", 10)
                        startActivity(intent)
                    }

                    // Positions 10 and 11 send 12 and 11, the reverse of their order.
                    10 -> {
                        intent.putExtra("ApplianceType", 12)
                        startActivity(intent)
                    }

                    11 -> {
                        intent.putExtra("ApplianceType", 11)
                        startActivity(intent)
                    }

                    // From here on the value is the position plus one, for example 12 sends 13 and
                    // 14 sends 15.
                    12 -> {
                        intent.putExtra("ApplianceType", 13)
                        startActivity(intent)
                    }

                    13 -> {
                        intent.putExtra("ApplianceType", 14)
                        startActivity(intent)
                    }

                    14 -> {
                        intent.putExtra("ApplianceType", 15)
                        startActivity(intent)
                    }
                }
            }.show()
    }

}
