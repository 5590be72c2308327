/*
 * Shows up to four of the user's collected videos as equal-width cover tiles and opens a video's
 * detail page when its tile is tapped. Binding a row sets the title and first image, sizes the
 * tile from the screen width, and then tags the container with its bean and registers the adapter
 * itself as the click listener. onClick reads that tag back, so the bean stored during binding
 * decides which video opens. The context passed in must be an Activity for the cast made on click.
 */
package com.brirobex.live.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirobex.live.R;
import com.brirobex.live.helper.Router;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.CollectionListInfo;
import com.brirobex.live.webapi.bean.EventPlay;

import java.util.List;

public class DisplayVideoCollectionsAdapter extends RecyclerView.Adapter<DisplayVideoCollectionsAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference and read on every bind and count. The adapter has no
     * setter, so rows reflect whatever the list holds when the RecyclerView next binds.
     */
    private List<CollectionListInfo.VideoCollectionsBean> collections;

    public DisplayVideoCollectionsAdapter(Context context, List<CollectionListInfo.VideoCollectionsBean> collections) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.collections = collections;
    }

    @Override
    public DisplayVideoCollectionsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View view = inflater.inflate(R.layout.item_four_history, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int index) {
        bindTitleAndCover(viewHolder, index);
        applyItemSize(viewHolder);
        bindClickListener(viewHolder, index);
    }

    private void bindTitleAndCover(ViewHolder viewHolder, int index) {
        CollectionListInfo.VideoCollectionsBean videoBean = collections.get(index);
        viewHolder.tvAdapterVideoName.setText(videoBean.getTitle());
        // An empty image list falls back to the error placeholder. getImages must not return null,
        // or this line throws.
        if (videoBean.getImages().size() > 0) {
            CollectionListInfo.VideoCollectionsBean.ImagesBean commentsBean = videoBean.getImages().get(0);
            // Only the first image is used, and Glide shows the same placeholder if the load
            // fails.
            Glide.with(context).load(ShareHelper.toImageUrl((Object) commentsBean.getUrl())).error(R.mipmap.mine_history_err).into(viewHolder.ivAdapterVideoIcon);
        } else {
            viewHolder.ivAdapterVideoIcon.setImageResource(R.mipmap.mine_history_err);
        }
    }

    // four items share the row width, each with a 3:2 aspect ratio
    private void applyItemSize(ViewHolder viewHolder) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels - Dimens.historyRowMargin;
        // Integer division truncates both values. For example, a 1080-pixel screen with a 40-pixel
        // margin gives a width of (1080 - 40) / 4 = 260 and a height of 260 * 2 / 3 = 173.
        int itemWidth = screenWidth / 4;
        int itemHeight = itemWidth * 2 / 3;
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        viewHolder.rlAdapterVideoContainer.setLayoutParams(lParams);
        // The container and the corner view share one params object, so both get exactly the same
        // size.
        viewHolder.avAdapterVideoCorner.setLayoutParams(lParams);
    }

    private void bindClickListener(ViewHolder viewHolder, int index) {
        // The tag holds the bean itself, so onClick can build the play event without looking up a
        // position.
        viewHolder.rlAdapterVideoContainer.setTag(collections.get(index));
        viewHolder.rlAdapterVideoContainer.setOnClickListener(this);
    }

    // shows at most four items
    @Override
    public int getItemCount() {
        // Sizes 0 through 4 pass through unchanged, and 5 or more are capped at 4. A null list
        // throws here.
        return collections.size() < 5 ? collections.size() : 4;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch(view.getId()) {
            case R.id.rl_adapter_video_container:
                // The cast depends on bindClickListener having set this bean type as the tag. Only
                // the container registers this listener.
                CollectionListInfo.VideoCollectionsBean videoData = (CollectionListInfo.VideoCollectionsBean) view.getTag();
                EventPlay eventPlay = new EventPlay(videoData.getVideoBaseId(), videoData.getVideoDetailId(), videoData.getProgress());
                // If the adapter was built with a non-Activity context, this cast throws
                // ClassCastException. The string is a fixed label for the page the request comes
                // from.
                Router.openVideoDetail((Activity) context, eventPlay, "我的收藏");
                break;
            default:
                break;
        }
    }

    /**
     * The fields are package-visible so the generated binding class can assign them, and
     * ButterKnife.bind fills them during construction.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_adapter_video_container)
        RelativeLayout rlAdapterVideoContainer;
        @BindView(R.id.iv_adapter_video_icon)
        ImageView ivAdapterVideoIcon;
        @BindView(R.id.av_adapter_video_corner)
        AntiRoundCornerView avAdapterVideoCorner;
        @BindView(R.id.tv_adapter_video_sub)
        TextView tvAdapterVideoSub;
        @BindView(R.id.tv_adapter_video_name)
        TextView tvAdapterVideoName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
