/*
 * Data class carrying one load flag, which is true by default.
 */
package com.mitalor.okux.model.event

data class UpdateFirstLaunchRemoteEvent(
    var isLoad : Boolean = true,
)
