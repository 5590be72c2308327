/*
 * Shows up to four videos as grid cells, each half the screen width at a 16:9 ratio. Binding
 * resizes both the cover image and its overlay, tags the whole cell with the video's URL and id,
 * loads the cover and sets the titles. Tapping a cell passes it to VideoClickHelper, which plays
 * the tagged video. The adapter is the single click listener for all cells.
 */
package com.brirobex.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.utils.VideoClickHelper;
import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.GridHolder> implements View.OnClickListener {

    private Context                        context;
    private LayoutInflater                 inflater;
    // 数据
    private List<VideoCardInfo.VideosBean> videos = new ArrayList<>();

    public VideoGridAdapter(Context context, List<VideoCardInfo.VideosBean> videos) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.videos = videos;
    }

    public GridHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_hot_grid, parent, false);
        return new GridHolder(view);
    }

    public void bindHolder(GridHolder holder, int position) {
        // The overlay gets the same size as the cover, so the two stay stacked exactly.
        adjustCoverSize(holder.coverView);
        adjustCoverSize(holder.overlayCover);
        // The click listener and the video tags are both on the root view, so a tap anywhere in
        // the cell plays the video.
        holder.rootView.setOnClickListener(this);
        bindVideo(holder, position);
    }

    private void adjustCoverSize(View view) {
        // 根据屏幕计算view高宽
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 总间距
        int padding = Dimens.dp12;
        // view实际宽度
        params.width = (screenWidth - padding) / 2;
        // view高宽比
        int whRatio = 9;
        // Example: a screen 1080 px wide and padding of 36 px give a width of (1080 - 36) / 2 =
        // 522 and a height of 522 * 9 / 16 = 293, with integer division.
        params.height = params.width * whRatio / 16;
        view.setLayoutParams(params);
        ViewGroup.LayoutParams paramsCover = view.getLayoutParams();
        paramsCover.width = (screenWidth - padding) / 2;
        paramsCover.height = params.width * whRatio / 16;
        view.setLayoutParams(paramsCover);
    }

    private void bindVideo(GridHolder holder, int position) {
        // 播放相关数据
        VideoClickHelper.setVideoTags(holder.rootView, videos.get(position).url, videos.get(position).videoId);
        // 视频封面
        loadCover(holder.coverView, videos.get(position).imageUrl);
        // 视频标题
        bindTitles(holder.titleView, holder.subtitleView, videos.get(position).name, videos.get(position).subName);
    }

    private void loadCover(ImageView coverView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)) {
            // With no image URL, the default cover is shown centered and unscaled.
            coverView.setScaleType(ImageView.ScaleType.CENTER);
            coverView.setImageResource(R.mipmap.img_default_cover);
        } else {
            // Clears the old picture so a recycled cell does not show the previous cover while the
            // new one loads.
            coverView.setImageDrawable(null);
            // The URL is converted through ShareHelper, then loaded with the default cover
            // resource and center-crop scaling.
            String coverURL = ShareHelper.toImageUrl((Object) imageUrl);
            ImageLoaderFactory.getInstance().load(
                    context,
                    coverView,
                    coverURL,
                    R.mipmap.img_default_cover,
                    ImageView.ScaleType.CENTER_CROP);
        }
    }

    private void bindTitles(TextView titleView, TextView subtitleView, String s, String name) {
        // An empty title keeps the text already in the view, while the subtitle view shows only
        // when its text is non-empty.
        if(!TextUtils.isEmpty(s)) {
            titleView.setText(s);
        }
        if(!TextUtils.isEmpty(name)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(name);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Caps the grid at four cells: 3 videos give 3 cells, 10 videos give 4.
        return videos.size() > 3 ? 4 : videos.size();
    }

    class GridHolder extends RecyclerView.ViewHolder {

        View                     rootView;
        AntiRoundCornerView overlayCover;
        ImageView                coverView;
        TextView                 titleView, subtitleView;

        public GridHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            overlayCover = (AntiRoundCornerView) itemView.findViewById(R.id.cover_adapter_over_img);
            coverView = (ImageView) itemView.findViewById(R.id.cover_adapter_img);
            titleView = (TextView) itemView.findViewById(R.id.title_adapter_tv);
            subtitleView = (TextView) itemView.findViewById(R.id.msg_adapter_tv);
        }
    }

    @Override
    public void onClick(View view) {
        VideoClickHelper.playTaggedVideo(context, view);
    }
}
