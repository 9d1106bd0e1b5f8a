/*
 * Shows a full-screen translucent dialog that lists ProjectorOption rows under a title. Picking a
 * row passes it to onPick and closes the dialog. Every show call inflates new content and a new
 * adapter into the same Dialog. Taps on the overlay, the close icon, or outside the dialog close
 * it, while taps on the card are consumed.
 */
package com.mitalor.okux.view.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mitalor.okux.R

class SelectProjectorDialog(
    context: Context,
    private val title: String,
    private val options: List<ProjectorOption>,
    private val onPick: (picked: ProjectorOption) -> Unit
) {
    /**
     * One Dialog per instance, reused by every show call.
     */
    private val dialog: Dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)

    fun show() {
        // A new view is inflated on each show, and setContentView replaces the previous one.
        val contentView = LayoutInflater.from(dialog.context)
            .inflate(R.layout.popup_select_projector, null, false)

        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)!!
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)!!
        val overlay = contentView.findViewById<View>(R.id.popup_overlay)!!
        val card = contentView.findViewById<View>(R.id.popup_card)!!
        val recycler = contentView.findViewById<RecyclerView>(R.id.rv_items)!!

        tvTitle.text = title

        // A tap on the overlay closes the dialog; taps on the card are consumed instead and never
        // reach this handler.
        overlay.setOnClickListener {
            dialog.dismiss()
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        card.setOnClickListener {
            // 消费点击，阻止事件传递到 overlay，避免点击卡片时误关闭
        }

        recycler.layoutManager = LinearLayoutManager(dialog.context)
        // onPick runs before dismiss, so the choice is delivered while the dialog is still open.
        recycler.adapter = OptionsAdapter(options) { picked ->
            onPick(picked)
            dialog.dismiss()
        }

        dialog.setContentView(contentView)
        // Back press and outside touches cancel the dialog without calling onPick.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // A transparent window with match_parent size lets the layout's overlay and card fill the
        // whole screen.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.show()
    }

    private class OptionsAdapter(
        private val items: List<ProjectorOption>,
        private val onClick: (ProjectorOption) -> Unit
    ) : RecyclerView.Adapter<OptionsAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.iv_icon)!!
            val text: TextView = view.findViewById(R.id.tv_text)!!
            fun bind(item: ProjectorOption) {
                text.text = item.title
                // GONE rather than INVISIBLE, so a row without an icon leaves no empty space for
                // it.
                if (item.iconRes != null) {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(item.iconRes)
                } else {
                    icon.visibility = View.GONE
                }
                // Set again on each bind because a recycled holder would otherwise call back with
                // its previous item.
                itemView.setOnClickListener { onClick(item) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_projector_option, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }
}
