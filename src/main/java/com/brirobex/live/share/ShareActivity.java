/*
 * Shows the share panel as a screen that returns a result. startShare launches it with an
 * orientation flag, and onCreate sizes and styles the panel for landscape or portrait and fills a
 * RecyclerView with four platforms. Picking an icon returns RESULT_OK with the platform's name
 * under "platform_name". Back, the cancel button, a tap on the outer window and a pick all go
 * through exitWithAnimation, which finishes only once the slide-out ends, while isHorizontal
 * drives the layout, animations and item sizing.
 */
package com.brirobex.live.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.business.player.utils.OrientationUtils;
import com.brirobex.business.share.SharePlatform;
import com.brirobex.business.share.platform.SharePlatformFactory;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.listener.AnimationEndAdapter;

import java.util.List;

/**
 * 分享面板
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.share_window)
    RelativeLayout mContainerRL;

    @BindView(R.id.v_share_title)
    TextView mTitleV;

    @BindView(R.id.v_share_list)
    RecyclerView mRecyclerV;

    @BindView(R.id.container)
    View mContainer;

    /**
     * Set by readIntent from the "is_hor" extra, and false when that extra is absent.
     */
    private boolean isHorizontal;
    /**
     * Filled by setupPlatforms and read by the adapter at bind time; getItemCount treats null as
     * empty.
     */
    private List<SharePlatform> platforms;
    /**
     * Set once an exit animation starts, so repeated exit requests neither restart it nor finish
     * twice.
     */
    private boolean isExiting;

    public static void startShare(Activity activity, boolean isHorizontal, int requestCode) {
        // The caller receives the picked platform in onActivityResult under requestCode; the alpha
        // animation replaces the default opening transition.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("is_hor", isHorizontal);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.show_alpha_1, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Order matters: readIntent sets isHorizontal before setupLayout reads it, and
        // ButterKnife.bind fills the view fields that setupLayout and setupPlatforms use.
        readIntent();
        ButterKnife.bind(this);
        setupLayout();
        setupPlatforms();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the panel slides in again whenever the screen returns to the
        // foreground.
        playEnterAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; the activity ends when the exit animation completes.
        exitWithAnimation();
    }

    public void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            // finish() only schedules the close, so onCreate still goes on to setupLayout and
            // setupPlatforms with isHorizontal false.
            finish();
        } else {
            isHorizontal = intent.getBooleanExtra("is_hor", false);
        }
    }

    public void setupLayout() {
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) mRecyclerV.getLayoutParams();
        ViewGroup.LayoutParams titleParams = mTitleV.getLayoutParams();

        if (isHorizontal) {
            // Landscape: a 420dp column pinned to the right edge, with its height from
            // DimenUtils.getScreenWidth, a translucent background, a white title and a vertical
            // list.
            OrientationUtils.setLandscape(this);
            OrientationUtils.hideSystemBars(this);
            containerParams.width = DimenUtils.dp2px(this, 420);
            containerParams.height = DimenUtils.getScreenWidth(this);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mTitleV.setTextColor(Color.parseColor("#FFFFFF"));
            mContainer.setBackgroundColor(getResources().getColor(R.color.halfTransparent));

            titleParams.height = DimenUtils.dp2px(this, 72);

            // The list is 120dp shorter than the panel, and PlatformViewHolder divides that same
            // height among four rows.
            recyclerParams.height = DimenUtils.getScreenWidth(this) - DimenUtils.dp2px(this, 120);
            recyclerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerParams.topMargin = DimenUtils.dp2px(this, 14);

            mRecyclerV.setLayoutManager(new LinearLayoutManager(this));
        } else {
            // Portrait: a full-width panel 410dp tall pinned to the bottom, a white background
            // under a dark title, a horizontal list 225dp tall, and the translucent backdrop on
            // the outer window.
            OrientationUtils.setPortrait(this);
            OrientationUtils.showSystemBars(this);
            mContainerRL.setBackgroundColor(getResources().getColor(R.color.halfTransparent));
            containerParams.width = DimenUtils.getScreenWidth(this);
            containerParams.height = DimenUtils.dp2px(this, 410);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mTitleV.setTextColor(Color.parseColor("#4A4A4A"));
            mContainer.setBackgroundColor(Color.WHITE);

            titleParams.height = DimenUtils.dp2px(this, 60);

            recyclerParams.height = DimenUtils.dp2px(this, 225);
            recyclerParams.width = DimenUtils.getScreenWidth(this);
            recyclerParams.bottomMargin = DimenUtils.dp2px(this, 20);

            mRecyclerV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The cancel row exists only in portrait, and inflating the stub here is what makes
            // v_cancel_btn findable for the listener.
            ViewStub cancelView = (ViewStub) findViewById(R.id.v_share_bottom);
            cancelView.inflate();
            findViewById(R.id.v_cancel_btn).setOnClickListener(this);
        }
        // Both backgrounds get click listeners, but onClick closes only for v_window_bg, so taps
        // on v_container_bg are consumed without closing the panel.
        findViewById(R.id.v_window_bg).setOnClickListener(this);
        findViewById(R.id.v_container_bg).setOnClickListener(this);
    }

    private void setupPlatforms() {
        // The list is built before the adapter is attached, so the first bind already sees it
        // filled.
        platforms = SharePlatformFactory.createItems(
                this,
                "wechat", "wechat_moments", "qq", "sina_weibo"
        );

        mTitleV.setText(R.string.share_to);
        mRecyclerV.setAdapter(new PlatformAdapter());
    }

    /**
     * 进入动画
     */
    private void playEnterAnimation() {
        // Follows the same flag as the layout, so the panel enters from the edge it is pinned to:
        // the right in landscape, the bottom in portrait.
        if (isHorizontal) {
            mContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        } else {
            mContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
        }
    }

    /**
     * 退出动画
     */
    private void exitWithAnimation() {
        // Both animations are loaded on every call but at most one is started; each listener
        // finishes and swaps in a fade-out transition when its animation ends.
        Animation outAnim1 = AnimationUtils.loadAnimation(this, R.anim.share_push_right_out);
        Animation outAnim2 = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        outAnim1.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        });
        outAnim2.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        });

        // Calls made while an exit is already running do nothing.
        if (!isExiting) {
            isExiting = true;
            if (isHorizontal) {
                mContainer.startAnimation(outAnim1);
            } else {
                mContainer.startAnimation(outAnim2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.v_cancel_btn || view.getId() == R.id.v_window_bg){
            // Only the cancel button and the outer window log this close event; a platform pick
            // exits without it.
            addEventInfo(EventFactory.trackB02_05(DXApplication.getContext()));
            exitWithAnimation();
        }
    }

    @Override
    public void onTrigger() { }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) { }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) { }

    public class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder> {

        @Override
        public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent without attaching gives the item layout params, which
            // PlatformViewHolder then resizes.
            View view = LayoutInflater.from(ShareActivity.this).inflate(R.layout.item_share, parent, false);
            return new PlatformViewHolder(view, isHorizontal);
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            SharePlatform platform = platforms.get(position);
            holder.name.setText(platform.getTitle());
            holder.icon.setImageResource(platform.getIconRes());
            // The icon carries the platform name as its tag, and the click listener reads it back
            // from the clicked view.
            holder.icon.setTag(platform.getName());
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("platform_name", (String)view.getTag());
                    // The result is set before the exit animation starts, so it is in place when
                    // finish() runs at the animation's end.
                    setResult(RESULT_OK, intent);
                    exitWithAnimation();
                }
            });
        }

        @Override
        public int getItemCount() {
            return platforms == null ? 0 : platforms.size();
        }
    }

    /**
     * Holds one item's icon and label and sizes both for the orientation when the holder is
     * created, so each holder keeps that sizing for its whole life.
     */
    public class PlatformViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        PlatformViewHolder(View itemView, boolean isHorizontal) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.v_platform_icon);
            name = (TextView) itemView.findViewById(R.id.v_platform_name);

            ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) icon.getLayoutParams();

            if (isHorizontal) {
                // Four rows fill the list height: if getScreenWidth gives 1080px and 120dp is
                // 360px, each row is (1080 - 360) / 4 = 180px tall.
                int height = (DimenUtils.getScreenWidth(DXApplication.getContext()) - DimenUtils.dp2px(DXApplication.getContext(), 120))/4;
                itemParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemParams.height = height;

                iconParams.width = DimenUtils.dp2px(DXApplication.getContext(), 90);
                iconParams.height = DimenUtils.dp2px(DXApplication.getContext(), 90);
                iconParams.topMargin = DimenUtils.dp2px(DXApplication.getContext(), 14);

                name.setTextColor(Color.WHITE);
            } else {
                // Four items span the screen width, so a width of 1080px gives 270px per item.
                int width = DimenUtils.getScreenWidth(DXApplication.getContext())/4;
                itemParams.width = width;
                itemParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                iconParams.width = DimenUtils.dp2px(DXApplication.getContext(), 55);
                iconParams.height = DimenUtils.dp2px(DXApplication.getContext(), 55);
                iconParams.topMargin = DimenUtils.dp2px(DXApplication.getContext(), 40);

                name.setTextColor(Color.parseColor("#757575"));
            }
        }
    }
}
