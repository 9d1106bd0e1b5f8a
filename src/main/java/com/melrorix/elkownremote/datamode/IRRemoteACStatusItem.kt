/*
 * Holds one status segment's id, option count, selected zero-based index and display name;
 * toString prints id, name and index.
 */
package com.melrorix.elkownremote.datamode

class IRRemoteACStatusItem {
    var segmentId: String = "" //   - 具体的状态段落的id
    var itemNum: Int = 1 //     - 这个段落有几项可选
    var currentItem: Int = 0 //    - 当前选中哪项 （index 为零起点）
    var statusName: String = "" //     - 中文名字用以显示

    override fun toString(): String {
        return "[$segmentId :$statusName -$currentItem]"
    }
}
