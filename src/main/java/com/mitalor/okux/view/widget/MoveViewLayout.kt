/*
 * Provides a ConstraintLayout the user can drag within its parent, which snaps to the nearer left
 * or right edge on release. onInterceptTouchEvent records the down point and takes the gesture
 * only once movement passes OFFSET, so taps still reach children. onTouchEvent then moves the view
 * with layout(), clamped to the parent size cached in onSizeChanged. When the snap animation ends
 * it stores the final position and sets isNeedLayout, so a later layout pass with changed bounds
 * puts the view back there instead of at its constraint position. Any touch event clears that flag
 * again.
 */
package com.mitalor.okux.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class MoveViewLayout : ConstraintLayout {

    private var startX = 0f
    private var startY = 0f
    private var isMove = false
    /**
     * This is true only between the end of a snap animation and the next touch event.
     */
    private var isNeedLayout = false

    private var endLeft = 0
    private var endTop = 0

    private var parentWidth = 0
    private var parentHeight = 0

    /**
     * The threshold is in pixels, compared against MotionEvent coordinates.
     */
    private val OFFSET = 10

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN, so MOVE and UP
        // keep arriving.
        isClickable = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val group = parent as? ViewGroup
        if (group != null) {
            this.parentWidth = group.width
            this.parentHeight = group.height
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!isNeedLayout) return
        // Without this, a parent relayout would return the view to its constrained spot and undo
        // the drag.
        if (changed) layout(endLeft, endTop, endLeft + measuredWidth, endTop + measuredHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                false
            }
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {
                // For example, a down at x=50 followed by a move to x=62 gives 12 > 10, so the
                // gesture is intercepted and children receive a cancel.
                Math.abs(ev.x - startX) > OFFSET || Math.abs(ev.y - startY) > OFFSET
            }
            else -> false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        isNeedLayout = false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isMove = false
            }
            MotionEvent.ACTION_MOVE -> {
                // layout() moves the view under the finger, and event.x is relative to the view,
                // so this is the finger's offset from its down point inside the view. That offset
                // is applied again on each move.
                val distanceX = event.x - startX
                val distanceY = event.y - startY
                if (Math.abs(distanceX) > OFFSET || Math.abs(distanceY) > OFFSET) {
                    changeViewLocation(distanceX, distanceY)
                    isMove = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // For example, with parentWidth 1080 and width 200, a left of 600 animates to 880,
                // while a left of 500 animates to 0.
                if (left >= parentWidth / 2) sideAnim(parentWidth - this.measuredWidth)
                else sideAnim(0)

                // A drag consumes UP so no click fires, while a tap falls through to super and
                // clicks.
                if (isMove) return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun changeViewLocation(distanceX: Float, distanceY: Float) {
        var endLeft: Int = (left + distanceX).toInt()
        val endRight: Int
        if (endLeft < 0) endLeft = 0
        // For example, left 950 plus distanceX 100 gives 1050, which is clamped to 1080 - 200 =
        // 880.
        if (endLeft + measuredWidth > parentWidth) endLeft = parentWidth - measuredWidth
        endRight = endLeft + measuredWidth

        var endTop: Int = (top + distanceY).toInt()
        val endBottom: Int
        if (endTop < 0) endTop = 0
        if (endTop + measuredHeight > parentHeight) endTop = parentHeight - measuredHeight
        endBottom = endTop + measuredHeight

        layout(endLeft, endTop, endRight, endBottom)
    }

    private fun sideAnim(end: Int) {
        // Only the horizontal position is animated; top stays wherever the drag left it.
        val animator = ValueAnimator.ofInt(left, end)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            layout(value, top, value + measuredWidth, top + measuredHeight)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                endLeft = left
                endTop = top
                isNeedLayout = true
            }
        })
        animator.start()
    }
}
