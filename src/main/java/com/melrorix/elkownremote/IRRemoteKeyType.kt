package com.melrorix.elkownremote

/**
 * Key identifiers carried as keyValue. The numbers are not contiguous and not in ascending order,
 * for example Power2 is 1800 and sits before KeepWarm at 1020. Code should therefore look keys up
 * by keyValue rather than by ordinal.
 */
enum class IRRemoteKeyType(val keyValue: Int) {
    /**
     * -1 stands for no key. It is the only negative value.
     */
    NONE(-1),
    /**
     * Digit keys carry their digit as the value, 0 to 9.
     */
    Key0(0),
    Key1(1),
    Key2(2),
    Key3(3),
    Key4(4),
    Key5(5),
    Key6(6),
    Key7(7),
    Key8(8),
    Key9(9),
    /**
     * Function keys start at 800. Gaps such as 858 to 869 are unused values.
     */
    POWER(800),  //PowerKey
    Signal(801),   //Signal
    Information(802), //Information
    Recall(803),   //Recall
    Mute(804),   //Mute
    Digital(805),   //Digit
    Back(806),   //Back
    ChannelUp(807),   //ChUp
    ChannelDown(808),   // ChDown
    VolUp(809),   //VoUp
    VolDown(810),   //VoDn
    TempUp(811),
    TempDown(812),
    DZoomUp(813),   //DigOSDUp
    DZoomDown(814),    //DigOSDDown
    MemoryKey1(815),    // 冥想键1
    MemoryKey2(816),    // 冥想键2+
    MenuOk(817),    ////MenuOKKey
    MenuUp(818),    ////MenuUpKey
    MenuDown(819),    ////MenuDownKey
    MenuLeft(820),    ////MenuLeftKey
    MenuRight(821),    ////MenuRightKey
    Menu(822),    ////Menu
    MenuExit(823),    ////Menu EXIT
    Forward(824),    ////FFW
    Rewind(825),    ////Rewind
    PlayPause(826),    ////PPlay
    Stop(827),    ////Stop Key
    Previous(828),    ////Prev
    Next(829),    ////Next Key
    Top(830),    ////Top Key
    Bottom(831),    ////Bottom Key
    Mode(832),    ////Mode
    WindLevel(833),    ////Wind Level
    WindHorizontal(834),    ////Wind Horizontal
    WindVertical(835),    ////Wind Vertical
    HeadShaking(836),    ////头摇
    WindClass(837),    ////Wind Class
    WindVelocity(838),    ////Wind Velocity
    Open(839),    ////Open/Close Key
    Title(840),     // Title 碟机菜单
    TenPlus(841),   // 10X
    Language(842),  // 语言
    Screen(843), // 屏幕
    SoundChannel(844),  // 声道

    Standard(845), // 制式
    Subtitles(846),  // 字幕
    DualScreen(847), // 双画面
    Freeze(848), // 静像
    Reset(849), // 复位
    Video(850), // 视频模式
    StepSlow(851), // 逐帧/慢放
    Shutter1(852), // 快门-
    Shutter2(853), // 快门+
    ContinuousUp(854),    ////NYHD_THIN_UP
    ContinuousDown(855),    ////NYHD_THIN_DOWN
    ContinuousRight(856),    ////NYHD_THIN_RIGHT
    ContinuousLeft(857),    ////NYHD_THIN_LEFT
    AirWindDir(870),    ////AirWindDirKey
    AirLight(871),    ////AirLightKey
    AirSuper(872),    ////AirSuperKey
    AirSleep(873),    ////AirSleepKey
    AirFreshAir(874),    ////AirConditionerKey 新风功能
    AirAidHot(875),    ////AidHotKey  辅热功能
    AirTimer(876),    ////AirTimerKey
    AirWet(877),    ////AirHumidityKey   加湿功能机Wet
    AirAnion(878),    ////AirAnionKey 空气功能
    AirPowerSaving(879),    ////AirPowerSavingKey
    AirComfort(880),    ////AirComfortKey
    AirTempDisplay(881),    ////AirTempDisKey
    QuickCool(882),    ////QuickCoolKey
    QuickHot(883),    ////QuickHotKey
    Clean(884),    ////AirCleanKey  风扇Clean 空气净化
    Auto(900),    // 自动键
    PjtSignal(901),    ////PjtSignalKey
    Brightness(902),    ////PjtBrightKey
    PjtPC(903),    ////PjtPCKey
    CoolWind(1000),    ////CoolWindKey
    Home(1010),    ////HomeKey
    Settings(1011),   ////设置键
    PopMenu(1012),   ////快捷菜单
    TopMenu(1013),   ////顶层菜单
    /**
     * Power2 is out of numeric order. Placing a new entry after it does not imply a larger value.
     */
    Power2(1800),   //PowerKey
    KeepWarm(1020),    ////SavetempKey
    OrderBath(1021),    ////OrderHotBathKey
    Enter(1022),    ////ENTERKey
    Dot(1023),    ////小数点
    Dash(1024),    ////连接符
    PowerOn(1025),    ////OnKey
    PowerOff(1026),    ////OffKey
    Play(1027),    ////PlayKey
    Pause(1028),    ////PauseKey
    Record(1029),    ////RecordKey
    /**
     * The tempUnkown to tempINPUT entries use values 2001 to 2042 in a scattered order. Each value
     * appears only once.
     */
    tempUnkown(2042),    ////2042
    tempNICAM(2037),    ////2037   //NICAM
    tempAUDIO(2036),    ////2036   //AUDIO
    tempSYSTEM(2035),    ////2035    //SYSTEM
    tempSLEEP(2034),    ////2034   //SLEEP
    tempCLEAR(2020),    ////2020   //CLEAR
    tempTURN(2027),    ////2027   //CHCONTK
    tempSWAP(2028),    ////2028   //CHEXCHK
    tempPIP(2029),    ////2029   //PIP
    tempNORMAL(2030),    ////2030    //MODENK
    tempPROG(2031),    ////2031    //CHPRGK
    tempPICTURE(2032),    ////2032   //POPKEY
    tempCHEXDec(2009),    ////2009   //CHEXDec
    tempCHEXPlu(2008),    ////2008   //CHEXPlu
    tempVOL(2007),    ////2007    //VOLKEY
    tempINPUT(2001),    ////2001   //INPUT
    /**
     * swing and position use values far outside the other ranges.
     */
    swing(6666),
    position(7777),

}
