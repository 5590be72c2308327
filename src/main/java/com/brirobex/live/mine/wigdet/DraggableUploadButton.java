/*
 * Adds an image button to a RelativeLayout that the user can drag around the screen; when
 * released, it slides to the nearer left or right edge. addButton builds an instance, whose
 * constructor measures the screen through ScreenMetrics into the static screenWidth and
 * screenHeight, and createButton then places the button and installs a touch listener. During a
 * drag the listener moves the view with layout() and keeps it inside the screen. On release it
 * turns the position into margins and calls snapToEdge, whose animation end writes the final left
 * and top into the static savedPosition. A release that moved more than 5 px is consumed, so it
 * does not also count as a click.
 */
package com.brirobex.live.mine.wigdet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.WordImageButton;
import com.brirobex.basic.utils.DensityUtils;

import java.lang.reflect.Field;

public class DraggableUploadButton {
    private Activity activity;
    /**
     * Shared by every instance and overwritten by each constructor; the height excludes the status
     * bar.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    /**
     * The last snapped left and top in pixels; {0,0} means there is no saved position and makes
     * restorePosition use the default corner.
     */
    private static int[] savedPosition = null;

    private DraggableUploadButton(Activity activity) {
        // screenMetrics must be assigned before updateScreenSize, which reads it, because the
        // field has no initializer. Resetting savedPosition here means a freshly added button
        // starts from the default corner.
        this.screenMetrics = new ScreenMetrics();
        updateScreenSize(activity);
        this.activity = activity;
        savedPosition = new int[]{0, 0};
    }

    /**
     * Each call creates a separate instance and a separate button. buttonDdistanceFromBottomDp is
     * the gap in dp kept between the button's bottom edge and screenHeight while dragging. The
     * view is returned after being added to root, so the caller can toggle its visibility.
     */
    public static ImageView addButton(Activity activity,RelativeLayout root, int buttonDdistanceFromBottomDp, View.OnClickListener clickListener) {
        DraggableUploadButton draggableUploadButton = new DraggableUploadButton(activity);
        ImageView button = draggableUploadButton.createButton(clickListener,buttonDdistanceFromBottomDp);
        root.addView(button);
        return button;
    }

    private ImageView button;
    private ImageView createButton(View.OnClickListener clickListener, int buttonDdistanceFromBottomDp) {
        // The button is built only once per instance. restorePosition sets layout params before
        // the touch listener is installed, so the first layout already has a position.
        if (button == null) {
            button = new WordImageButton(activity);
            button.setContentDescription("上传");
            button.setClickable(true);
            button.setFocusable(true);
            button.setImageResource(R.mipmap.btn_upload_video);
            restorePosition(button);
            button.setOnClickListener(clickListener);
            setupDrag(button,buttonDdistanceFromBottomDp);
        }
        return button;
    }

    private void restorePosition(View button) {
        int savedLeft = savedPosition[0];
        int savedTop = savedPosition[1];
        // With no saved position the button is anchored to the bottom-right of the parent, with a
        // 20 px right margin and a 120 dp bottom margin. Otherwise it is placed by top-left
        // margins alone.
        if (savedLeft == 0 && savedTop == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 20, DensityUtils.dp2px(activity,120));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            button.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(savedLeft, savedTop, 0, 0);
            button.setLayoutParams(lp);
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    private void setupDrag(final ImageView view, final int buttonDdistanceFromBottomDp) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // The last raw pointer position, updated after each move so that each ACTION_MOVE
            // applies only the change since the previous event.
            int lastX;
            int lastY;
            int action;
            // 记录按下时的坐标 用于判断是否移动
            int downRawX;
            int downRawY;
            // Returned from onTouch. It becomes true only after an ACTION_UP that travelled beyond
            // the tap threshold; returning true skips the view's own touch handling and so
            // suppresses the click.
            boolean moved = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                action = event.getAction();
                int rawX;
                int rawY;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // onclick和拖拽状态复位
                        moved = false;
                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();
                        lastX = rawX;
                        lastY = rawY;
                        downRawX = rawX;
                        downRawY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();
                        // All four edges move by the same amount, so the size stays fixed. Each
                        // clamp then pins one edge and recomputes the opposite one from the view's
                        // width or height. Example: with screenWidth 1080 and width 150, a
                        // computed left of 1000 gives right 1150, so right becomes 1080 and left
                        // 930.
                        int dX = rawX - lastX;
                        int dY = rawY - lastY;
                        int l = v.getLeft() + dX;
                        int b = v.getBottom() + dY;
                        int r = v.getRight() + dX;
                        int t = v.getTop() + dY;
                        // 如果越界了 就拉回去一点
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        // The bottom limit is the usable height minus the per-button gap. With a
                        // gap of 82 dp at density 3 (246 px) and screenHeight 1800, the bottom
                        // stops at 1554.
                        if (b > screenHeight - DensityUtils.dp2px(activity,buttonDdistanceFromBottomDp)) {
                            b = screenHeight -DensityUtils.dp2px(activity,buttonDdistanceFromBottomDp);
                            t = b - v.getHeight();
                        }
                        // Positions the view directly, bypassing its layout params; the ACTION_UP
                        // branch turns this position into margins so the next layout pass does not
                        // move it back.
                        v.layout(l,
                                t,
                                r,
                                b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 判断是否发生移动
                        if (5 >= Math.abs((int) event.getRawX() - downRawX)
                                && 5 >= Math.abs((int) event.getRawY() - downRawY)) {
                            moved = false;
                        } else {
                            moved = true;
                        }
                        // 改变控件lefttop右下坐标 改成margin
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lp);
                        // snap to edge
                        snapToEdge(view);
                        break;
                    default:
                        break;
                }
                return moved;
            }
        });
    }

    private void snapToEdge(final View view) {
        // stick to screen edge
        if (view.getLeft() < screenMetrics.getScreenSize(activity).x / 2) {
            // The animation only shifts what is drawn. fillAfter keeps the view drawn at the edge
            // until the listener moves its real layout position.
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(0, -view.getLeft(), 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setFillAfter(true);
            translateAnimation.setRepeatMode(0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation before setting the margins drops its offset, so the
                    // view is not displaced twice. The snapped position is then stored in
                    // savedPosition.
                    view.clearAnimation();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, view.getTop(), 0, 0);
                    view.setLayoutParams(lp);
                    view.postInvalidateOnAnimation();
                    savedPosition[0] = 0;
                    savedPosition[1] = view.getTop();
                }
            });
            view.startAnimation(translateAnimation);
        } else {
            // The distance to the right edge is the display width minus the current right edge.
            // For example, display width 1080, left 700 and view width 150 give a 230 px slide
            // that ends at left 930.
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(
                            0,
                            screenMetrics.getScreenSize(activity).x - view.getLeft() - view.getWidth(),
                            0,
                            0);
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setRepeatMode(0);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(
                            screenMetrics.getScreenSize(activity).x - view.getWidth(),
                            view.getTop(),
                            0,
                            0);
                    view.setLayoutParams(lp);
                    view.postInvalidateOnAnimation();
                    savedPosition[0] =  screenMetrics.getScreenSize(activity).x - view.getWidth();
                    savedPosition[1] = view.getTop();
                }
            });
            view.startAnimation(translateAnimation);
        }
    }

    private ScreenMetrics screenMetrics;
    /**
     * Stores the display size in the static fields, subtracting the status bar height so the
     * vertical drag limit leaves it out.
     */
    private void updateScreenSize(Activity activity) {
        Point screenSize = screenMetrics.getScreenSize(activity);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y - screenMetrics.getStatusBarHeight(activity);
    }

    /**
     * Caches the display size and status bar height for one DraggableUploadButton instance.
     */
    class ScreenMetrics {
        /**
         * The same Point object is returned to every caller, so callers see later updates to it.
         */
        private Point cachedSize = new Point();
        private int statusBarHeight = 0;

        public Point getScreenSize(Activity activity) {

            // Without an activity, window manager or display, the last cached size is returned;
            // before any successful read this is (0,0).
            if (activity == null) {
                return cachedSize;
            }

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return cachedSize;
            }

            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display == null) {
                return cachedSize;
            }

            display.getMetrics(dm);
            int w = dm.widthPixels;
            int h = dm.heightPixels;

            // Zero-size readings are skipped. The cached point is replaced only when the new width
            // or height is larger than the cached one; a reading smaller in both dimensions is
            // ignored.
            if (w * h > 0) {
                if (w > cachedSize.x || h > cachedSize.y) {
                    cachedSize.set(w, h);
                }
            }
            return cachedSize;
        }

        public int getStatusBarHeight(Context context) {

            // First tries the top of the window's visible display frame, which requires the
            // context to be an Activity. A positive result is cached, and later calls skip the
            // lookup.
            if (statusBarHeight <= 0) {
                Rect rect = new Rect();
                // 获取状态栏高度
                ((Activity) context).getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(rect);
                statusBarHeight = rect.top;
            }
            // The fallback reads the platform's internal status_bar_height dimen id by reflection
            // and resolves it to pixels. Any failure is printed, and the method then returns 0.
            if (statusBarHeight <= 0) {
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = context.getResources().getDimensionPixelSize(x);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return statusBarHeight;
        }

    }
}
