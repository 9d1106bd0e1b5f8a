/*
 * Wraps native infrared encoders from wrapper-lib, which loads when the object is first used,
 * before any call. Each execute method allocates an output IntArray, passes it to the matching
 * external function to fill, and returns it. The SIRC, Sharp, RC5 and RC6 wrappers use a fixed
 * 100-slot buffer and return it whole. NEC sizes its buffer as mode*16+4. The self-defined NEC
 * variant uses the same size but trims the result to the count the native call returns.
 */
package com.mitalor.okux.utils

object IRProtocol {
    init {
        System.loadLibrary("wrapper-lib")
    }

    fun executeSIRC(input: IntArray, mode: Char): IntArray {
        val outputArray = IntArray(100)
        SIRC_protocol(input, outputArray, mode)
        return outputArray
    }

    fun executeSharp(input: String): IntArray {
        val outputArray = IntArray(100)
        Sharp(input, outputArray)
        return outputArray
    }

    fun executeRC5(frequency: Char, signal: Char, input: String): IntArray {
        val outputArray = IntArray(100)
        RC_5(frequency, signal, input, outputArray)
        return outputArray
    }

    fun executeRC6(frequency: Char, signal: Char, input: String): IntArray {
        val outputArray = IntArray(100)
        RC_6(frequency, signal, input, outputArray)
        return outputArray
    }

    fun executeNEC(input: IntArray, mode: Int): IntArray {
        // Mode 2 gives 36 slots; mode 0 gives 4.
        val outputArray = IntArray(mode * 16 + 4)
        NEC_protocol(input, outputArray, mode)
        return outputArray
    }

    fun executeself_defined_NEC_protocol(
        guide_time: IntArray,
        high_time: IntArray,
        low_time: IntArray,
        low_front_sign: Int,
        input_array: IntArray,
        divArray: IntArray,
        mode: Int
    ): IntArray {
        val outputSize = mode * 16 + 4
        val outputArray = IntArray(outputSize)
        val size = self_defined_NEC_protocol(
            guide_time, high_time, low_time, low_front_sign,
            input_array, outputArray, divArray, mode
        )
        // The returned size must lie between 0 and outputSize, or copyOfRange throws.
        return outputArray.copyOfRange(0, size)
    }

    // Native function declarations
    private external fun SIRC_protocol(inputArray: IntArray, outputArray: IntArray, cmd: Char)
    private external fun Sharp(inputArray: String, outputArray: IntArray)
    private external fun RC_5(frequency: Char, signal: Char, cmd: String, outputArray: IntArray)
    private external fun RC_6(frequency: Char, signal: Char, cmd: String, outputArray: IntArray)
    private external fun NEC_protocol(inputArray: IntArray, outputArray: IntArray, size: Int)
    private external fun self_defined_NEC_protocol(
        guide_time: IntArray,
        high_time: IntArray,
        low_time: IntArray,
        low_front_sign: Int,
        input_array: IntArray,
        outputArray: IntArray,
        divarray: IntArray,
        data_size: Int
    ): Int
}
