/*
 * Custom RelativeLayout that inflates the video introduction layout and fills its title, actor
 * row, play count and collapsible description. Both constructors store the context before calling
 * initView, because inflation reads that field. After binding, callers fill the views through
 * either setData overload. A click on the expand button flips an arrow and shows or hides the
 * description ScrollView. The registered OnExpandListener is notified only when the description
 * opens.
 */
package com.brirobex.live.player.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.utils.ArrowAnimUtils;
import com.brirobex.basic.utils.TextViewUtils;
import com.brirobex.live.R;
import com.brirobex.live.ui.widget.PlayTimeView;

public class VideoIntroView extends RelativeLayout {
    @BindView(R.id.play_time_view)
    PlayTimeView playTimeView;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.layout_actor)
    RelativeLayout layoutActor;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.sv_text_container)
    ScrollView svContainer;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Flips on each expand click and only sets the arrow's rotation; the choice to show or hide
     * reads the ScrollView's visibility, not this flag.
     */
    private boolean expanded;
    private Context context;

    private OnExpandListener eventListener;

    public VideoIntroView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The count is joined to the play-count suffix as it is, so a null count shows as the text
     * null followed by the suffix.
     */
    public void setPlayTime(boolean enablePlay, String count) {
        playTimeView.setPlayTimes(enablePlay, count + "次播放");
    }

    /**
     * Each empty or null argument is shown as the search_item_empty string instead.
     */
    public void setData(String videoName, String actor, String desc) {
        tvVideoName.setText(TextUtils.isEmpty(videoName) ?
                context.getResources().getString(R.string.search_item_empty) : videoName);
        // The length is taken from the text actually shown, so the placeholder is what gets
        // measured when the name is empty.
        String titleLength = tvVideoName.getText().toString();
        AppLog.debug("hyx", "titleLength.length() = " + titleLength.length());

        // 如果标题超过10个字则滚动
        if (titleLength.length() > 10) {
            // Being enabled and selected lets a TextView marquee run; for example, an 11-character
            // title scrolls while a 10-character one stays still.
            tvVideoName.setEnabled(true);
            tvVideoName.setSelected(true);
        }

        TextViewUtils.startMarquee(tvVideoName);
        // 主演
        if (TextUtils.isEmpty(actor)) {
            // The actor row is hidden for an empty actor, yet tvActor still receives the
            // placeholder below.
            layoutActor.setVisibility(View.GONE);
        } else {
            layoutActor.setVisibility(View.VISIBLE);
        }
        tvActor.setText(TextUtils.isEmpty(actor) ?
                context.getResources().getString(R.string.search_item_empty) : actor);

        // 简介
        tvContent.setText(TextUtils.isEmpty(desc)
                ? context.getResources().getString(R.string.search_item_empty) : desc);
    }

    /**
     * Fills the views as the three-argument overload does, but with a 13-character scroll
     * threshold, then shows the rxLive value as an enabled play count.
     */
    public void setData(String videoName, String actor, String desc, String rxLive) {
        tvVideoName.setText(TextUtils.isEmpty(videoName) ?
                context.getResources().getString(R.string.search_item_empty) : videoName);
        TextViewUtils.startMarquee(tvVideoName);
        String titleLength = tvVideoName.getText().toString();
        AppLog.debug("hyx", "222titleLength.length() = " + titleLength.length());
        // 如果标题超过13个字则滚动
        if (titleLength.length() > 13) {
            tvVideoName.setEnabled(true);
            tvVideoName.setSelected(true);
        }
        // 主演
        if (TextUtils.isEmpty(actor)) {
            layoutActor.setVisibility(View.GONE);
        } else {
            layoutActor.setVisibility(View.VISIBLE);
        }
        tvActor.setText(TextUtils.isEmpty(actor) ?
                context.getResources().getString(R.string.search_item_empty) : actor);

        // 简介
        tvContent.setText(TextUtils.isEmpty(desc)
                ? context.getResources().getString(R.string.search_item_empty) : desc);

        // 直播播放次数
        setPlayTime(true, rxLive);
    }


    @OnClick(R.id.ib_expand)
    public void onExpandClick(View view) {
        expanded = !expanded;
        // The arrow is looked up inside the clicked view, so iv_arrow must be a descendant of
        // ib_expand.
        ArrowAnimUtils.rotateArrow(view.findViewById(R.id.iv_arrow), expanded);

        if (svContainer.getVisibility() == VISIBLE) {
            // 收起显示简介
            svContainer.setVisibility(GONE);
        } else {
            // 打开显示简介
            if (eventListener != null) {
                // Called before the ScrollView becomes visible, and never on collapse.
                eventListener.onExpand();
            }
            svContainer.setVisibility(VISIBLE);
        }
    }

    public void initView() {
        // Inflates with this layout as the root and attaches to it, so calling initView again adds
        // a second copy of the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_intro, this);
        ButterKnife.bind(this, view);
    }

    public void setEventListener(OnExpandListener eventListener) {
        this.eventListener = eventListener;
    }

    // 展开事件监听器
    public interface OnExpandListener {
        // 展开
        void onExpand();
    }
}
