// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib, not served on Maven Central): the first child fills the
// row, the other children form a menu laid out to its right, shown by swiping left or by smoothExpand().
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
  private final int touchSlop;
  private int menuWidth;
  private float downX;
  private float lastX;
  private boolean dragging;
  private ValueAnimator animator;

  /**
   * No custom attributes are read here; the library's SwipeMenuLayout takes options such as
   * swipeEnable, ios and leftSwipe from XML.
   */
  public SwipeMenuLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /** Children keep their margins (rows set them on the battery icon). */
  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = 0;
    menuWidth = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      if (i == 0) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
      } else {
        measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        menuWidth += child.getMeasuredWidth();
      }
      height = Math.max(height, child.getMeasuredHeight());
    }
    setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
      left += child.getMeasuredWidth();
    }
  }

  private void scrollToAnimated(int x) {
    if (animator != null) animator.cancel();
    animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
    animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
    animator.start();
  }

  /** Slides the menu into view. */
  public void smoothExpand() {
    scrollToAnimated(menuWidth);
  }

  /** Slides the menu out of view. */
  public void smoothClose() {
    scrollToAnimated(0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = lastX = ev.getX();
      dragging = false;
    } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
      dragging = true;
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return dragging;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        scrollTo((int) Math.max(0, Math.min(menuWidth, getScrollX() + lastX - ev.getX())), 0);
        lastX = ev.getX();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (getScrollX() > menuWidth / 2) smoothExpand();
        else smoothClose();
        return true;
      default:
        return true;
    }
  }
}
