/*
 * Keeps a mutable list of MenuItem and shows it as a RecyclerView inside a PopupWindow placed just
 * below an anchor view. The adapter is given this same list object, so add and remove calls made
 * while a popup exists notify the live adapter. Before the first show, menuAdapter is null and
 * changes only go into the list. Each showPopupMenu closes any earlier window and builds a new
 * window and adapter. Tapping a row runs the item-click listener and then closes the popup.
 */
package com.mitalor.okux.view.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mitalor.okux.R

class PopupMenuView(private val context: Context) {
    /**
     * The adapter reads this exact list by reference, so every change here is what the popup
     * displays.
     */
    private val itemList = mutableListOf<MenuItem>()
    /**
     * Null until the first showPopupMenu, so the ?. notify calls do nothing before then.
     */
    private var menuAdapter: MenuAdapter? = null
    private var popupWindow: PopupWindow? = null
    private var onItemClickListener: ((item: MenuItem, position: Int) -> Unit)? = null
    private var attachedView: View? = null
    
    // 附加到指定的视图
    fun attachToView(view: View) {
        attachedView = view
        // A click shows the menu anchored on the same view that was clicked.
        view.setOnClickListener {
            showPopupMenu(it)
        }
    }
    
    // 添加单个菜单项
    fun addItem(item: MenuItem) {
        itemList.add(item)
        // The new item is last, so its index is size-1; e.g. 3 items, add one, notify position 3.
        menuAdapter?.notifyItemInserted(itemList.size - 1)
    }
    
    // 批量添加菜单项
    fun addItems(items: List<MenuItem>) {
        // Read before addAll so the range starts at the first new item; e.g. 2 existing plus 3 new
        // notifies positions 2 to 4.
        val startPos = itemList.size
        itemList.addAll(items)
        menuAdapter?.notifyItemRangeInserted(startPos, items.size)
    }
    
    // 删除菜单项
    fun removeItem(position: Int) {
        // Out-of-range positions are silently ignored.
        if (position >= 0 && position < itemList.size) {
            itemList.removeAt(position)
            menuAdapter?.notifyItemRemoved(position)
            // Rows after the removed one are rebound because each row's click handler captures the
            // position it was bound with; e.g. removing position 1 of 4 leaves 3 items and rebinds
            // positions 1 and 2.
            menuAdapter?.notifyItemRangeChanged(position, itemList.size - position)
        }
    }
    
    // 根据ID删除菜单项
    fun removeItemById(id: Int) {
        // Only the first match is removed; since id defaults to 0, items created without an id all
        // share it.
        val position = itemList.indexOfFirst { it.id == id }
        if (position != -1) {
            removeItem(position)
        }
    }
    
    // 清空所有菜单项
    fun clearItems() {
        // Captured before clear, because the list reports size 0 afterwards.
        val size = itemList.size
        itemList.clear()
        menuAdapter?.notifyItemRangeRemoved(0, size)
    }
    
    // 设置菜单项点击监听器
    fun setOnItemClickListener(listener: (item: MenuItem, position: Int) -> Unit) {
        onItemClickListener = listener
    }
    
    // 显示弹出菜单
    fun showPopupMenu(anchorView: View) {
        // With no items nothing is shown, and an already open popup stays as it is.
        if (itemList.isEmpty()) return
        
        // 关闭之前的弹出菜单
        dismiss()
        
        // 创建弹出菜单视图
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_menu_layout, null)
        
        // 设置RecyclerView
        val recyclerView: RecyclerView = popupView.findViewById(R.id.rv_menu)!!
        // The callback reads onItemClickListener at click time, so a listener set after showing
        // still takes effect.
        menuAdapter = MenuAdapter(itemList) { item, position ->
            onItemClickListener?.invoke(item, position)
            // Runs after the listener, so the listener sees the popup still open.
            dismiss()
        }
        
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = menuAdapter
        
        // 创建PopupWindow
        popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        )
        
        // 设置PopupWindow属性
        popupWindow?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Together with focusable, a touch outside the window closes it.
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = android.R.style.Animation_Dialog
        }
        
        // 计算弹出位置
        val location = IntArray(2)
        // Screen coordinates are used because showAtLocation with NO_GRAVITY places x and y in
        // absolute terms.
        anchorView.getLocationOnScreen(location)
        
        // 显示PopupWindow在锚点视图下方
        val x = location[0]
        // The popup's top edge sits on the anchor's bottom edge; e.g. anchor top 200 and height 48
        // gives y 248.
        val y = location[1] + anchorView.height
        
        popupWindow?.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                x,
                y
        )
    }
    
    // 关闭弹出菜单
    fun dismiss() {
        // Clearing the field makes isShowing return false and forces the next show to build a new
        // window.
        popupWindow?.dismiss()
        popupWindow = null
    }
    
    // 检查菜单是否正在显示
    fun isShowing(): Boolean {
        return popupWindow?.isShowing == true
    }

    /**
     *  MenuAdapter类用于适配RecyclerView，用于将MenuItem对象填充到RecyclerView中
     *  继承RecyclerView.Adapter
     *  定义MenuViewHolder类用于绑定ImageView和TextView，用于在RecyclerView中显示MenuItem对象
     */
    private class MenuAdapter(
            private val items: List<MenuItem>,
            private val onItemClick: (item: MenuItem, position: Int) -> Unit
    ) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.popup_menu_item, parent, false)
            return MenuViewHolder(view)
        }

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
            // Set again on every bind because recycled views keep the handler from their previous
            // item.
            holder.itemView.setOnClickListener {
                onItemClick(item, position)
            }
        }

        override fun getItemCount(): Int = items.size

        class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The non-null assertions require the row layout to contain both ids, or binding
             * throws.
             */
            private val iconView: ImageView = itemView.findViewById(R.id.iv_menu_icon)!!
            private val textView: TextView = itemView.findViewById(R.id.tv_menu_text)!!

            fun bind(item: MenuItem) {
                iconView.setImageResource(item.iconResId)
                textView.text = item.text
            }
        }
    }
}
