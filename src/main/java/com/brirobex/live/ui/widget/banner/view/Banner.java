/*
 * Shows BannerInfo images as swipeable pages with a title and dots overlaid at the bottom, and
 * turns pages on a main-thread timer. Callers set images and a loader, then call start(), which
 * swaps in a new adapter, rebuilds the dots and schedules playTask. onPageSelected keeps
 * currentIndex, the dots and the title in step with the pager. The pager sees changes to images
 * only when start() runs again.
 */
package com.brirobex.live.ui.widget.banner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirobex.basic.image.ImageLoader;
import com.brirobex.live.listener.OnIndexChangedListener;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播图: 图片翻页 + 标题 + 圆点指示器, 点击某页回调OnIndexChangedListener.onIndexChanged(位置)
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    public static final long DEFAULT_DELAY = 4000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final TextView titleView;
    private final List<BannerInfo> images = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private Fragment fragment;
    private OnIndexChangedListener onIndexChangedListener;
    private long delayTime = DEFAULT_DELAY;
    /**
     * True only after startPlay found more than one image, and until stopPlay; playTask stops
     * rescheduling itself as soon as it reads false.
     */
    private boolean playing;
    private int currentIndex;

    /**
     * Each run turns one page and posts itself again after delayTime, so a single post keeps the
     * chain going until the flag drops or the callbacks are removed.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (playing && images.size() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % images.size();
                // With 3 images on page 2, next is (2 + 1) % 3 = 0; smooth scrolling is off for
                // that wrap, so the pager jumps back to the first page instead of sliding across
                // every page.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the view tree in code: the pager fills the frame, and a bottom bar holds the title,
     * which takes the free width through weight 1, followed by the dots.
     */
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(this);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * density);
        // Padding is 10dp at the sides and half that above and below; at density 2 that is 20px
        // and 10px.
        bottom.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        bottom.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(indicatorLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaces the contents of the shared list and leaves it empty for null; the pager and dots
     * are not rebuilt here, so start() must follow.
     */
    public Banner setImages(List<BannerInfo> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.onIndexChangedListener = listener;
    }

    public List<BannerInfo> getImages() {
        return images;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 用当前数据重建页面和指示器, 然后开始轮播
     */
    public Banner start() {
        // Stops the old chain first so that no page turn fires while the adapter is being swapped.
        stopPlay();
        viewPager.setAdapter(new BannerPagerAdapter());
        currentIndex = 0;
        buildIndicators();
        // Marks page 0 directly so the first title and dot are set before the pager reports any
        // page change.
        updateSelected(0);
        startPlay();
        return this;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        // Removing a pending post first means repeated calls never run two chains at once; with
        // zero or one image, playing becomes false and nothing is posted.
        handler.removeCallbacks(playTask);
        playing = images.size() > 1;
        if (playing) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        if (images.size() <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Dots are 6dp square with a left margin of half that; at density 3 each dot is 18px wide
        // with 9px before it.
        int size = (int) (6 * density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            dot.setLayoutParams(lp);
            indicatorLayout.addView(dot);
        }
    }

    private void updateSelected(int position) {
        currentIndex = position;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(drawable);
        }
        // The bounds check leaves the title empty when position is outside the list, such as after
        // start() on an empty list.
        titleView.setText(position < images.size() ? images.get(position).title : null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // A drag cancels the pending turn so the timer cannot move the page under the finger;
            // playing stays true.
            handler.removeCallbacks(playTask);
        } else if (state == ViewPager.SCROLL_STATE_IDLE && playing) {
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, delayTime);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BannerInfo info = images.get(position);
            if (imageLoader != null && info.imageUrl != null) {
                String url = ShareHelper.toImageUrl(info.imageUrl);
                // Loads through the fragment only while it is added to its host; otherwise the
                // container's context is used.
                if (fragment != null && fragment.isAdded()) {
                    imageLoader.loadFragment(fragment, imageView, url);
                } else {
                    imageLoader.load(container.getContext(), imageView, url);
                }
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the page is made, so the listener gets the index in
                    // images of the page that was tapped.
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
