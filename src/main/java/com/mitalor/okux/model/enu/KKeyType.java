/*
 * Holds int key codes as public static final fields with no methods. As compile-time constants
 * their values are copied into the classes that read them, so changing one needs those classes
 * rebuilt. Values mix hex and decimal literals, so neighbours can look unrelated:
 * lr_wind_mode_swing is 0x24c9, which is 9417, inside the decimal 9362 to 9502 range.
 */
package com.mitalor.okux.model.enu;

public class KKeyType {
    public static final int open = 10380;
    public static final int close = 10072;
    public static final int aux_heat = 0xc;

    /**
     * Codes 2 through 10 form one unbroken run: modeK 2, tempUp 3, tempDown 4, windLv 5, these two
     * at 6 and 7, supperPower 8, timingOn 9 and timingOff 10.
     */
    public static final int ud_wind_mode_swing = 0x6;
    public static final int ud_wind_mode_fix = 0x7;
    public static final int timingOn = 0x9;
    public static final int timingOff = 0xa;
    public static final int windLv = 0x5;
    public static final int tempUp = 0x3;

    public static final int tempDown = 0x4;
    public static final int supperPower = 8;
    public static final int lr_wind_mode = 21;
    public static final int modeK = 2;
    public static final int sleep = 0x16;
    public static final int timing = 0x17;
    public static final int functionK = 0x2d2;
    public static final int autoK = 0x2bb;

    public static final int anion_ac = 0x1f;
    public static final int sterilization = 0x34;
    public static final int energySave = 0x1ce;
    public static final int freeze = 0x1fb;
    public static final int force = 1285;

    /**
     * Many of these decimal codes step by 5, for example swing 9362, fan_speed 9367, swing_mode
     * 9372, timing_up 9377, timing_down 9382, fan_speed_up 9387 and fan_speed_down 9392.
     */
    public static final int fan_speed = 9367;
    public static final int fan_speed_up = 9387;
    public static final int swing = 9362;
    public static final int heating = 9407;
    public static final int cooling = 9402;

    public static final int fan_speed_down = 9392;

    public static final int stalls = 9452;

    public static final int low = 9492;

    public static final int medium = 9497;

    public static final int high = 9502;

    public static final int powerOn = 5907;
    public static final int powerSave = 9312;
    public static final int lr_wind_mode_swing = 0x24c9;

    /**
     * The numbered speeds sit in three ranges: fan_speed1 0x461 is 1121, fan_speed2 and fan_speed3
     * are 9477 and 9482, and fan_speed4 and fan_speed5 are 0x7c9 and 0x7ca, that is 1993 and 1994.
     */
    public static final int fan_speed1 = 0x461;
    public static final int fan_speed2 = 9477;
    public static final int fan_speed3 = 9482;

    public static final int fan_speed4 = 0x7c9;

    public static final int fan_speed5 = 0x7ca;

    public static final int swing_mode = 9372;

    public static final int powerOff = 5912;


    //keyboard
    public static final int digit1 = 0x27d3;
    public static final int digit2 = 0x3dc;


    //TV StandReceiver
    public static final int powerK = 0x1;
    /**
     * ok through volumeDown cover 0x2a to 0x33, which is 42 to 51 with no gaps: ok, channelUp,
     * channelDown, menuK, the four navigate codes, then volumeUp and volumeDown.
     */
    public static final int ok = 0x2a;


    public static final int channelUp = 0x2b;
    public static final int channelDown = 0x2c;
    public static final int volumeUp = 0x32;
    public static final int volumeDown = 0x33;

    public static final int menuK = 0x2d;
    public static final int navigateUp = 0x2e;
    public static final int navigateDown = 0x2f;
    public static final int navigateLeft = 0x30;
    public static final int navigateRight = 0x31;


    //time
    public static final int timing2 = 1245;
    /**
     * Neighbouring timing codes are adjacent numbers: timing2 and timing1 are 1245 and 1244,
     * timing10 and timing30 are 0x742 and 0x743 (1858 and 1859), and timinghalfhour, timing2or4h
     * and timing1hour are 2064, 2066 and 2065.
     */
    public static final int timing1 = 1244;
    public static final int timing3 = 0x7CC;
    public static final int timing4 = 0x7DA;
    public static final int timing10 = 0x742;
    public static final int timing6 = 1998;
    public static final int timing60 = 1983;
    public static final int timing30 = 0x743;
    public static final int timinghalfhour = 0x810;
    public static final int timing2or4h = 2066;
    public static final int timing1hour = 0x811;
    public static final int timing_up = 9377;
    public static final int timing_down = 9382;

    //tv key
    public static final int Fot = 1453;
    /**
     * back 0x74 is 116, and the TV codes around it mostly step by 5: mute 106, input 111, back
     * 116, exit 121, lastK 126, homePage 136, fastRewind 141, play 146 and fastForward 151.
     */
    public static final int back = 0x74;
    public static final int Voice = 0x37;
    public static final int HDMI = 0x2eb;
    public static final int input = 0x6f;
    public static final int exit = 0x79;
    public static final int mute = 0x6a;
    public static final int play = 0x92;
    public static final int pause = 0xa6;
    public static final int stopK = 0xa1;
    public static final int fastRewind = 0x8d;
    public static final int fastForward = 0x97;
    public static final int homePage = 0x88;
    public static final int eject = 0xba;
    public static final int previous = 0xc9;

    public static final int nextK = 0xce;
    public static final int lastK = 0x7e;
    public static final int setK = 0x1b5;
    public static final int light = 0xb;
    public static final int MOUSE = 0xc4;
    public static final int coldLight = 0x7bc;
    public static final int warmLight = 0x7bd;
    /**
     * 0xf423f is 999999, the largest value in the class.
     */
    public static final int screen = 0xf423f;
    public static final int thermostat = 0x518;

    public static final int reservation = 0x2c8;
    /**
     * key0 to key9 step by 5 from 0x38, so keyN is 56 + 5 × N; key3, for example, is 0x47, which
     * is 71.
     */
    public static final int key0 = 0x38;
    public static final int key1 = 0x3d;
    public static final int key2 = 0x42;
    public static final int key3 = 0x47;
    public static final int key4 = 0x4c;
    public static final int key5 = 0x51;
    public static final int key6 = 0x56;
    public static final int key7 = 0x5b;
    public static final int key8 = 0x60;
    public static final int key9 = 0x65;


    /**
     * delay0s, delay2m, delay5m and delay20m are 2035, 2036, 2038 and 2039, while delay1, delay2
     * and delay3 are 1170, 1171 and 1173.
     */
    public static final int delay0s = 0x7f3;
    public static final int delay1 = 0x492;
    public static final int delay2 = 0x493;
    public static final int delay3 = 0x495;
    public static final int delay5m = 0x7f6;
    public static final int delay20m = 2039;
    public static final int delay2m = 0x7f4;
    public static final int delay2s = 0x86f;

    public static final int p_key = 9637;
    public static final int zoom = 0x1a0;

    public static final int peakAndValley = 0x508;
    public static final int nightLight = 0x468;

    public static final int alongTheEdgeCleaning = 0x901;
    public static final int fixedPointCleaning = 2213;
    public static final int archCleaning = 0x8a8;
    public static final int automaticCleaning = 0x8a6;

    public static final int automaticReturnCharging = 0x8a3;

    public static final int lookBack = 0x8db;

    public static final int startUp = 0x8fd;


    public static final int SPEAKERSWITCH = 2452;
    public static final int focus = 0xb24;
    /**
     * Each plus and sub pair is 5 apart: focus 3667 and 3672, keystone 3727 and 3732, brightness
     * 2202 and 0x89f (2207), clrTemp 6047 and 6052, and input 0x1bf0 and 0x1bf5 (7152 and 7157).
     */
    public static final int focusPlus = 3667;
    public static final int focusSub = 3672;
    public static final int keystone = 0xb06;
    public static final int keystonePlus = 3727;
    public static final int keystoneSub = 3732;
    public static final int brightness = 57;
    public static final int brightnessPlus = 2202;
    public static final int clrTempPlus = 6047;
    public static final int inputPlus = 0x1bf0;
    public static final int brightnessSub = 0x89f;
    public static final int clrTempSub = 6052;
    public static final int inputSub = 0x1bf5;

    /**
     * zoomUp 0xAF7 and zoomDown 0xAFC are 2807 and 2812, also 5 apart, while zoom 0x1a0 above is
     * 416.
     */
    public static final int zoomUp = 0xAF7;
    public static final int zoomDown = 0xAFC;
}
