/*
 * Builds a full-screen feature pager in code: a ViewPager and a dot indicator, pinned to the
 * parent by one shared ConstraintSet. The selected page is tracked as a 1-based number. Page
 * changes move the dots and are reported through onPageCallback. The first visit to the last page
 * creates a jump TextView. The jump callback fires from three places: jumpToNextPage on the last
 * page, a click on the jump view, or a left swipe on the last page. setData must run first,
 * because it sets the page count and the adapter.
 */
package com.mitalor.okux.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.ViewPager;

import com.mitalor.okux.model.bean.NewFeatureBean;
import com.mitalor.okux.utils.ScreenUtils;

import java.util.List;

public class NewFeatureView extends ConstraintLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    /**
     * Minimum leftward travel in pixels for the last-page swipe, truncated from 20% of the screen
     * width; for example, 1080 px wide gives 216.
     */
    private int mMoveDistance;
    /**
     * X of the last ACTION_DOWN, read back on ACTION_UP.
     */
    private float mStartX;
    /**
     * 1-based number of the selected page, 0 until a page is selected.
     */
    private int mCurrentPage;
    /**
     * Page count, -1 until setData. This keeps the last-page checks from matching and makes
     * jumpToNextPage return early.
     */
    private int mLength = -1;
    private int mBottomHeight;
    /**
     * Shared by init and addJumpView. Every applyTo reapplies all the constraints stored so far,
     * not just the newest ones.
     */
    private ConstraintSet mConstraintSet;

    //管理页面的数据
    private ViewPager viewPager;
    private CueDotView dotView;
    private TextView btnJump;
    private onPageCallback monPageCallback;

    /**
     * 最后一页点击进入按钮或向左滑动屏幕事件回调接口
     */
    public interface JumpCallback {
        void onJump();
    }

    private JumpCallback mJumpCallback;


    public interface onPageCallback {
        void onPageChange(int currentPageIndex);

        void onPage();
    }

    public NewFeatureView(Context context) {
        this(context, null);
    }

    public NewFeatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFeatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getCurrentPage(){
        return mCurrentPage;
    }

    private void initView(Context context) {
        //小点距底部的距离
        mBottomHeight = ScreenUtils.dp2px(context, 20f);
        //定义一个约束集合
        mConstraintSet = new ConstraintSet();
        //克隆NewFeatureView现有的布局约束
        mConstraintSet.clone(NewFeatureView.this);
        // The clone above must come before any child is added. The pager is added before the dots,
        // so the dots draw on top of it.
        initViewPager(context);
        initDotView(context);
        //将mConstraintSet中的约束应用到NewFeatureView中
        mConstraintSet.applyTo(NewFeatureView.this);
        //获取滑动的最小距离
        mMoveDistance = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.2);
    }

    private void initDotView(Context context) {
        //生成一个ID赋给dotView
        dotView = new CueDotView(context);
        // ConstraintSet addresses children by id, so the id must exist before any connect call.
        dotView.setId(generateViewId());
        NewFeatureView.this.addView(dotView);
        //左右约束到父布局，水平居中
        mConstraintSet.connect(dotView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        mConstraintSet.connect(dotView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        //底部
        mConstraintSet.connect(dotView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, mBottomHeight);

    }

    private void initViewPager(Context context) {
        //生成一个ID赋给viewPager
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        NewFeatureView.this.addView(viewPager);
        //viewPager的左上右下都设置为父类
        mConstraintSet.connect(viewPager.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        mConstraintSet.connect(viewPager.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mConstraintSet.connect(viewPager.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        mConstraintSet.connect(viewPager.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        viewPager.addOnPageChangeListener(NewFeatureView.this);
        viewPager.setOnTouchListener(NewFeatureView.this);
    }

    /**
     * 滚动时调用
     *
     * @param i            当前页面
     * @param v            移动页面的偏移比
     * @param viewPosition 实际偏移量
     */
    @Override
    public void onPageScrolled(int i, float v, int viewPosition) {
        // Passes the page index and the 0-to-1 offset toward the next page, so the indicator
        // follows the drag.
        dotView.setPosition(i, v);
    }

    /**
     * 选择的页面
     *
     * @param i 当前页面
     */
    @Override
    public void onPageSelected(int i) {
        //当前页面+1为实际页面
        mCurrentPage = i + 1;

        // 回调当前页面
        if (monPageCallback != null) {
            // The reported number is 1-based: ViewPager index 2 is reported as page 3.
            monPageCallback.onPageChange(mCurrentPage);
        }
        //当前页是最后一页，按钮不存在时再创建
        if (mCurrentPage == mLength) {
            // The jump view is created only on the first visit to the last page; later visits
            // reuse it.
            if (btnJump == null) {
                addJumpView();
                btnJump.setVisibility(GONE);
            } else {
                btnJump.setVisibility(GONE);
            }
        } else {
            if (btnJump != null) {
                btnJump.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * 如果当前页面不是最后一页点击跳转下一页。
     * 如果是最后一页，回调跳转。
     */
    public void jumpToNextPage() {
        //判空，防止空指针异常
        if (viewPager == null || mLength <= 0) {
            // Returns when setData has not run (mLength still -1) or the list was empty.
            return;
        }
        //当前位置+1，得到下一页的位置
        int index = viewPager.getCurrentItem() + 1;
        //判断下一页的位置时候<总数
        if (index < mLength) {
            //下一页必须在最后一页之前，否则回调跳转
            viewPager.setCurrentItem(index, true);//带动画效果
        } else {
            //跳转的方法回调
            if (mJumpCallback != null) {
                // Reached when the next index is not below the count. With 3 pages and current
                // item 2, index 3 lands here.
                mJumpCallback.onJump();
            }
        }
    }

    public void setJumpCallback(JumpCallback callback) {
        this.mJumpCallback = callback;
    }

    public void setonPageCallback(onPageCallback callback) {
        monPageCallback = callback;
    }

    /**
     * 初始化跳转文字，显示隐藏与显示
     */
    private void addJumpView() {
        Context context = getContext();
        btnJump = new TextView(context);
        //因为要在ConstraintLayout中添加动态生成view，所以要id
        btnJump.setId(generateViewId());
        //通知跳转按钮已创建
        if (monPageCallback != null) {
            // Fires before the view is styled and added, so it signals creation only.
            monPageCallback.onPage();
        }
        //设置字体颜色，大小
        btnJump.setTextColor(Color.parseColor("#FF12AFD3"));
        int textSize = 16;
        // The int goes to setTextSize(float), which reads it in sp.
        btnJump.setTextSize(textSize);
        //加入到ConstraintLayout
        NewFeatureView.this.addView(btnJump);
        //点击事件
        btnJump.setOnClickListener(view -> {
            if (mJumpCallback != null) {
                mJumpCallback.onJump();
            }
        });
        //设置内边距
        int paddingStartEnd = ScreenUtils.dp2px(context, 20f);
        int paddingTopBottom = ScreenUtils.dp2px(context, 10f);
        btnJump.setPadding(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom);
        //宽高
        mConstraintSet.constrainWidth(btnJump.getId(), ConstraintSet.WRAP_CONTENT);
        mConstraintSet.constrainHeight(btnJump.getId(), ConstraintSet.WRAP_CONTENT);
        //右边边距
        mConstraintSet.connect(btnJump.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        //底部边距
        mConstraintSet.connect(btnJump.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        // Reapplies the whole set, including the pager and dot constraints, now that the new child
        // is present. Without this the new view would have no constraints.
        mConstraintSet.applyTo(NewFeatureView.this);
        btnJump.setVisibility(GONE);
    }

    /**
     * 根据ACTION_DOWN与ACTION_UP的X的距离，判断是否向左滑动
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction is used unmasked, so extra-finger pointer events carry index bits and match
        // neither case.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时的X坐标
                mStartX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                //如果不是最后一页就不跳转
                if (mCurrentPage != mLength) {
                    return false;
                }
                float upX = motionEvent.getX();
                //如果startX - upX超过最小移动距离（屏幕5分之1）跳转回调
                if (mStartX - upX >= mMoveDistance) {
                    if (mJumpCallback != null) {
                        mJumpCallback.onJump();
                    }

                }
                break;
        }
        // Always false, so the ViewPager still receives and handles every event.
        return false;
    }

    public void setData(List<NewFeatureBean> datas) {
        // datas must be non-null, since its size is read before the adapter is built.
        mLength = datas.size();
        viewPager.setAdapter(new NewFeatureAdapter(getContext(), datas));
        dotView.setDotCount(mLength);


        //源码中如果出现页面相同，不会调用 onPageSelected,这里添加下
        //如果页面是一个就执行onPageSelected
        if (mLength == 1) {
            // Index 0 sets mCurrentPage to 1, which equals mLength, so the last-page logic and
            // jump view creation run for a single page.
            onPageSelected(0);
        }
    }
}
