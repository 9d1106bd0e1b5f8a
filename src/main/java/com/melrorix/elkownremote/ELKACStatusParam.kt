/*
 * Holds one air-conditioner state (temperature, power, mode, fan level). Gives a one-line text
 * form of it and a field-by-field copy.
 */
package com.melrorix.elkownremote

class ELKACStatusParam {
    var temp:Int = 0
    var power:Power = Power.off
    var mode:Mode = Mode.auto
    var windLevel: WindLevel = WindLevel.auto

    fun description():String{
        var str = ""
        // Temperature only means something when the unit is on and heating or cooling. For
        // example, power on, mode fan, temp 24 prints temp:0.
        val tempValue = if (this.power == Power.on && (this.mode == Mode.hot || this.mode == Mode.cold))
            this.temp;
        else
            0
        str = "[Power:${this.power.name} - " +
                "mode:${this.mode.nameValue} - " +
                "temp:${tempValue} - " +
                "windLv:${this.windLevel.levelValue}]"

        return str
    }

    /**
     * All four fields are an Int or enum values, so changing the copy never affects the original.
     */
    fun clone():ELKACStatusParam{
        var value = ELKACStatusParam()
        value.mode = this.mode
        value.power = this.power
        value.temp = this.temp
        value.windLevel = this.windLevel
        return value
    }
}
