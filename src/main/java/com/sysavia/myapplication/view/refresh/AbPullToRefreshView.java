/*
 * Vertical container that adds a hidden header above the list it wraps and a footer below it. It
 * turns vertical drags at either end of the list into refresh or load-more requests. A drag is
 * first caught in onInterceptTouchEvent, where startPull picks a direction. onTouchEvent then
 * slides the whole column by changing the header's top margin, and release decides whether to call
 * a listener. While a refresh or load runs, new pulls are refused until onHeaderRefreshFinish or
 * onFooterLoadFinish is called.
 */
package com.sysavia.myapplication.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器（竖直 LinearLayout），在 XML 中包住列表（RecyclerView/ListView/ScrollView）。
 * 列表在顶部时下拉并松开触发 OnHeaderRefreshListener，在底部时上拉并松开触发 OnFooterRefreshListener；
 * 数据加载完后调用 onHeaderRefreshFinish() / onFooterLoadFinish() 收起。
 */
public class AbPullToRefreshView extends LinearLayout {

    /**
     * PULL_NONE holds from touch-down until startPull accepts a direction, and again after
     * release.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView headerView;
    private TextView footerView;
    /** 头部和底部的高度，拉过这个距离松开即刷新/加载 */
    private int headerHeight;
    /**
     * The minimum finger travel before a drag counts as a pull, so taps and small jitters still
     * reach the list.
     */
    private int touchSlop;

    private float downY;
    private int pullDirection = PULL_NONE;
    /** 当前拉动的距离 */
    private int pullOffset;
    /**
     * These flags are set by release and cleared only by the finish methods. While either is set,
     * startPull refuses every pull.
     */
    private boolean headerRefreshing;
    private boolean footerLoading;
    /** 判断能否继续滚动的列表 */
    private View scrollTarget;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The height is 50dp, about 150 px at density 3. It is also the pull distance needed to
        // trigger a refresh or load.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        headerView = createTipView("下拉刷新");
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The negative top margin keeps the header above the visible area. Every later state is
        // made by changing only this margin, because the list and footer follow the header in the
        // column.
        headerParams.topMargin = -headerHeight;
        // The header is added in the constructor, before any XML children are inflated, so it
        // stays first.
        addView(headerView, 0, headerParams);

        footerView = createTipView("上拉加载更多");
        // The footer is GONE until a pull-up starts, so it takes no space below the list.
        footerView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML 中的列表在头部之后，底部放在最后
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    private TextView createTipView(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event is recorded but never intercepted, so children still receive taps
                // and normal scrolls.
                downY = ev.getY();
                pullDirection = PULL_NONE;
                scrollTarget = findScrollTarget(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception starts as soon as startPull picks a direction. Later moves arrive
                // in onTouchEvent with the direction already set, measured from this same downY.
                return startPull(ev.getY() - downY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = PULL_NONE;
                scrollTarget = findScrollTarget(this);
                // 列表为空等没有子控件处理时，由这里接着处理拉动
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // This path covers gestures no child consumed, such as an empty list, where the
                // direction is chosen here.
                if (pullDirection == PULL_NONE && !startPull(dy)) {
                    return true;
                }
                // 拉动距离为手指移动距离的一半，最多两倍头部高度
                int offset = Math.min(Math.abs((int) (dy / 2)), headerHeight * 2);
                // The offset is half the finger travel, capped at two header heights. With a 100
                // px header, dy 250 gives 125, which is enough to refresh, and dy 600 gives 300,
                // capped to 200.
                if (pullDirection == PULL_DOWN) {
                    // Dragging back past the start point in a pull-down gives 0; it does not
                    // switch to a pull-up.
                    setHeaderOffset(dy > 0 ? offset : 0);
                } else {
                    setFooterOffset(dy < 0 ? offset : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the gesture, so an interrupted pull still refreshes or
                // snaps back.
                release();
                return true;
            default:
                return true;
        }
    }

    /**
     * 根据拉动方向决定是否开始下拉/上拉
     */
    private boolean startPull(float dy) {
        // Refusing here also stops interception, so the list scrolls normally while busy.
        if (headerRefreshing || footerLoading) {
            return false;
        }
        // A pull-down needs a listener and a list that cannot scroll further toward its top. If no
        // scrolling view is found, canScroll is false and the pull is allowed.
        if (dy > touchSlop && onHeaderRefreshListener != null && !canScroll(-1)) {
            pullDirection = PULL_DOWN;
            return true;
        }
        if (dy < -touchSlop && onFooterRefreshListener != null && !canScroll(1)) {
            pullDirection = PULL_UP;
            // The footer becomes visible here, before the column shifts, so it is laid out below
            // the list.
            footerView.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    private void release() {
        if (pullDirection == PULL_DOWN) {
            // Below the threshold, the finish method snaps the header back and resets its text and
            // flag.
            if (pullOffset >= headerHeight) {
                headerRefreshing = true;
                headerView.setText("正在刷新...");
                setHeaderTopMargin(0);
                // The flag stays set until the listener's owner calls onHeaderRefreshFinish. The
                // listener is non-null here because startPull required it.
                onHeaderRefreshListener.onHeaderRefresh(this);
            } else {
                onHeaderRefreshFinish();
            }
        } else if (pullDirection == PULL_UP) {
            if (pullOffset >= headerHeight) {
                footerLoading = true;
                footerView.setText("正在加载...");
                // A margin of twice the header height minus lifts the column by one header height,
                // which keeps the footer showing at the bottom.
                setHeaderTopMargin(-headerHeight * 2);
                onFooterRefreshListener.onFooterRefresh(this);
            } else {
                onFooterLoadFinish();
            }
        }
        // The state is reset for the next gesture; the refreshing flags are left as set above.
        pullDirection = PULL_NONE;
        pullOffset = 0;
    }

    private void setHeaderOffset(int offset) {
        pullOffset = offset;
        // The text switches at the same threshold that release uses.
        headerView.setText(offset >= headerHeight ? "松开刷新" : "下拉刷新");
        // An offset of 40 with a 100 px header gives margin -60, showing 40 px of the header.
        setHeaderTopMargin(-headerHeight + offset);
    }

    private void setFooterOffset(int offset) {
        pullOffset = offset;
        footerView.setText(offset >= headerHeight ? "松开加载" : "上拉加载更多");
        // 整体上移，露出列表下方的底部
        setHeaderTopMargin(-headerHeight - offset);
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params again triggers a new layout, which moves the whole column.
        headerView.setLayoutParams(params);
    }

    /**
     * 列表能否向 direction 方向（-1 向上，1 向下）继续滚动
     */
    private boolean canScroll(int direction) {
        // The target cached at touch-down is used; the search runs again only when none was
        // cached.
        View target = scrollTarget;
        if (target == null) {
            target = findScrollTarget(this);
        }
        // A direction of -1 asks whether the list can still scroll toward its top. No target means
        // no scrolling.
        return target != null && target.canScrollVertically(direction);
    }

    /**
     * 找到第一个可见的列表或滚动控件
     */
    private View findScrollTarget(View view) {
        // The search is depth-first in child order, and the container itself is excluded. The
        // first AbsListView, ScrollView or ScrollingView (such as RecyclerView) wins.
        if (view != this && (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Hidden children and the header and footer are skipped, so only the visible
                // content is checked.
                if (child.getVisibility() != VISIBLE || child == headerView || child == footerView) {
                    continue;
                }
                View target = findScrollTarget(child);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * 头部刷新完成，收起头部
     */
    public void onHeaderRefreshFinish() {
        headerRefreshing = false;
        headerView.setText("下拉刷新");
        // The header goes back to its hidden margin, ready for the next pull.
        setHeaderTopMargin(-headerHeight);
    }

    /**
     * 底部加载完成，收起底部
     */
    public void onFooterLoadFinish() {
        footerLoading = false;
        footerView.setText("上拉加载更多");
        // The footer is hidden again, so it takes no space until the next pull-up.
        footerView.setVisibility(GONE);
        setHeaderTopMargin(-headerHeight);
    }

    /**
     * A null listener turns that pull direction off in startPull.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    /**
     * 下拉刷新监听
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    /**
     * 上拉加载监听
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(AbPullToRefreshView view);
    }
}
