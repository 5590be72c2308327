/*
 * Tracks one gesture at a time in onTouchEvent. Once the finger passes the touch slop, the gesture
 * becomes either a horizontal drag of a row's content layout or ordinary list scrolling; if it
 * never passes the slop, it is a tap. A drag changes the layout's scrollX between 0 and the delete
 * button's width. On release, a single Scroller driven from computeScroll snaps the row open or
 * shut, and scrollingLayout names the view being animated. openLayout remembers the one row left
 * open, so a new touch, recycling or an adapter change can close it.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.brirobex.live.R;
import com.brirobex.live.listener.OnItemClickListener;

/**
 * RecyclerView whose rows (R.id.ll_item holding the content and R.id.tv_item_delete to its right)
 * slide left under a finger to show their delete button. A tap on a row calls onViewClick,
 * a tap on a shown delete button calls onPositionClick.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    /**
     * When false, every touch goes straight to the stock RecyclerView handling, so rows neither
     * slide nor report clicks through the listener.
     */
    public boolean swipeEnabled = true;

    private OnItemClickListener listener;
    private final Scroller scroller;
    private final int touchSlop;

    /**
     * The touched row, its content layout, the delete width and the adapter position are captured
     * at ACTION_DOWN and used for the rest of that gesture.
     */
    private View touchedRow;
    private View itemLayout;
    /**
     * The one row currently left open; null when every row is closed.
     */
    private View openLayout;
    /**
     * The layout the Scroller is animating; computeScroll applies offsets only to this view.
     */
    private View scrollingLayout;
    private int deleteWidth;
    private int position = NO_POSITION;
    private int downX, downY, lastX;
    /**
     * moved becomes true once the finger leaves the slop. dragging is decided at that same moment
     * and keeps its value until the gesture ends.
     */
    private boolean dragging;
    private boolean moved;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A recycled row view may be reused for another position, so it is reset to closed and
        // dropped as the open row.
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onViewRecycled(ViewHolder holder) {
                View layout = holder.itemView.findViewById(R.id.ll_item);
                if (layout != null) {
                    layout.scrollTo(0, 0);
                    if (layout == openLayout) {
                        openLayout = null;
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(e);
        }
        // Intercepting every ACTION_DOWN sends the whole gesture to onTouchEvent, even when it
        // starts on a clickable child, so row taps and drags are handled here.
        return e.getAction() == MotionEvent.ACTION_DOWN || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swipeEnabled) {
            return super.onTouchEvent(e);
        }
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                dragging = false;
                moved = false;
                touchedRow = findChildViewUnder(x, y);
                itemLayout = null;
                deleteWidth = 0;
                position = NO_POSITION;
                if (touchedRow != null) {
                    position = getChildAdapterPosition(touchedRow);
                    itemLayout = touchedRow.findViewById(R.id.ll_item);
                    View delete = touchedRow.findViewById(R.id.tv_item_delete);
                    // A row without a delete view gets width 0, which later keeps it from being
                    // dragged.
                    deleteWidth = delete == null ? 0 : delete.getWidth();
                }
                // Touching anywhere except the open row closes that row first. Touching the open
                // row leaves it as it is, so it can be dragged back or tapped.
                if (openLayout != null && openLayout != itemLayout) {
                    smoothScrollItem(openLayout, 0);
                    openLayout = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - downX;
                int dy = y - downY;
                // Direction is decided once, at the first move beyond the slop. For example, with
                // a slop of 8, dx -20 and dy 5 start a row drag, while dx 5 and dy 20 leave the
                // gesture to list scrolling.
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moved = true;
                    dragging = itemLayout != null && deleteWidth > 0 && Math.abs(dx) > Math.abs(dy);
                }
                if (dragging) {
                    // The content scrolls opposite to the finger: moving left by 10 px raises
                    // scrollX by 10. The value is clamped to 0..deleteWidth, and returning true
                    // keeps the list itself from scrolling.
                    int scrollX = itemLayout.getScrollX() + (lastX - x);
                    itemLayout.scrollTo(Math.max(0, Math.min(scrollX, deleteWidth)), 0);
                    lastX = x;
                    return true;
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Snaps to the nearer end. With a delete width of 160, a release at scrollX 80
                    // or more opens the row; anything below 80 closes it.
                    if (itemLayout.getScrollX() >= deleteWidth / 2) {
                        smoothScrollItem(itemLayout, deleteWidth);
                        openLayout = itemLayout;
                    } else {
                        smoothScrollItem(itemLayout, 0);
                        openLayout = null;
                    }
                    return true;
                }
                // A tap is a gesture that never left the slop and landed on a bound row. super
                // still receives the UP so RecyclerView's own handling sees the touch end.
                if (!moved && touchedRow != null && position != NO_POSITION) {
                    onTap(x);
                    super.onTouchEvent(e);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always closes the row, whatever its offset.
                if (dragging) {
                    dragging = false;
                    smoothScrollItem(itemLayout, 0);
                    openLayout = null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void onTap(int x) {
        if (itemLayout != null && itemLayout.getScrollX() > 0) {
            // the row is open: a tap on its delete button deletes, any other tap closes it
            int deleteLeft = touchedRow.getRight() - itemLayout.getScrollX();
            openLayout = null;
            if (x >= deleteLeft && listener != null) {
                // the row goes away: close it at once so its view comes back closed when rebound
                if (!scroller.isFinished() && scrollingLayout == itemLayout) {
                    scroller.abortAnimation();
                }
                itemLayout.scrollTo(0, 0);
                listener.onPositionClick(position);
            } else {
                smoothScrollItem(itemLayout, 0);
            }
        } else if (listener != null) {
            // A tap on a closed row reports the row view and its adapter position.
            listener.onViewClick(touchedRow, position);
        }
    }

    /**
     * All rows share one Scroller, so an animation still running on another row first jumps to its
     * end; otherwise that row would stop halfway. The new animation runs for 200 ms from the
     * current offset to toX, and computeScroll supplies its frames.
     */
    private void smoothScrollItem(View layout, int toX) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            if (scrollingLayout != null) {
                scrollingLayout.scrollTo(scroller.getFinalX(), 0);
            }
        }
        scrollingLayout = layout;
        int fromX = layout.getScrollX();
        scroller.startScroll(fromX, 0, toX - fromX, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs while drawing after invalidate. Each pass moves scrollingLayout to the Scroller's
        // current x and requests another frame until computeScrollOffset reports the animation
        // finished.
        if (scrollingLayout != null && scroller.computeScrollOffset()) {
            scrollingLayout.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // rows are rebound by the new adapter: none stays open
        if (openLayout != null) {
            openLayout.scrollTo(0, 0);
            openLayout = null;
        }
        super.setAdapter(adapter);
    }
}
