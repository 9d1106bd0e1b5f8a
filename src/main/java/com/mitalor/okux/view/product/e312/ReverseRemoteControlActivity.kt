/*
 * Lets the user pick one of three reverse-control remotes, USB, mouse or keyboard, and either
 * reuse a stored one or create it. At start, updataView scans every stored KKRemote and sets a
 * flag for each kind that already has a non-empty ID, relabelling that row as elk_to_use. Tapping
 * a flagged row sets RemoteModel's USB type and goes to the home screen. An unflagged tap first
 * asks for a name and stores a new remote with a fixed ID and device type, then does the same and
 * posts a sticky AddRemoteEvent.
 */
package com.mitalor.okux.view.product.e312

import com.lxj.xpopup.XPopup
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityReverseRemoteControlBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.RemoteModel
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.home.HomeActivityKotlin
import org.greenrobot.eventbus.EventBus

class ReverseRemoteControlActivity : BaseActivity<ActivityReverseRemoteControlBinding>() {
    /**
     * The flags are only ever set to true and are computed once in initView, so they reflect the
     * remotes stored when the screen was created.
     */
    var USBflag: Boolean = false
    var Mouseflag: Boolean = false
    var keyBoardflag: Boolean = false
    override fun initBinding() = ActivityReverseRemoteControlBinding.inflate(layoutInflater)


    override fun initView() {

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvOneDonwload.setOnClickListener {
            processE236Jump()
        }
        binding.tvTwoDonwload.setOnClickListener {
            loadmouse()
        }
        binding.tvThreeDonwload.setOnClickListener {
            loadkeyborad()
        }
        updataView()
    }

    private fun updataView() {
        val remotes: List<KKRemote> = RemoteModel.getInstance().getAllRemotes()
        // One remote with a non-empty ID of a kind sets that kind's flag; an empty list leaves all
        // three false and the labels unchanged.
        for (i in remotes.indices) {
            var USBRemoteID = remotes[i].USBRemoteID

            if (USBRemoteID.isNotEmpty()) {
                USBflag = true
            }

            var MouseRemoteID = remotes[i].MouseRemoteID
            if (MouseRemoteID.isNotEmpty()) {
                Mouseflag = true
            }

            val KeyBoardRemoteID = remotes[i].KeyBoardRemoteID
            if (KeyBoardRemoteID.isNotEmpty()) {
                keyBoardflag = true
            }
        }
        if (USBflag) {
            binding.tvOneDonwloadTx.text = getString(R.string.elk_to_use)
        }
        if (Mouseflag) {
          binding.tvTwoDonwloadTx.text = getString(R.string.elk_to_use)
        }
        if (keyBoardflag) {
            binding.tvThreeDonwloadTx.text = getString(R.string.elk_to_use)
        }
    }

    protected fun processE236Jump() {
        // USB type 1 belongs to this row; the mouse row uses 2 and the keyboard row 3.
        if (USBflag) {
            RemoteModel.getInstance().setUSBType(1)
            // Result code 2 only reaches a caller that started this activity for a result.
            setResult(2)
            ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
            finish()
        } else {



            // The input is prefilled with the row title, and confirming an empty field falls back
            // to that title as the name.
            XPopup.Builder(this)
                .asInputConfirm(getString(R.string.rename), null, binding.tvOne.text) {ReName->
                    val remote = KKRemote()
                    if (ReName.isEmpty()) {
                        remote.reName = binding.tvOne.text.toString()
                    }else{
                        remote.reName = ReName
                    }
                    // This fixed ID string is what updataView finds non-empty next time, turning
                    // the row into the reuse path.
                    remote.USBRemoteID = "USB-1015236"
                    RemoteModel.getInstance().addRemote(remote)
                    remote.setDeviceType(102)
                    RemoteModel.getInstance().setUSBType(1)
                    setResult(2)
                    ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
                    // The AddRemoteEvent is posted after finish() as a sticky event; EventBus
                    // keeps the last sticky event of its type, so a subscriber that registers
                    // later still receives it.
                    finish()
                    //事件通知
                    EventBus.getDefault().postSticky(AddRemoteEvent(remote))
                }
                .show()
        }
    }

    protected fun loadmouse() {
        if (Mouseflag) {
            RemoteModel.getInstance().setUSBType(2)
            setResult(2)
            ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
            finish()
        } else {
            XPopup.Builder(this)
                .asInputConfirm(getString(R.string.rename), null, binding.tvTwo.text) {ReName->
                    val remote = KKRemote()
                    if (ReName.isEmpty()) {
                        remote.reName = binding.tvTwo.text.toString()
                    }else{
                        remote.reName = ReName
                    }

                    // Mouse remotes get device type 103 and USB type 2.
                    remote.MouseRemoteID = "Mouse-1015312"
                    RemoteModel.getInstance().addRemote(remote)
                    remote.setDeviceType(103)
                    RemoteModel.getInstance().setUSBType(2)
                    setResult(2)
                    ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
                    finish()
                    //事件通知
                    EventBus.getDefault().postSticky(AddRemoteEvent(remote))
                }
                .show()
        }
    }

    protected fun loadkeyborad() {
        if (keyBoardflag) {
            RemoteModel.getInstance().setUSBType(3)
            setResult(2)
            ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
            finish()
        } else {

            XPopup.Builder(this)
                .asInputConfirm(getString(R.string.rename), null, binding.tvThree.text) {ReName->
                    val remote = KKRemote()
                    if (ReName.isEmpty()) {
                        remote.reName = binding.tvThree.text.toString()
                    }else{
                        remote.reName = ReName
                    }
                    // Keyboard remotes get device type 104 and USB type 3.
                    remote.KeyBoardRemoteID = "KeyBoard-1015312"
                    remote.setDeviceType(104)
                    RemoteModel.getInstance().addRemote(remote)
                    RemoteModel.getInstance().setUSBType(3)
                    setResult(2)
                    ActivityUtils.startActivity(this, HomeActivityKotlin::class.java)
                    finish()
                    //事件通知
                    EventBus.getDefault().postSticky(AddRemoteEvent(remote))
                }
                .show()
        }
    }


    override fun onStart() {
        super.onStart()
        // The event-bus registration lasts only while the screen is started and is dropped in
        // onStop.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.registerEventBus(this, false)
    }
}
