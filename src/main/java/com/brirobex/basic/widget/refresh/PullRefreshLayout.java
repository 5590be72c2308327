/*
 * Wraps one content view with a pull-down refresh header and a push-up load-more trigger. Touch
 * events go from onInterceptTouchEvent into startDragIfNeeded, which uses the drag direction and
 * the content's scroll state to decide whether this layout takes over the gesture. onTouchEvent
 * then moves the header and content together through setOffset. On release it starts a refresh,
 * calls loadMoreHelper or animates back. The refreshing and loadingMore flags are shared by the
 * touch path and the public start/finish methods, and a refresh ends only after the header reports
 * through FinishCallback.
 */
package com.brirobex.basic.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh and load-more around one content view (RecyclerView, ListView, ScrollView ...).
 * Pulling down the content when it is at its top shows the RefreshHeader above it; releasing past
 * headerRealHeight refreshes (onRefresh) until finishRefresh(). Pushing up at the end of the content,
 * or loadMoreHelper.loadMore() from a scroll listener, loads more (onLoadMore) until finishLoadMore().
 */
public class PullRefreshLayout extends FrameLayout {

    /**
     * Share of finger travel applied to the offset; e.g. a 100px drag past the slop moves the
     * content by 75px.
     */
    private static final float DRAG_RATE = 0.75f;
    /**
     * Length in milliseconds of every animateTo transition.
     */
    private static final long ANIM_DURATION = 250;

    /**
     * Holds the header view and is added at index 0; getContentView finds the content by skipping
     * this container.
     */
    private final FrameLayout headerContainer;
    private RefreshHeader header;
    private RefreshListenerAdapter refreshListener;

    /**
     * Height of the header container and the upper clamp for the pull offset; 150dp by default.
     */
    private float maxHeadRealHeight;
    /**
     * Offset at which a release starts a refresh, and where the header rests while refreshing;
     * 70dp by default.
     */
    private float headerRealHeight;

    private boolean canRefresh = true;
    private boolean canMore = true;
    private boolean autoLoadMore = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * Current translation of the header and content in pixels; 0 means collapsed.
     */
    private float offset = 0;
    private final int touchSlop;
    private float downY;
    /**
     * True once a move has passed the slop in an allowed direction; draggingUp records which
     * direction was claimed.
     */
    private boolean dragging = false;
    private boolean draggingUp = false;
    private ValueAnimator animator;

    public final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();

    /**
     * Starts a load-more when one may start.
     */
    public class LoadMoreHelper {

        /**
         * A load-more may start only when it is enabled, none is running, no refresh is running
         * and a listener exists to receive it.
         */
        public boolean canLoadMore() {
            return canMore && !loadingMore && !refreshing && refreshListener != null;
        }

        public void loadMore() {
            if (!canLoadMore()) {
                return;
            }
            // Set before the callback, so a repeated loadMore from the listener or from a scroll
            // listener returns early; it is cleared only by finishLoadMore and the methods that
            // call it.
            loadingMore = true;
            refreshListener.onLoadMore(PullRefreshLayout.this);
        }
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum finger travel before a drag is claimed.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        maxHeadRealHeight = 150 * density;
        headerRealHeight = 70 * density;
        headerContainer = new FrameLayout(context);
        // Added at index 0, so children inflated from XML after construction come after it; its
        // height is fixed here and changed only by setMaxHeadRealHeight.
        addView(headerContainer, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxHeadRealHeight));
    }

    public void setHeaderView(RefreshHeader header) {
        this.header = header;
        headerContainer.removeAllViews();
        // With a null header the container stays empty, and startDragIfNeeded then never claims a
        // pull-down because it requires a header.
        if (header != null && header.getView() != null) {
            View view = header.getView();
            // Detaches the view from any earlier parent, because a View can have only one parent
            // and addView would throw otherwise.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Bottom gravity keeps the header against the content edge when the container is
            // taller than the header.
            headerContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setMaxHeadRealHeight(float height) {
        this.maxHeadRealHeight = height;
        // Relies on the layout params that the constructor set when it added the container.
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = (int) height;
        headerContainer.setLayoutParams(lp);
    }

    public void setHeaderRealHeight(float height) {
        this.headerRealHeight = height;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.refreshListener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setCanMore(boolean canMore) {
        this.canMore = canMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        setCanMore(canLoadMore);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Shows the refreshing header without calling onRefresh (the caller is loading already).
     */
    public void beginRefresh() {
        startRefresh(false);
    }

    public void startRefresh() {
        startRefresh(true);
    }

    private void startRefresh(boolean notify) {
        if (refreshing) {
            return;
        }
        // Set first, so a second call returns early; the header then animates down to its resting
        // height.
        refreshing = true;
        animateTo(headerRealHeight);
        if (header != null) {
            // Resets the header view's own translation before it shows its refreshing state.
            header.getView().setTranslationY(0);
            header.onRefreshing(maxHeadRealHeight, headerRealHeight);
        }
        if (notify && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        // With no refresh running, this only collapses a header that is still out while no finger
        // drag is in progress.
        if (!refreshing) {
            if (offset != 0 && !dragging) {
                animateTo(0);
            }
            return;
        }
        // refreshing stays true until the header finishes its animation, so no new pull or
        // load-more can start in between.
        FinishCallback done = new FinishCallback() {
            @Override
            public void onFinished() {
                refreshing = false;
                animateTo(0);
            }
        };
        if (header != null) {
            header.onRefreshFinish(done);
        } else {
            done.onFinished();
        }
    }

    public void endRefresh() {
        finishRefresh();
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /**
     * Ends whatever is running: the refresh and the load-more.
     */
    public void stopRefresh() {
        finishLoadMore();
        finishRefresh();
    }

    /**
     * A load-more finished; hasMore tells whether another page may be loaded.
     */
    public void setHasMore(boolean hasMore) {
        finishLoadMore();
        setCanMore(hasMore);
    }

    /**
     * A load-more failed; it may be tried again.
     */
    public void setLoadMoreFailed(boolean failed) {
        finishLoadMore();
    }

    /**
     * Returns the first child that is not the header container, so only one content view is used;
     * returns null when none was added.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer) {
                return child;
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View content = getContentView();
        // canScrollVertically(-1) is true while the content is not at its top, and that blocks a
        // pull-down.
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View content = getContentView();
        return content != null && content.canScrollVertically(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the header hangs just above the top edge and moves down with the content
        int h = headerContainer.getMeasuredHeight();
        // With h = 150dp the container spans -150dp..0, so an offset of 70dp reveals its bottom
        // 70dp.
        headerContainer.layout(0, -h, right - left, 0);
    }

    private void setOffset(float value) {
        offset = value;
        // The header and the content get the same translation, so they move as one.
        headerContainer.setTranslationY(value);
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(value);
        }
    }

    private void animateTo(float target) {
        // Cancels any running animation so that two animators never change the offset at the same
        // time.
        if (animator != null) {
            animator.cancel();
        }
        // Nothing is animated when the offset is already at the target; any earlier animator has
        // still been cancelled.
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean startDragIfNeeded(float dy) {
        if (dragging) {
            return true;
        }
        // A pull-down is claimed only past the slop, with refresh enabled, a header set, no
        // refresh running and the content at its top. Claiming it cancels any settling animation
        // so the pull follows the finger.
        if (dy > touchSlop && canRefresh && header != null && !refreshing && !canChildScrollUp()) {
            dragging = true;
            draggingUp = false;
            if (animator != null) {
                animator.cancel();
            }
        } else if (dy < -touchSlop && loadMoreHelper.canLoadMore() && !canChildScrollDown()) {
            dragging = true;
            draggingUp = true;
        }
        // The dragging flag stays true once set, until ACTION_DOWN, ACTION_UP or ACTION_CANCEL
        // resets it.
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point; every later dy is measured from here.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture away from the content, and the later moves then
                // arrive in onTouchEvent.
                return startDragIfNeeded(ev.getY() - downY);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                // Consuming DOWN is needed to receive the MOVE and UP events that follow when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                // Only a pull-down moves the views; a claimed push-up is acted on at release.
                if (startDragIfNeeded(dy) && !draggingUp) {
                    // Subtracts the slop so the pull starts at 0, scales by DRAG_RATE and clamps
                    // to 0..maxHeadRealHeight; e.g. slop 16px and dy 116px give (116-16)*0.75 =
                    // 75px.
                    float pulled = Math.max(0, Math.min(maxHeadRealHeight, (dy - touchSlop) * DRAG_RATE));
                    setOffset(pulled);
                    // The fraction reaches 1 when the offset equals headerRealHeight; e.g. 75px
                    // against 70px gives about 1.07.
                    header.onPullChange(pulled / headerRealHeight, maxHeadRealHeight, headerRealHeight);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (draggingUp) {
                        loadMoreHelper.loadMore();
                    } else if (offset >= headerRealHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh(true);
                    } else {
                        // Lets the header react to a release short of the threshold before the
                        // layout collapses.
                        header.onPullRelease(offset / headerRealHeight, maxHeadRealHeight, headerRealHeight);
                        animateTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
