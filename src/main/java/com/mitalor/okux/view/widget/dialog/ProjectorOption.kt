/*
 * One projector choice: rid, displayed title, and an optional icon that is hidden when null.
 */
package com.mitalor.okux.view.widget.dialog

data class ProjectorOption(
    val rid: Int,
    val title: String,
    val iconRes: Int? = null
)
