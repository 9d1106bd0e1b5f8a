package com.mitalor.okux.model.callback

interface OtaDataListener {
    /***
     * 下一步需要发送的数据
     * @param data
     */
    fun onOtaData(data: ByteArray?)

    /***
     * 进度
     * @param percent
     */
    fun onProgress(percent: Int)
}
