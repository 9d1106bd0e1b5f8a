/*
 * Data class carrying one link string, which is empty by default.
 */
package com.mitalor.okux.model.event

data class BuyTaobaoLinkEvent(
    var link:String= ""
)
