/*
 * Acts as the E508 function menu. Most buttons open another screen through ActivityUtils. The
 * mechanical-switch and infrared-remote buttons instead close this screen with a result code for
 * the caller. The mechanical-switch path goes through processSwitchBotJump. If a SwitchBot remote
 * already exists, it sets RemoteModel's USB type; otherwise it creates one and announces it.
 */
package com.mitalor.okux.view.product.e508

import com.mitalor.okux.databinding.ActivityE508funclistBinding
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.product.e508.timer.SwitchBotTimerListActivity
import org.greenrobot.eventbus.EventBus

class E508FuncListActivity : BaseActivity<ActivityE508funclistBinding>() {

    override fun initBinding(): ActivityE508funclistBinding {
        return ActivityE508funclistBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Back button
        binding.ivBack.setOnClickListener {
            finish()
        }
        
        // Mechanical Switch
        binding.btnMechanicalSwitch.setOnClickListener {
            processSwitchBotJump()
        }
        
        // Infrared Remote - 红外遥控
        binding.btnInfraredRemote.setOnClickListener {
            // Result 3 marks the infrared choice, while the switch path returns 2, so the caller
            // can tell them apart.
            setResult(3)
            finish()
        }
        
        // Timed Control
        binding.btnTimedControl.setOnClickListener {
            ActivityUtils.startActivity(this, SwitchBotTimerListActivity::class.java)
        }
        
        // Custom Voice
        binding.btnCustomVoice.setOnClickListener {
            ActivityUtils.startActivity(this, CustomVoiceActivity::class.java)
        }
        
        // Settings
        binding.btnSettings.setOnClickListener {
            ActivityUtils.startActivity(this, E508SettingsActivity::class.java)
        }
        
        // External Button
        binding.btnExternalButton.setOnClickListener {
            ActivityUtils.startActivity(this, E508ExternalButtonActivity::class.java)
        }
        
        // Version Info
        binding.btnVersionInfo.setOnClickListener {
            ActivityUtils.startActivity(this, E508OTAUpDateActivity::class.java)
        }
        
        // Manual
        binding.btnManual.setOnClickListener {
            ActivityUtils.startActivity(this, E508ManualActivity::class.java)
        }
        
        // Code Library
        binding.cardCodelibrary.setOnClickListener {
            ActivityUtils.startActivity(this, E508CodeLibrarySelectActivity::class.java)
        }
    }
    
    /**
     * Scans every remote and stops at the first with a non-empty SwitchBotRemoteID; an empty
     * remote list counts as having none and leads to creation.
     */
    protected fun processSwitchBotJump() {
        var hasSwitchBot = false
        for (r in RemoteModel.getInstance().getAllRemotes()) {
            if (r.SwitchBotRemoteID.isNotEmpty()) {
                hasSwitchBot = true
                break
            }
        }
        
        if (hasSwitchBot) {
            // 已有 SwitchBot 遥控器：切换为 SwitchBot 模式
            RemoteModel.getInstance().setUSBType(4)
            setResult(2)
            finish()
        } else {
            // 没有则新建一个 SwitchBot 遥控器
            val r = KKRemote()
            r.SwitchBotRemoteID = "Switch Bot"
            r.setDeviceType(5081)
            // finish only schedules the close, so the lines after it still run. The remote is
            // added to RemoteModel and an AddRemoteEvent is posted sticky, so a subscriber that
            // registers later still receives it.
            setResult(2)
            finish()
            RemoteModel.getInstance().addRemote(r)
            EventBus.getDefault().postSticky(AddRemoteEvent(r))
        }
    }

}
