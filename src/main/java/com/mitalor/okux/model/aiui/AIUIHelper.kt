/*
 * Keeps one process-wide iFlytek AIUI agent and relays its speech events to the rest of the app.
 * init builds the agent from a config asset and registers this object as its event listener,
 * startRecord and stopRecord send recording commands to it, and onEvent passes volume levels and
 * results to every registered OnAIUIListener. init must run before startRecord. release destroys
 * the agent and clears the field, so a later init builds a new one.
 */
package com.mitalor.okux.model.aiui

import android.util.Log
import com.iflytek.aiui.AIUIAgent
import com.iflytek.aiui.AIUIConstant
import com.iflytek.aiui.AIUIEvent
import com.iflytek.aiui.AIUIListener
import com.iflytek.aiui.AIUIMessage
import com.iflytek.aiui.AIUISetting
import com.mitalor.okux.App
import com.mitalor.okux.utils.DeviceUtils
import java.io.IOException

class AIUIHelper : AIUIListener {

    private val tag = "AIUIHelper"

    companion object {
        @JvmStatic
        val instance: AIUIHelper  by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED) {AIUIHelper() }
    }

    private var aiuiAgent: AIUIAgent? = null

    private val listeners: MutableList<OnAIUIListener> by lazy {
        ArrayList<OnAIUIListener>()
    }


    fun init() {
        // The null check makes repeated init calls do nothing until release clears the agent.
        if (aiuiAgent == null) {
            // The serial number is set before the agent is created.
            AIUISetting.setSystemInfo(AIUIConstant.KEY_SERIAL_NUM, DeviceUtils.getWifiMac(App.getContext()))
            aiuiAgent = AIUIAgent.createAgent(App.getContext(), getAIUIParams(), this)
            Log.e(tag, "AIUIHelper init:$aiuiAgent")
        }
    }


    /**
     * Reads the whole config asset into one string; if opening or reading throws IOException, the
     * trace is printed and an empty string is returned.
     */
    private fun getAIUIParams(): String {
        var params = ""
        val assets = App.getContext().resources.assets
        try {
            val ins = assets.open("cfg/aiui_phone.cfg")
            val buffer = ByteArray(ins.available())
            ins.read(buffer)
            ins.close()
            params = String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return params
    }


    fun addListener(listener: OnAIUIListener) {
        // Duplicates are skipped, so each listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnAIUIListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun startRecord(){
        //先发送唤醒命令
        val wakeupMsg = AIUIMessage(AIUIConstant.CMD_WAKEUP, 0, 0, "", null);
        // Throws NullPointerException if init has not run or release cleared the agent.
        aiuiAgent!!.sendMessage(wakeupMsg)
        //开始录音
        val params = "sample_rate=16000,data_type=audio,pers_param={\"uid\":\"\"},tag=audio-tag"
        val startRecordMsg = AIUIMessage(AIUIConstant.CMD_START_RECORD,
            0, 0, params, null);
        aiuiAgent?.sendMessage(startRecordMsg)
        Log.e(tag, "startRecord()--aIUIAgent$aiuiAgent")
    }

    fun stopRecord(){
        val params = "sample_rate=16000,data_type=audio"
        val stopRecordMsg = AIUIMessage(AIUIConstant.CMD_STOP_RECORD, 0, 0, params, null);
        aiuiAgent?.sendMessage(stopRecordMsg);
    }


    override fun onEvent(aiuiEvent: AIUIEvent?) {
        if (aiuiEvent == null) return
        when (aiuiEvent.eventType) {
            AIUIConstant.EVENT_WAKEUP -> {
                //唤醒事件 事件类型：EVENT_WAKEUP
                Log.i(tag, " EVENT_WAKEUP: " + aiuiEvent.eventType)
            }
            // Only VAD events whose arg1 is VAD_VOL are passed on; listeners get arg2 as the
            // volume.
            AIUIConstant.EVENT_VAD -> if (AIUIConstant.VAD_VOL == aiuiEvent.arg1) {
                //音量变化，arg2为音量值
                Log.i(tag, " EVENT_VAD: " + aiuiEvent.eventType)
                val vol: Int = aiuiEvent.arg2
                for (listener in listeners) {
                    listener.processVolume(vol)
                }
            }
            AIUIConstant.EVENT_RESULT -> {
                //结果事件
                for (listener in listeners) {
                    // Each listener gets the raw event and parses the result itself.
                    listener.processResult(aiuiEvent)
                }
            }
            // Errors are only logged and never reach listeners.
            AIUIConstant.EVENT_ERROR -> {
                Log.i(tag, " EVENT_ERROR: " + aiuiEvent.eventType + "|" + aiuiEvent.info)
                //错误事件
            }
            AIUIConstant.EVENT_START_RECORD -> {
                Log.i(tag, " EVENT_START_RECORD: " + aiuiEvent.eventType)
            }
            AIUIConstant.EVENT_STOP_RECORD -> {
                Log.i(tag, " EVENT_STOP_RECORD: " + aiuiEvent.eventType)
            }
        }
    }



    interface OnAIUIListener {

        fun processResult(aiuiEvent: AIUIEvent?)

        fun processVolume(volume: Int)
    }


    fun release() {
        aiuiAgent?.destroy()
        aiuiAgent = null
    }

}
