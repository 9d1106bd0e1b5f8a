package com.mitalor.okux.model.aiui.callback;

/**
 * 风量回调
 */
public interface WindCallback extends AIUICallback{

    //高风
    void windHigh();

    //中风
    void windMiddle();



    //低风
    void windLow();


    //自动风
    void windAuto();

}
