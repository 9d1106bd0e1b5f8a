/*
 * Holds a brand's numeric id and display name, defaulting to 0 and empty.
 */
package com.melrorix.elkownremote

class Brand {
    var brandId:Int = 0
    var brandName:String = ""//品牌

}
