/*
 * Names the voice-command intents, one string per device category or action, including reboot and
 * an IR switch.
 */
package com.mitalor.okux.model.aiui;

/**
 * Every member is a compile-time String constant, which Java inlines into the classes that use it.
 * Callers must be recompiled after a value changes here.
 */
public  class AIUIIntentConstant {
    //电视
    public static final String INTENT_TV = "setTV";
    //投影仪
    public static final String INTENT_PROJECTOR = "setProjector";
    //机顶盒
    public static final String INTENT_STB = "setStb";
    //功放
    public static final String INTENT_AMPLIFIER = "setAmplifier";
    //空调
    public static final String INTENT_AIR = "setAir";
    //风扇
    public static final String INTENT_FAN = "setFan";
    //空气净化器
    public static final String INTENT_AIR_CLEANER = "setAirCleaner";
    //暖气
    public static final String INTENT_Heater = "setHeater";
    //DVD
    public static final String INTENT_DVD = "setDvd";
    //OTT盒子
    public static final String INTENT_OTT_BOX = "setBox";
    //热水器
    public static final String INTENT_WATER_HEATER = "setWaterHeater";
    //窗帘
    public static final String INTENT_Blind = "setBlind";
    //摄像头
    public static final String INTENT_Camera = "setCamera";
    //重启
    public static final String INTENT_Reboot = "setReboot";
    //IR开关
    public static final String INTENT_IR_SWITCH = "setIRSwitch";
}
