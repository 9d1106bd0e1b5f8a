/*
 * Extends DeleteCallback with a rename callback that receives the item's position.
 */
package com.mitalor.okux.model.callback

interface OnEditCallback : DeleteCallback {

    /**
     * 带位置参数的重命名
     *
     */
    fun onRename(position: Int)
}
